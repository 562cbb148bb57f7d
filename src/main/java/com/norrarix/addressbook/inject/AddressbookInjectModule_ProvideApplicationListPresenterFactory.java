/*
 * Wraps the module's provideApplicationListPresenter call in a null check, so a null presenter
 * fails at this point with NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.ApplicationListConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideApplicationListPresenterFactory {
  public static ApplicationListConstract.ApplicationListPresenter provideApplicationListPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApplicationListPresenter());
  }
}
