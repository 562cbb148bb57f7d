package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.norrarix.ddbeslibrary.R

object ToastUtil {

    private var toast: Toast? = null

    /** A short toast; a null context or an empty message shows nothing. */
    fun show(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext ?: context, msg, Toast.LENGTH_SHORT).apply { show() }
    }

    /**
     * A centred toast showing [view], or the app's toast layout with [msg] when [view] is null.
     * [isShort] picks the short duration.
     */
    fun showCustomToast(view: View?, context: Context, isShort: Boolean, msg: String?) {
        showCustomToastYRoute(view, context, isShort, msg, 0)
    }

    /** As [showCustomToast], moved [yOffset] pixels down from the centre. */
    @SuppressLint("InflateParams")
    fun showCustomToastYRoute(view: View?, context: Context, isShort: Boolean, msg: String?, yOffset: Int) {
        val contentView: View = view ?: LayoutInflater.from(context).inflate(R.layout.toast_layout, null).also {
            it.findViewById<TextView>(R.id.tv_content)?.text = msg ?: ""
        }
        toast?.cancel()
        toast = Toast(context.applicationContext ?: context).apply {
            duration = if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            setGravity(Gravity.CENTER, 0, yOffset)
            @Suppress("DEPRECATION")
            setView(contentView)
            show()
        }
    }
}
