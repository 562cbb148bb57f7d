/*
 * Supplies the objects the personal screens depend on. For each of six features it returns a
 * presenter and a data module, each typed as that feature's contract interface. It also returns
 * two helpers typed as their own concrete classes. Every provider builds a fresh instance from a
 * no-argument constructor on each call and keeps no state, so two calls never share an object. No
 * provider links a presenter to its module; each stands alone.
 */
package com.dalvirix.personal.inject

import com.dalvirix.personal.contract.ChangePasswordContract
import com.dalvirix.personal.contract.JobChoiceContract
import com.dalvirix.personal.contract.PersonCommitContract
import com.dalvirix.personal.contract.PersonInfoContract
import com.dalvirix.personal.contract.PersonSettingContract
import com.dalvirix.personal.contract.PersonalVerContract
import com.dalvirix.personal.module.ChangePasswordModuleIp
import com.dalvirix.personal.module.ChangePasswordRepository
import com.dalvirix.personal.module.JobChoiceMoudleIp
import com.dalvirix.personal.module.ModifyOrgInfoModule
import com.dalvirix.personal.module.PersonCommitModuleIp
import com.dalvirix.personal.module.PersonInfoModuleIp
import com.dalvirix.personal.module.PersonSettingModuleIp
import com.dalvirix.personal.module.PersonalVerModuleIp
import com.dalvirix.personal.presenter.ChangePasswordPresenterIp
import com.dalvirix.personal.presenter.JobChoicePresenterIp
import com.dalvirix.personal.presenter.PersonCommitPresenterIp
import com.dalvirix.personal.presenter.PersonInfoPresenterIp
import com.dalvirix.personal.presenter.PersonSettingPresenterIp
import com.dalvirix.personal.presenter.PersonalVerPresenterIp

class PersonInjectModule {

  /**
   * Callers receive only the contract type, so they do not depend on JobChoicePresenterIp itself.
   */
  fun providerJobChoicePresenter(): JobChoiceContract.JobChoicePresenter = JobChoicePresenterIp()

  fun providerJobChoiceMoudle(): JobChoiceContract.JobChoiceModule = JobChoiceMoudleIp()

  fun providerPersonInfoMoudle(): PersonInfoContract.PersonInfoModule = PersonInfoModuleIp()

  fun providerPersonInfoPresenter(): PersonInfoContract.PersonInfoPresenter = PersonInfoPresenterIp()

  fun providerPersonalVerModule(): PersonalVerContract.PersonalVerModule = PersonalVerModuleIp()

  fun providerPersonalVerPresenter(): PersonalVerContract.PersonalVerPresenter = PersonalVerPresenterIp()

  fun providerChangePasswordPresenter(): ChangePasswordContract.ChangePasswordPresenter = ChangePasswordPresenterIp()

  fun providerChangePasswordModule(): ChangePasswordContract.ChangePasswordModule = ChangePasswordModuleIp()

  /**
   * The presenter and module of one feature come from separate calls, so asking for both yields
   * two unrelated new objects.
   */
  fun providerPesonCommitPresenter(): PersonCommitContract.PersonCommitPresenter = PersonCommitPresenterIp()

  fun providerPesonCommitModule(): PersonCommitContract.PersonCommitModule = PersonCommitModuleIp()

  fun providerPersonSettingPresenter(): PersonSettingContract.PersonSettingPresenter = PersonSettingPresenterIp()

  fun providerPersonSettingModule(): PersonSettingContract.PersonSettingModule = PersonSettingModuleIp()

  /**
   * These two providers return final concrete classes with no contract behind them, so a different
   * implementation means changing the return type here.
   */
  fun providerModifyOrgInfoModule(): ModifyOrgInfoModule = ModifyOrgInfoModule()

  fun providerChangePasswordRepository(): ChangePasswordRepository = ChangePasswordRepository()
}
