/*
 * Calls AttenInjectModule.provideAttendanceDetailPresenter and passes the result through Dagger's
 * null check, so a null from the module throws NullPointerException and is never injected.
 */
package com.belrizo.work.inject;

import com.belrizo.work.presenter.AttendanceDetailPresenter;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AttenInjectModule_ProvideAttendanceDetailPresenterFactory {
  public static AttendanceDetailPresenter provideAttendanceDetailPresenter(
      AttenInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAttendanceDetailPresenter());
  }
}
