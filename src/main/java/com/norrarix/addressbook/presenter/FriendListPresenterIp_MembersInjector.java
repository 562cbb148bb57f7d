/*
 * Stores the given FriendListModule in the presenter's module field with no null check, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.FriendListConstract.FriendListModule;

public final class FriendListPresenterIp_MembersInjector {
  public static void injectModule(FriendListPresenterIp instance, FriendListModule module) {
    instance.module = module;
  }
}
