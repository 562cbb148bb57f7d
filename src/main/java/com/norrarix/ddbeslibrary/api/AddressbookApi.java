/*
 * Retrofit service declaring the HTTP calls for organizations: joining, leaving and disbanding
 * companies, departments and their heads, managers, pending join records, notices, external
 * contacts and cooperating companies, attendance groups and approval counts. Retrofit generates
 * the implementation. Each call fills the {name} placeholders from @Path arguments, adds @Query
 * pairs, sets the Authorization header from the token argument where one is declared, and
 * serializes @Body objects with the converter the Retrofit instance was built with. Each method
 * returns a Flowable, so no request is sent until it is subscribed. The methods share no state and
 * need no call order.
 */
package com.norrarix.ddbeslibrary.api;

import com.norrarix.ddbeslibrary.bean.BatchProcessUndoBean;
import com.norrarix.ddbeslibrary.bean.BulleListBean;
import com.norrarix.ddbeslibrary.bean.CompanyBean;
import com.norrarix.ddbeslibrary.bean.CompanyExternalMemberSearchBean;
import com.norrarix.ddbeslibrary.bean.CompanyListBean;
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean;
import com.norrarix.ddbeslibrary.bean.CompanyUndoBean;
import com.norrarix.ddbeslibrary.bean.CooperationApplicationDetailBean;
import com.norrarix.ddbeslibrary.bean.CooperationCopmanyDetailBean;
import com.norrarix.ddbeslibrary.bean.ExternalContactDetailBean;
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean;
import com.norrarix.ddbeslibrary.bean.InteGrateBean;
import com.norrarix.ddbeslibrary.bean.JobChoiceBean;
import com.norrarix.ddbeslibrary.bean.KingDeeListUrl;
import com.norrarix.ddbeslibrary.bean.OrgChartBean;
import com.norrarix.ddbeslibrary.bean.OrgChartDepBean;
import com.norrarix.ddbeslibrary.bean.OrgDepHeadBean;
import com.norrarix.ddbeslibrary.bean.OrgDeptSortBean;
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean;
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean;
import com.norrarix.ddbeslibrary.bean.SearchMemberBean;
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean;
import com.norrarix.ddbeslibrary.bean.UndoBean;
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AddressbookApi {
  /**
   * The token is sent as-is as the Authorization header value, so the caller must add any scheme
   * prefix itself; Retrofit omits the header when the token is null.
   */
  @PUT("org/personnel/v2/schedule/apply")
  Flowable<Result<Integer>> verifyOrgApplication(@Header("Authorization") String token,
      @Body Object body);
  
  @PUT("org/personnel/v2/schedule/agree")
  Flowable<Result<Object>> orgAgreeUserJoin(@Header("Authorization") String token,
      @Body Object body);
  
  @PUT("org/personnel/schedule/refuse")
  Flowable<Result<Object>> rejectUserJoin(@Header("Authorization") String token,
      @Body Object body);
  
  /**
   * companyId is URL-encoded into the path, so an id of c1 gives DELETE
   * org/personnel/v2/schedule/c1; a null id makes Retrofit throw instead of sending.
   */
  @DELETE("org/personnel/v2/schedule/{companyId}")
  Flowable<Result<Object>> quitCompany(@Header("Authorization") String token,
      @Path("companyId") String companyId);
  
  @HTTP(path = "org/personnel/v2/admin/schedule/leave", hasBody = true, method = "DELETE")
  Flowable<Result<Object>> leaveUser(@Header("Authorization") String token, @Body Object body);

  @PUT("org/company/admin")
  Flowable<Result<Object>> modifyCompany(@Header("Authorization") String token,
      @Body Object body);

  /**
   * All three values are path segments: companyId c1, phone 123 and code 456 give DELETE
   * org/company/v2/c1/123/456.
   */
  @DELETE("org/company/v2/{companyId}/{phone}/{code}")
  public abstract Flowable<Result<Object>> disbandCompany(@Header("Authorization") String token, @Path("companyId") String companyId, @Path("phone") String phone, @Path("code") String code);
  
  /**
   * Unlike most methods here, this one declares no Authorization parameter, so any header the
   * server expects must be added outside this method.
   */
  @GET("org/company/app/v3/user")
  Flowable<Result<CompanyListBean>> getCompaniesV3();
  
  @GET("org/company/v3/group/{companyId}")
  Flowable<Result<InteGrateBean>> getInteGrateData(@Path("companyId") String companyId);
  
  @GET("org/company/group/dravotia/{companyId}")
  Flowable<Result<InteGrateBean>> getShopingData(@Path("companyId") String companyId);
  
  /**
   * Uses the same companyId path shape as the group calls above but under v2, and parses the
   * result as a single Long rather than a group bean.
   */
  @GET("org/company/v2/group/{companyId}")
  Flowable<Result<Long>> getGrateDataLastTime(@Path("companyId") String companyId);
  
  @GET("org/company/v2/group/message/{companyId}")
  Flowable<Result<InteGrateBean>> getEntryListUnRead(@Path("companyId") String companyId);
  
  /**
   * Ints are written as decimal path segments: status 1, page 2 and size 20 give GET
   * org/personnel/v2/schedule/wait/1/2/20.
   */
  @GET("org/personnel/v2/schedule/wait/{status}/{page}/{size}")
  Flowable<Result<UndoBean>> getUndoList(@Path("status") int status, @Path("page") int page,
                                         @Path("size") int size);

  @GET("relation/apply/v1/record/info/{applyId}")
  Flowable<Result<Object>> getApplicationDetailData(@Header("Authorization") String token,
      @Path("applyId") String applyId);

  /**
   * This overloads the method above by its parameter list. (token, int, String) selects this
   * status/recordId path, while (token, String) selects the relation/apply record path; both
   * return an untyped Result<Object>.
   */
  @GET("org/personnel/schedule/wait/{status}/{recordId}")
  Flowable<Result<Object>> getApplicationDetailData(@Header("Authorization") String token,
                                                    @Path("status") int status, @Path("recordId") String recordId);
  
  @POST("org/company/dept/admin/{deptId}")
  Flowable<Result<Object>> addChildDep(@Path("deptId") String deptId, @Body Object body);

  /**
   * A plain GET that reads the department bean for one companyId/deptId pair; it sends no body.
   */
  @GET("org/company/dept/{companyId}/{deptId}")
  Flowable<Result<OrgChartDepBean>> quitChartDep(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Path("deptId") String deptId);
  
  @PUT("org/company/dept/{companyId}")
  Flowable<Result<Object>> changeAboveDep(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Body Object body);

  @POST("org/personnel/v2/admin/schedule/deptement")
  Flowable<Result<Object>> changeMemberDep(@Header("Authorization") String token,
      @Body Object body);
  
  @PUT("org/company/dept/{companyId}/{deptId}")
  Flowable<Result<Object>> changeDepName(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Path("deptId") String deptId, @Body Object body);

  @DELETE("org/company/dept/{companyId}/{deptId}")
  Flowable<Result<Object>> deleteDep(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Path("deptId") String deptId);

  @GET("org/personnel/schedule/{companyId}/{deptId}")
  Flowable<Result<OrgChartBean>> quitChartMember(@Path("companyId") String companyId,
                                                 @Path("deptId") String deptId);

  /**
   * The parameters are in the order (companyId, deptId), the reverse of the path; Retrofit binds
   * by name, so companyId c1 and deptId d2 give att/group/dept/d2/c1.
   */
  @GET("att/group/dept/{deptId}/{companyId}")
  Flowable<Result<TimeDeptSetingBean>> quitChartMemberNew(@Path("companyId") String companyId,
      @Path("deptId") String deptId);

  @GET("org/personnel/schedule/{companyId}/{deptId}/members")
  Flowable<Result<OrgImportDeptBean>> queryOrgDept(@Path("companyId") String companyId,
      @Path("deptId") String deptId);
  
  /**
   * Takes a typed OrgDeptSortBean body rather than Object, so only that bean's serialized form can
   * be sent; the reply parses as a String.
   */
  @POST("org/company/dept/rank")
  Flowable<Result<String>> orgDeptSort(@Body OrgDeptSortBean body);
  
  /**
   * The Result wraps a List of permission beans; this generic type tells the converter to parse an
   * array.
   */
  @GET("org/company/manager/{companyId}")
  Flowable<Result<List<OrgPermissionListBean>>> orgPermissionList(@Header("Authorization") String token,
      @Path("companyId") String companyId);
  
  @POST("org/company/manager/v2/{companyId}")
  Flowable<Result<Object>> addManager(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Body Object body);
  
  @DELETE("org/company/manager/v2/{companyId}/{managerId}")
  Flowable<Result<Object>> deleteManager(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Path("managerId") String managerId);
  
  @PUT("org/company/manager/v2/{companyId}")
  Flowable<Result<Object>> editManager(@Header("Authorization") String token,
      @Path("companyId") String companyId, @Body Object body);
  
  @GET("org/company/type")
  Flowable<Result<List<CompanyTypeBean>>> getCompanyTypes(@Header("Authorization") String token);
  
  @GET("org/industry/company")
  Flowable<Result<List<JobChoiceBean>>> getIndustry(@Header("Authorization") String token);
  
  @POST("org/company")
  Flowable<Result<Object>> createCompany(@Header("Authorization") String token,
      @Body Object body);
  
  @PUT("org/company/v2/attorn")
  Flowable<Result<Object>> changeOrgCreator(@Body Object body);
  
  /**
   * page and size are declared before companyId but bind by name, so c1, page 1 and size 10 give
   * org/personnel/schedule/c1/1/10.
   */
  @GET("org/personnel/schedule/{companyId}/{page}/{size}")
  Flowable<Result<CompanyUndoBean>> getCompanyUndoList(@Header("Authorization") String token,
      @Path("page") int page, @Path("size") int size, @Path("companyId") String companyId);
  
  @GET("org/company/{companyId}")
  Flowable<Result<CompanyBean>> queryCompanyById(@Header("Authorization") String token,
      @Path("companyId") String companyId);
  
  @PUT("org/personnel/v2/schedule/records")
  Flowable<Result<Object>> batchProcessUndoMsg(@Header("Authorization") String token,
      @Body Object body);
  
  @GET("org/personnel/schedule/{companyId}/records")
  Flowable<Result<BatchProcessUndoBean>> batchProcessUndoMsgList(@Header("Authorization") String token,
      @Path("companyId") String companyId);
  
  /**
   * page and count fill the last two segments, so c1, page 2 and count 15 give GET
   * org/company/notice/c1/2/15.
   */
  @GET("org/company/notice/{companyId}/{page}/{count}")
  Flowable<Result<List<BulleListBean>>> getBulleList(@Header("Authorization") String token,
                                                     @Path("companyId") String companyId, @Path("page") int page, @Path("count") int count);

  @GET("user/user/set/profession")
  Flowable<Result<List<JobChoiceBean>>> getJobChoiceData(@Header("Authorization") String token);

  /**
   * The HashMap's entries become the serialized request body; a null map makes Retrofit throw
   * before sending.
   */
  @POST("task/project/checkUser")
  Flowable<Result<Object>> leaveUserValidate(@Header("Authorization") String token,
                                             @Body HashMap<String, Object> body);

  @GET("org/company/external/contacts/{companyId}/{userId}")
  Flowable<Result<ExternalContactDetailBean>> getExternalContactDetail(@Header("Authorization") String token,
                                                                       @Path("companyId") String companyId, @Path("userId") String userId);

  /**
   * Removal is a PATCH with a body, not a DELETE, on the same admin external contacts path that
   * POST adds to and PUT updates.
   */
  @PATCH("org/company/admin/external/contacts")
  Flowable<Result<Object>> deleteExternalContact(@Header("Authorization") String token,
                                                 @Body Object body);

  @POST("org/company/admin/external/contacts")
  Flowable<Result<Object>> addExternalContact(@Header("Authorization") String token,
                                              @Body Object body);

  @PUT("org/company/admin/external/contacts")
  Flowable<Result<Object>> updateExternalContact(@Header("Authorization") String token,
                                                 @Body Object body);

  @POST("org/personnel/principal/v2")
  Flowable<Result<Object>> addDepHead(@Header("Authorization") String token,
                                      @Body Object body);

  @PUT("org/personnel/principal/v2")
  Flowable<Result<Object>> changeDepHead(@Header("Authorization") String token,
                                         @Body Object body);

  @GET("org/company/external/contacts/list/active/{companyId}")
  Flowable<Result<List<CompanyExternalMemberSearchBean>>> searchDepExternalMember(@Path("companyId") String companyId);

  /**
   * keyword is a query parameter, so li gives ?keyword=li; Retrofit leaves a null keyword out of
   * the URL entirely.
   */
  @GET("org/personnel/schedule/member/sort/{companyId}")
  Flowable<Result<List<SearchMemberBean>>> searchDepMember(@Path("companyId") String companyId,
                                                           @Query("keyword") String keyword);

  @POST("org/company/admin/external/contacts/message")
  Flowable<Result<Object>> sendApplicationMsg(@Header("Authorization") String token,
                                              @Body Object body);

  @POST("org/company/external/contacts/hand")
  Flowable<Result<Object>> dealCooperationApplication(@Header("Authorization") String token,
                                                      @Body Object body);

  @PUT("org/company/external/contacts/company")
  Flowable<Result<Object>> commitCooperationOwnEmail(@Header("Authorization") String token,
                                                     @Body Object body);

  @POST("org/company/external/contacts/company/exit")
  Flowable<Result<Object>> quitCooperationCompany(@Header("Authorization") String token,
                                                  @Body Object body);

  @GET("org/company/external/contacts/info/show/{id}")
  Flowable<Result<CooperationApplicationDetailBean>> getCooperationApplicationDetail(@Header("Authorization") String token,
                                                                                     @Path("id") String id);

  @GET("org/company/external/contacts/company/info/{companyId}")
  Flowable<Result<CooperationCopmanyDetailBean>> getCooperationCompanyDetail(@Header("Authorization") String token,
                                                                             @Path("companyId") String companyId);

  /**
   * keyword, level and type are each appended only when non-null, so passing null for all three
   * sends the bare path.
   */
  @GET("org/company/external/contacts/info/{companyId}")
  Flowable<Result<List<ExternalContactListBean>>> getExternalContactList(@Header("Authorization") String token,
                                                                         @Path("companyId") String companyId, @Query("keyword") String keyword, @Query("level") String level,
                                                                         @Query("type") String type);

  @HTTP(path = "org/personnel/principal/v2", hasBody = true, method = "DELETE")
  Flowable<Result<Object>> deleteDepHeadPosition(@Header("Authorization") String token,
                                                 @Body HashMap<String, String> body);

  @GET("org/personnel/principal/{companyId}/{deptId}")
  Flowable<Result<OrgDepHeadBean>> showDeaHeadDetail(@Header("Authorization") String token,
                                                     @Path("companyId") String companyId, @Path("deptId") String deptId);

  @GET("att/picture")
  Flowable<Result<List<String>>> getAttendanceResultPicList(@Header("Authorization") String token);

  //考勤组打卡地点验证
  @POST("att/validate")
  Flowable<Result<ValidateAttendanceBean>> validateAttendanceGroup(@Header("Authorization") String token,
                                                                   @Body Object body);

  @POST("att/update")
  Flowable<Result<Object>> updateAttendanceGroup(@Header("Authorization") String token,
                                                 @Body Object body);

  /**
   * Hits att/validate/dept rather than att/validate, takes no token parameter, and has the body as
   * its only argument.
   */
  @POST("att/validate/dept")
  Flowable<Result<ValidateAttendanceBean>> validateAttendanceGroupV2(@Body Object object);

  /**
   * 获取金蝶审批列表Url信息
   */
  @GET("kingdee/kingdee/finance/listurl/{companyId}")
  Flowable<Result<KingDeeListUrl>> getKingDeeListUrl(@Path("companyId") String companyId);

  /**
   * 获取cloud token
   */
  @GET("approve/kingdee/finance/token")
  Flowable<Result<String>> getKingDeeAccessToken();

  /**
   * 更新金蝶Tip数量
   */
  @GET("kingdee/kingdee/finance/count")
  Flowable<Result<Integer>> updateKingDeeTipCount();

  /**
   * The params map is sent as the POST body, and the reply parses as a List of Integer values.
   */
  @POST("workflow/approve/count")
  Flowable<Result<List<Integer>>> updateAprCount(@Body HashMap<String, Object> params);

  @GET
  Flowable<Result<List<CompanyBean>>> searchResult(@Header("Authorization") String token,
                                                   @Url String url);

  @GET
  Flowable<Result<String>> getMsgShortUrl(@Header("Authorization") String token,
                                          @Url String url);
}
