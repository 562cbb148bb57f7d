/*
 * Gets the PhoneContactModule from providePhoneContactListModule on the given module and rejects a
 * null result with NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.PhoneContactConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvidePhoneContactListModuleFactory {
  public static PhoneContactConstract.PhoneContactModule providePhoneContactListModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePhoneContactListModule());
  }
}
