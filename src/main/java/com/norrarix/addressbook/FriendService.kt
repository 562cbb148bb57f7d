/*
 * Declares nothing of its own and only extends RouteServiceProvider.
 */
package com.norrarix.addressbook

import com.norrarix.common.provider.RouteServiceProvider

interface FriendService : RouteServiceProvider{

}
