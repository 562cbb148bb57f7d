/*
 * Calls provideFriendListPresenter on the supplied module and returns the FriendListPresenter,
 * failing with NullPointerException when the provider gives null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.FriendListConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideFriendListPresenterFactory {
  public static FriendListConstract.FriendListPresenter provideFriendListPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFriendListPresenter());
  }
}
