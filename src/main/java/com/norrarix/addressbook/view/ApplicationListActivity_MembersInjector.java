/*
 * Writes the given ApplicationListPresenter into the activity's presenter field with no null
 * check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.ApplicationListConstract.ApplicationListPresenter;

public final class ApplicationListActivity_MembersInjector {
  public static void injectPresenter(ApplicationListActivity instance, ApplicationListPresenter presenter) {
    instance.presenter = presenter;
  }
}
