/*
 * Returns the PhoneContactPresenter from providePhoneContactListPresenter on the supplied module,
 * throwing NullPointerException instead of returning null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.PhoneContactConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvidePhoneContactListPresenterFactory {
  public static PhoneContactConstract.PhoneContactPresenter providePhoneContactListPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePhoneContactListPresenter());
  }
}
