/*
 * Writes the given OrganizationIntroPresenter into the activity's presenter field with no null
 * check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.OrganizationIntroConstact.OrganizationIntroPresenter;

public final class OrganizationIntroActivity_MembersInjector {
  public static void injectPresenter(OrganizationIntroActivity instance, OrganizationIntroPresenter presenter) {
    instance.presenter = presenter;
  }
}
