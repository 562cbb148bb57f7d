/*
 * Gives a PhoneVerifyActivity its PhoneVerityPresenter by assigning the presenter field directly,
 * replacing any earlier value.
 */
package com.norrarix.login.view;

import com.norrarix.login.constract.PhoneVerityConstract;

public final class PhoneVerifyActivity_MembersInjector {
    public static void injectPresenter(PhoneVerifyActivity instance,
        PhoneVerityConstract.PhoneVerityPresenter presenter) {
        instance.presenter = presenter;
    }
}
