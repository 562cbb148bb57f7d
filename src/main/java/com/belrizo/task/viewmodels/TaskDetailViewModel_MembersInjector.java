/*
 * Fills the four model fields of TaskDetailViewModel (detail, recycle-home, update and create),
 * each with its own static setter.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.CreatTaskModel;
import com.belrizo.task.models.TaskDetailModel;
import com.belrizo.task.models.TaskRecycleHomeModel;
import com.belrizo.task.models.TaskUpdateModel;

public final class TaskDetailViewModel_MembersInjector {
  public static void injectModule(TaskDetailViewModel instance, TaskDetailModel module) {
    instance.module = module;
  }

  /**
   * The TaskRecycleHomeModel goes into a field named taskDealModule, not module.
   */
  public static void injectTaskDealModule(TaskDetailViewModel instance,
      TaskRecycleHomeModel taskDealModule) {
    instance.taskDealModule = taskDealModule;
  }

  public static void injectUpdateModule(TaskDetailViewModel instance, TaskUpdateModel updateModule) {
    instance.updateModule = updateModule;
  }

  /**
   * createModule takes the CreatTaskModel type that CreateTaskViewModel stores in module.
   */
  public static void injectCreateModule(TaskDetailViewModel instance, CreatTaskModel createModule) {
    instance.createModule = createModule;
  }
}
