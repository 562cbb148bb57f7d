package com.dalvirix.personal.presenter;

import com.dalvirix.personal.contract.PersonInfoContract;

public final class PersonInfoPresenterIp_MembersInjector {
    public static void injectModule(PersonInfoPresenterIp instance, PersonInfoContract.PersonInfoModule module) {
        instance.module = module;
    }
}
