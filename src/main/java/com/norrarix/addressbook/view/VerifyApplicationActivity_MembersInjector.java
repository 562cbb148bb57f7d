/*
 * Writes the given VerifyApplicationPresenter into the activity's presenter field with no null
 * check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.VerifyApplicationConstact.VerifyApplicationPresenter;

public final class VerifyApplicationActivity_MembersInjector {
  public static void injectPresenter(VerifyApplicationActivity instance, VerifyApplicationPresenter presenter) {
    instance.presenter = presenter;
  }
}
