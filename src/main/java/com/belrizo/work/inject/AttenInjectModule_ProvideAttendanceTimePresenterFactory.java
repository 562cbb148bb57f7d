/*
 * Gets an AttendanceTimePresenter from the module's provide method; Dagger's Preconditions check
 * makes a null result throw NullPointerException instead of being returned.
 */
package com.belrizo.work.inject;

import com.belrizo.work.presenter.AttendanceTimePresenter;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideAttendanceTimePresenterFactory {
  public static AttendanceTimePresenter provideAttendanceTimePresenter(AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendanceTimePresenter());
  }
}
