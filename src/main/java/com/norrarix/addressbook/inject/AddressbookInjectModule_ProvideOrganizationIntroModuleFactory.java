/*
 * Returns the OrganizationIntroMoudle from provideOrganizationIntroModule on the given module; the
 * null check turns a null return into NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.OrganizationIntroConstact;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrganizationIntroModuleFactory {
  public static OrganizationIntroConstact.OrganizationIntroMoudle provideOrganizationIntroModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationIntroModule());
  }
}
