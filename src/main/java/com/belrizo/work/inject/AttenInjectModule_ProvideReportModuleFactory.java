/*
 * Returns the module's provideReportModule result, with Dagger's null check throwing
 * NullPointerException if that method returns null.
 */
package com.belrizo.work.inject;

import com.belrizo.work.module.ReportModule;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideReportModuleFactory {
  public static ReportModule provideReportModule(AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportModule());
  }
}
