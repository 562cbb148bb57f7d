/*
 * Error callback that shows only the message as a toast and drops the code.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toast

internal object ToastMessageOnly : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        toast(msg)
    }
}
