package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.PersonCommitContract;

public final class MainWorkStationActivity_MembersInjector {
    public static void injectPresenter(MainWorkStationActivity instance, PersonCommitContract.PersonCommitPresenter presenter) {
        instance.presenter = presenter;
    }
}
