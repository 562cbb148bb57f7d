/*
 * Supplies the login flow's presenters and models to LoginInjectComponent, binding each contract
 * interface to its Ip implementation so injected fields can be typed by interface. Every method
 * builds a new object with a no-argument constructor and has no scope, so each @Inject field and
 * each inject call receives its own instance rather than one shared across screens.
 */
package com.norrarix.login.inject

import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.constract.PhoneVerityConstract
import com.norrarix.login.constract.RegisterConstract
import com.norrarix.login.constract.SetPasswordConstract
import com.norrarix.login.constract.VerifyConstract
import com.norrarix.login.modlue.LoginModuleIp
import com.norrarix.login.modlue.PhoneVerityModuleIp
import com.norrarix.login.modlue.RegisterModuleIp
import com.norrarix.login.modlue.SetPasswordModuleIp
import com.norrarix.login.modlue.VerifyModuleIp
import com.norrarix.login.modlue.WebLoginModel
import com.norrarix.login.presenter.LoginPresenterIp
import com.norrarix.login.presenter.PhoneVerityPresenterIp
import com.norrarix.login.presenter.RegisterPresenterIp
import com.norrarix.login.presenter.SetPasswordPresenterIp
import com.norrarix.login.presenter.VerifyPresenterIp
import dagger.Module
import dagger.Provides

@Module
class LoginInjectModule {

    /**
     * This binding answers requests for LoginConstract.LoginPresenter; the module itself has no
     * binding for the LoginPresenterIp type.
     */
    @Provides
    fun providerLoginPresenter(): LoginConstract.LoginPresenter=
            LoginPresenterIp()

    @Provides
    fun providerLoginModule(): LoginConstract.LoginModule=
            LoginModuleIp()

    @Provides
    fun providerRegisterPresenter(): RegisterConstract.RegisterPresenter=
            RegisterPresenterIp()

    @Provides
    fun providerRegisterModule(): RegisterConstract.RegisterModule=
            RegisterModuleIp()

    @Provides
    fun providerVerifyPresenter(): VerifyConstract.VerifyPresenter=
            VerifyPresenterIp()

    @Provides
    fun providerVerifyModule(): VerifyConstract.VerifyModule=
            VerifyModuleIp()

    @Provides
    fun providerSetPasswordPresenter():SetPasswordConstract.SetPasswordPresenter
    = SetPasswordPresenterIp()

    @Provides
    fun providerSetPasswordModule():SetPasswordConstract.SetPasswordModule
    = SetPasswordModuleIp()  //provider容器返回M接口的实例。


    @Provides
    fun providerPhoneVerityPresenter(): PhoneVerityConstract.PhoneVerityPresenter=
            PhoneVerityPresenterIp()

    @Provides
    fun providerPhoneVerityModule(): PhoneVerityConstract.PhoneVerityModule=
            PhoneVerityModuleIp()

    /**
     * Unlike the other methods, this one returns the concrete WebLoginModel, so it must be
     * requested by that class type rather than by an interface.
     */
    @Provides
    fun providerWebLoginModule(): WebLoginModel = WebLoginModel()
}
