/*
 * Obtains the ChangePasswordRepository that ChangePasswordViewModel receives from the given
 * PersonInjectModule, and throws NullPointerException through checkNotNullFromProvides if it is
 * null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.module.ChangePasswordRepository;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderChangePasswordRepositoryFactory {
  public static ChangePasswordRepository providerChangePasswordRepository(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerChangePasswordRepository());
  }
}
