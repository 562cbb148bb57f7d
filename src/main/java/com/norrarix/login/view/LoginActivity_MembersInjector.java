/*
 * Gives a LoginActivity its LoginPresenter by writing the presenter field directly, unchecked.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.LoginConstract;

public final class LoginActivity_MembersInjector {
    public static void injectPresenter(LoginActivity instance, LoginConstract.LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
