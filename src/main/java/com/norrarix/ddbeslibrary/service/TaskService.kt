/*
 * Forwards task and project operations to DalvirixApiUtil.taskService, one method per remote call,
 * with no state of its own. Every method except highTaskSearch takes an access token first and
 * hands it on unchanged. Most methods pass their other arguments straight to the matching api
 * call. Three methods instead build a relative URL string from their arguments and pass that
 * string to the call. Request bodies typed Any or HashMap are not inspected here, so their shape
 * must match what the api declaration expects.
 */
package com.norrarix.ddbeslibrary.service

import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.bean.MulTaskListBean
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.bean.ProgramListBean
import com.norrarix.ddbeslibrary.bean.ProjectFreeClaimPermissionBean
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.bean.ProjectNoticeBean
import com.norrarix.ddbeslibrary.bean.TaskBoardListBean
import com.norrarix.ddbeslibrary.bean.TaskChartBean
import com.norrarix.ddbeslibrary.bean.TaskDetailBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.bean.TaskLogListBean
import com.norrarix.ddbeslibrary.bean.TaskRecycleListBean
import com.norrarix.ddbeslibrary.bean.TaskTendBean
import com.norrarix.ddbeslibrary.bean.UnCompleteListBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

import java.util.HashMap

/**
 * Each method passes the DalvirixApiUtil.taskService call through RxScheduleUtil.rxSchedulerHelper
 * and returns the Result still wrapped. Callers must unwrap data and handle failures themselves.
 */
