/*
 * Declares the injection entry points for the login screens, their presenters and the web-login
 * view model, with one overloaded inject method per target type.
 */
package com.norrarix.login.inject;

import com.norrarix.login.presenter.LoginPresenterIp;
import com.norrarix.login.presenter.PhoneVerityPresenterIp;
import com.norrarix.login.presenter.RegisterPresenterIp;
import com.norrarix.login.presenter.SetPasswordPresenterIp;
import com.norrarix.login.presenter.VerifyPresenterIp;
import com.norrarix.login.view.LoginActivity;
import com.norrarix.login.view.LoginActivity2;
import com.norrarix.login.view.LoginFindPwdActivity;
import com.norrarix.login.view.LoginPwdActivity;
import com.norrarix.login.view.LoginVerifyActivity;
import com.norrarix.login.view.PhoneVerifyActivity;
import com.norrarix.login.view.RegisterActivity;
import com.norrarix.login.view.SetPasswordActivity;
import com.norrarix.login.view.VerifyActivity;
import com.norrarix.login.viewModel.WebLoginViewModel;

/**
 * Java chooses an overload by the argument's static compile-time type, so a caller holding a
 * target through a supertype reference would not reach the matching method.
 */
public interface LoginInjectComponent {
    void inject(LoginActivity activity);

    void inject(LoginActivity2 activity);

    void inject(LoginVerifyActivity activity);

    void inject(LoginPwdActivity activity);

    void inject(LoginFindPwdActivity activity);

    /**
     * Presenters are listed alongside their activities, so both a screen and its presenter can
     * receive dependencies through this interface.
     */
    void inject(LoginPresenterIp presenter);

    void inject(RegisterActivity activity);

    void inject(RegisterPresenterIp presenter);

    void inject(VerifyActivity activity);

    void inject(VerifyPresenterIp presenter);

    void inject(SetPasswordActivity activity);

    void inject(SetPasswordPresenterIp presenter);

    void inject(PhoneVerifyActivity activity);

    void inject(PhoneVerityPresenterIp presenter);

    /**
     * The view model is the only target here that is neither an activity nor a presenter.
     */
    void inject(WebLoginViewModel model);
}
