package com.dalvirix.personal.viewmodel;

import com.dalvirix.personal.contract.PersonSettingContract;

public final class PersonalSafeViewModel_MembersInjector {
    public static void injectModule(PersonalSafeViewModel instance, PersonSettingContract.PersonSettingModule module) {
        instance.module = module;
    }
}
