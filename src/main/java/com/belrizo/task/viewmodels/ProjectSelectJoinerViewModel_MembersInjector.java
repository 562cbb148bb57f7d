/*
 * Assigns ProjectSelectJoinerViewModel.module, the same model type that CreateProgramViewModel
 * receives through its own injector.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProjectSelectJoinerModel;

public final class ProjectSelectJoinerViewModel_MembersInjector {
  public static void injectModule(ProjectSelectJoinerViewModel instance,
      ProjectSelectJoinerModel module) {
    instance.module = module;
  }
}
