/*
 * Asks the given AddressbookInjectModule for its selected-member module and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.SelectedMemberConstract.SelectedMemberModule;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideSelectedMemberModuleFactory {
  public static SelectedMemberModule provideSelectedMemberModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectedMemberModule());
  }
}
