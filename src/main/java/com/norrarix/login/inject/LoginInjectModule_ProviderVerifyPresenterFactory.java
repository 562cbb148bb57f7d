/*
 * Supplies the verify presenter by calling providerVerifyPresenter on the passed module. A null
 * result throws NullPointerException instead of being handed to the activity.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.VerifyConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderVerifyPresenterFactory {
  public static VerifyConstract.VerifyPresenter providerVerifyPresenter(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerVerifyPresenter());
  }
}
