/*
 * Right-button handler for a MyDialog. It closes the dialog, shows a loading dialog, then calls
 * the presenter's deleteFriend for targetUserId. It passes the success callback and a failure
 * callback that also receives this listener.
 */
package com.norrarix.addressbook.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class DeleteFriendRightListener(
        private val dialog: MyDialog,
        private val activity: FriendInfoActivity
) :
        MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.getLoadingDialog("删除好友中...", false)
        activity.presenter.deleteFriend(
                activity.bindToLifecycle(),
                activity.accessToken, activity.targetUserId,
                DeleteFriendSuccessCallback(activity),
                DeleteFriendFailureCallback(this,activity)
        )
    }
}
