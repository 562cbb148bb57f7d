/*
 * Gets a ProjectRecycleDetailModel from the given ProgramInjectModule and returns it unchanged,
 * but Dagger's checkNotNullFromProvides throws if the provider returned null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.ProjectRecycleDetailModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideProjectRecycleDetailModelFactory {
  public static ProjectRecycleDetailModel provideProjectRecycleDetailModel(
      ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectRecycleDetailModel());
  }
}
