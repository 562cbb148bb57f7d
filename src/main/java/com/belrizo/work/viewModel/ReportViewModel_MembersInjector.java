/*
 * Assigns a ReportModule to ReportViewModel.module, replacing whatever the field held.
 */
package com.belrizo.work.viewModel;

import com.belrizo.work.module.ReportModule;

public final class ReportViewModel_MembersInjector {
  public static void injectModule(ReportViewModel instance, ReportModule module) {
    instance.module = module;
  }
}
