package com.dalvirix.personal.viewmodel;

import com.dalvirix.personal.contract.PersonSettingContract;

public final class AboutAppViewModel_MembersInjector {
    public static void injectModule(AboutAppViewModel instance, PersonSettingContract.PersonSettingModule module) {
        instance.module = module;
    }
}
