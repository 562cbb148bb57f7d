/*
 * Supplies the register presenter from providerRegisterPresenter on the passed module. A null
 * result raises NullPointerException rather than reaching the activity.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.RegisterConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderRegisterPresenterFactory {
  public static RegisterConstract.RegisterPresenter providerRegisterPresenter(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerRegisterPresenter());
  }
}
