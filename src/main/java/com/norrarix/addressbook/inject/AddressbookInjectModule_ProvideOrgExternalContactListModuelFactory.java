/*
 * Calls provideOrgExternalContactListModuel on the supplied module and returns its result, unless
 * the result is null, which raises NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.OrgExternalContactListModuel;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrgExternalContactListModuelFactory {
  public static OrgExternalContactListModuel provideOrgExternalContactListModuel(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrgExternalContactListModuel());
  }
}
