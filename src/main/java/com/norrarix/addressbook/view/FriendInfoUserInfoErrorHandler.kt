/*
 * On a failed user-info fetch, closes the dialog, shows a failure toast and finishes
 * FriendInfoActivity.
 */
package com.norrarix.addressbook.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

class FriendInfoUserInfoErrorHandler(private val activity: FriendInfoActivity):(String)->Unit{
    override fun invoke(it:String) {
        activity.dismissDialog()
        ToastUtil.show(activity.mContext!!, "获取信息失败")
        activity.finish()
    }
}
