/*
 * Asks the passed module for its OrganizationIntroPresenter via provideOrganizationIntroPresenter
 * and throws NullPointerException rather than return null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.OrganizationIntroConstact;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrganizationIntroPresenterFactory {
  public static OrganizationIntroConstact.OrganizationIntroPresenter provideOrganizationIntroPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationIntroPresenter());
  }
}
