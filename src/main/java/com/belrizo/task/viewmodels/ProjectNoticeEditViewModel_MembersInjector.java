/*
 * Injects a ProjectNoticeEditRepository into ProjectNoticeEditViewModel's model field, the same
 * type that the matching ProgramInjectModule factory returns.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProjectNoticeEditRepository;

public final class ProjectNoticeEditViewModel_MembersInjector {
  public static void injectModel(ProjectNoticeEditViewModel instance,
      ProjectNoticeEditRepository model) {
    instance.model = model;
  }
}
