/*
 * Stores the given FriendInfoModule in the presenter's module field with no null check, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.FriendInfoConstract.FriendInfoModule;

public final class FriendInfoPresenterIp_MembersInjector {
  public static void injectModule(FriendInfoPresenterIp instance, FriendInfoModule module) {
    instance.module = module;
  }
}
