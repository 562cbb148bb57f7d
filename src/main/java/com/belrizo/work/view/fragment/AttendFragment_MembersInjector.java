/*
 * Assigns an AttendFragment's presenter field. That field must stay non-private because this
 * helper writes it directly.
 */
package com.belrizo.work.view.fragment;

import com.belrizo.work.constract.AttendanceConstract;

public final class AttendFragment_MembersInjector {
  public static void injectPresenter(AttendFragment instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }
}
