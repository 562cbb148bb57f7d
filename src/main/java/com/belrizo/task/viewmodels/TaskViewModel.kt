/*
 * Holds the LiveData that a task screen observes, and fills it from two injected models. Each
 * public method passes its arguments to ProgramModel or TaskLabelModel along with a success lambda
 * and an error lambda. Those lambdas write the results into the matching LiveData, so a caller
 * starts a request and then observes. Task results are split into four status columns, plus a list
 * of tab titles built from the column sizes. Most methods share requestCount, which grows by one
 * each time one of their calls finishes, whether it succeeds or fails.
 */
package com.belrizo.task.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.bean.MulTaskListBean
import com.norrarix.ddbeslibrary.bean.ProjectFreeClaimPermissionBean
import com.norrarix.ddbeslibrary.bean.ProjectNoticeBean
import com.norrarix.ddbeslibrary.bean.TaskBoardBean
import com.norrarix.ddbeslibrary.bean.TaskBoardListBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.request.Result
import com.belrizo.task.bean.TaskHomeTopBean
import com.belrizo.task.inject.DaggerProgramComponent
import com.belrizo.task.models.ProgramModel
import com.belrizo.task.models.TaskLabelModel
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class TaskViewModel : ViewModel() {

    @Inject
    lateinit var model: ProgramModel

    @Inject
    lateinit var labelModel: TaskLabelModel

    val undoList = MediatorLiveData<ArrayList<MulTaskBean>>()//未开始

    val freeClaimList = MediatorLiveData<ArrayList<MulTaskBean>>()//自由认领

    val ingList = MediatorLiveData<ArrayList<MulTaskBean>>()//进行中

    val finishList = MediatorLiveData<ArrayList<MulTaskBean>>()//已完成

    val taskCountList = MediatorLiveData<ArrayList<TaskHomeTopBean>>()

    val proCount = MediatorLiveData<Int>()

    val projectStatus = MediatorLiveData<Int>()

    val unCompleteCount = MediatorLiveData<Int>()

    val taskCountError = MutableLiveData<String>()

    /**
     * Starts as null and is read with ?: 0, so the first finished call sets it to 1.
     * getSingleTaskListData never changes it.
     */
    val requestCount = MutableLiveData<Int>()

    init {
        // Runs before any method can reach model or labelModel. Both are lateinit and would throw
        // UninitializedPropertyAccessException if read before inject.
        DaggerProgramComponent.builder().build().inject(this)
    }

    fun getTask(map:Any,transformer:LifecycleTransformer<Result<MulTaskListBean>>){
        // Every write below uses setValue, which LiveData allows only on the main thread, so both
        // lambdas must be invoked there.
        model.multiTask(map,transformer,{
            undoList.value = it.status1
            projectStatus.value = it.projectStatus
            ingList.value = it.status2
            finishList.value = it.status3
            freeClaimList.value = it.status4
            proCount.value = it.proCount
            unCompleteCount.value = it.unCompleteCount
            // A tab title carries a count only when its column has items. status1 with 3 entries
            // gives 未开始(3), while null or empty gives plain 未开始. Each !! is reached only after
            // isNullOrEmpty has ruled out null.
            val countList = ArrayList<TaskHomeTopBean>()
            val statu4Count =
                if(it.status4.isNullOrEmpty()){
                    TaskHomeTopBean("自由认领")
                }else{
                    TaskHomeTopBean("自由认领"+"(${it.status4!!.size})")
                }
            val statu1Count =
                if(it.status1.isNullOrEmpty()){
                    TaskHomeTopBean("未开始")
                }else{
                    TaskHomeTopBean("未开始"+"(${it.status1!!.size})")
                }
            val statu2Count =
                if(it.status2.isNullOrEmpty()){
                    TaskHomeTopBean("进行中")
                }else{
                    TaskHomeTopBean("进行中"+"(${it.status2!!.size})")
                }
            val statu3Count =
                if(it.status3.isNullOrEmpty()){
                    TaskHomeTopBean("已完成")
                }else{
                    TaskHomeTopBean("已完成"+"(${it.status3!!.size})")
                }
            // The add order fixes the tab order: free claim first, then not started, in progress
            // and completed, which differs from the status1 to status4 numbering.
            countList.add(statu4Count)
            countList.add(statu1Count)
            countList.add(statu2Count)
            countList.add(statu3Count)
            // requestCount is raised before taskCountList is set, so requestCount observers run
            // while taskCountList still holds the previous titles.
            requestCount.value = (requestCount.value ?: 0) + 1
            taskCountList.value = countList
        },{
            requestCount.value = (requestCount.value ?: 0) + 1
            // A failed call still counts as finished, and the columns keep whatever values they
            // had before.
            taskCountError.value = it
        })
    }

    //高级搜索
    fun highTaskSearch(body:Any){
        // Writes the same LiveData as getTask with the same title logic, so whichever of the two
        // finishes last decides what the columns and tabs show.
        model.highTaskSearch(body,{
            undoList.value = it.status1
            projectStatus.value = it.projectStatus
            ingList.value = it.status2
            finishList.value = it.status3
            freeClaimList.value = it.status4
            proCount.value = it.proCount
            unCompleteCount.value = it.unCompleteCount
            val countList = ArrayList<TaskHomeTopBean>()
            val statu4Count =
                if(it.status4.isNullOrEmpty()){
                    TaskHomeTopBean("自由认领")
                }else{
                    TaskHomeTopBean("自由认领"+"(${it.status4!!.size})")
                }
            val statu1Count =
                if(it.status1.isNullOrEmpty()){
                    TaskHomeTopBean("未开始")
                }else{
                    TaskHomeTopBean("未开始"+"(${it.status1!!.size})")
                }
            val statu2Count =
                if(it.status2.isNullOrEmpty()){
                    TaskHomeTopBean("进行中")
                }else{
                    TaskHomeTopBean("进行中"+"(${it.status2!!.size})")
                }
            val statu3Count =
                if(it.status3.isNullOrEmpty()){
                    TaskHomeTopBean("已完成")
                }else{
                    TaskHomeTopBean("已完成"+"(${it.status3!!.size})")
                }
            countList.add(statu4Count)
            countList.add(statu1Count)
            countList.add(statu2Count)
            countList.add(statu3Count)
            requestCount.value = (requestCount.value ?: 0) + 1
            taskCountList.value = countList
        },{
            requestCount.value = (requestCount.value ?: 0) + 1
            taskCountError.value = it
        })
    }

    val taskLabelListSuccessData = MutableLiveData<List<TaskLabelCreateBean>>()

    val taskLabelListError = MutableLiveData<String>()

    fun taskLabelList(transformer: LifecycleTransformer<Result<List<TaskLabelCreateBean>>>,token:String,projectId:String){
        // Only the label list or its error and requestCount change here; the task columns are left
        // as they were.
        labelModel.taskLabelList(transformer,token,projectId,{
            requestCount.value = (requestCount.value ?: 0) + 1
            taskLabelListSuccessData.value = it
        },{
            requestCount.value = (requestCount.value ?: 0) + 1
            taskLabelListError.value = it
        })
    }

    val taskBoardListSuccessData = MutableLiveData<List<TaskBoardBean>>()

    val taskBoardListError = MutableLiveData<String>()

    val getProjectNoticeSuccess = MutableLiveData<ProjectNoticeBean>()

    val getProjectNoticeError = MutableLiveData<String>()

    val dealIsHaveFreeClaimPermissionSuccess = MutableLiveData<ProjectFreeClaimPermissionBean>()

    val dealIsHaveFreeClaimPermissionError = MutableLiveData<String>()

    fun getProjectNotice(transformer:LifecycleTransformer<Result<ProjectNoticeBean>>,token:String,projectId:String){
        // Success and failure go to separate LiveData, so an error does not clear a notice
        // received earlier.
        labelModel.getProjectNotice(transformer,token,projectId,{
            requestCount.value = (requestCount.value ?: 0) + 1
            getProjectNoticeSuccess.value = it
        },{
            requestCount.value = (requestCount.value ?: 0) + 1
            getProjectNoticeError.value = it
        })
    }

    fun dealIsHaveFreeClaimPermission(transformer:LifecycleTransformer<Result<ProjectFreeClaimPermissionBean>>,token:String,projectId:String){
        // Uses the same pattern as getProjectNotice: each outcome bumps requestCount before
        // publishing its own value.
        labelModel.dealIsHaveFreeClaimPermission(transformer,token,projectId,{
            requestCount.value = (requestCount.value ?: 0) + 1
            dealIsHaveFreeClaimPermissionSuccess.value = it
        },{
            requestCount.value = (requestCount.value ?: 0) + 1
            dealIsHaveFreeClaimPermissionError.value = it
        })
    }

    fun getSingleTaskListData(token: String,map:HashMap<String,Any>,transformer: LifecycleTransformer<Result<TaskBoardListBean>>){
        // Overwrites unCompleteCount and projectStatus, which getTask and highTaskSearch also
        // write, so the latest of these calls wins. It does not touch requestCount.
        labelModel.getSingleTaskListData(token,map,transformer,{
            taskBoardListSuccessData.value = it.taskList
            unCompleteCount.value = it.unCompleteCount
            projectStatus.value = it.projectStatus
        },{
            taskBoardListError.value = it
        })
    }

}
