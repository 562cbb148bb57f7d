/*
 * Provides the commit presenter used by four activities, including JobChoiceActivity's second
 * field, from the given PersonInjectModule. A null result makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonCommitContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPesonCommitPresenterFactory {
  public static PersonCommitContract.PersonCommitPresenter providerPesonCommitPresenter(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPesonCommitPresenter());
  }
}
