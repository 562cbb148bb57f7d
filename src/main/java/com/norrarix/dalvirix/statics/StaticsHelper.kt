/*
 * Pre-initialises the Umeng SDK on the "dd_official" channel only once LoginHelper reports the
 * privacy policy read; otherwise preInit does nothing.
 */
package com.norrarix.dalvirix.statics

import android.content.Context

import com.norrarix.common.helper.LoginHelper
import com.umeng.commonsdk.UMConfigure

class StaticsHelper {

    companion object {
        fun preInit(context: Context) {
            if (LoginHelper.isReadPrivacy(context)) {
                UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "dd_official")
            }
        }
    }
}
