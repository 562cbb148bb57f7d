/*
 * Stores the given detail module in the view model's module field, with no other work done on
 * either argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.OrgExternalContactDetailModuel;

public final class OrgExternalContactDetailViewModel_MembersInjector {
  public static void injectModule(OrgExternalContactDetailViewModel instance,
      OrgExternalContactDetailModuel module) {
    instance.module = module;
  }
}
