/*
 * Handles the right-button click of a MyDialog by leaving selection mode and deleting the
 * adapter's selected messages for the current session.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.MyDialog

class DeleteMessagesListener(private val activity: SingleChatActivity) :
    MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        activity.viewModel.changeNormalMsg()
        activity.viewModel.delLocalMsgList(
            activity,
            activity.adapter.getSelectMsgs(),
            activity.userId_2,
            activity.imSessionId!!
        )
    }
}
