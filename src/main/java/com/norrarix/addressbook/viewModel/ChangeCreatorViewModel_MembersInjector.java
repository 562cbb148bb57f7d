/*
 * Stores the given repository in the view model's module field and does nothing else with either
 * argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.ChangeCreatorReposity;

public final class ChangeCreatorViewModel_MembersInjector {
  public static void injectModule(ChangeCreatorViewModel instance, ChangeCreatorReposity module) {
    instance.module = module;
  }
}
