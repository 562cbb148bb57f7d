/*
 * Gives SelectProjectViewModel its ProgramModel through one direct assignment to the model field.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProgramModel;

public final class SelectProjectViewModel_MembersInjector {
  public static void injectModel(SelectProjectViewModel instance, ProgramModel model) {
    instance.model = model;
  }
}
