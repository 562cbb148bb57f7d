/*
 * Hands the ProjectNoticeEditRepository from ProgramInjectModule to the injector, and
 * checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.ProjectNoticeEditRepository;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideProjectNoticeEditRepositoryFactory {
  public static ProjectNoticeEditRepository provideProjectNoticeEditRepository(
      ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectNoticeEditRepository());
  }
}
