/*
 * Returns module.provideDepSetPresenter() once Dagger's Preconditions confirm it is non-null; a
 * null result ends in NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.DepSetConstarct;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideDepSetPresenterFactory {
  public static DepSetConstarct.DepSetPresenter provideDepSetPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDepSetPresenter());
  }
}
