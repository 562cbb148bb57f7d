/*
 * Returns the TaskRecycleHomeModel that the module creates; the instance argument must be
 * non-null, and a null result throws.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.TaskRecycleHomeModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideTaskRecycleHomeModelFactory {
  public static TaskRecycleHomeModel provideTaskRecycleHomeModel(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskRecycleHomeModel());
  }
}
