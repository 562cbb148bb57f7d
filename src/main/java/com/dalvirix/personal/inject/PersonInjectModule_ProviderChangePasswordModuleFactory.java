/*
 * Fetches the change-password contract module for ChangePasswordPresenterIp from the given
 * PersonInjectModule. checkNotNullFromProvides throws NullPointerException if the module returns
 * null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.ChangePasswordContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderChangePasswordModuleFactory {
  public static ChangePasswordContract.ChangePasswordModule providerChangePasswordModule(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerChangePasswordModule());
  }
}
