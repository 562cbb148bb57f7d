/*
 * Hands back the BatchProcessUndoMsgModule built by provideBatchProcessModule on the given module,
 * throwing NullPointerException if that method yields null.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.module.BatchProcessUndoMsgModule;

import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideBatchProcessModuleFactory {
  public static BatchProcessUndoMsgModule provideBatchProcessModule(AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideBatchProcessModule());
  }
}
