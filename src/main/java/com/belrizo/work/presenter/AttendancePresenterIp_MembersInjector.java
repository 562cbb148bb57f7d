/*
 * Sets an AttendancePresenterIp's module field to the given AttendanceModule, apart from its
 * constructor.
 */
package com.belrizo.work.presenter;

import com.belrizo.work.constract.AttendanceConstract;

public final class AttendancePresenterIp_MembersInjector {
  public static void injectModule(AttendancePresenterIp instance,
      AttendanceConstract.AttendanceModule module) {
    instance.module = module;
  }
}
