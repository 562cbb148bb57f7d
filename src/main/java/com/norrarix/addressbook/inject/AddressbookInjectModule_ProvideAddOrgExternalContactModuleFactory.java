/*
 * Static helper that calls provideAddOrgExternalContactModule on the given module and returns the
 * result, throwing NullPointerException if that result is null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.AddOrgExternalContactModule;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideAddOrgExternalContactModuleFactory {
  public static AddOrgExternalContactModule provideAddOrgExternalContactModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAddOrgExternalContactModule());
  }
}
