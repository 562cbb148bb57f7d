/*
 * Fetches the FriendListModule through the module's provideFriendListModule and throws
 * NullPointerException instead of passing along a null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.FriendListConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideFriendListModuleFactory {
  public static FriendListConstract.FriendListModule provideFriendListModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFriendListModule());
  }
}
