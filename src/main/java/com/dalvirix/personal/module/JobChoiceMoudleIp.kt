/*
 * Loads the job-choice list for an access token and hands it to onSuccess. On failure it first
 * shows a network dialog for two specific error messages and then always reports the message to
 * onError. The lifecycle transformer wraps the request before ErrorTransformer unwraps the Result.
 */
package com.dalvirix.personal.module

import android.content.Context
import com.dalvirix.personal.contract.JobChoiceContract
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.NetErrorDialog
import com.trello.rxlifecycle3.LifecycleTransformer

class JobChoiceMoudleIp : JobChoiceContract.JobChoiceModule {

  override fun getData(
    life: LifecycleTransformer<Result<List<JobChoiceBean>>>,
    context: Context?,
    accessToken: String?,
    onSuccess: (List<JobChoiceBean>) -> Unit,
    onError: (String) -> Unit
  ) {
    // A null token throws here, before any request is made.
    PersonService.getJobChoice(accessToken!!)
        .compose(life)
        .compose(ErrorTransformer.getInstance())
        .subscribe(object : BaseSubscriber<List<JobChoiceBean>>() {
          override fun onError(ex: ApiException) {
            // Only the exact "connection failed" and "no network" messages touch context. Context
            // may be null for other errors but must be non-null when either of these occurs.
            if (ex.message == "连接失败") {
              // onComplete() and cancel() are called here and their results are passed as
              // arguments, so both run before the dialog call.
              NetErrorDialog.netSlowDialog(context!!, onComplete(), cancel())
            } else if (ex.message == "没有网络") {
              NetErrorDialog.netIsNotAvailable(context!!)
            }
            // This runs after either dialog and also when no dialog was shown.
            onError.invoke(ex.message)
          }

          override fun onNext(t: List<JobChoiceBean>) {
            onSuccess.invoke(t)
          }

          override fun onComplete() {}
        })
  }
}
