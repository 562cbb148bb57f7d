/*
 * Asks the given AddressbookInjectModule for its verify-application presenter and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.VerifyApplicationConstact.VerifyApplicationPresenter;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideVerifyApplicationPresenterFactory {
  public static VerifyApplicationPresenter provideVerifyApplicationPresenter(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVerifyApplicationPresenter());
  }
}
