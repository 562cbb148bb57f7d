/*
 * Left-button handler for a MyDialog that only runs the supplied clickLeft action.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.norrarix.ddbeslibrary.utils.MyDialog

class SendAddOrgMsgLeftListener(private val clickLeft:()->Unit):MyDialog.BtnLeftListener {
    override fun clickLeftBtn() {
        clickLeft()
    }
}
