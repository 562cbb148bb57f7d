/*
 * Gives UnCompleteTaskListViewModel its UnCompleteTaskListModel by assigning the module field
 * directly and stores whatever reference is passed.
 */
package com.belrizo.task.viewmodels;

import com.belrizo.task.models.UnCompleteTaskListModel;

public final class UnCompleteTaskListViewModel_MembersInjector {
  public static void injectModule(UnCompleteTaskListViewModel instance,
      UnCompleteTaskListModel module) {
    instance.module = module;
  }
}
