/*
 * Sets the view model's module field to the given module object and does nothing else with either
 * argument.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.BatchProcessUndoMsgModule;

public final class BatchProcessUndoMsgViewModel_MembersInjector {
  public static void injectModule(BatchProcessUndoMsgViewModel instance,
      BatchProcessUndoMsgModule module) {
    instance.module = module;
  }
}
