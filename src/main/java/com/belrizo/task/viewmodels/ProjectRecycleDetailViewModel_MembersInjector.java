/*
 * Places a ProjectRecycleDetailModel, such as the one the matching ProgramInjectModule factory
 * returns, into ProjectRecycleDetailViewModel.module.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProjectRecycleDetailModel;

public final class ProjectRecycleDetailViewModel_MembersInjector {
  public static void injectModule(ProjectRecycleDetailViewModel instance,
      ProjectRecycleDetailModel module) {
    instance.module = module;
  }
}
