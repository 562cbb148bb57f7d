/*
 * Supplies a LoginModule by calling the module's providerLoginModule. Dagger's
 * checkNotNullFromProvides throws NullPointerException if that returns null.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.LoginConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderLoginModuleFactory {
  public static LoginConstract.LoginModule providerLoginModule(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerLoginModule());
  }
}
