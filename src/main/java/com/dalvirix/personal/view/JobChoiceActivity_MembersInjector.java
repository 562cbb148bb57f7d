package com.dalvirix.personal.view;

import com.dalvirix.personal.contract.JobChoiceContract;
import com.dalvirix.personal.contract.PersonCommitContract;

public final class JobChoiceActivity_MembersInjector {
    public static void injectPresenter(JobChoiceActivity instance, JobChoiceContract.JobChoicePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectCommitPresenter(JobChoiceActivity instance, PersonCommitContract.PersonCommitPresenter commitPresenter) {
        instance.commitPresenter = commitPresenter;
    }
}
