/*
 * Declares project and task endpoints as a Retrofit service interface. Each call returns a
 * Flowable that sends one HTTP request and emits the decoded Result. Most methods take a token,
 * often in a parameter named router, and send it verbatim as the Authorization header. Task search
 * sends no token. Three methods take an @Url argument instead of a fixed path: removing a project
 * member, listing uncompleted tasks and the project-restore DELETE. For these the caller must
 * build the relative or absolute URL, query string included. Bodies are HashMap, Object or a typed
 * bean, all serialized by the Retrofit converter. Calls share no state.
 */
package com.norrarix.ddbeslibrary.api;

import com.norrarix.ddbeslibrary.bean.CapacityBean;
import com.norrarix.ddbeslibrary.bean.MulTaskBean;
import com.norrarix.ddbeslibrary.bean.MulTaskListBean;
import com.norrarix.ddbeslibrary.bean.ProgramBean;
import com.norrarix.ddbeslibrary.bean.ProgramListBean;
import com.norrarix.ddbeslibrary.bean.ProjectFreeClaimPermissionBean;
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean;
import com.norrarix.ddbeslibrary.bean.ProjectNoticeBean;
import com.norrarix.ddbeslibrary.bean.TaskBoardListBean;
import com.norrarix.ddbeslibrary.bean.TaskChartBean;
import com.norrarix.ddbeslibrary.bean.TaskDetailBean;
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean;
import com.norrarix.ddbeslibrary.bean.TaskLogListBean;
import com.norrarix.ddbeslibrary.bean.TaskRecycleListBean;
import com.norrarix.ddbeslibrary.bean.TaskTendBean;
import com.norrarix.ddbeslibrary.bean.UnCompleteListBean;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Create and submit calls for projects, tasks and free-claim tasks return Result<String>, and the
 * search and list endpoints return typed beans. Most updates and deletes return an untyped Object
 * payload, so only the Result wrapper is meaningful for them.
 */
public interface TaskApi {
    /**
     * 任务图表接口
     */
    @GET("task/project/getChart/{projectId}")
    Flowable<Result<List<TaskChartBean>>> getTaskChart(@Header("Authorization") String router, @Path("projectId") String projectId);

    /**
     * 任务看板列表
     */
    @POST("task/task/taskList")
    Flowable<Result<TaskBoardListBean>> getSingleTaskListData(@Header("Authorization") String token, @Body HashMap<String, Object> body);

    /**
     * 项目详情接口
     */

    @GET("task/project/{projectId}")
    Flowable<Result<ProgramBean>> projectDetail(@Header("Authorization") String router, @Path("projectId") String projectId);

    /**
     * 项目列表接口
     */
    @POST("task/project/projectList")
    Flowable<Result<ProgramListBean>> getProgramList(@Header("Authorization") String router, @Body Object body);

    /**
     * 新建项目接口
     */
    @POST("task/project")
    Flowable<Result<String>> creatProgram(@Header("Authorization") String router, @Body Object body);

    /**
     * 项目人员列表
     */
    @POST("task/project/projectMember")
    Flowable<Result<List<ProjectJoinerBean>>> getProjectJoinerList(@Header("Authorization") String router, @Body Object body);

    /**
     * 项目新增人员
     */
    @POST("task/project/addProNum")
    Flowable<Result<Object>> addProjectJoiner(@Header("Authorization") String router, @Body HashMap<String, Object> body);

    /**
     * 项目删除人员
     */
    @DELETE
    Flowable<Result<Object>> deleteProjectJoiner(@Header("Authorization") String router, @Url String url);

    /**
     * 编辑项目
     */
    @PUT("task/project")
    Flowable<Result<Object>> editProgram(@Header("Authorization") String router, @Body Object body);
    /**
     * 项目交付接口
     */
    @POST("task/project/deliver")
    Flowable<Result<Object>> transfer(@Header("Authorization") String router, @Body Object body);

    /**
     * 未完成任务列表接口
     */
    @GET
    Flowable<Result<UnCompleteListBean>> getUnCompleteTask(@Header("Authorization") String router, @Url String url);




    /**
     * 任务标签列表
     */
    @GET("task/tags/{projectId}")
    Flowable<Result<List<TaskLabelCreateBean>>> taskLabelList(@Header("Authorization") String router, @Path("projectId") String projectId);


    /**
     * 任务标签编辑
     */
    @PUT("task/tags")
    Flowable<Result<Object>> updateTaskLabel(@Header("Authorization") String router, @Body HashMap<String, Object> body);



    /**
     * 任务标签添加
     */
    @POST("task/tags")
    Flowable<Result<Object>> addTaskLabel(@Header("Authorization") String router, @Body HashMap<String, Object> body);


    /**
     * 任务标签删除
     */
    @DELETE("task/tags/{tagId}")
    Flowable<Result<Object>> deleteTaskLabel(@Header("Authorization") String router, @Path("tagId") String tagId);


    /**
     * 任务创建接口
     */
    @POST("task/task/v3")
    Flowable<Result<String>> createTask(@Header("Authorization") String router, @Body Object body);


    /**
     * 任务日志接口
     */
    @GET("task/log/getLogs/v2")
    Flowable<Result<List<TaskLogListBean>>> getLogList(@Header("Authorization") String router, @Query("taskId") String taskId, @Query("type") int type);


    /**
     * 完成或者打开任务
     */
    @PUT("task/task/status")
    Flowable<Result<Object>> updateTaskStatus(@Header("Authorization") String router, @Body Object body);


    /**
     * 删除任务
     */
    @DELETE("task/task/{taskId}")
    Flowable<Result<Object>> deleteTask(@Header("Authorization") String router, @Path("taskId") String taskId);


