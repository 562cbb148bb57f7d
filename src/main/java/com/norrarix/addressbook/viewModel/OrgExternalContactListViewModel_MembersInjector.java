/*
 * Stores the given list module in the view model's module field, with no other work done on either
 * argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.OrgExternalContactListModuel;

public final class OrgExternalContactListViewModel_MembersInjector {
  public static void injectModule(OrgExternalContactListViewModel instance,
      OrgExternalContactListModuel module) {
    instance.module = module;
  }
}
