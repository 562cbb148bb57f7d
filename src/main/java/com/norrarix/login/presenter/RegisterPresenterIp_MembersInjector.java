/*
 * Stores a RegisterModule in the module field of a RegisterPresenterIp, overwriting any value
 * already there.
 */
package com.norrarix.login.presenter;

import com.norrarix.login.constract.RegisterConstract;

public final class RegisterPresenterIp_MembersInjector {
    public static void injectModule(RegisterPresenterIp instance, RegisterConstract.RegisterModule module) {
        instance.module = module;
    }
}