object TaskService {
    //日志
    fun watchLogList(
        token: String,
        taskId: String,
        type: Int,
    ): Flowable<Result<List<TaskLogListBean>>> {
        // taskId and type go through unchanged; this method gives type no meaning of its own.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getLogList(token, taskId, type)
        )
    }

    //新建项目
    fun creatProgram(token: String, body: Any): Flowable<Result<String>> {
        // The success payload is a String, unlike the Result<Any> returned by the edit and update
        // calls.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.creatProgram(token, body)
        )
    }

    //修改项目
    fun editProgram(token: String, body: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.editProgram(token, body)
        )
    }

    //项目还原
    fun returnRecycleProject(token: String, projectId: String, status: Int): Flowable<Result<Any>> {
        // Values are spliced in by string interpolation with no escaping, e.g. projectId "p1",
        // status 1 gives "task/project?projectId=p1&status=1"; a value holding & or ? would change
        // the query.
        val url = "task/project?projectId=$projectId&status=$status"
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.returnRecycleProject(
                token,
                url
            )
        )
    }

    //项目详情
    fun projectDetail(token: String, projectId: String): Flowable<Result<ProgramBean>> {
        // projectId is passed as a separate argument here, not built into a URL string.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.projectDetail(token, projectId))
    }

    //添加项目成员
    fun addProjectJoiner(
        token: String,
        map: HashMap<String, Any>,
    ): Flowable<Result<Any>> {
        // The map is handed over as built by the caller; its keys are not checked here.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.addProjectJoiner(token, map)
        )
    }

    fun changeProjectManager(token: String, map: HashMap<String, Any>): Flowable<Result<Any>> {
        // Same map-in, Result<Any>-out pattern as addProjectJoiner; nothing is validated at this
        // layer.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.changeProjectManager(token, map))
    }

    fun getOrgCreateProgramList(
        token: String,
        userId: String,
        companyId: String,
    ): Flowable<Result<MutableList<ProgramBean>>> {
        // Declared as a MutableList, so callers may change the returned list in place.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getOrgCreateProgramList(token, userId, companyId)
        )
    }

    fun handOverProgramList(token: String, list: Any): Flowable<Result<Any>> {
        // list is typed Any, so any object is accepted and sent as given.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.handOverProgramList(token, list)
        )
    }

    //项目成员转让
    fun transfer(token: String, map: HashMap<String, Any>): Flowable<Result<Any>> {
        // Like changeProjectManager, the map is forwarded without reading or copying it here.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.transfer(token, map))
    }

    fun getTaskChart(token: String, projectId: String): Flowable<Result<MutableList<TaskChartBean>>> {
        // The response wraps a list of TaskChartBean for the given project.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getTaskChart(token, projectId)
        )
    }

    fun getProgramList(token: String, body: Any): Flowable<Result<ProgramListBean>> {
        // body is the caller's filter object, forwarded as is; results come back as a single
        // ProgramListBean.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.getProgramList(token, body))
    }

    //项目成员列表
    fun getProjectJoinerList(token: String, map: Any): Flowable<Result<MutableList<ProjectJoinerBean>>> {
        // Although named map, the parameter is typed Any and forwarded unchanged.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.getProjectJoinerList(token, map))
    }

    //删除项目成员
    fun deleteProjectJoiner(token: String, userIds: String, projectId: String): Flowable<Result<Any>> {
        // Builds the path inline: projectId "p1" and userIds "u1" give
        // "task/project/proNum/p1/u1". userIds is inserted as one path segment with no splitting
        // or escaping, so it must already be in the form the server expects.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.deleteProjectJoiner(
                token,
                "task/project/proNum/${projectId}/${userIds}",
            )
        )
    }

    //创建任务
    fun createTask(token: String, taskModel: Any): Flowable<Result<String>> {
        // As with creatProgram, the success payload is a String.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.createTask(token, taskModel))
    }

    //修改任务
    fun updateTask(token: String, updateTaskModel: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.updateTask(token, updateTaskModel))
    }

    //修改任务状态
    fun updateTaskStatus(token: String, updateTaskModel: Any): Flowable<Result<Any>> {
        // Shares the Any-typed model parameter with updateTask but goes to a separate api call.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.updateTaskStatus(token, updateTaskModel))
    }

    fun getTaskDetail(token: String, taskId: String): Flowable<Result<TaskDetailBean>> {
        // taskId is forwarded as its own argument; the detail arrives as a TaskDetailBean.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.getTaskDetail(token, taskId))
    }

    fun deleteTask(token: String, taskId: String): Flowable<Result<Any>> {
        // Goes to a different api call from deleteRecycleTask, even though both take only a
        // taskId.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.deleteTask(token, taskId))
    }

    //任务搜索
    fun highTaskSearch(body: Any): Flowable<Result<MulTaskListBean>> {
        // The one call here without a token argument; only the body is passed on.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.highTaskSearch(body)
        )
    }

    //分页获取项目下回收站任务列表
    fun getTaskRecycleList(
        token: String,
        page: Int,
        projectId: String,
        size: Int,
        sort: Int,
    ): Flowable<Result<TaskRecycleListBean>> {
        // The api call takes its arguments as page, size, projectId, sort, unlike this method's
        // page, projectId, size, sort. So getTaskRecycleList(t, 1, "p1", 20, 0) forwards 1, 20,
        // "p1", 0, and changing either order must keep the two in line.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getTaskRecycleList(token, page, size, projectId, sort)
        )
    }

    //回收站删除任务
    fun deleteRecycleTask(token: String, taskId: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.deleteRecycleTask(token, taskId))
    }

    //回收站还原任务
    fun returnRecycleTask(token: String, taskId: String): Flowable<Result<Any>> {
        // Paired with deleteRecycleTask; both take a single taskId.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.returnRecycleTask(token, taskId))
    }

    //未完结任务列表
    fun getUnCompleteTask(
        token: String,
        organizationId: String,
        sort: Int,
    ): Flowable<Result<UnCompleteListBean>> {
        // Builds the path and query inline: organizationId "org1", sort 2 give
        // "task/task/uncompleteTask/org1?sort=2". No escaping is applied.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getUnCompleteTask(
                token,
                "task/task/uncompleteTask/$organizationId?sort=$sort"
            )
        )
    }

    //创建动态
    fun createTrend(token: String, map: TaskTendBean): Flowable<Result<Any>> {
        // The one method here whose body is typed as a specific bean, TaskTendBean, rather than
        // Any or HashMap.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.createTrend(token, map))
    }

    //    标签 加,改,取,删
    fun addTaskLabel(token: String, map: HashMap<String, Any>): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.addTaskLabel(token, map))
    }

    //    标签 加,改,取,删
    fun updateTaskLabel(token: String, map: HashMap<String, Any>): Flowable<Result<Any>> {
        // Uses the same HashMap body type as addTaskLabel but a separate api call.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.updateTaskLabel(token, map))
    }

    //    标签 加,改,取,删
    fun taskLabelList(
        token: String,
        projectId: String,
    ): Flowable<Result<List<TaskLabelCreateBean>>> {
        // Labels are fetched per project and come back as a read-only List.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.taskLabelList(token, projectId)
        )
    }

    //    标签 加,改,取,删
    fun deleteTaskLabel(token: String, tagId: String): Flowable<Result<Any>> {
        // Deletion takes only tagId; no project id is sent.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.deleteTaskLabel(token, tagId))
    }

    //    项目 list 看板 工作台
    fun getSingleTaskListData(
        accessToken: String,
        map: HashMap<String, Any>,
    ): Flowable<Result<TaskBoardListBean>> {
        // The token parameter is named accessToken here but is passed in the same first position
        // as elsewhere.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getSingleTaskListData(
                accessToken,
                map,
            )
        )
    }

    //    KR项目更新
    fun setProjectQuantizationParam(
        token: String,
        projectId: String,
        param: Int,
    ): Flowable<Result<Any>> {
        // projectId and param go through as separate arguments; param is an Int that this layer
        // does not check.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.setProjectQuantizationParam(token, projectId, param))
    }

    //    项目公告
    fun projectNoticeAdd(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.projectNoticeAdd(token, data))
    }

    //    项目公告
    fun getProjectNotice(token: String, projectId: String): Flowable<Result<ProjectNoticeBean>> {
        // Reads the notice for one project into a ProjectNoticeBean; projectNoticeAdd writes one
        // from an Any body.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.getProjectNotice(token, projectId)
        )
    }

    //判断是否有权限进入认领任务
    fun dealIsHaveFreeClaimPermission(
        token: String,
        projectId: String,
    ): Flowable<Result<ProjectFreeClaimPermissionBean>> {
        // The permission result is returned as a ProjectFreeClaimPermissionBean for callers to
        // inspect.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.dealIsHaveFreeClaimPermission(
                token,
                projectId
            )
        )
    }

    //添加/移除 认领权限
    fun changClaimPermission(
        token: String,
        projectId: String,
        userId: String,
        permission: Int,
    ): Flowable<Result<Any>> {
        // All four values are passed through in the same order as declared, and permission is not
        // checked here.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.changClaimPermission(
                token,
                projectId,
                userId,
                permission
            )
        )
    }

    //创建自由任务
    fun createFreeClaimTask(token: String, taskModel: Any): Flowable<Result<String>> {
        // Like createTask, this returns a String payload, but it goes to its own api call.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.createFreeClaimTask(token, taskModel))
    }

    //改成普通任务
    fun changTaskToNormalType(token: String, updateTaskModel: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.changTaskToNormalType(token, updateTaskModel))
    }

    //认领
    fun claimTask(token: String, taskId: String): Flowable<Result<Any>> {
        // Only taskId is sent; the user is identified by the token alone.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.claimTask(token, taskId))
    }

    //添加任务成员
    fun addTaskMember(token: String, updateTaskModel: Any): Flowable<Result<Any>> {
        // Reuses the Any-typed update model pattern; the member data must already be inside it.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.addTaskMember(token, updateTaskModel))
    }

    //关联任务
    fun relationTaskList(
        token: String,
        taskId: String,
        type: Int,
    ): Flowable<Result<List<MulTaskBean>>> {
        // type is forwarded unchanged; the result is a read-only list of MulTaskBean.
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.relationTaskList(token, taskId, type)
        )
    }

    //查询容量
    fun searchCompanyCapacity(
        token: String,
        companyId: String,
    ): Flowable<Result<CapacityBean>> {
        // Looked up by companyId alone, with no project or user argument.
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.searchCompanyCapacity(token, companyId))
    }
}
