/*
 * Stores the given friend-list module in the view model's module field and does nothing else with
 * either argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.constract.FriendListConstract;


public final class FriendSelectViewModel_MembersInjector {
  public static void injectModule(FriendSelectViewModel instance, FriendListConstract.FriendListModule module) {
    instance.module = module;
  }
}
