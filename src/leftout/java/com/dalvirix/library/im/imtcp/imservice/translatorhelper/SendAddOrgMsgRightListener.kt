/*
 * Right-button handler for a MyDialog: a click sends the add-organization message to the given
 * persons through TranslatorHelper.sendAddOrgMsg, then runs clickRight.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.AddOrgMsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.MyDialog

class SendAddOrgMsgRightListener(
    private val clickRight:()->Unit,
    private val addOrgMsgBean: AddOrgMsgBean,
    private val persons:ArrayList<OutMsgPersonBean>,
    private val mContext: Context,
    private val userId: String?):MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        // Sending comes first, so clickRight runs only after TranslatorHelper has been called.
        TranslatorHelper.sendAddOrgMsg(addOrgMsgBean,persons, mContext, userId)
        clickRight()
    }
}
