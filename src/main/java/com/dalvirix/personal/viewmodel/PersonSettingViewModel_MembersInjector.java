package com.dalvirix.personal.viewmodel;

import com.dalvirix.personal.contract.PersonSettingContract;

public final class PersonSettingViewModel_MembersInjector {
    public static void injectModule(PersonSettingViewModel instance, PersonSettingContract.PersonSettingModule module) {
        instance.module = module;
    }
}
