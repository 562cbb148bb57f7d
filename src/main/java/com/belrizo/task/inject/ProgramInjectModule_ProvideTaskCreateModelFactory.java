/*
 * Supplies the CreatTaskModel built by ProgramInjectModule.provideTaskCreateModel, and throws
 * NullPointerException rather than returning null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.CreatTaskModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideTaskCreateModelFactory {
  public static CreatTaskModel provideTaskCreateModel(ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskCreateModel());
  }
}
