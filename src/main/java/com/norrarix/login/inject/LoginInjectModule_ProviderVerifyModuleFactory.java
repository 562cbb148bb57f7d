/*
 * Supplies the verify module by calling providerVerifyModule on the passed module. A null result
 * throws NullPointerException before any injection happens.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.VerifyConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderVerifyModuleFactory {
  public static VerifyConstract.VerifyModule providerVerifyModule(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerVerifyModule());
  }
}
