/*
 * Provides PersonCommitPresenterIp's module from the given PersonInjectModule through
 * providerPesonCommitModule, throwing NullPointerException through checkNotNullFromProvides on
 * null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonCommitContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPesonCommitModuleFactory {
  public static PersonCommitContract.PersonCommitModule providerPesonCommitModule(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPesonCommitModule());
  }
}
