/*
 * Supplies the set-password presenter from the given module's provider method. If the provider
 * returns null, Dagger's checkNotNullFromProvides throws NullPointerException.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.SetPasswordConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderSetPasswordPresenterFactory {
  public static SetPasswordConstract.SetPasswordPresenter providerSetPasswordPresenter(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerSetPasswordPresenter());
  }
}
