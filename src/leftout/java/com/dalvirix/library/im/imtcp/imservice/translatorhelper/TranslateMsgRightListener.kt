/*
 * Right-button handler for a forwarding dialog. It closes the dialog, refreshes the shared sender
 * id, forwards transMsg to persons through TranslatorHelper, and then ends the caller's loading
 * state.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.MyDialog
import kotlin.jvm.internal.Ref

class TranslateMsgRightListener(
    private val dialog: MyDialog,
    private val userId: Ref.ObjectRef<String>,
    private val cancelLoading: (Boolean) -> Unit,
    private val persons: ArrayList<OutMsgPersonBean>,
    private val transMsg: Message,
    private val mContext: Context
) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        // refresh the sender id before forwarding
        userId.element = UserHolder.getUserId() ?: ""
        // Passes the Ref itself rather than its value, so the callee reads the id refreshed just
        // above.
        TranslatorHelper.sendTransMsgToOtherChat(
            persons,
            transMsg,
            mContext,
            userId
        )
        // Passes true, the same value that TranslateMsgLeftListener passes when the dialog is
        // cancelled.
        cancelLoading(true)
    }
}
