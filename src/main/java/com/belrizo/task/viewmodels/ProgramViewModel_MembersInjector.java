/*
 * Writes a ProgramModel straight into ProgramViewModel's model field, storing the value exactly as
 * passed.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProgramModel;

public final class ProgramViewModel_MembersInjector {
  public static void injectModel(ProgramViewModel instance, ProgramModel model) {
    instance.model = model;
  }
}
