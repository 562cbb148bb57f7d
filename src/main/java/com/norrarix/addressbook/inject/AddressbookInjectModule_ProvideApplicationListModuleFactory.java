/*
 * Delegates to provideApplicationListModule on the given module, and the null check makes a null
 * return surface as NullPointerException at this call.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.ApplicationListConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideApplicationListModuleFactory {
  public static ApplicationListConstract.ApplicationListModule provideApplicationListModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApplicationListModule());
  }
}
