/*
 * Declares the Dagger component for the login screens: Dagger generates its implementation from
 * LoginInjectModule, and each inject overload fills the @Inject fields of one activity, presenter
 * or view model. It is marked @Singleton, but the module's providers carry no scope, so every
 * injection still gets new instances.
 */
package com.norrarix.login.inject

import com.norrarix.login.presenter.LoginPresenterIp
import com.norrarix.login.presenter.PhoneVerityPresenterIp
import com.norrarix.login.presenter.RegisterPresenterIp
import com.norrarix.login.presenter.SetPasswordPresenterIp
import com.norrarix.login.presenter.VerifyPresenterIp
import com.norrarix.login.view.LoginActivity
import com.norrarix.login.view.LoginActivity2
import com.norrarix.login.view.LoginFindPwdActivity
import com.norrarix.login.view.LoginPwdActivity
import com.norrarix.login.view.LoginVerifyActivity
import com.norrarix.login.view.PhoneVerifyActivity
import com.norrarix.login.view.RegisterActivity
import com.norrarix.login.view.SetPasswordActivity
import com.norrarix.login.view.VerifyActivity
import com.norrarix.login.viewModel.WebLoginViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(LoginInjectModule::class)])
interface LoginInjectComponent{
    fun inject(activity: LoginActivity2)
    fun inject(activity: LoginActivity)
    fun inject(presenter: LoginPresenterIp)
    fun inject(activity:RegisterActivity)
    fun inject(presenter:RegisterPresenterIp)
    fun inject(activity: VerifyActivity)
    fun inject(presenter:VerifyPresenterIp)
    fun inject(activity: LoginPwdActivity)
    fun inject(activity: LoginVerifyActivity)
    fun inject(activity: SetPasswordActivity)
    fun inject(presenter:SetPasswordPresenterIp)
    fun inject(presenter:PhoneVerityPresenterIp)
    fun inject(activity: PhoneVerifyActivity)
    fun inject(activity: LoginFindPwdActivity)
     fun inject(viewModel: WebLoginViewModel)
}
