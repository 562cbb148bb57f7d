/*
 * Although named for organization member info, it returns a FriendInfoModule from
 * provideOrganizationMemberInfoModule; a null result raises NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.FriendInfoConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrganizationMemberInfoModuleFactory {
  public static FriendInfoConstract.FriendInfoModule provideOrganizationMemberInfoModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationMemberInfoModule());
  }
}
