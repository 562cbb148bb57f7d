/*
 * Asks the given AddressbookInjectModule for its remark-name module and fails with a
 * NullPointerException if that provider returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNameModule;
import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideRemarkNameModuleFactory {
  public static FriendRemarkNameModule provideRemarkNameModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRemarkNameModule());
  }
}
