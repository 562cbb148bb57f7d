/*
 * Gets the undo-list presenter from the given AddressbookInjectModule, failing with a
 * NullPointerException if the provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.UndoListConstract.UndoListPresenter;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideUndoListPresenterFactory {
  public static UndoListPresenter provideUndoListPresenter(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideUndoListPresenter());
  }
}
