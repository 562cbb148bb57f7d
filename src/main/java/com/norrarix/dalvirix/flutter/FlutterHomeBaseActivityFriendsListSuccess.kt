/*
 * Success callback for the friend list that performs no action on it.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.dbbean.FriendBean

val FlutterHomeBaseActivityFriendsListSuccess: Function1<List<FriendBean>, Unit> = {

}
