/*
 * Returns the CooperationApplicationModule from the given module's
 * provideCooperationApplicationModule, or throws NullPointerException when that provider method
 * returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.CooperationApplicationModule;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideCooperationApplicationModuleFactory {
  public static CooperationApplicationModule provideCooperationApplicationModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCooperationApplicationModule());
  }
}
