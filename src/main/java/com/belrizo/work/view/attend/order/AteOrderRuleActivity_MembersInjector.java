/*
 * Writes the presenter field directly, so the field must stay non-private and reachable from this
 * package.
 */
package com.belrizo.work.view.attend.order;

import com.belrizo.work.constract.AttendanceConstract;

public final class AteOrderRuleActivity_MembersInjector {
  public static void injectPresenter(AteOrderRuleActivity instance,
      AttendanceConstract.AttendancePresenter presenter) {
    instance.presenter = presenter;
  }
}
