/*
 * Gets the SelectVisitModel from the given AddressbookInjectModule, failing with a
 * NullPointerException if the provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.SelectVisitModel;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideSelectVisitModuleFactory {
  public static SelectVisitModel provideSelectVisitModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectVisitModule());
  }
}
