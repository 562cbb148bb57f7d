/*
 * Shows a fixed failure toast for adding to the blacklist. The error string passed in is ignored.
 */
package com.norrarix.addressbook.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

class BlacklistAddFailureCallback(private val activity: FriendInfoActivity) : Function1<String, Unit> {
    override fun invoke(it: String) {
        ToastUtil.show(activity, "加入黑名单失败")
    }

}
