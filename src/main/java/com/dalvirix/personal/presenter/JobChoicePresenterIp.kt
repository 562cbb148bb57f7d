/*
 * Loads job choice data through an injected module and hands the result to the stored
 * JobChoiceActivity. setView has to run before getData, because both callbacks reach the activity
 * with !!, and destory clears that reference when the screen goes away.
 */
package com.dalvirix.personal.presenter

import android.content.Context
import com.dalvirix.personal.contract.JobChoiceContract.JobChoiceModule
import com.dalvirix.personal.contract.JobChoiceContract.JobChoicePresenter
import com.dalvirix.personal.contract.JobChoiceContract.JobChoiceView
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.view.JobChoiceActivity
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class JobChoicePresenterIp : JobChoicePresenter {
    private var activity: JobChoiceActivity? =null

    @Inject
    lateinit var moduel : JobChoiceModule

    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    override fun setView(view: JobChoiceView) {
        // The cast accepts only a JobChoiceActivity; any other JobChoiceView implementation throws
        // ClassCastException here.
        activity = view as JobChoiceActivity
    }

    override fun getData(
        life: LifecycleTransformer<Result<List<JobChoiceBean>>>,
        context: Context?,
        accessToken: String?
    ) {
        // context must be non-null; a null value throws before the module is called.
        moduel.getData(life,context!!,accessToken, onSuccess = {
            activity!!.onSuccess(it)
        }, onError = {
            activity!!.onError(it)
        })
    }

    override fun destory() {
        if (activity!=null) activity =null

    }
}
