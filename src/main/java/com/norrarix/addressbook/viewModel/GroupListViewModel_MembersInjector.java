/*
 * Sets the view model's module field to the given module, with no other work done.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.GroupListModule;

public final class GroupListViewModel_MembersInjector {
  public static void injectModule(GroupListViewModel instance, GroupListModule module) {
    instance.module = module;
  }
}
