/*
 * Gets the AttendanceResultModel from the module's provideAttendanceResultModule; a null return
 * throws NullPointerException via Dagger's check instead of being injected.
 */
package com.belrizo.work.inject;

import com.belrizo.work.module.AttendanceResultModel;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideAttendanceResultModuleFactory {
  public static AttendanceResultModel provideAttendanceResultModule(AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendanceResultModule());
  }
}
