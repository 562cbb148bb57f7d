/*
 * Stores the given ProgramDetailModel in ProgramDetaiViewModel.model and replaces whatever that
 * field held.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProgramDetailModel;

public final class ProgramDetaiViewModel_MembersInjector {
  public static void injectModel(ProgramDetaiViewModel instance, ProgramDetailModel model) {
    instance.model = model;
  }
}
