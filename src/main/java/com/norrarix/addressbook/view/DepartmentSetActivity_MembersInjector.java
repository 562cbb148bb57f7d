/*
 * Fills the activity's two presenter fields, one DepSetPresenter and one OrgDepPresenter, through
 * separate methods. The methods do not depend on each other, can run in either order, and neither
 * checks for null.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.DepSetConstarct.DepSetPresenter;
import com.norrarix.addressbook.constract.OrgDepConstract.OrgDepPresenter;

public final class DepartmentSetActivity_MembersInjector {
  public static void injectPresenter(DepartmentSetActivity instance, DepSetPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenter2(DepartmentSetActivity instance, OrgDepPresenter presenter2) {
    instance.presenter2 = presenter2;
  }
}
