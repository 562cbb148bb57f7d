/*
 * Gets the DepSetModule from provideDepSetModule on the given module; null is rejected with
 * NullPointerException instead of being returned.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.DepSetConstarct;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideDepSetModuleFactory {
  public static DepSetConstarct.DepSetModule provideDepSetModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDepSetModule());
  }
}
