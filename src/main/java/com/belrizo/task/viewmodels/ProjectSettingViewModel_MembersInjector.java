/*
 * Sets ProjectSettingViewModel.model to the supplied ProjectSettingRepository and changes nothing
 * else on the instance.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProjectSettingRepository;

public final class ProjectSettingViewModel_MembersInjector {
  public static void injectModel(ProjectSettingViewModel instance, ProjectSettingRepository model) {
    instance.model = model;
  }
}
