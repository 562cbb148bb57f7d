/*
 * Assigns the given presenter to the activity's presenter field and does no other work.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.SetPasswordConstract;

public final class SetPasswordActivity_MembersInjector {
    public static void injectPresenter(SetPasswordActivity setPasswordActivity, SetPasswordConstract.SetPasswordPresenter setPasswordPresenter) {
        setPasswordActivity.presenter = setPasswordPresenter;
    }
}
