/*
 * Supplies the phone-verity presenter from the given module's provider method. Dagger's
 * checkNotNullFromProvides throws NullPointerException when that method returns null.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.PhoneVerityConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginInjectModule_ProviderPhoneVerityPresenterFactory {
  public static PhoneVerityConstract.PhoneVerityPresenter providerPhoneVerityPresenter(LoginInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPhoneVerityPresenter());
  }
}
