/*
 * Asks the given AddressbookInjectModule for its search-list presenter and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.SearchResultListContract.SearchResultListPresenter;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideSearchListPresenterFactory {
  public static SearchResultListPresenter provideSearchListPresenter(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchListPresenter());
  }
}
