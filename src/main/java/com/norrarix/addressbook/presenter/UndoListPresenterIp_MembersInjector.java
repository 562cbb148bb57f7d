/*
 * Stores the given UndoListModule in the presenter's module field with no null check, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.UndoListConstract.UndoListModule;

public final class UndoListPresenterIp_MembersInjector {
  public static void injectModule(UndoListPresenterIp instance, UndoListModule module) {
    instance.module = module;
  }
}
