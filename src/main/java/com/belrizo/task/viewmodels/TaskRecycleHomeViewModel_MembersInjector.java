/*
 * Puts a TaskRecycleHomeModel into TaskRecycleHomeViewModel.module; TaskDetailViewModel stores
 * this type under taskDealModule instead.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.TaskRecycleHomeModel;

public final class TaskRecycleHomeViewModel_MembersInjector {
  public static void injectModule(TaskRecycleHomeViewModel instance, TaskRecycleHomeModel module) {
    instance.module = module;
  }
}
