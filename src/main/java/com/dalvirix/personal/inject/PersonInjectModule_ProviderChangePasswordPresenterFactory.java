/*
 * Asks the given PersonInjectModule for the change-password presenter that ChangePasswordActivity
 * receives, and rejects a null result with a NullPointerException from checkNotNullFromProvides.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.ChangePasswordContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderChangePasswordPresenterFactory {
  public static ChangePasswordContract.ChangePasswordPresenter providerChangePasswordPresenter(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerChangePasswordPresenter());
  }
}
