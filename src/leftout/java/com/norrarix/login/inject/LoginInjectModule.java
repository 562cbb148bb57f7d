/*
 * Supplies the login feature's presenters and models, with each provider method building a fresh
 * implementation and returning it typed as the matching contract interface, so consumers depend
 * only on the contract. The methods hold no state and need no call order. Nothing is cached, so
 * every call yields a separate instance and two callers never share one.
 */
package com.norrarix.login.inject;

import com.norrarix.login.constract.LoginConstract$LoginModule;
import com.norrarix.login.constract.LoginConstract$LoginPresenter;
import com.norrarix.login.constract.PhoneVerityConstract$PhoneVerityModule;
import com.norrarix.login.constract.PhoneVerityConstract$PhoneVerityPresenter;
import com.norrarix.login.constract.RegisterConstract$RegisterModule;
import com.norrarix.login.constract.RegisterConstract$RegisterPresenter;
import com.norrarix.login.constract.SetPasswordConstract$SetPasswordModule;
import com.norrarix.login.constract.SetPasswordConstract$SetPasswordPresenter;
import com.norrarix.login.constract.VerifyConstract$VerifyModule;
import com.norrarix.login.constract.VerifyConstract$VerifyPresenter;
import com.norrarix.login.modlue.LoginModuleIp;
import com.norrarix.login.modlue.PhoneVerityModuleIp;
import com.norrarix.login.modlue.RegisterModuleIp;
import com.norrarix.login.modlue.SetPasswordModuleIp;
import com.norrarix.login.modlue.VerifyModuleIp;
import com.norrarix.login.modlue.WebLoginModel;
import com.norrarix.login.presenter.LoginPresenterIp;
import com.norrarix.login.presenter.PhoneVerityPresenterIp;
import com.norrarix.login.presenter.RegisterPresenterIp;
import com.norrarix.login.presenter.SetPasswordPresenterIp;
import com.norrarix.login.presenter.VerifyPresenterIp;

/**
 * The class is final and has no fields, so any instance gives the same results as any other.
 */
public final class LoginInjectModule {
    /**
     * The presenter and the module for a screen come from separate calls, and nothing here links
     * the presenter to its module.
     */
    public final LoginConstract$LoginPresenter providerLoginPresenter() {
        return new LoginPresenterIp();
    }

    public final LoginConstract$LoginModule providerLoginModule() {
        return new LoginModuleIp();
    }

    public final RegisterConstract$RegisterPresenter providerRegisterPresenter() {
        return new RegisterPresenterIp();
    }

    public final RegisterConstract$RegisterModule providerRegisterModule() {
        return new RegisterModuleIp();
    }

    public final VerifyConstract$VerifyPresenter providerVerifyPresenter() {
        return new VerifyPresenterIp();
    }

    public final VerifyConstract$VerifyModule providerVerifyModule() {
        return new VerifyModuleIp();
    }

    public final SetPasswordConstract$SetPasswordPresenter providerSetPasswordPresenter() {
        return new SetPasswordPresenterIp();
    }

    public final SetPasswordConstract$SetPasswordModule providerSetPasswordModule() {
        return new SetPasswordModuleIp();
    }

    /**
     * The PhoneVerity pair follows the same pattern, returning a new object per call typed as its
     * contract interface.
     */
    public final PhoneVerityConstract$PhoneVerityPresenter providerPhoneVerityPresenter() {
        return new PhoneVerityPresenterIp();
    }

    public final PhoneVerityConstract$PhoneVerityModule providerPhoneVerityModule() {
        return new PhoneVerityModuleIp();
    }

    /**
     * Unlike the other providers, this one returns the concrete WebLoginModel type rather than a
     * contract interface, so callers see the implementation class directly.
     */
    public final WebLoginModel providerWebLoginModule() {
        return new WebLoginModel();
    }
}
