package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.ChangePasswordContract;

public final class ChangePasswordActivity_MembersInjector {
    public static void injectPresenter(ChangePasswordActivity instance, ChangePasswordContract.ChangePasswordPresenter presenter) {
        instance.presenter = presenter;
    }
}
