/*
 * Dialog left-button handler that closes the dialog and then ends the caller's loading state by
 * passing true.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.norrarix.ddbeslibrary.utils.MyDialog

class TranslateMsgLeftListener ( private val dialog: MyDialog,private val cancelLoading: (Boolean) -> Unit): MyDialog.BtnLeftListener {
    override fun clickLeftBtn() {
        dialog.dismiss()
        cancelLoading(true)
    }
}
