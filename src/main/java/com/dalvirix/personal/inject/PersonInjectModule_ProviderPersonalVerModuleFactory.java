/*
 * Fetches PersonalVerPresenterIp's module from the given PersonInjectModule.
 * checkNotNullFromProvides throws NullPointerException rather than returning null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonalVerContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPersonalVerModuleFactory {
  public static PersonalVerContract.PersonalVerModule providerPersonalVerModule(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPersonalVerModule());
  }
}
