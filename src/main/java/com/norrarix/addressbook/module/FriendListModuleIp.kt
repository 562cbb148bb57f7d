/*
 * Provides an empty implementation of the friend-list model contract.
 */
package com.norrarix.addressbook.module

import com.norrarix.addressbook.constract.FriendListConstract

class FriendListModuleIp: FriendListConstract.FriendListModule {
}
