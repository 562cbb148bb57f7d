/*
 * Puts a CreatTaskModel into module and a TaskUpdateModel into updateModule; each setter writes
 * only its own field, so the calls can run in either order.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.CreatTaskModel;
import com.belrizo.task.models.TaskUpdateModel;

public final class CreateTaskViewModel_MembersInjector {
  public static void injectModule(CreateTaskViewModel instance, CreatTaskModel module) {
    instance.module = module;
  }

  public static void injectUpdateModule(CreateTaskViewModel instance, TaskUpdateModel updateModule) {
    instance.updateModule = updateModule;
  }
}