    /**
     * 编辑任务
     */
    @PUT("task/task/v4")
    Flowable<Result<Object>> updateTask(@Header("Authorization") String router, @Body Object body);


    /**
     * 项目公告信息
     */
    @GET("task/project/notice/{projectId}")
    Flowable<Result<ProjectNoticeBean>> getProjectNotice(@Header("Authorization") String router, @Path("projectId") String projectId);

    /**
     * 项目公告添加
     */
    @POST("task/project/notice")
    Flowable<Result<Object>> projectNoticeAdd(@Header("Authorization") String router, @Body Object body);


    /**
     * 任务详情
     */
    @GET("task/task/v2/{taskId}")
    Flowable<Result<TaskDetailBean>> getTaskDetail(@Header("Authorization") String router, @Path("taskId") String taskId);


    /**
     * 验证能否操作项目
     */
    @GET("task/project/checkPro/{userId}/{organizationId}")
    Flowable<Result<List<ProgramBean>>> getOrgCreateProgramList(@Header("Authorization") String token, @Path("userId") String userId, @Path("organizationId") String organizationId);

    /**
     * 项目交接
     */
    @POST("task/project/dealPro")
    Flowable<Result<Object>> handOverProgramList(@Header("Authorization") String router, @Body Object body);


    /**
     * The int relation is written into the path as decimal text: taskId "t1" with relation 2
     * requests "task/task/relation/t1/2".
     */
    @GET("task/task/relation/{taskId}/{relation}")
    Flowable<Result<List<MulTaskBean>>> relationTaskList(@Header("Authorization") String router, @Path("taskId") String taskId,
                                                         @Path("relation") int relation);

    /**
     * 高级搜索
     */
    @POST("task/task/highTaskSearch")
    Flowable<Result<MulTaskListBean>> highTaskSearch(@Body Object body);


    @GET("task/task/recycleTask/{projectId}/{status}/{page}/{relate}")
    Flowable<Result<TaskRecycleListBean>> getTaskRecycleList(@Header("Authorization") String router,
                                                    @Path("status") int status,
                                                    @Path("page") int page,
                                                             @Path("projectId") String projectId,
                                                    @Path("relate") int relate);


    /**
     * Deletes a task from the recycle list by id, and the decoded response is the Result wrapper
     * with an untyped payload.
     */
    @DELETE("task/task/recycleTask/{taskId}")
    Flowable<Result<Object>> deleteRecycleTask(@Header("Authorization") String router, @Path("taskId") String taskId);

    /**
     * Sends the caller-built body with PUT, and the reply carries only the Result wrapper.
     */
    @PUT("task/task/trans")
    Flowable<Result<Object>> changTaskToNormalType(@Header("Authorization") String router, @Body Object body);


    /**
     * Restoring a recycled task uses a GET with the id in the path, so it carries no body.
     */
    @GET("task/task/resumeTask/{taskId}")
    Flowable<Result<Object>> returnRecycleTask(@Header("Authorization") String router, @Path("taskId") String taskId);

    @DELETE
    Flowable<Result<Object>> returnRecycleProject(@Header("Authorization") String router, @Url String url);


    /**
     * 公司容量查询
     */
    @GET("task/task/capacity/{companyId}")
    Flowable<Result<CapacityBean>> searchCompanyCapacity(@Header("Authorization") String router, @Path("companyId") String companyId);

    /**
     * The int status becomes a path segment, so projectId "p1" with status 1 yields
     * "task/project/quantization/p1/1". The request has no body.
     */
    @PUT("task/project/quantization/{projectId}/{status}")
    Flowable<Result<Object>> setProjectQuantizationParam(@Header("Authorization") String router, @Path("projectId") String projectId, @Path("status") int status);


    /**
     * Here the body has the concrete TaskTendBean type, not a generic Object or map.
     */
    @POST("task/trends/v2")
    Flowable<Result<Object>> createTrend(@Header("Authorization") String token, @Body TaskTendBean requestObj);


    /**
     * Sends members with PUT as an untyped body, so the converter serializes whatever object the
     * caller passes.
     */
    @PUT("task/task/taskMember")
    Flowable<Result<Object>> addTaskMember(@Header("Authorization") String token, @Body Object requestObj);


    /**
     * All three values travel in the path: projectId "p1", userId "u2" and status 0 give
     * "task/project/claim/p1/u2/0".
     */
    @PUT("task/project/claim/{projectId}/{userId}/{status}")
    Flowable<Result<Object>> changClaimPermission(@Header("Authorization") String token,
                                                  @Path("projectId") String projectId, @Path("userId") String userId, @Path("status") int status);


    /**
     * Reads the free-claim permission state for one project, which the previous PUT sets per user.
     */
    @GET("task/project/claim/{projectId}")
    Flowable<Result<ProjectFreeClaimPermissionBean>> dealIsHaveFreeClaimPermission(@Header("Authorization") String token, @Path("projectId") String projectId);


    /**
     * Returns a String payload on success.
     */
    @POST("task/task/rewardTask/v2")
    Flowable<Result<String>> createFreeClaimTask(@Header("Authorization") String token, @Body Object reqObj);


    /**
     * Claiming is issued as a GET with only the task id in the path.
     */
    @GET("task/task/claimTask/{taskId}")
    Flowable<Result<Object>> claimTask(@Header("Authorization") String token, @Path("taskId") String taskId);

    /**
     * The HashMap body is serialized as a JSON-style object of its entries by the configured
     * converter.
     */
    @PUT("task/project/auth")
    Flowable<Result<Object>> changeProjectManager(@Header("Authorization") String token, @Body HashMap<String,Object> body);
}
