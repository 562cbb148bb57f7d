/*
 * Gets the undo-list module from the given AddressbookInjectModule, failing with a
 * NullPointerException if the provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.UndoListConstract.UndoListModule;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideUndoListModuleFactory {
  public static UndoListModule provideUndoListModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideUndoListModule());
  }
}
