/*
 * Gives a LoginVerifyActivity its LoginPresenter by writing the presenter field directly, with no
 * checks.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.LoginConstract;

public final class LoginVerifyActivity_MembersInjector {
    public static void injectPresenter(LoginVerifyActivity instance, LoginConstract.LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
