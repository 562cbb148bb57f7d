/*
 * Declares one inject overload per receiver: the attendance presenter implementation, several
 * activities, one fragment and two view models. No body is given here. The overload used is picked
 * at compile time from the argument's static type, so an object passed as a supertype will not
 * reach its own overload.
 */
package com.belrizo.work.inject

import com.belrizo.work.presenter.AttendancePresenterIp
import com.belrizo.work.view.BulletinListActivity
import com.belrizo.work.view.attend.AttendanceRuleActivity
import com.belrizo.work.view.attend.AttendanceSpecialDateShowActivity
import com.belrizo.work.view.attend.manage.AttendanceGroupDetailActivity
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity
import com.belrizo.work.view.attend.manage.AttendanceSpecialDateActivity
import com.belrizo.work.view.attend.manage.AttendanceTimeDetailActivity
import com.belrizo.work.view.attend.manage.TimeDeptSettingActivity
import com.belrizo.work.view.attend.manage.TimeMemberSetingActivity
import com.belrizo.work.view.attend.order.AteOrderRuleActivity
import com.belrizo.work.view.attend.record.AttendanceRemindActivity
import com.belrizo.work.view.fragment.AttendFragment
import com.belrizo.work.viewModel.AttendanceResultViewModel
import com.belrizo.work.viewModel.ReportViewModel

interface AttendanceComponent {

    /**
     * AttendancePresenterIp, which AttenInjectModule returns as the AttendancePresenter, is itself
     * a receiver here alongside the screens.
     */
    fun inject(presenter: AttendancePresenterIp)

    fun inject(activity: BulletinListActivity)

    fun inject(activity: AttendanceRuleActivity)

    fun inject(activity: AttendanceSpecialDateShowActivity)

    fun inject(activity: AttendanceGroupDetailActivity)

    fun inject(activity: AttendanceSetHomeActivity)

    fun inject(activity: AttendanceSpecialDateActivity)

    fun inject(activity: AttendanceTimeDetailActivity)

    fun inject(activity: TimeDeptSettingActivity)

    fun inject(activity: TimeMemberSetingActivity)

    fun inject(activity: AteOrderRuleActivity)

    fun inject(activity: AttendanceRemindActivity)

    fun inject(fragment: AttendFragment)

    /**
     * View models are receivers as well, so any new screen or view model needs its own overload
     * added to this list.
     */
    fun inject(viewModel: AttendanceResultViewModel)
    fun inject(viewModel: ReportViewModel)



}
