/*
 * Asks the passed ProgramInjectModule for a ProjectSettingRepository and runs it through Dagger's
 * non-null check before returning it.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.ProjectSettingRepository;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideProjectSettingRepositoryFactory {
  public static ProjectSettingRepository provideProjectSettingRepository(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectSettingRepository());
  }
}
