/*
 * Stores a VerifyModule in the module field of a VerifyPresenterIp, replacing any earlier value.
 */
package com.norrarix.login.presenter;

import com.norrarix.login.constract.VerifyConstract;

public final class VerifyPresenterIp_MembersInjector {
    public static void injectModule(VerifyPresenterIp instance, VerifyConstract.VerifyModule module) {
        instance.module = module;
    }
}
