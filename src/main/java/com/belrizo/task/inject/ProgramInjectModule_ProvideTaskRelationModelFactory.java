/*
 * Provides a TaskRelationModel by calling the module method once on each call, then requires the
 * result to be non-null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.TaskRelationModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideTaskRelationModelFactory {
  public static TaskRelationModel provideTaskRelationModel(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskRelationModel());
  }
}
