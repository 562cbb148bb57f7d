/*
 * Assigns a ProjectSelectJoinerModel to CreateProgramViewModel's module field and overwrites any
 * earlier value.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.ProjectSelectJoinerModel;

public final class CreateProgramViewModel_MembersInjector {
  public static void injectModule(CreateProgramViewModel instance,
      ProjectSelectJoinerModel module) {
    instance.module = module;
  }
}
