/*
 * Sets the view model's module field to the given module object and does nothing else with either
 * argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.AddOrgExternalContactModule;

public final class AddOrgExternalContactViewModel_MembersInjector {
  public static void injectModule(AddOrgExternalContactViewModel instance,
      AddOrgExternalContactModule module) {
    instance.module = module;
  }
}
