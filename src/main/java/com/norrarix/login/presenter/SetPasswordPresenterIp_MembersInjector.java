/*
 * Stores a SetPasswordModule in a SetPasswordPresenterIp's module field, overwriting any value
 * already there.
 */
package com.norrarix.login.presenter;

import com.norrarix.login.constract.SetPasswordConstract;

public final class SetPasswordPresenterIp_MembersInjector {
    public static void injectModule(SetPasswordPresenterIp instance, SetPasswordConstract.SetPasswordModule module) {
        instance.module = module;
    }
}
