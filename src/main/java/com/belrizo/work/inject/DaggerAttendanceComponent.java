/*
 * Builds and runs the attendance injector. builder() returns a Builder whose build wraps one
 * AttenInjectModule in a private AttendanceComponentImpl, and each public inject overload hands
 * its target to a private helper. Each helper gets its value from a static factory method, which
 * calls the matching provide method on the stored module and rejects null. The helper then writes
 * that value into the target through that type's MembersInjector. Nothing is cached in this class,
 * so every inject call asks the module again, and whether targets share objects depends on
 * AttenInjectModule.
 */
package com.belrizo.work.inject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.belrizo.work.presenter.AttendancePresenterIp;
import com.belrizo.work.presenter.AttendancePresenterIp_MembersInjector;
import com.belrizo.work.view.BulletinListActivity;
import com.belrizo.work.view.BulletinListActivity_MembersInjector;
import com.belrizo.work.view.attend.AttendanceRuleActivity;
import com.belrizo.work.view.attend.AttendanceRuleActivity_MembersInjector;
import com.belrizo.work.view.attend.AttendanceSpecialDateShowActivity;
import com.belrizo.work.view.attend.AttendanceSpecialDateShowActivity_MembersInjector;
import com.belrizo.work.view.attend.manage.AttendanceGroupDetailActivity;
import com.belrizo.work.view.attend.manage.AttendanceGroupDetailActivity_MembersInjector;
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity;
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity_MembersInjector;
import com.belrizo.work.view.attend.manage.AttendanceSpecialDateActivity;
import com.belrizo.work.view.attend.manage.AttendanceSpecialDateActivity_MembersInjector;
import com.belrizo.work.view.attend.manage.AttendanceTimeDetailActivity;
import com.belrizo.work.view.attend.manage.AttendanceTimeDetailActivity_MembersInjector;
import com.belrizo.work.view.attend.manage.TimeDeptSettingActivity;
import com.belrizo.work.view.attend.manage.TimeDeptSettingActivity_MembersInjector;
import com.belrizo.work.view.attend.manage.TimeMemberSetingActivity;
import com.belrizo.work.view.attend.manage.TimeMemberSetingActivity_MembersInjector;
import com.belrizo.work.view.attend.order.AteOrderRuleActivity;
import com.belrizo.work.view.attend.order.AteOrderRuleActivity_MembersInjector;
import com.belrizo.work.view.attend.record.AttendanceRemindActivity;
import com.belrizo.work.view.attend.record.AttendanceRemindActivity_MembersInjector;
import com.belrizo.work.view.fragment.AttendFragment;
import com.belrizo.work.view.fragment.AttendFragment_MembersInjector;
import com.belrizo.work.viewModel.AttendanceResultViewModel;
import com.belrizo.work.viewModel.AttendanceResultViewModel_MembersInjector;
import com.belrizo.work.viewModel.ReportViewModel;
import com.belrizo.work.viewModel.ReportViewModel_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerAttendanceComponent {
  // Each call returns a new Builder, so components built from separate builders start with
  // separate modules.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until build runs, because nothing in this class assigns it anywhere else; build
     * therefore always supplies the default module.
     */
    private AttenInjectModule attenInjectModule;

    private Builder() {
    }

    public AttendanceComponent build() {
      // The null check means that calling build twice on one Builder reuses the module made by the
      // first call, so those two components share it.
      if (attenInjectModule == null) {
        this.attenInjectModule = new AttenInjectModule();
      }
      return new AttendanceComponentImpl(attenInjectModule);
    }
  }

  // Holds only the module. Every helper reads this.attenInjectModule, so all injections through
  // one component go through the same module instance.
  private static final class AttendanceComponentImpl implements AttendanceComponent {
    private final AttenInjectModule attenInjectModule;

    private final AttendanceComponentImpl attendanceComponentImpl = this;

    private AttendanceComponentImpl(AttenInjectModule attenInjectModuleParam) {
      this.attenInjectModule = attenInjectModuleParam;
    }

    /**
     * The overload is chosen by the argument's static type at compile time. A target passed as its
     * declared screen type gets exactly the fields written by that type's helper.
     */
    @Override
    public void inject(AttendancePresenterIp attendancePresenterIp) {
      injectAttendancePresenterIp(attendancePresenterIp);
    }

    @Override
    public void inject(AttendanceSetHomeActivity attendanceSetHomeActivity) {
      injectAttendanceSetHomeActivity(attendanceSetHomeActivity);
    }

    @Override
    public void inject(AttendFragment attendFragment) {
      injectAttendFragment(attendFragment);
    }

    @Override
    public void inject(AttendanceGroupDetailActivity attendanceGroupDetailActivity) {
      injectAttendanceGroupDetailActivity(attendanceGroupDetailActivity);
    }

    @Override
    public void inject(AttendanceSpecialDateActivity attendanceSpecialDateActivity) {
      injectAttendanceSpecialDateActivity(attendanceSpecialDateActivity);
    }

    @Override
    public void inject(AttendanceRuleActivity attendanceRuleActivity) {
      injectAttendanceRuleActivity(attendanceRuleActivity);
    }

    @Override
    public void inject(AteOrderRuleActivity ateOrderRuleActivity) {
      injectAteOrderRuleActivity(ateOrderRuleActivity);
    }

    @Override
    public void inject(TimeMemberSetingActivity timeMemberSetingActivity) {
      injectTimeMemberSetingActivity(timeMemberSetingActivity);
    }

    @Override
    public void inject(TimeDeptSettingActivity timeDeptSettingActivity) {
      injectTimeDeptSettingActivity(timeDeptSettingActivity);
    }

    @Override
    public void inject(BulletinListActivity bulletinListActivity) {
      injectBulletinListActivity(bulletinListActivity);
    }

    @Override
    public void inject(AttendanceTimeDetailActivity attendanceTimeDetailActivity) {
      injectAttendanceTimeDetailActivity(attendanceTimeDetailActivity);
    }

    @Override
    public void inject(AttendanceRemindActivity attendanceRemindActivity) {
      injectAttendanceRemindActivity(attendanceRemindActivity);
    }

    @Override
    public void inject(AttendanceSpecialDateShowActivity attendanceSpecialDateShowActivity) {
      injectAttendanceSpecialDateShowActivity(attendanceSpecialDateShowActivity);
    }

    @Override
    public void inject(AttendanceResultViewModel attendanceResultViewModel) {
      injectAttendanceResultViewModel(attendanceResultViewModel);
    }

    @Override
    public void inject(ReportViewModel reportViewModel) {
      injectReportViewModel(reportViewModel);
    }

    /**
     * Marks the returned instance as safe to ignore for error-prone; the inject overloads above
     * call these helpers and discard what they return.
     */
    @CanIgnoreReturnValue
    private AttendancePresenterIp injectAttendancePresenterIp(
        AttendancePresenterIp instance) {
      // Gives the presenter its AttendanceModule. The factory runs the module's provide method
      // now, at injection time, rather than when the component was built.
      AttendancePresenterIp_MembersInjector.injectModule(instance, AttenInjectModule_ProvideAttendanceModuleFactory.provideAttendanceModule(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceSetHomeActivity injectAttendanceSetHomeActivity(
        AttendanceSetHomeActivity instance) {
      // Two fields are filled in sequence: the common AttendancePresenter first, then the screen's
      // own AttendanceSetHomePresenter. If the second provide method returns null, the throw comes
      // after the first field is already set, leaving the target partly injected.
      AttendanceSetHomeActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      AttendanceSetHomeActivity_MembersInjector.injectOwnPresenter(instance, AttenInjectModule_ProvideAttendanceSetHomePresenterFactory.provideAttendanceSetHomePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendFragment injectAttendFragment(AttendFragment instance) {
      // The fragment receives only the AttendancePresenter, obtained through a new module call
      // rather than reused from another target.
      AttendFragment_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceGroupDetailActivity injectAttendanceGroupDetailActivity(
        AttendanceGroupDetailActivity instance) {
      // Follows the same two-step order as the set-home screen, but the second field takes the
      // AttendanceDetailPresenter.
      AttendanceGroupDetailActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      AttendanceGroupDetailActivity_MembersInjector.injectOwnPresenter(instance, AttenInjectModule_ProvideAttendanceDetailPresenterFactory.provideAttendanceDetailPresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceSpecialDateActivity injectAttendanceSpecialDateActivity(
        AttendanceSpecialDateActivity instance) {
      // This helper and the next five set only the common AttendancePresenter field, each with its
      // own call to the module.
      AttendanceSpecialDateActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceRuleActivity injectAttendanceRuleActivity(
        AttendanceRuleActivity instance) {
      AttendanceRuleActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AteOrderRuleActivity injectAteOrderRuleActivity(AteOrderRuleActivity instance) {
      AteOrderRuleActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private TimeMemberSetingActivity injectTimeMemberSetingActivity(
        TimeMemberSetingActivity instance) {
      TimeMemberSetingActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private TimeDeptSettingActivity injectTimeDeptSettingActivity(
        TimeDeptSettingActivity instance) {
      TimeDeptSettingActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private BulletinListActivity injectBulletinListActivity(BulletinListActivity instance) {
      BulletinListActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceTimeDetailActivity injectAttendanceTimeDetailActivity(
        AttendanceTimeDetailActivity instance) {
      // Unlike every other activity here, this one gets only injectOwnPresenter, with an
      // AttendanceTimePresenter; this component sets no AttendancePresenter on it.
      AttendanceTimeDetailActivity_MembersInjector.injectOwnPresenter(instance, AttenInjectModule_ProvideAttendanceTimePresenterFactory.provideAttendanceTimePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceRemindActivity injectAttendanceRemindActivity(
        AttendanceRemindActivity instance) {
      // The reminder and special-date display screens go back to the common-presenter pattern,
      // with one presenter field each.
      AttendanceRemindActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceSpecialDateShowActivity injectAttendanceSpecialDateShowActivity(
        AttendanceSpecialDateShowActivity instance) {
      AttendanceSpecialDateShowActivity_MembersInjector.injectPresenter(instance, AttenInjectModule_ProvideAttendancePresenterFactory.provideAttendancePresenter(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AttendanceResultViewModel injectAttendanceResultViewModel(
        AttendanceResultViewModel instance) {
      // The view models receive a model through injectModule instead of a presenter; this one gets
      // an AttendanceResultModel.
      AttendanceResultViewModel_MembersInjector.injectModule(instance, AttenInjectModule_ProvideAttendanceResultModuleFactory.provideAttendanceResultModule(this.attenInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ReportViewModel injectReportViewModel(ReportViewModel instance) {
      // ReportViewModel likewise takes a ReportModule. As with every other helper, the value comes
      // from a new call to the module's provide method.
      ReportViewModel_MembersInjector.injectModule(instance, AttenInjectModule_ProvideReportModuleFactory.provideReportModule(this.attenInjectModule));
      return instance;
    }
  }
}
