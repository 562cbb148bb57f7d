/*
 * Fetches a TaskLabelModel from the given module instance and passes it through Dagger's null
 * check before returning it.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.TaskLabelModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideTaskLabelModelFactory {
  public static TaskLabelModel provideTaskLabelModel(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskLabelModel());
  }
}
