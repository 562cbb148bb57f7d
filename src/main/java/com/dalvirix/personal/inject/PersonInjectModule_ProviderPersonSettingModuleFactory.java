/*
 * Provides the setting module shared by PersonSettingPresenterIp and three view models, read from
 * the given PersonInjectModule and rejected with NullPointerException if null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonSettingContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPersonSettingModuleFactory {
  public static PersonSettingContract.PersonSettingModule providerPersonSettingModule(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPersonSettingModule());
  }
}
