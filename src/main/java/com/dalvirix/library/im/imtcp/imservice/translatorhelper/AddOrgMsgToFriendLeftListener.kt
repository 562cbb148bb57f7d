/*
 * Dialog left-button handler whose only action is to run the caller's clickLeft callback.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.norrarix.ddbeslibrary.utils.MyDialog

class AddOrgMsgToFriendLeftListener(
    private val clickLeft: () -> Unit
) : MyDialog.BtnLeftListener {
    override fun clickLeftBtn() {
        clickLeft()
    }

}
