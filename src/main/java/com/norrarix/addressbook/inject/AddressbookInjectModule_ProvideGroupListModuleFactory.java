/*
 * Returns the GroupListModule made by provideGroupListModule on the given module, rejecting a null
 * result with NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.GroupListModule;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideGroupListModuleFactory {
  public static GroupListModule provideGroupListModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGroupListModule());
  }
}
