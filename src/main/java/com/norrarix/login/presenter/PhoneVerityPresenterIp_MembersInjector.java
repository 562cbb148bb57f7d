/*
 * Stores a PhoneVerityModule in the module field of a PhoneVerityPresenterIp, overwriting any
 * value already there.
 */
package com.norrarix.login.presenter;

import com.norrarix.login.constract.PhoneVerityConstract;

public final class PhoneVerityPresenterIp_MembersInjector {
    public static void injectModule(PhoneVerityPresenterIp instance, PhoneVerityConstract.PhoneVerityModule module) {
        instance.module = module;
    }
}
