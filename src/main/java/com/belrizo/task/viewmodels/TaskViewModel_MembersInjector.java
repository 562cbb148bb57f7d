/*
 * Sets the two dependencies of TaskViewModel, a ProgramModel into model and a TaskLabelModel into
 * labelModel; each setter writes one field, so the order does not matter.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProgramModel;
import com.belrizo.task.models.TaskLabelModel;

public final class TaskViewModel_MembersInjector {
  public static void injectModel(TaskViewModel instance, ProgramModel model) {
    instance.model = model;
  }

  public static void injectLabelModel(TaskViewModel instance, TaskLabelModel labelModel) {
    instance.labelModel = labelModel;
  }
}
