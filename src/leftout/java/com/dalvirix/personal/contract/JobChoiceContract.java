/*
 * Declares contracts for loading JobChoiceBean lists by id: the module's getData reports through
 * callback and error, while the presenter's version takes neither and the presenter gets a
 * JobChoiceView through setView.
 */
package com.dalvirix.personal.contract;

import android.content.Context;

import com.norrarix.ddbeslibrary.bean.JobChoiceBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface JobChoiceContract {

    public interface JobChoiceModule {

        void getData(LifecycleTransformer<Result<List<JobChoiceBean>>> lifecycleOwner, Context context, String id, Function1<? super List<JobChoiceBean>, Unit> callback, Function1<? super String, Unit> error);

    }

    public interface JobChoicePresenter {

        void destory();

        void getData(LifecycleTransformer<Result<List<JobChoiceBean>>> lifecycleOwner, Context context, String id);

        void setView(JobChoiceView jobChoiceView);

    }

    /**
     * Declares no methods, so nothing can be called on a view through this type.
     */
    public interface JobChoiceView {

    }
}
