/*
 * Ignores the received friend list and passes the activity and the stored friendId to the
 * activity's isFriendAlready.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.imtcp.dbbean.FriendBean

class FriendAlreadyCheckCallback(private val activity: FriendInfoActivity, private val friendId: String) :
        Function1<List<FriendBean?>, Unit> {
    override fun invoke(it: List<FriendBean?>) {
        activity.isFriendAlready(activity, friendId)
    }

}
