package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.norrarix.ddbeslibrary.R

/** WeChat sharing helpers. */
object WxBitmapUtil {

    /** A transaction id for a WeChat request: its type and the time, e.g. "webpage1700000000000". */
    fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /** The app's share image, used when a shared page has none of its own. */
    fun getDefaultImage(context: Context): Bitmap? {
        return BitmapFactory.decodeResource(context.resources, R.mipmap.wx_icon_300)
    }
}
