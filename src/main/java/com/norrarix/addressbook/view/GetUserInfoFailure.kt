/*
 * Handles a failed user-info request by closing the dialog, showing a toast and finishing
 * FriendInfoActivity.
 */
package com.norrarix.addressbook.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class GetUserInfoFailure(private val activity: FriendInfoActivity) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        activity.dismissDialog()
        ToastUtil.show(activity.mContext!!, "获取信息失败")
        activity.finish()
    }
}
