/*
 * Builds the attendance collaborators. Each provide method returns a new instance from a
 * no-argument constructor and caches nothing, so two calls give two separate objects.
 */
package com.belrizo.work.inject

import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.module.AttendanceModuleIp
import com.belrizo.work.module.AttendanceResultModel
import com.belrizo.work.module.ReportModule
import com.belrizo.work.presenter.AttendanceDetailPresenter
import com.belrizo.work.presenter.AttendancePresenterIp
import com.belrizo.work.presenter.AttendanceSetHomePresenter
import com.belrizo.work.presenter.AttendanceTimePresenter

class AttenInjectModule {

    /**
     * Callers see only the AttendancePresenter interface, so the implementation can be swapped
     * here alone.
     */
    fun provideAttendancePresenter(): AttendanceConstract.AttendancePresenter {
        return AttendancePresenterIp()
    }

    fun provideAttendanceModule(): AttendanceConstract.AttendanceModule {
        return AttendanceModuleIp()
    }

    /**
     * The set-home, detail and time presenters are returned as concrete types, not through the
     * contract interface.
     */
    fun provideAttendanceSetHomePresenter(): AttendanceSetHomePresenter {
        return AttendanceSetHomePresenter()
    }

    fun provideAttendanceDetailPresenter(): AttendanceDetailPresenter {
        return AttendanceDetailPresenter()
    }

    fun provideAttendanceTimePresenter(): AttendanceTimePresenter {
        return AttendanceTimePresenter()
    }

    fun provideAttendanceResultModule(): AttendanceResultModel {
        return AttendanceResultModel()
    }

    fun provideReportModule(): ReportModule {
        return ReportModule()
    }

}
