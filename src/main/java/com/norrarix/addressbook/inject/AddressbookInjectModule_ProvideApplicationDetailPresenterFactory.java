/*
 * Obtains the ApplicationDetailPresenter from provideApplicationDetailPresenter on the supplied
 * module; a null result is never returned and raises NullPointerException instead.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.ApplicationDetailConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideApplicationDetailPresenterFactory {
  public static ApplicationDetailConstract.ApplicationDetailPresenter provideApplicationDetailPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApplicationDetailPresenter());
  }
}
