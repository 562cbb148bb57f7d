package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonInfoContract;

public final class PersonInfoActivity_MembersInjector {
    public static void injectPresenter(PersonInfoActivity instance, PersonInfoContract.PersonInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
