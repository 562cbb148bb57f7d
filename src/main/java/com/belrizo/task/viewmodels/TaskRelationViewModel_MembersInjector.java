/*
 * Sets TaskRelationViewModel.module to the given TaskRelationModel, the type that its
 * ProgramInjectModule factory supplies.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.TaskRelationModel;

public final class TaskRelationViewModel_MembersInjector {
  public static void injectModule(TaskRelationViewModel instance, TaskRelationModel module) {
    instance.module = module;
  }
}
