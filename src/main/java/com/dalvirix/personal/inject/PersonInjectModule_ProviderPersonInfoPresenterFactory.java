/*
 * Gets the presenter that PersonInfoActivity receives from the given PersonInjectModule and passes
 * it through checkNotNullFromProvides, so a null result throws NullPointerException.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonInfoContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPersonInfoPresenterFactory {
  public static PersonInfoContract.PersonInfoPresenter providerPersonInfoPresenter(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPersonInfoPresenter());
  }
}
