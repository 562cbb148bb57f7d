/*
 * Returns the module's ProjectSelectJoinerModel, and a null from provideProjectSelectJoinerModel
 * fails at once with a NullPointerException instead of being injected.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.ProjectSelectJoinerModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideProjectSelectJoinerModelFactory {
  public static ProjectSelectJoinerModel provideProjectSelectJoinerModel(
      ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectSelectJoinerModel());
  }
}
