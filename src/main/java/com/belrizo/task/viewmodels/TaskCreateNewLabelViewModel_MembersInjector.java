/*
 * Stores a TaskLabelModel in TaskCreateNewLabelViewModel.model, the same model type that
 * TaskLabelSelectViewModel receives.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.TaskLabelModel;

public final class TaskCreateNewLabelViewModel_MembersInjector {
  public static void injectModel(TaskCreateNewLabelViewModel instance, TaskLabelModel model) {
    instance.model = model;
  }
}
