/*
 * Assigns the presenter field directly, so that field must not be private and must stay reachable
 * from this package.
 */
package com.belrizo.work.view;

import com.belrizo.work.constract.AttendanceConstract;

public final class BulletinListActivity_MembersInjector {
  public static void injectPresenter(BulletinListActivity instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }
}
