/*
 * Gives a LoginActivity2 its LoginPresenter by writing the presenter field directly, unchecked.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.LoginConstract;

public final class LoginActivity2_MembersInjector {
    public static void injectPresenter(LoginActivity2 instance, LoginConstract.LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
