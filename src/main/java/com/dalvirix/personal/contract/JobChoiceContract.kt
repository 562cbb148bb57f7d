/*
 * Splits loading a list of JobChoiceBean items between a presenter, which is given a view, and a
 * module, which reports through success and error callbacks.
 */
package com.dalvirix.personal.contract

import android.content.Context
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface JobChoiceContract {

    interface JobChoicePresenter {

        fun setView(view: JobChoiceContract.JobChoiceView)

        fun destory()

        /**
         * Takes no callbacks, unlike the module's getData.
         */
        fun getData(life: LifecycleTransformer<Result<List<JobChoiceBean>>>, context: Context?, accessToken: String?)
    }

    interface JobChoiceModule {

        fun getData(life: LifecycleTransformer<Result<List<JobChoiceBean>>>, context: Context?, accessToken: String?, onSuccess: (List<JobChoiceBean>) -> Unit, onError: (String) -> Unit)
    }

    /**
     * Declares no methods, so a presenter cannot report anything through this interface.
     */
    interface JobChoiceView {

    }


}
