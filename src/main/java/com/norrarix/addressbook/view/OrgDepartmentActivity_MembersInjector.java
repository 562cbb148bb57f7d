/*
 * Writes the given OrgDepPresenter into the activity's presenter field, unchecked, replacing any
 * earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.OrgDepConstract.OrgDepPresenter;

public final class OrgDepartmentActivity_MembersInjector {
  public static void injectPresenter(OrgDepartmentActivity instance, OrgDepPresenter presenter) {
    instance.presenter = presenter;
  }
}
