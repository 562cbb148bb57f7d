/*
 * Stores the given FriendRemarkNameModule in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNameModule;

public final class FriendRemarkNamePresenterIp_MembersInjector {
  public static void injectModule(FriendRemarkNamePresenterIp instance, FriendRemarkNameModule module) {
    instance.module = module;
  }
}
