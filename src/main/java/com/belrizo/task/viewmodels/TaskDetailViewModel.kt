/*
 * Exposes the task detail screen's server operations as pairs of LiveData: loading detail and
 * logs, posting comments, deleting, restoring from the recycle bin, changing status and claiming.
 * Each public method hands the caller's lifecycle transformer, token and arguments to one of four
 * injected models, together with two lambdas. The first lambda stores the success payload in the
 * matching success holder. The second stores the error in the matching error holder.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean
import com.norrarix.ddbeslibrary.bean.TaskDetailBean
import com.norrarix.ddbeslibrary.bean.TaskLogListBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.CreatTaskModel
import com.belrizo.task.models.TaskDetailModel
import com.belrizo.task.models.TaskRecycleHomeModel
import com.belrizo.task.models.TaskUpdateModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class TaskDetailViewModel : ViewModel() {

    @Inject
    lateinit var taskDealModule: TaskRecycleHomeModel

    @Inject
    lateinit var module: TaskDetailModel

    @Inject
    lateinit var updateModule: TaskUpdateModel

    @Inject
    lateinit var createModule: CreatTaskModel

    /**
     * Each operation has its own success and error holder. LiveData keeps only the latest value
     * and replays it to a newly attached observer, so a screen that observes again after rotation
     * receives the last result again.
     */
    val updateTaskStatusObservable = MutableLiveData<Any>()
    val updateTaskStatusErrorObservable = MutableLiveData<String>()

    val taskDetailObservable = MutableLiveData<TaskDetailBean>()
    val taskDetailErrorObservable = MutableLiveData<String>()

    val logListObservable = MutableLiveData<List<TaskLogListBean>>()
    val logListErrorObservable = MutableLiveData<String>()

    val createTrendObservable = MutableLiveData<Any>()
    /**
     * Unlike the other error holders, this one is typed Any, so observers receive whatever the
     * model passes and must cast it themselves.
     */
    val createTrendErrorObservable = MutableLiveData<Any>()

    val deleteRecycleTaskObservable = MutableLiveData<Any>()
    val deleteRecycleTaskErrorObservable = MutableLiveData<String>()

    val deleteTaskObservable = MutableLiveData<Any>()
    val deleteTaskErrorObservable = MutableLiveData<String>()

    val returnRecycleTaskObservable = MutableLiveData<Any>()
    val returnRecycleTaskErrorObservable = MutableLiveData<String>()

    val claimTaskSuccess=MutableLiveData<Any>()
    val claimTaskError=MutableLiveData<String>()

    init {
        // Builds a new component for this instance and fills the lateinit model fields. Reading
        // any of those fields before this line runs throws UninitializedPropertyAccessException.
        DaggerProgramComponent.builder().build().inject(this)
    }

    fun getTaskDetail(life: LifecycleTransformer<Result<TaskDetailBean>>, token: String, taskId: String) {
        // Assigning value calls the main-thread setter of LiveData, so the model must invoke these
        // callbacks on the main thread or the assignment throws.
        module.getTaskDetail(life, token, taskId, {
            taskDetailObservable.value = it
        }, {
            taskDetailErrorObservable.value = it
        })
    }

    //====================================== 回收站任务 ==========================================
    fun deleteRecycleTask(life: LifecycleTransformer<Result<Any>>, token: String, taskId: String) {
        // Deleting from and restoring out of the recycle bin go through the home-list model rather
        // than the detail model, but they report into this view model's own holders.
        taskDealModule.deleteRecycleTask(life, token, taskId, {
            deleteRecycleTaskObservable.value = it
        }, {
            deleteRecycleTaskErrorObservable.value = it
        })
    }

    fun returnRecycleTask(life: LifecycleTransformer<Result<Any>>, token: String, taskId: String) {
        taskDealModule.returnRecycleTask(life, token, taskId, {
            returnRecycleTaskObservable.value = it
        }, {
            returnRecycleTaskErrorObservable.value = it
        })
    }
    //====================================== 回收站任务 ==========================================

    fun watchLogList(life: LifecycleTransformer<Result<List<TaskLogListBean>>>, token: String, taskId: String) {
        module.watchLogList(life, token, taskId, {
            logListObservable.value = it
        }, {
            logListErrorObservable.value = it
        })
    }

    fun createTrend(life: LifecycleTransformer<Result<Any>>, token: String, taskId: String, parentCommentId: String, content: String, urls: List<CreateTaskCommentUploadFileBean>) {
        module.createTrend(life, token, taskId, parentCommentId, content, urls, {
            createTrendObservable.value = it
        }, {
            createTrendErrorObservable.value = it
        })
    }

    fun deleteTask(life: LifecycleTransformer<Result<Any>>, token: String, taskId: String) {
        module.deleteTask(life, token, taskId, {
            deleteTaskObservable.value = it
        }, {
            deleteTaskErrorObservable.value = it
        })
    }

    /**
     * updateTaskModel is typed Any and is passed straight through, so this class puts no shape on
     * the status payload.
     */
    fun updateTaskStatus(life: LifecycleTransformer<Result<Any>>, token: String, updateTaskModel: Any) {
        updateModule.updateTaskStatus(life, token, updateTaskModel, {
            updateTaskStatusObservable.value = it
        }, {
            updateTaskStatusErrorObservable.value = it
        })
    }
    //认领任务
   fun claimTask(life:LifecycleTransformer<Result<Any>>,token:String,taskId:String){
       // Claiming reports through claimTaskSuccess and claimTaskError, which do not follow the
       // Observable naming of the other holders.
       module.claimTask(life,token,taskId,{
           claimTaskSuccess.value=it
       },{
           claimTaskError.value=it
       })
   }

}
