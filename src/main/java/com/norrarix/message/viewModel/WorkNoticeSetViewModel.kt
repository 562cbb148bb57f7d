/*
 * Sends a changed work-notice push setting to the server and reports the outcome through two
 * LiveData fields. changeWorkNoticeSet wraps the private request helper. It puts the response
 * payload into the success LiveData and the error message into the error LiveData, so screens
 * should observe both. The request is first bound to the caller's lifecycle transformer, then
 * passed through ErrorTransformer.
 */
package com.norrarix.message.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvirix.library.im.util.UserService
import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Description: 工作通知设置
 */
class WorkNoticeSetViewModel : ViewModel() {

    /**
     * Receives the raw onNext payload. Both fields are set through value, which LiveData requires
     * to happen on the main thread.
     */
    val changeWorkNoticeSetSuccessObservable = MutableLiveData<Any>()

    val changeWorkNoticeSetErrorObservable = MutableLiveData<String>()

    fun changeWorkNoticeSet(life: LifecycleTransformer<Result<Any>>, works: PushSettingData) {
        changeWorkNotice(life, works, {
            changeWorkNoticeSetSuccessObservable.value = it
        }, {
            changeWorkNoticeSetErrorObservable.value = it
        })
    }

    private fun changeWorkNotice(life: LifecycleTransformer<Result<Any>>, setting: PushSettingData, onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        UserService.changeWorkNoticeSet(setting)
                .compose(life)// 将该操作绑定到主生命周期
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {

                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    // Completion is not reported; success is signalled only through onNext.
                    override fun onComplete() {

                    }

                    override fun onNext(t: Any?) {
                        onSuccess(t!!)
                    }
                })
    }
}
