/*
 * Supplies the concrete WebLoginModel from the module's providerWebLoginModule. Dagger's
 * checkNotNullFromProvides throws NullPointerException if that returns null.
 */
package com.norrarix.login.inject;

import com.norrarix.login.modlue.WebLoginModel;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderWebLoginModuleFactory {
  public static WebLoginModel providerWebLoginModule(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerWebLoginModule());
  }
}
