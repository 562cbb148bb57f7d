/*
 * Lists the objects that can receive attendance dependencies: one presenter, several activities,
 * one fragment and two view models. Each target type has its own inject overload, all returning
 * void, so an implementation fills in the passed object rather than returning anything. The
 * presenter target is the same AttendancePresenterIp class that AttenInjectModule constructs.
 */
package com.belrizo.work.inject;

import com.belrizo.work.presenter.AttendancePresenterIp;
import com.belrizo.work.view.BulletinListActivity;
import com.belrizo.work.view.attend.AttendanceRuleActivity;
import com.belrizo.work.view.attend.AttendanceSpecialDateShowActivity;
import com.belrizo.work.view.attend.manage.AttendanceGroupDetailActivity;
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity;
import com.belrizo.work.view.attend.manage.AttendanceSpecialDateActivity;
import com.belrizo.work.view.attend.manage.AttendanceTimeDetailActivity;
import com.belrizo.work.view.attend.manage.TimeDeptSettingActivity;
import com.belrizo.work.view.attend.manage.TimeMemberSetingActivity;
import com.belrizo.work.view.attend.order.AteOrderRuleActivity;
import com.belrizo.work.view.attend.record.AttendanceRemindActivity;
import com.belrizo.work.view.fragment.AttendFragment;
import com.belrizo.work.viewModel.AttendanceResultViewModel;
import com.belrizo.work.viewModel.ReportViewModel;

/**
 * Java picks an overload by the argument's declared type at compile time. A call whose argument
 * type matches no listed overload does not compile, so a new target class needs its own inject
 * method here. An argument whose declared type is only an unlisted supertype of a target also
 * finds no overload.
 */
public interface AttendanceComponent {
    /**
     * This presenter is both created by provideAttendancePresenter and passed back in here, so
     * construction and injection are separate steps.
     */
    void inject(AttendancePresenterIp attendancePresenterIp);

    void inject(BulletinListActivity bulletinListActivity);

    void inject(AttendanceRuleActivity attendanceRuleActivity);

    void inject(AttendanceSpecialDateShowActivity attendanceSpecialDateShowActivity);

    void inject(AttendanceGroupDetailActivity attendanceGroupDetailActivity);

    void inject(AttendanceSetHomeActivity attendanceSetHomeActivity);

    void inject(AttendanceSpecialDateActivity attendanceSpecialDateActivity);

    void inject(AttendanceTimeDetailActivity attendanceTimeDetailActivity);

    void inject(TimeDeptSettingActivity timeDeptSettingActivity);

    void inject(TimeMemberSetingActivity timeMemberSetingActivity);

    void inject(AteOrderRuleActivity ateOrderRuleActivity);

    void inject(AttendanceRemindActivity attendanceRemindActivity);

    /**
     * AttendFragment is the only fragment target; the other view-layer targets are activities.
     */
    void inject(AttendFragment attendFragment);

    /**
     * The two view model targets pair with the AttendanceResultModel and ReportModule that
     * AttenInjectModule constructs.
     */
    void inject(AttendanceResultViewModel attendanceResultViewModel);

    void inject(ReportViewModel reportViewModel);
}
