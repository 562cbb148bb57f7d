package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonCommitContract;

public final class PersonAddressActivity_MembersInjector {
    public static void injectPresenter(PersonAddressActivity instance, PersonCommitContract.PersonCommitPresenter presenter) {
        instance.presenter = presenter;
    }
}
