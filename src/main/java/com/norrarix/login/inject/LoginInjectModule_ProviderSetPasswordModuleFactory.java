/*
 * Supplies the set-password module from the given LoginInjectModule's provider method. A null
 * result throws NullPointerException through Dagger's checkNotNullFromProvides.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.SetPasswordConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderSetPasswordModuleFactory {
  public static SetPasswordConstract.SetPasswordModule providerSetPasswordModule(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerSetPasswordModule());
  }
}
