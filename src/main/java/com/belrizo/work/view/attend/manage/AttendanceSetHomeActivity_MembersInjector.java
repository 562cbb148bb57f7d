/*
 * Assigns the shared attendance presenter and the AttendanceSetHomePresenter to two separate
 * fields by direct access. Both fields must therefore stay non-private, and each method sets only
 * its own field.
 */
package com.belrizo.work.view.attend.manage;

import com.belrizo.work.constract.AttendanceConstract;
import com.belrizo.work.presenter.AttendanceSetHomePresenter;

public final class AttendanceSetHomeActivity_MembersInjector {
  public static void injectPresenter(AttendanceSetHomeActivity instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOwnPresenter(AttendanceSetHomeActivity instance,
      AttendanceSetHomePresenter ownPresenter) {
    instance.ownPresenter = ownPresenter;
  }
}
