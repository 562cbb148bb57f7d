/*
 * Asks the given module for its ApplicationDetailModule and passes it on, turning a null from
 * provideApplicationDetailModule into a NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.ApplicationDetailConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideApplicationDetailModuleFactory {
  public static ApplicationDetailConstract.ApplicationDetailModule provideApplicationDetailModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApplicationDetailModule());
  }
}
