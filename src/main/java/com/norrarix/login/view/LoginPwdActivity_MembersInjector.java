/*
 * Gives a LoginPwdActivity its LoginPresenter by writing the presenter field directly, unchecked.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.LoginConstract;

public final class LoginPwdActivity_MembersInjector {
    public static void injectPresenter(LoginPwdActivity instance, LoginConstract.LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
