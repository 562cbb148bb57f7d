/*
 * Loads the program list for a picker. getList hands the token, request body and lifecycle
 * transformer to the injected model, then puts the result into programList or the message into
 * error.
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

class SelectProjectViewModel : ViewModel() {

    @Inject
    lateinit var model : ProgramModel

    fun getList(token: String, body: Any, life: LifecycleTransformer<Result<ProgramListBean>>) {
        // body is typed Any and is forwarded as is, so its shape is decided entirely by the model.
        model.getProgramList(token, body, life, {
            programList.value = it
        }, { onError(it) })
    }

    fun onError(t:String){
        error.value = t
    }

    val error = MutableLiveData<String>()
    val programList = MutableLiveData<ProgramListBean>()

    init {
        DaggerProgramComponent
                .builder()
                .build()
                .inject(this)
    }
}
