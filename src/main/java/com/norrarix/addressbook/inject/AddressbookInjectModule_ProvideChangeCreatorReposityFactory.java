/*
 * Calls provideChangeCreatorReposity on the passed module and returns its ChangeCreatorReposity,
 * with a null result turned into NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.ChangeCreatorReposity;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideChangeCreatorReposityFactory {
  public static ChangeCreatorReposity provideChangeCreatorReposity(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideChangeCreatorReposity());
  }
}
