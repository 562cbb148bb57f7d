/*
 * Provides the setting presenter that both PersonalPrivacyActivity and PersonalNotifyActivity
 * receive, taken from the given PersonInjectModule. checkNotNullFromProvides throws
 * NullPointerException on null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonSettingContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPersonSettingPresenterFactory {
  public static PersonSettingContract.PersonSettingPresenter providerPersonSettingPresenter(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPersonSettingPresenter());
  }
}
