/*
 * Calls AttenInjectModule.provideAttendanceSetHomePresenter and returns its value after Dagger's
 * null check, which throws NullPointerException when the module returns null.
 */
package com.belrizo.work.inject;

import com.belrizo.work.presenter.AttendanceSetHomePresenter;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideAttendanceSetHomePresenterFactory {
  public static AttendanceSetHomePresenter provideAttendanceSetHomePresenter(
      AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendanceSetHomePresenter());
  }
}
