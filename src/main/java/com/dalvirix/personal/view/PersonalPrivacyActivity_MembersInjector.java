package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonSettingContract;

public final class PersonalPrivacyActivity_MembersInjector {
    public static void injectPresenter(PersonalPrivacyActivity instance, PersonSettingContract.PersonSettingPresenter presenter) {
        instance.presenter = presenter;
    }
}
