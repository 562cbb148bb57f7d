package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonCommitContract;

public final class PersonNameActivity_MembersInjector {
    public static void injectPresenter(PersonNameActivity instance, PersonCommitContract.PersonCommitPresenter presenter) {
        instance.presenter = presenter;
    }
}
