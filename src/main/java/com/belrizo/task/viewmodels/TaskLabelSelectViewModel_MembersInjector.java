/*
 * Assigns the TaskLabelModel to the model field of TaskLabelSelectViewModel and overwrites any
 * earlier value.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.TaskLabelModel;

public final class TaskLabelSelectViewModel_MembersInjector {
  public static void injectModel(TaskLabelSelectViewModel instance, TaskLabelModel model) {
    instance.model = model;
  }
}
