/*
 * Same as ToastMessage: it shows the given string as a toast.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toast

internal object ToastMessageAlt : Function1<String, Unit> {

    override fun invoke(msg: String) {
        toast(msg)
    }
}
