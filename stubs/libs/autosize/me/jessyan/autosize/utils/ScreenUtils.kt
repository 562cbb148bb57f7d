// Stand-in for AndroidAutoSize's ScreenUtils (me.jessyan.autosize.utils).
package me.jessyan.autosize.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

object ScreenUtils {
    /** The full screen size in pixels, width first: [width, height]. */
    @JvmStatic
    fun getScreenSize(context: Context?): IntArray {
        requireNotNull(context) { "a context is needed to measure the screen" }
        // Reports the whole display, bars included, like AndroidAutoSize's getRawScreenSize; its
        // getScreenSize reads display metrics instead.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = wm.currentWindowMetrics.bounds
                if (bounds.width() > 0) return intArrayOf(bounds.width(), bounds.height())
            } else {
                val size = Point()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealSize(size)
                if (size.x > 0) return intArrayOf(size.x, size.y)
            }
        }
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
