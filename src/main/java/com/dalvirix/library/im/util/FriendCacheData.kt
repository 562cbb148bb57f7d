/*
 * Mutable pair of a nullable friend version string and a list of friends.
 */
package com.dalvirix.library.im.util

import com.dalvirix.library.im.imtcp.dbbean.FriendBean

data class FriendCacheData(var friendVersion: String?, var friendList: List<FriendBean>)
