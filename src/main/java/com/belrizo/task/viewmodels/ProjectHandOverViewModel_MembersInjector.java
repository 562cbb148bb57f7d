/*
 * Gives ProjectHandOverViewModel its ProgramModel by direct field assignment, the same model type
 * that ProgramViewModel receives.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProgramModel;

public final class ProjectHandOverViewModel_MembersInjector {
  public static void injectModel(ProjectHandOverViewModel instance, ProgramModel model) {
    instance.model = model;
  }
}
