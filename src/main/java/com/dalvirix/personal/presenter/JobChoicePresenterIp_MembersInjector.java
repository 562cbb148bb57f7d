package com.dalvirix.personal.presenter;

import com.dalvirix.personal.contract.JobChoiceContract;

public final class JobChoicePresenterIp_MembersInjector {
    public static void injectModuel(JobChoicePresenterIp instance, JobChoiceContract.JobChoiceModule moduel) {
        instance.moduel = moduel;
    }
}
