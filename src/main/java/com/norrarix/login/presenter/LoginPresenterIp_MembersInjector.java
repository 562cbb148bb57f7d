/*
 * Stores a LoginModule in a LoginPresenterIp's module field by direct assignment, with no checks.
 */
package com.norrarix.login.presenter;

import com.norrarix.login.constract.LoginConstract;

public final class LoginPresenterIp_MembersInjector {
    public static void injectModule(LoginPresenterIp instance, LoginConstract.LoginModule module) {
        instance.module = module;
    }
}
