/*
 * Asks the given AddressbookInjectModule for its verify-application module and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.VerifyApplicationConstact.VerifyApplicationModule;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideVerifyApplicationModuleFactory {
  public static VerifyApplicationModule provideVerifyApplicationModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVerifyApplicationModule());
  }
}
