/*
 * Sets the view model's module field to the given module object and does nothing else with either
 * argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.CooperationApplicationModule;

public final class CooperationApplicationViewModel_MembersInjector {
  public static void injectModule(CooperationApplicationViewModel instance,
      CooperationApplicationModule module) {
    instance.module = module;
  }
}
