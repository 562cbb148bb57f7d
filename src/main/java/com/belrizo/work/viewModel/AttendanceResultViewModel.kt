/*
 * Fetches a list of picture strings for an attendance result and publishes it through one LiveData
 * for success and one for the error message. A Dagger component injects the model at construction.
 */
package com.belrizo.work.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.belrizo.work.module.AttendanceResultModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class AttendanceResultViewModel: ViewModel() {

    @Inject
    lateinit var module: AttendanceResultModel

    val getAttendanceResultPicListSuccessObservable = MutableLiveData<List<String>>()
    val getAttendanceResultPicListErrorObservable = MutableLiveData<String>()

    /**
     * Injection runs in init, so module is set before any call; reading the lateinit field earlier
     * would throw.
     */
    init {

        val build = DaggerAttendanceComponent.builder()
                .build()

        build.inject(this)
    }


    /**
     * The callbacks assign .value, which LiveData accepts only on the main thread.
     */
    fun getAttendanceResultPicList(life: LifecycleTransformer<Result<List<String>>>, token: String) {

        module.getAttendanceResultPicList(life, token,
                onSuccess = {
                    getAttendanceResultPicListSuccessObservable.value = it
                },
                onError = {
                    getAttendanceResultPicListErrorObservable.value = it
                }

        )

    }


}
