/*
 * Declares the Retrofit endpoints of the approval workflow backend: approval type lists, creating
 * and checking approvals, detail and comments, reminders, push and notification settings, acting
 * on an approval, and PDF export or sharing. Retrofit generates the implementation, putting each
 * @Path argument into its URL template and sending each @Body object through the converter
 * configured on the Retrofit instance. Every call returns an RxJava Flowable over the shared
 * Result envelope, and no request is sent until something subscribes. Some endpoints come in pairs
 * that take the same arguments but use different URL paths, such as getModelList and
 * getModelListV2, createApproveV5 and createApproveV6, and getAprList and getAprListV2. getAprList
 * also takes the Authorization header value as an explicit argument, which getAprListV2 does not.
 */
package com.norrarix.approval.api

import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.data.ApproveAlertSetting
import com.norrarix.approval.data.AprAddNodeData3
import com.norrarix.approval.data.AprCommentData
import com.norrarix.approval.data.AprList
import com.norrarix.approval.data.CommentListData
import com.norrarix.approval.data.CreateAprData
import com.norrarix.approval.data.DealApprovalData
import com.norrarix.approval.data.FastProcessApprovalData
import com.norrarix.approval.data.GetMyAprListResult
import com.norrarix.approval.data.LimitData
import com.norrarix.approval.data.ModelDetail
import com.norrarix.approval.data.ModelGroup
import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.UserOrgInfo
import com.norrarix.ddbeslibrary.bean.AprCheckLeaveLaunchBean
import com.norrarix.ddbeslibrary.request.Result
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.HashMap

/**
 * ApprovalApi, Retrofit interface
 *
 */
interface ApprovalApi {
    /**
     * Get approval type info list
     *
     */
    @GET("workflow/group/mobileModel/{organizationId}/{modelType}")
    fun getModelList(@Path("organizationId") organizationId: String,
                     @Path("modelType") modelType: Int): Flowable<Result<MutableList<ModelGroup?>?>?>

    /**
     *
     * v2
     */
    @GET("workflow/group/mobileModel/v2/{organizationId}/{modelType}")
    fun getModelListV2(@Path("organizationId") organizationId: String,
                       @Path("modelType") modelType: Int): Flowable<Result<MutableList<ModelGroup?>?>?>

    /**
     * Create approval
     */
    @POST("workflow/approve/v5")
    fun createApproveV5(@Body createApproval: CreateAprData): Flowable<Result<Any?>?>

    /**
     * Posts the same CreateAprData as createApproveV5 but to the v6 path. Unlike V5, its declared
     * types are non-null, so Kotlin callers get a Result<Any> without null checks.
     */
    @POST("workflow/approve/v6")
    fun createApproveV6(@Body createApproval: CreateAprData): Flowable<Result<Any>>

    /**
     * Create approval : checkApproval widget-limit
     */
    @POST("workflow/approve/verity/widget")
    fun checkIsLimit(@Body limitData: LimitData): Flowable<Result<Any?>?>


    /**
     * Request approval id
     *
     */
    @GET("workflow/approve/approveId")
    fun getAprId(): Flowable<Result<String?>?>


    /**
     * Request multiply ids
     */
    @GET("workflow/approve/approveId/{count}")
    fun getAprId3(@Path("count") count: Int): Flowable<Result<MutableList<String>?>?>


    /**
     * Get approval detail info
     *
     * @param  approveId   approval id
     * @param  type        detail type
     *
     */
    @GET("workflow/approve/approveInfo/v2/{approveId}/{type}")
    fun getAprDetailByType(@Path("approveId") approveId: String,
                           @Path("type") type: Int): Flowable<Result<ApprovalDetailData?>?>


    /**
     * Request approval type detail info
     */
    @GET("workflow/model/normalModelInfo/{modelId}")
    fun getModelInfo(@Path("modelId") modelId: String): Flowable<Result<ModelDetail?>?>

    /**
     * The body is typed Any?, so whatever object the caller passes is serialized by the configured
     * converter and nothing is checked at compile time. The Result carries an
     * AprCheckLeaveLaunchBean.
     */
    @POST("workflow/approve/checkLeave")
    fun checkLeave(@Body data: Any?): Flowable<Result<AprCheckLeaveLaunchBean?>?>?

    @GET("workflow/approve/checkLeave/v2/{modelId}/{organizationId}")
    fun checkFixProcessPersonLeave(@Path("modelId") modelId: String, @Path("organizationId") organizationId: String): Flowable<Result<Boolean?>?>


    /**
     *
     * @param organizationId, companyId
     */
    @GET("workflow/group/pushStatus/{organizationId}")
    fun getPushStatus(@Path("organizationId") organizationId: String): Flowable<Result<Int?>?>

    /**
     *
     * @param organizationId companyId
     */
    @PUT("workflow/group/pushStatus/{organizationId}/{type}")
    fun putPushStatus(@Path("organizationId") organizationId: String,
                      @Path("type") type: Int): Flowable<Result<Boolean?>?>

    /**
     * Request waiting deal with approval count
     *
     * @param organizationId Organization ID（Company ID)
     */
    @GET("workflow/approve/waitDealApproveCount/{organizationId}")
    fun waitDealApproveCount(@Path("organizationId") organizationId: String): Flowable<Result<Long?>?>


    /**
     * Re-create approval check
     *
     * @param approveId    ApprovalId
     */
    @GET("workflow/approve/verifyApprove/{approveId}")
    fun reCreateApproveCheck(@Path("approveId") approveId: String): Flowable<Result<Boolean?>?>


