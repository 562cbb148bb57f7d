/*
 * Returns the OrgExternalContactDetailModuel from the given module's
 * provideOrgExternalContactDetailModuel, throwing NullPointerException when the provider method
 * returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.OrgExternalContactDetailModuel;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrgExternalContactDetailModuelFactory {
  public static OrgExternalContactDetailModuel provideOrgExternalContactDetailModuel(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrgExternalContactDetailModuel());
  }
}
