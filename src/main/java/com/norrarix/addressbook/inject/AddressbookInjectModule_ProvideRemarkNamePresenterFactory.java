/*
 * Asks the given AddressbookInjectModule for its remark-name presenter and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNamePresenter;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideRemarkNamePresenterFactory {
  public static FriendRemarkNamePresenter provideRemarkNamePresenter(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRemarkNamePresenter());
  }
}
