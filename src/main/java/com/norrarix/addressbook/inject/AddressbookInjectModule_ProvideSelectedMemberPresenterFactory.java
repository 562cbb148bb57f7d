/*
 * Asks the given AddressbookInjectModule for its selected-member presenter and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.SelectedMemberConstract.SelectedMemberPresenter;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideSelectedMemberPresenterFactory {
  public static SelectedMemberPresenter provideSelectedMemberPresenter(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectedMemberPresenter());
  }
}
