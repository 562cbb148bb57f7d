/*
 * Writes the given ApplicationDetailPresenter into the activity's presenter field with no null
 * check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.ApplicationDetailConstract.ApplicationDetailPresenter;

public final class ApplicationDetailsActivity_MembersInjector {
  public static void injectPresenter(ApplicationDetailsActivity instance, ApplicationDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
