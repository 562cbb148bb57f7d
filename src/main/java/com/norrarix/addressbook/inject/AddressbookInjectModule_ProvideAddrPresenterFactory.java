/*
 * Returns module.provideAddrPresenter() after Dagger's null check, so callers receive either a
 * non-null AddressbookPresenter or a NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.AddressbookConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideAddrPresenterFactory {
  public static AddressbookConstract.AddressbookPresenter provideAddrPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAddrPresenter());
  }
}
