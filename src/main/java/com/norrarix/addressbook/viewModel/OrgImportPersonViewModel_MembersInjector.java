/*
 * Stores the given address-book module in the view model's module field and does nothing else with
 * either argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.constract.AddressbookConstract;


public final class OrgImportPersonViewModel_MembersInjector {
  public static void injectModule(OrgImportPersonViewModel instance, AddressbookConstract.AddressbookModule module) {
    instance.module = module;
  }
}
