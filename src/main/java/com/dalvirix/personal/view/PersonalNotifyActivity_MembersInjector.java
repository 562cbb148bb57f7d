package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonSettingContract;

public final class PersonalNotifyActivity_MembersInjector {
    public static void injectPresenter(PersonalNotifyActivity instance, PersonSettingContract.PersonSettingPresenter presenter) {
        instance.presenter = presenter;
    }
}