    /**
     * Comment approval
     */
    @POST("workflow/approve/comment/v4")
    fun createAprCommentV4(@Body comment: AprCommentData): Flowable<Result<Any?>?>?


    /**
     * Approve modelNotify
     */
    @GET("workflow/model/notifyEveryone/{modelId}")
    fun modelNotify(@Path("modelId") modelId: String): Flowable<Result<Any?>?>

    /**
     * Operate approval model
     */
    @GET("workflow/model/operateModel/{modelId}/{operateType}")
    fun changeModel(@Path("modelId") modelId: String, @Path("operateType") operateType: Int): Flowable<Result<Any?>?>

    /**
     * Request approval operation comment
     *
     */
    @GET("workflow/approve/comment/v2/{approveId}/{start}/{length}")
    fun getAprCommentList(@Path("approveId") approveId: String,
                          @Path("start") page: Int,
                          @Path("length") length: Int): Flowable<Result<MutableList<CommentListData?>?>?>

    /**
     * Request approval setting info
     *
     * @param  userId      user id
     * @param  companyId   company id
     */
    @GET("workflow/approve/approveRemindSetInfo/{userId}/{companyId}")
    fun getAprSettings(@Path("userId") userId: String,
                       @Path("companyId") companyId: String): Flowable<Result<ApproveAlertSetting?>?>

    /**
     * Set approval notification setting
     *
     * @param  data
     */
    @POST("workflow/approve/approveRemindSet")
    fun setAprSettings(@Body data: ApproveAlertSetting): Flowable<Result<Any?>?>?


    @POST("approve/instance/signature/file")
    fun sendSignatureId(@Body requestBody: RequestBody): Flowable<Result<Any?>?>?

    @GET("workflow/model/chooseFrame/{widget}")
    fun getWidgetData(@Path("widget") widget: String): Flowable<Result<MutableList<SelectFrameData?>?>?>

    /**
     * Get approval type info list
     *
     * @param  organizationId, companyId
     */
    @GET("workflow/model/modelHomePage/{organizationId}")
    fun getAprList(@Header("Authorization") token: String, @Path("organizationId") companyId: String): Flowable<Result<AprList?>?>

    /**
     * v2
     */
    @GET("workflow/model/modelHomePage/v2/{organizationId}")
    fun getAprListV2(@Path("organizationId") companyId: String): Flowable<Result<AprList?>?>

    /**
     * Get my approval list
     * @param getMyAprList data
     */
    @POST("workflow/approve/approveList")
    fun getMyAprList(@Body getMyAprList: Any?): Flowable<Result<GetMyAprListResult?>?>

    /**
     * Both ids go into the URL path, so each must be non-empty to form a valid URL. The Boolean in
     * the Result comes from the server.
     */
    @GET("workflow/approve/remindDeal/v4/{approveId}/{approveAssigneeId}")
    fun remindApr(@Path("approveId") approveId: String,
                  @Path("approveAssigneeId") approveAssigneeId: String): Flowable<Result<Boolean?>?>

    /**
     * This call uses PUT with only the approval id in the path and sends no request body.
     */
    @PUT("workflow/approve/recall/v2/{approveId}")
    fun recallApr(@Path("approveId") approveId: String): Flowable<Result<Any?>?>

    /**
     * This call uses PUT on the bare workflow/approve path, with the DealApprovalData in the body.
     * Creation instead uses POST on versioned paths, so the HTTP method and path together select
     * the server action.
     */
    @PUT("workflow/approve")
    fun dealApprove(@Body dealApproval: DealApprovalData): Flowable<Result<Any?>?>

    /**
     * This call uses POST on the fast/v2 path with a FastProcessApprovalData body, which is a
     * separate payload type from the DealApprovalData used by dealApprove.
     */
    @POST("workflow/approve/fast/v2")
    fun dealApproveFast(@Body dealApproval: FastProcessApprovalData): Flowable<Result<Any?>?>

    /**
     * This call uses PUT to the retrial path, with the AprAddNodeData3 body as the only input.
     */
    @PUT("workflow/approve/v4/retrial")
    fun addAprNode3(@Body approveAssignee: AprAddNodeData3): Flowable<Result<Any?>?>

    /**
     * This path is under org/company, not workflow. Both parameters are Strings in the order
     * companyId then userId, so swapping them still compiles but builds a different URL.
     */
    @GET("org/company/manager/deptAndManager/{companyId}/{userId}")
    fun getOrgInfo(@Path("companyId") companyId: String, @Path("userId") userId: String): Flowable<Result<UserOrgInfo?>?>

    /**
     * The map is serialized as the JSON object body, and null values may be included. The Result
     * carries a String. TicketApi declares a method with the same name and signature on a ticket
     * path.
     */
    @POST("workflow/approve/pdf/im")
    fun transFileToImBucket(@Body data: HashMap<String, String?>): Flowable<Result<String?>?>

    /**
     * The body is only the list of addresses, so this signature takes no approval id.
     */
    @POST("workflow/approve/pdf/mail")
    fun shareApproveToEmail(@Body emails: MutableList<String?>): Flowable<Result<Any?>?>

    /**
     * The Result payload is typed Any?, so the caller has to inspect its runtime shape to extract
     * the URL.
     */
    @GET("workflow/approve/pdf/download/{approvePdfId} ")
    fun getExportFileDownloadUrl(@Path("approvePdfId") approvePdfId: String): Flowable<Result<Any?>?>
}
