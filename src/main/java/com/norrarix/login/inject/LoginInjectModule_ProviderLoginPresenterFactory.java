/*
 * Supplies the login presenter by calling providerLoginPresenter on the given module. A null
 * result is rejected with NullPointerException through Dagger's checkNotNullFromProvides.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.LoginConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderLoginPresenterFactory {
  public static LoginConstract.LoginPresenter providerLoginPresenter(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerLoginPresenter());
  }
}
