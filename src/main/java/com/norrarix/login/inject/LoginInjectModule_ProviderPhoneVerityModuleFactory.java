/*
 * Supplies the phone-verity module from the given LoginInjectModule's provider method. A null
 * result throws NullPointerException instead of being injected.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.PhoneVerityConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderPhoneVerityModuleFactory {
  public static PhoneVerityConstract.PhoneVerityModule providerPhoneVerityModule(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPhoneVerityModule());
  }
}
