/*
 * Gives a RegisterActivity its RegisterPresenter by writing the presenter field directly, with no
 * checks.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.RegisterConstract;

public final class RegisterActivity_MembersInjector {
    public static void injectPresenter(RegisterActivity instance, RegisterConstract.RegisterPresenter presenter) {
        instance.presenter = presenter;
    }
}
