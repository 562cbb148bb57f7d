/*
 * Sets only the ownPresenter field, by direct assignment, so that field must stay non-private and
 * reachable from this package.
 */
package com.belrizo.work.view.attend.manage;

import com.belrizo.work.presenter.AttendanceTimePresenter;

public final class AttendanceTimeDetailActivity_MembersInjector {
  public static void injectOwnPresenter(AttendanceTimeDetailActivity instance,
      AttendanceTimePresenter ownPresenter) {
    instance.ownPresenter = ownPresenter;
  }
}
