/*
 * Returns the AttendanceModule from the given module's provideAttendanceModule; Dagger's check
 * turns a null result into a NullPointerException at injection time.
 */
package com.belrizo.work.inject;

import com.belrizo.work.constract.AttendanceConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideAttendanceModuleFactory {
  public static AttendanceConstract.AttendanceModule provideAttendanceModule(
      AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendanceModule());
  }
}
