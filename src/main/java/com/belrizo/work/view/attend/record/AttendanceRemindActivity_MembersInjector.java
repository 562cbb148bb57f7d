/*
 * Writes the presenter field directly, so the field must stay non-private and reachable from this
 * package.
 */
package com.belrizo.work.view.attend.record;

import com.belrizo.work.constract.AttendanceConstract;

public final class AttendanceRemindActivity_MembersInjector {
  public static void injectPresenter(AttendanceRemindActivity instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }
}
