/*
 * Returns the FriendInfoPresenter produced by the module's provideOrganizationMemberInfoPresenter,
 * failing with NullPointerException if that method returns null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.FriendInfoConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrganizationMemberInfoPresenterFactory {
  public static FriendInfoConstract.FriendInfoPresenter provideOrganizationMemberInfoPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationMemberInfoPresenter());
  }
}
