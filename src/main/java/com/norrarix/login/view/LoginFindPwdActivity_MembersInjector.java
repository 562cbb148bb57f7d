/*
 * Fills the two presenter fields of a LoginFindPwdActivity, one field per method. Each call writes
 * a separate field, so the two may run in either order.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.PhoneVerityConstract;
import com.norrarix.login.constract.SetPasswordConstract;

public final class LoginFindPwdActivity_MembersInjector {
    /**
     * Writes only reSetPwdPresenter and leaves getCodePresenter untouched.
     */
    public static void injectReSetPwdPresenter(LoginFindPwdActivity instance,
            SetPasswordConstract.SetPasswordPresenter reSetPwdPresenter) {
        instance.reSetPwdPresenter = reSetPwdPresenter;
    }

    /**
     * Writes only getCodePresenter and leaves reSetPwdPresenter as it was.
     */
    public static void injectGetCodePresenter(LoginFindPwdActivity instance,
            PhoneVerityConstract.PhoneVerityPresenter getCodePresenter) {
        instance.getCodePresenter = getCodePresenter;
    }
}
