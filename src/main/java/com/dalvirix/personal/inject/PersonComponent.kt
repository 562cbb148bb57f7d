/*
 * Declares the injection entry points for the personal screens, with one overload for each class
 * that receives dependencies: six presenters, nine activities and five view models. The compiler
 * picks an overload from the argument's declared type, so a caller must pass one of the exact
 * classes listed here. A new screen or presenter therefore needs its own overload before it can be
 * injected.
 */
package com.dalvirix.personal.inject

import com.dalvirix.personal.presenter.ChangePasswordPresenterIp
import com.dalvirix.personal.presenter.JobChoicePresenterIp
import com.dalvirix.personal.presenter.PersonCommitPresenterIp
import com.dalvirix.personal.presenter.PersonInfoPresenterIp
import com.dalvirix.personal.presenter.PersonSettingPresenterIp
import com.dalvirix.personal.presenter.PersonalVerPresenterIp
import com.dalvirix.personal.view.ChangePasswordActivity
import com.dalvirix.personal.view.JobChoiceActivity
import com.dalvirix.personal.view.MainWorkStationActivity
import com.dalvirix.personal.view.PersonAddressActivity
import com.dalvirix.personal.view.PersonInfoActivity
import com.dalvirix.personal.view.PersonNameActivity
import com.dalvirix.personal.view.PersonalNotifyActivity
import com.dalvirix.personal.view.PersonalPrivacyActivity
import com.dalvirix.personal.view.PersonalVerifyActivity
import com.dalvirix.personal.viewmodel.AboutAppViewModel
import com.dalvirix.personal.viewmodel.ChangePasswordViewModel
import com.dalvirix.personal.viewmodel.ModifyOrgInfoViewModel
import com.dalvirix.personal.viewmodel.PersonSettingViewModel
import com.dalvirix.personal.viewmodel.PersonalSafeViewModel

/**
 * The presenter overloads take the concrete PresenterIp classes. These are the same classes that
 * PersonInjectModule builds and returns behind their contract interfaces.
 */
interface PersonComponent {

  fun inject(presenter: JobChoicePresenterIp)

  fun inject(presenter: PersonInfoPresenterIp)

  fun inject(presenter: PersonalVerPresenterIp)

  fun inject(presenter: ChangePasswordPresenterIp)

  fun inject(presenter: PersonCommitPresenterIp)

  fun inject(presenter: PersonSettingPresenterIp)

  fun inject(activity: JobChoiceActivity)

  fun inject(activity: PersonInfoActivity)

  fun inject(activity: PersonAddressActivity)

  fun inject(activity: PersonNameActivity)

  fun inject(activity: PersonalVerifyActivity)

  fun inject(activity: ChangePasswordActivity)

  fun inject(activity: PersonalNotifyActivity)

  fun inject(activity: PersonalPrivacyActivity)

  fun inject(activity: MainWorkStationActivity)

  /**
   * Every overload shares the name inject and differs only by parameter type, so listing the same
   * class twice is a conflicting-overload compile error.
   */
  fun inject(viewModel: PersonSettingViewModel)

  fun inject(viewModel: PersonalSafeViewModel)

  fun inject(viewModel: ChangePasswordViewModel)

  fun inject(viewModel: ModifyOrgInfoViewModel)

  fun inject(viewModel: AboutAppViewModel)
}
