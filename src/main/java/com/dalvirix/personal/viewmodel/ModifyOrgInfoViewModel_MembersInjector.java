package com.dalvirix.personal.viewmodel;

import com.dalvirix.personal.module.ModifyOrgInfoModule;

public final class ModifyOrgInfoViewModel_MembersInjector {
    public static void injectModule(ModifyOrgInfoViewModel instance, ModifyOrgInfoModule module) {
        instance.module = module;
    }
}
