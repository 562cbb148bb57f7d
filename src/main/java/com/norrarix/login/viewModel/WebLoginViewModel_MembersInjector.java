/*
 * Puts a WebLoginModel into a WebLoginViewModel's module field, replacing any earlier value.
 */
package com.norrarix.login.viewModel;

import com.norrarix.login.modlue.WebLoginModel;

public final class WebLoginViewModel_MembersInjector {
    public static void injectModule(WebLoginViewModel instance, WebLoginModel module) {
        instance.module = module;
    }
}
