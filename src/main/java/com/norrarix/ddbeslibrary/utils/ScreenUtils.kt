package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/** Screen sizes and dp/px conversion. */
object ScreenUtils {

    private fun metrics(context: Context?): DisplayMetrics {
        return (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics
    }

    fun dip2px(context: Context?, dpValue: Float): Int {
        return (dpValue * metrics(context).density + 0.5f).toInt()
    }

    fun dip2px(context: Context?, dpValue: Int): Int = dip2px(context, dpValue.toFloat())

    fun px2dip(context: Context?, pxValue: Float): Int {
        return (pxValue / metrics(context).density + 0.5f).toInt()
    }

    fun px2dip(context: Context?, pxValue: Int): Int = px2dip(context, pxValue.toFloat())

    /** Width of the app's display area in pixels. */
    fun widthPixels(context: Context?): Int = metrics(context).widthPixels

    fun heightPixels(context: Context?): Int = metrics(context).heightPixels

    /** [width, height] of the app's display area in pixels. */
    fun getScreenSize(context: Context?): IntArray = intArrayOf(widthPixels(context), heightPixels(context))

    /** [width, height] of the display the window is on, without system decorations. */
    fun getDisplayScreenSize(context: Context?): IntArray {
        val point = Point()
        @Suppress("DEPRECATION")
        windowManager(context)?.defaultDisplay?.getSize(point) ?: return getScreenSize(context)
        return intArrayOf(point.x, point.y)
    }

    private fun windowManager(context: Context?): WindowManager? =
        context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    private fun realSize(context: Context?): Point? {
        val point = Point()
        @Suppress("DEPRECATION")
        windowManager(context)?.defaultDisplay?.getRealSize(point) ?: return null
        return point
    }

    /** Full width of the display, system bars included. */
    fun widthRealPixels(context: Context?): Int = realSize(context)?.x ?: widthPixels(context)

    /** Full height of the display, system bars included. */
    fun heightRealPixels(context: Context?): Int = realSize(context)?.y ?: heightPixels(context)

    fun getScreenRealHeight(context: Context?): Int = heightRealPixels(context)

    /** The status bar height from the system dimension; 0 when there is none. */
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** As [getStatusBarHeight], falling back to the usual 24dp when the system does not say. */
    fun getStatusBarHeight2(context: Context?): Int {
        val height = getStatusBarHeight(context)
        return if (height > 0) height else dip2px(context, 24f)
    }

    /** Focuses [view] and opens the soft keyboard for it. */
    fun showSoftKeyboard(context: Context?, view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** [width, height] of the image file at [path], read without decoding it; [0, 0] when unreadable. */
    fun getImageWidthHeight(path: String?): IntArray {
        if (path.isNullOrEmpty()) return intArrayOf(0, 0)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

}
