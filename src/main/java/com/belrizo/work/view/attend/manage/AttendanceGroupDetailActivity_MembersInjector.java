/*
 * Assigns the shared attendance presenter and the AttendanceDetailPresenter to two separate fields
 * by direct access. Both fields must therefore stay non-private, and each method sets only its own
 * field.
 */
package com.belrizo.work.view.attend.manage;

import com.belrizo.work.constract.AttendanceConstract;
import com.belrizo.work.presenter.AttendanceDetailPresenter;

public final class AttendanceGroupDetailActivity_MembersInjector {
  public static void injectPresenter(AttendanceGroupDetailActivity instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOwnPresenter(AttendanceGroupDetailActivity instance,
      AttendanceDetailPresenter ownPresenter) {
    instance.ownPresenter = ownPresenter;
  }
}
