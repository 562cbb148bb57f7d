/*
 * Fetches a program list through the injected ProgramModel, posting the result to programList and
 * any failure text to error. getList passes the token, body and lifecycle transformer through
 * unchanged. Its error callback goes through onError, which other code can also call to post a
 * message to the same field.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.ProgramListBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProgramModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class ProgramViewModel : ViewModel() {

    val error = MutableLiveData<String>()
    val programList = MutableLiveData<ProgramListBean?>()

    @Inject
    lateinit var model: ProgramModel

    init {
        DaggerProgramComponent.builder().build().inject(this)
    }

    fun getList(
        token: String,
        body: Any, life: LifecycleTransformer<Result<ProgramListBean>>
    ) {
        model.getProgramList(token, body, life, {
            programList.value = it
        }, {
            onError(it)
        })
    }


    fun onError(t: String) {
        error.value = t
    }
}
