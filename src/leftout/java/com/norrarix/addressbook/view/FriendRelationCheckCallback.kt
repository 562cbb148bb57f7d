/*
 * Ignores the received FriendBean, which may be null, and calls the activity's getUserInfo with
 * the activity.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.imtcp.dbbean.FriendBean

class FriendRelationCheckCallback(private val activity: FriendInfoActivity) : Function1<FriendBean?, Unit> {
    override fun invoke(bean: FriendBean?) {
        activity.getUserInfo(activity)
    }

}
