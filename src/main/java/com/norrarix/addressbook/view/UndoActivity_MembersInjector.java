/*
 * Writes the given UndoListPresenter into the activity's presenter field, unchecked, replacing any
 * earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.UndoListConstract.UndoListPresenter;

public final class UndoActivity_MembersInjector {
  public static void injectPresenter(UndoActivity instance, UndoListPresenter presenter) {
    instance.presenter = presenter;
  }
}
