/*
 * Calls provideAttendancePresenter on the given module for every injection and rejects a null
 * result with NullPointerException through Dagger's Preconditions check.
 */
package com.belrizo.work.inject;

import com.belrizo.work.constract.AttendanceConstract;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideAttendancePresenterFactory {
  public static AttendanceConstract.AttendancePresenter provideAttendancePresenter(
      AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendancePresenter());
  }
}
