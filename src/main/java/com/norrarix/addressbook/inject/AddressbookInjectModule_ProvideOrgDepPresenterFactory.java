/*
 * Gets the OrgDepPresenter via provideOrgDepPresenter on the passed module; a null from that
 * method is reported as NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.OrgDepConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrgDepPresenterFactory {
  public static OrgDepConstract.OrgDepPresenter provideOrgDepPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrgDepPresenter());
  }
}
