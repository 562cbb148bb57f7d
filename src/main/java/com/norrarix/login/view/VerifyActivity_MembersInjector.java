/*
 * Gives a VerifyActivity its VerifyPresenter by writing the presenter field directly, unchecked.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.VerifyConstract;

public final class VerifyActivity_MembersInjector {
    public static void injectPresenter(VerifyActivity instance, VerifyConstract.VerifyPresenter presenter) {
        instance.presenter = presenter;
    }
}
