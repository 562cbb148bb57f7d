/*
 * Asks the module for a new TaskUpdateModel on each call, keeps no cache here, and throws if the
 * result is null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.TaskUpdateModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideTaskUpdateModelFactory {
  public static TaskUpdateModel provideTaskUpdateModel(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskUpdateModel());
  }
}
