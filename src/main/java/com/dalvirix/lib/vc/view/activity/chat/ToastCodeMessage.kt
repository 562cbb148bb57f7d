/*
 * Shows a toast of the code and message joined by " - ", e.g. 500 and "fail" become "500 - fail".
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toast

internal object ToastCodeMessage : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        toast("$code - $msg")
    }
}
