/*
 * Supplies the job-choice presenter for JobChoiceActivity from the given PersonInjectModule.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.JobChoiceContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderJobChoicePresenterFactory {
  public static JobChoiceContract.JobChoicePresenter providerJobChoicePresenter(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerJobChoicePresenter());
  }
}
