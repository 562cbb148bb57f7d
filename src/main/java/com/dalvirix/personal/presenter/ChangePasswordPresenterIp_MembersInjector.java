package com.dalvirix.personal.presenter;

import com.dalvirix.personal.contract.ChangePasswordContract;

public final class ChangePasswordPresenterIp_MembersInjector {
    public static void injectModule(ChangePasswordPresenterIp instance, ChangePasswordContract.ChangePasswordModule module) {
        instance.module = module;
    }
}
