/*
 * Retrofit calls for the workflow approval service: creating, handling, recalling and commenting
 * on approvals, loading models and filters, reminder and push settings, PDF sharing, and one
 * organization lookup. Each method returns an RxJava Flowable of a Result wrapper, so calling it
 * only builds the request, which runs when the Flowable is subscribed. Path placeholders are
 * filled by name from the @Path arguments, and bodies go through the converter of the Retrofit
 * instance.
 */
package com.norrarix.approval.api;

import com.norrarix.approval.data.ApprovalDetailData;
import com.norrarix.approval.data.ApproveAlertSetting;
import com.norrarix.approval.data.AprAddNodeData3;
import com.norrarix.approval.data.AprCommentData;
import com.norrarix.approval.data.AprList;
import com.norrarix.approval.data.CommentListData;
import com.norrarix.approval.data.CreateAprData;
import com.norrarix.approval.data.DealApprovalData;
import com.norrarix.approval.data.FastProcessApprovalData;
import com.norrarix.approval.data.GetMyAprListResult;
import com.norrarix.approval.data.LimitData;
import com.norrarix.approval.data.ModelDetail;
import com.norrarix.approval.data.ModelFilterData;
import com.norrarix.approval.data.ModelGroup;
import com.norrarix.approval.data.SelectFrameData;
import com.norrarix.approval.data.UserOrgInfo;
import com.norrarix.ddbeslibrary.bean.AprCheckLeaveLaunchBean;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApprovalApi {

    //新建审批
    @POST("workflow/approve/v5")
    Flowable<Result<Object>> createApproveV5(@Body CreateAprData createAprData);

    //新建审批
    @POST("workflow/approve/v6")
    Flowable<Result<Object>> createApproveV6(@Body CreateAprData createAprData);

    /**
     * Handles an approval with a PUT to the base approve path, with all details carried in
     * DealApprovalData.
     */
    @PUT("workflow/approve")
    Flowable<Result<Object>> dealApprove(
            @Body DealApprovalData dealApprovalData);


    /**
     * Fast handling posts its own body type to a separate v2 endpoint instead of reusing
     * dealApprove.
     */
    @POST("workflow/approve/fast/v2")
    Flowable<Result<Object>> dealApproveFast(@Body FastProcessApprovalData fastProcessApprovalData);

    /**
     * The int type is written into the URL as decimal text, so 2 yields .../{approveId}/2.
     */
    @GET("workflow/approve/approveInfo/v2/{approveId}/{type}")
    Flowable<Result<ApprovalDetailData>> getAprDetailByType(
            @Path("approveId") String aprId,
            @Path("type") int type
    );

    @PUT("workflow/approve/recall/v2/{approveId}")
    Flowable<Result<Object>> recallApr(@Path("approveId") String aprId);

    @GET("workflow/approve/approveRemindSetInfo/{userId}/{companyId}")
    Flowable<Result<ApproveAlertSetting>> getAprSettings(
        @Path("userId") String userId,
        @Path("companyId") String companyId

    );

    @POST("workflow/approve/approveRemindSet")
    Flowable<Result<Object>> setAprSettings(
        @Body ApproveAlertSetting settings
    );

    @GET("workflow/approve/waitDealApproveCount/{organizationId}")
    Flowable<Result<Long>> waitDealApproveCount(
            @Path("organizationId") String organizationId
    );

    /**
     * Targets one assignee of one approval, with both ids in the URL, and the server answers with
     * a Boolean.
     */
    @GET("workflow/approve/remindDeal/v4/{approveId}/{approveAssigneeId}")
    Flowable<Result<Boolean>> remindApr(@Path("approveId") String aprId,
                                                  @Path("approveAssigneeId") String aprAssignId);

    @POST("workflow/approve/comment/v4")
    Flowable<Result<Object>> createAprCommentV4(@Body AprCommentData aprComment);

    /**
     * Start and length are plain path segments, so start 0 and length 20 build
     * .../{approveId}/0/20.
     */
    @GET("workflow/approve/comment/v2/{approveId}/{start}/{length}")
    Flowable<Result<List<CommentListData>>> getAprCommentList(@Path("approveId") String aprId,
                                                              @Path("start") int start,
                                                              @Path("length") int length);

    /**
     * Asks for count approval ids in one call, returned as strings, while getAprId fetches a
     * single id.
     */
    @GET("workflow/approve/approveId/{count}")
    Flowable<Result<List<String>>> getAprId3(@Path("count") int count);

    @PUT("workflow/approve/v4/retrial")
    Flowable<Result<Object>> addAprNode3(@Body AprAddNodeData3 nodeData3);

    @GET("workflow/approve/approveId")
    Flowable<Result<String>> getAprId();

    @GET("workflow/model/modelHomePage/v2/{organizationId}")
    Flowable<Result<AprList>> getAprListV2(@Path("organizationId") String organizationId);

    /**
     * Unlike getAprListV2, this variant takes the Authorization header value from the caller and
     * sends it with the request.
     */
    @GET("workflow/model/modelHomePage/{organizationId}")
    Flowable<Result<AprList>> getAprList(@Header("Authorization") String token, @Path("organizationId") String organizationId);


    @GET("workflow/group/mobileModel/v2/{organizationId}/{modelType}")
    Flowable<Result<List<ModelGroup>>> getModelListV2(@Path("organizationId") String organizationId, @Path("modelType") int modelType);

    @GET("workflow/group/mobileModel/{organizationId}/{modelType}")
    Flowable<Result<List<ModelGroup>>> getModelList(@Path("organizationId") String organizationId, @Path("modelType") int modelType);

    /**
     * 创建审批前校验
     */
    @POST("workflow/approve/verity/widget")
    Flowable<Result<Object>> checkIsLimit(@Body LimitData limitData);

    @GET("workflow/model/chooseFrame/{widget}")
    Flowable<Result<List<SelectFrameData>>> getWidgetData(@Path("widget") String widget);

    @GET("workflow/model/normalModelInfo/{modelId}")
    Flowable<Result<ModelDetail>> getModelInfo(@Path("modelId") String modelId);
    @GET("workflow/model/normalModelInfo/v2/{modelId}")
    Flowable<Result<ModelDetail>> getModelInfoV2(@Path("modelId") String modelId);

    @GET("workflow/model/notifyEveryone/{modelId}")
    Flowable<Result<Object>> modelNotify(@Path("modelId") String modelId);


    @GET("workflow/approve/verifyApprove/{approveId}")
    Flowable<Result<Boolean>> reCreateApproveCheck(@Path("approveId") String aprId);

    @GET("workflow/approve/pdf/download/{approvePdfId} ")
    Flowable<Result<Object>> getExportFileDownloadUrl(@Path("approvePdfId") String approvePdfId);

    @GET("workflow/approve/modelList/{organizationId}")
    Flowable<Result<List<ModelFilterData>>> getAprFilter(@Path("organizationId") String organizationId);

    /**
     * Takes a prebuilt okhttp RequestBody, so the caller sets content type and bytes and no
     * converter is applied.
     */
    @POST("workflow/approve/signature/qrcode")
    Flowable<Result<Boolean>> sendSignatureId(@Body RequestBody requestBody);

    /**
     * The body is declared as Object, so any map or bean can be posted, and the configured
     * converter decides how it is serialized.
     */
    @POST("workflow/approve/approveList")
    Flowable<Result<GetMyAprListResult>> getMyAprList(
            @Body Object hashMap
    );

    /**
     * Posts a String map and gets a String back, and TicketApi declares the same call under its
     * ticket path.
     */
    @POST("workflow/approve/pdf/im")
    Flowable<Result<String>> transFileToImBucket(@Body HashMap<String, String> params);

    @POST("workflow/approve/pdf/mail")
    Flowable<Result<Object>> shareApproveToEmail(@Body List<String> mailList);

    /**
     * GET check for a model within an organization that answers with a Boolean, while checkLeave
     * below is a separate POST.
     */
    @GET("workflow/approve/checkLeave/v2/{modelId}/{organizationId}")
    Flowable<Result<Boolean>> checkFixProcessPersonLeave(@Path("modelId") String modelId,
                                                         @Path("organizationId") String organizationId);

    @GET("workflow/group/pushStatus/{organizationId}")
    Flowable<Result<Integer>> getPushStatus(@Path("organizationId") String organizationId);

    @PUT("workflow/group/pushStatus/{organizationId}/{type}")
    Flowable<Result<Boolean>> putPushStatus(@Path("organizationId") String organizationId,
                                            @Path("type") int type);

    /**
     * Like getMyAprList, the body is an untyped Object, and the response is parsed as
     * AprCheckLeaveLaunchBean.
     */
    @POST("workflow/approve/checkLeave")
    Flowable<Result<AprCheckLeaveLaunchBean>> checkLeave(
            @Body Object data
    );

    @GET("org/company/manager/deptAndManager/{companyId}/{userId}")
    Flowable<Result<UserOrgInfo>> getOrgInfo(@Path("companyId") String companyId,
                                             @Path("userId") String userId);

    /**
     * The Java parameter is named type but binds to the operateType placeholder.
     */
    @GET("workflow/model/operateModel/{modelId}/{operateType}")
    Flowable<Result<Object>> changeModel(@Path("modelId") String modelId,
                                         @Path("operateType") int type);
}
