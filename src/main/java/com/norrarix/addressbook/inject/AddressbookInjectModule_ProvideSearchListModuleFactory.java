/*
 * Asks the given AddressbookInjectModule for its search-list module and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.SearchResultListContract.SearchResultListModule;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideSearchListModuleFactory {
  public static SearchResultListModule provideSearchListModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchListModule());
  }
}
