/*
 * Success callback for the friend list, typed (List<FriendBean>) -> Unit; its body leaves the list
 * untouched.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.dbbean.FriendBean

internal object FlutterHomeBaseActivityGetFriendsList1 : (List<FriendBean>) -> Unit {
    override fun invoke(it: List<FriendBean>) {

    }
}
