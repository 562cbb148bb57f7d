package com.dalvirix.personal.viewmodel;

import com.dalvirix.personal.module.ChangePasswordRepository;

public final class ChangePasswordViewModel_MembersInjector {
    public static void injectModule(ChangePasswordViewModel instance, ChangePasswordRepository module) {
        instance.module = module;
    }
}
