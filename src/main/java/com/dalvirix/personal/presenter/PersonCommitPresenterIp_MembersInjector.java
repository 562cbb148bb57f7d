package com.dalvirix.personal.presenter;

import com.dalvirix.personal.contract.PersonCommitContract;

public final class PersonCommitPresenterIp_MembersInjector {
    public static void injectModule(PersonCommitPresenterIp instance, PersonCommitContract.PersonCommitModule module) {
        instance.module = module;
    }
}
