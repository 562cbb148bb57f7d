/*
 * Stores the given model in the view model's module field, overwriting any earlier value there.
 */
package com.belrizo.work.viewModel;

import com.belrizo.work.module.AttendanceResultModel;

public final class AttendanceResultViewModel_MembersInjector {
  public static void injectModule(AttendanceResultViewModel instance,
      AttendanceResultModel module) {
    instance.module = module;
  }
}
