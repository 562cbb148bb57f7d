/*
 * Fetches the verification presenter for PersonalVerifyActivity from the given PersonInjectModule.
 * checkNotNullFromProvides rejects a null result with a NullPointerException.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonalVerContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPersonalVerPresenterFactory {
  public static PersonalVerContract.PersonalVerPresenter providerPersonalVerPresenter(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPersonalVerPresenter());
  }
}
