/*
 * Fetches the AddressbookModule from the passed module through provideAddrModule and fails with
 * NullPointerException rather than ever returning null to callers.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.AddressbookConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideAddrModuleFactory {
  public static AddressbookConstract.AddressbookModule provideAddrModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAddrModule());
  }
}
