/*
 * When the add-friend call succeeds, hides the activity's loading indicator, shows a success
 * toast, then asks the activity to refresh user info. The list is ignored.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.norrarix.ddbeslibrary.utils.ToastUtil

class AddFriendSuccessCallback(private val activity: FriendInfoActivity) :
        Function1<List<FriendBean?>, Unit> {
    override fun invoke(it: List<FriendBean?>) {
        activity.hideLoading()
        ToastUtil.show(activity.mContext!!, "好友添加成功")
        activity.updateUserInfo()
    }

}
