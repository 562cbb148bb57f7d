package com.dalvirix.personal.presenter;

import com.dalvirix.personal.contract.PersonalVerContract;

public final class PersonalVerPresenterIp_MembersInjector {
    public static void injectModule(PersonalVerPresenterIp instance, PersonalVerContract.PersonalVerModule module) {
        instance.module = module;
    }
}
