/*
 * Builds the attendance presenters and models. Each provider method returns a newly constructed
 * object on every call, with no fields or shared state, so calls may come in any order and two
 * calls never yield the same instance.
 */
package com.belrizo.work.inject;

import com.belrizo.work.constract.AttendanceConstract$AttendanceModule;
import com.belrizo.work.constract.AttendanceConstract$AttendancePresenter;
import com.belrizo.work.module.AttendanceModuleIp;
import com.belrizo.work.module.AttendanceResultModel;
import com.belrizo.work.module.ReportModule;
import com.belrizo.work.presenter.AttendanceDetailPresenter;
import com.belrizo.work.presenter.AttendancePresenterIp;
import com.belrizo.work.presenter.AttendanceSetHomePresenter;
import com.belrizo.work.presenter.AttendanceTimePresenter;

public final class AttenInjectModule {
    /**
     * The concrete AttendancePresenterIp is returned as its contract type, so callers see only
     * AttendanceConstract$AttendancePresenter; the same class is itself an inject target in
     * AttendanceComponent.
     */
    public final AttendanceConstract$AttendancePresenter provideAttendancePresenter() {
        return new AttendancePresenterIp();
    }

    /**
     * Like the presenter provider, this exposes AttendanceModuleIp only through the
     * AttendanceConstract$AttendanceModule contract.
     */
    public final AttendanceConstract$AttendanceModule provideAttendanceModule() {
        return new AttendanceModuleIp();
    }

    public final AttendanceSetHomePresenter provideAttendanceSetHomePresenter() {
        return new AttendanceSetHomePresenter();
    }

    public final AttendanceDetailPresenter provideAttendanceDetailPresenter() {
        return new AttendanceDetailPresenter();
    }

    public final AttendanceTimePresenter provideAttendanceTimePresenter() {
        return new AttendanceTimePresenter();
    }

    /**
     * The method name ends in Module but the return type is AttendanceResultModel.
     */
    public final AttendanceResultModel provideAttendanceResultModule() {
        return new AttendanceResultModel();
    }

    public final ReportModule provideReportModule() {
        return new ReportModule();
    }
}
