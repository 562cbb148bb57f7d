/*
 * Asks the module for a TaskDetailModel, and checkNotNullFromProvides returns it as it is or
 * throws if it is null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.TaskDetailModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideTaskDetailModelFactory {
  public static TaskDetailModel provideTaskDetailModel(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDetailModel());
  }
}
