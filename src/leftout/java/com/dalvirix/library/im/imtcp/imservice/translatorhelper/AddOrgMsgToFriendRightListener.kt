/*
 * Dialog right-button handler that sends addOrgMsgBean to the chosen persons through
 * TranslatorHelper.sendAddOrgMsg, using the given context and userId, and then runs the caller's
 * clickRight callback.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.AddOrgMsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.MyDialog

class AddOrgMsgToFriendRightListener(
    private val clickRight: () -> Unit,
    private val addOrgMsgBean: AddOrgMsgBean,
    private val persons: ArrayList<OutMsgPersonBean>,
    private val mContext: Context,
    private val userId: String
) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        TranslatorHelper.sendAddOrgMsg(addOrgMsgBean, persons, mContext, userId)
        // Runs only after sendAddOrgMsg returns, so the caller's follow-up comes after the send
        // call.
        clickRight()
    }

}
