/*
 * When deleting a friend fails, hides the loading indicator and toasts the received message. A
 * null mContext makes the !! throw.
 */
package com.norrarix.addressbook.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

class DeleteFriendFailureCallback(private val outer:DeleteFriendRightListener,private val activity: FriendInfoActivity) :
        Function1<String, Unit> {
    override fun invoke(msg: String) {
        outer.run {
            activity.hideLoading()
            ToastUtil.show(activity.mContext!!, msg)
        }
    }
}
