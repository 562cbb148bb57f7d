/*
 * Delegates to provideOrgDepModule on the given module and returns its OrgDepModule, throwing
 * NullPointerException on a null result.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.OrgDepConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrgDepModuleFactory {
  public static OrgDepConstract.OrgDepModule provideOrgDepModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrgDepModule());
  }
}
