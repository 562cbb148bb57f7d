/*
 * Writes the presenter field directly, so the field must stay non-private and reachable from this
 * package.
 */
package com.belrizo.work.view.attend.manage;

import com.belrizo.work.constract.AttendanceConstract;

public final class TimeMemberSetingActivity_MembersInjector {
  public static void injectPresenter(TimeMemberSetingActivity instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }
}
