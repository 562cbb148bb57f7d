package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonalVerContract;

public final class PersonalVerifyActivity_MembersInjector {
    public static void injectPresenter(PersonalVerifyActivity instance, PersonalVerContract.PersonalVerPresenter presenter) {
        instance.presenter = presenter;
    }
}
