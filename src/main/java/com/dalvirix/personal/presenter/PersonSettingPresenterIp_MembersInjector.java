package com.dalvirix.personal.presenter;

import com.dalvirix.personal.contract.PersonSettingContract;

public final class PersonSettingPresenterIp_MembersInjector {
    public static void injectModule(PersonSettingPresenterIp instance, PersonSettingContract.PersonSettingModule module) {
        instance.module = module;
    }
}
