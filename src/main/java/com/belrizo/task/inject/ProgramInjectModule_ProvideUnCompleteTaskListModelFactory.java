/*
 * Wraps ProgramInjectModule.provideUnCompleteTaskListModel, so the injector gets its
 * UnCompleteTaskListModel, or a NullPointerException if the module returns null.
 */
package com.belrizo.task.inject;

import com.belrizo.task.models.UnCompleteTaskListModel;

import dagger.internal.Preconditions;

public final class ProgramInjectModule_ProvideUnCompleteTaskListModelFactory {
  public static UnCompleteTaskListModel provideUnCompleteTaskListModel(
      ProgramInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnCompleteTaskListModel());
  }
}
