/*
 * Supplies the register module from providerRegisterModule on the passed module. A null result
 * raises NullPointerException rather than reaching the presenter.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.RegisterConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderRegisterModuleFactory {
  public static RegisterConstract.RegisterModule providerRegisterModule(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerRegisterModule());
  }
}
