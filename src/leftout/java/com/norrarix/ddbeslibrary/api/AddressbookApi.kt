/*
 * Describes, as a Retrofit service interface, the HTTP endpoints the app uses to manage
 * organizations: companies and their types, departments and their heads, members joining, leaving
 * or moving, managers, pending applications, notices, external contacts, attendance groups and
 * several counts. Retrofit builds an implementation from the annotations: it fills each @Path
 * placeholder from the argument of the same name, adds @Header values, and serializes @Body
 * objects with the converter configured on the Retrofit instance. Each method returns a Flowable,
 * so no request goes out until it is subscribed. The methods share no state and need no call order
 * among themselves. Bodies typed Any or HashMap leave their field layout to the caller.
 */
package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.BatchProcessUndoBean
import com.norrarix.ddbeslibrary.bean.BulleListBean
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.CompanyListBean
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean
import com.norrarix.ddbeslibrary.bean.CompanyUndoBean
import com.norrarix.ddbeslibrary.bean.CooperationApplicationDetailBean
import com.norrarix.ddbeslibrary.bean.ExternalContactDetailBean
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.bean.InteGrateBean
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.bean.KingDeeListUrl
import com.norrarix.ddbeslibrary.bean.OrgChartBean
import com.norrarix.ddbeslibrary.bean.OrgChartDepBean
import com.norrarix.ddbeslibrary.bean.OrgDepHeadBean
import com.norrarix.ddbeslibrary.bean.OrgDeptSortBean
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean
import com.norrarix.ddbeslibrary.bean.UndoBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AddressbookApi {
    /**
    获取未读消息
     */
    @GET("org/company/v3/group/{companyId}")
    fun getInteGrateData(@Path("companyId") companyId: String): Flowable<Result<InteGrateBean>>
    /**
     * 同意用户加入组织
     */
    @PUT("org/personnel/v2/schedule/agree")
    fun orgAgreeUserJoin(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<Any>>

    /**
     * 拒绝用户加入组织
     */
    @PUT("org/personnel/schedule/refuse")
    fun rejectUserJoin(
            @Header("Authorization") token: String?,
            @Body data: Any?
    ): Flowable<Result<Any>>

    /**
    获取进群消息通知的最后一上时间
     */
    @GET("org/company/v2/group/{companyId}")
    fun getGrateDataLastTime(@Path("companyId") companyId: String): Flowable<Result<Long?>>

    /**
     * 组织审批数量统计
     */
    @PUT("org/personnel/v2/schedule/apply")
    fun verifyOrgApplication(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<Int>>

    /**
     * 获取行业名称
     */
    @GET("org/industry/company")
    fun getIndustry(@Header("Authorization") token: String?): Flowable<Result<List<JobChoiceBean>?>>
    /**
     * 获取过滤行业名称
     */
    @GET("user/user/set/profession")
    fun getJobChoiceData(@Header("Authorization") token: String?): Flowable<Result<List<JobChoiceBean>?>>

    /**
     * 获取购物车数量
     */
    @GET("org/company/group/dravotia/{companyId}")
    fun getShopingData(@Path("companyId") companyId: String?): Flowable<Result<InteGrateBean>>

    @DELETE("org/company/v2/{companyId}/{phone}/{code}")
    fun disbandCompany(
        @Header("Authorization") token: String?,
        @Path("companyId") companyId: String?,
        @Path("phone") phone: String?,
        @Path("code") code: String?
    ): Flowable<Result<Any>>

    /**
     * 创建组织
     */
    @POST("org/company")
    fun createCompany(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<Any>>

    /**
     * 查询用户所有组织
     */
    @GET("org/company/app/v3/user")
    fun getCompaniesV3(): Flowable<Result<CompanyListBean>>

    /**
     * 根据id查询公司
     */
    @GET("org/company/{companyId}")
    fun queryCompanyById(
            @Header("Authorization") token: String?,
            @Path("companyId") companyId: String?
    ): Flowable<Result<CompanyBean>>

    /**
    获取公司类型
     */
    @GET("org/company/type")
    fun getCompanyTypes(
            @Header("Authorization") token: String?
    ): Flowable<Result<List<CompanyTypeBean>?>>

    /**
     * 修改组织信息
     */
    @PUT("org/company/admin")
    fun modifyCompany(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<Any>>

    /**
     * 移交组织创建者
     */
    @PUT("org/company/v2/attorn")
    fun changeOrgCreator(
        @Body data: Any?
    ): Flowable<Result<Any>>

    /**
     * 搜索组织
     */
    @GET
    fun searchResult(
            @Header("Authorization") token: String?,
            @Url data: String?
    ): Flowable<Result<List<CompanyBean>>>

    /**
    获取短链接
     */
    @GET
    fun getMsgShortUrl(
        @Header("Authorization") token: String?,
        @Url url: String?
    ): Flowable<Result<String?>>

    /**
     * 获取组织权限列表
     */
    @GET("org/company/manager/{companyId}")
    fun orgPermissionList(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?
    ): Flowable<Result<List<OrgPermissionListBean>>>

    /**
     * 新增组织管理员
     */
    @POST("org/company/manager/v2/{companyId}")
    fun addManager(
            @Header("Authorization") token: String?,
            @Path("companyId") companyId: String?,
            @Body addManagerModel: Any?
    ): Flowable<Result<Any>>

    /**
     * 修改组织管理员的职位
     */
    @PUT("org/company/manager/v2/{companyId}")
    fun editManager(
            @Header("Authorization") token: String?,
            @Path("companyId") companyId: String?,
            @Body editCompanyManager: Any?
    ): Flowable<Result<Any>>

    /**
     * 删除公司管理员
     */
    @DELETE("org/company/manager/v2/{companyId}/{managerId}")
    fun deleteManager(
            @Header("Authorization") token: String?,
            @Path("companyId") companyId: String?,
            @Path("managerId") managerId: String?
    ): Flowable<Result<Any>>

    /**
     * 添加子部门
     */
    @POST("org/company/dept/admin/{deptId}")
    fun addChildDep(@Path("deptId") deptId: String?, @Body body: Any?): Flowable<Result<Any?>>

    /**
     * 根据部门id查询所属部门
     */
    @GET("org/company/dept/{companyId}/{deptId}")
    fun quitChartDep(
        @Header("Authorization") token: String?, @Path("companyId") companyId: String?,
        @Path("deptId") deptId: String?
    ): Flowable<Result<OrgChartDepBean>?>

    /**
     * 修改上级部门
     */
    @PUT("org/company/dept/{companyId}")
    fun changeAboveDep(
            @Header("Authorization") token: String?,
            @Path("companyId") companyId: String?,
            @Body body: Any?
    ): Flowable<Result<Any?>>

    /**
     * 修改部门名称
     */
    @PUT("org/company/dept/{companyId}/{deptId}")
    fun changeDepName(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?,
            @Path("deptId") deptId: String?, @Body body: Any?
    ): Flowable<Result<Any?>>

    /**
     * 删除部门
     */
    @DELETE("org/company/dept/{companyId}/{deptId}")
    fun deleteDep(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?,
            @Path("deptId") deptId: String?
    ): Flowable<Result<Any?>>

    /**
     * 部门成员换部门
     */
    @POST("org/personnel/v2/admin/schedule/deptement")
    fun changeMemberDep(@Header("Authorization") token: String?, @Body body: Any?): Flowable<Result<Any?>>

    /**
     * 删除部门负责人职位
     */
    @HTTP(method = "DELETE", path = "org/personnel/principal/v2", hasBody = true)
    fun deleteDepHeadPosition(@Header("Authorization") token: String?, @Body positionId: HashMap<String, String>): Flowable<Result<Any>>

    /**
     * 添加部门负责人
     */
    @POST("org/personnel/principal/v2")
    fun addDepHead(
            @Header("Authorization") token: String?, @Body body: Any?
    ): Flowable<Result<Any?>>

    /**
     * 修改部门负责人
     */
    @PUT("org/personnel/principal/v2")
    fun changeDepHead(
            @Header("Authorization") token: String?, @Body body: Any?
    ): Flowable<Result<Any?>>

    /**
     * 退组织
     */
    @DELETE("org/personnel/v2/schedule/{companyId}")
    fun quitCompany(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?
    ): Flowable<Result<Any?>>

    /**
     * 查询部门成员
     */
    @GET("org/personnel/schedule/{companyId}/{deptId}")
    fun quitChartMember(
            @Path("companyId") companyId: String?,
            @Path("deptId") deptId: String?
    ): Flowable<Result<OrgChartBean>?>

    /**
     * 查询部门负责人
     */
    @GET("org/personnel/principal/{companyId}/{deptId}")
    fun showDeaHeadDetail(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?,
            @Path("deptId") deptId: String?
    ): Flowable<Result<OrgDepHeadBean>>

    /**
     * 人员离职
     */
    @HTTP(method = "DELETE", path = "org/personnel/v2/admin/schedule/leave", hasBody = true)
    fun leaveUser(
            @Header("Authorization") token: String?, @Body map: Any?
    ): Flowable<Result<Any?>>

    /**
     * 人员选择界面部门搜索
     */
    @GET("org/personnel/schedule/member/sort/{companyId}")
    fun searchDepMember(
            @Path("companyId") companyId: String?,
            @Query("keyword") keyword: String?
    ): Flowable<Result<List<SearchMemberBean>>?>

    /**
     * 查询部门内的所有人
     */
    @GET("org/personnel/schedule/{companyId}/{deptId}/members")
    fun queryOrgDept(
            @Path("companyId") companyId: String?,
            @Path("deptId") deptId: String?
    ): Flowable<Result<OrgImportDeptBean?>>

    /**
     * 修改上下级部门排列
     */
    @POST("org/company/dept/rank")
    fun orgDeptSort(@Body deptRankDTO: OrgDeptSortBean?): Flowable<Result<String?>>

    /**
     * The Kotlin parameter order (page, size, companyId) differs from the URL order, which
     * Retrofit fills by name: page 1, size 20 and companyId c1 give
     * org/personnel/schedule/c1/1/20. Because page and size are both Int, swapping them at a call
     * site still compiles and quietly asks for a different page.
     */
    @GET("org/personnel/schedule/{companyId}/{page}/{size}")
    fun getCompanyUndoList(
        @Header("Authorization") token: String?,
        @Path("page") page: Int,
        @Path("size") size: Int,
        @Path("companyId") companyId: String
    ): Flowable<Result<CompanyUndoBean>>

    /**
     * Lists pending items filtered by status, page by page, and passes no Authorization header.
     * status 0, page 1 and size 20 give org/personnel/v2/schedule/wait/0/1/20. All three are Ints,
     * so swapping any two still compiles and requests something else.
     */
    @GET("org/personnel/v2/schedule/wait/{status}/{page}/{size}")
    fun getUndoList(
            @Path("status") status: Int, @Path("page") page: Int, @Path("size") size: Int
    ): Flowable<Result<UndoBean>>

    /**
     * One of two overloads of getApplicationDetailData; Kotlin picks this one when a status Int is
     * passed. The argument named page fills the {recordId} segment, so status 1 with record r1
     * gives org/personnel/schedule/wait/1/r1. The payload is Result<Any>, so the caller works out
     * its shape itself.
     */
    @GET("org/personnel/schedule/wait/{status}/{recordId}")
    fun getApplicationDetailData(
            @Header("Authorization") token: String?,
            @Path("status") status: Int,
            @Path("recordId") page: String
    ): Flowable<Result<Any>>

    /**
     * This two-argument overload calls a different service path, filled from handleId, so a1 gives
     * relation/apply/v1/record/info/a1. Leaving out the status argument at a call site still
     * compiles and silently switches to this endpoint.
     */
    @GET("relation/apply/v1/record/info/{applyId}")
    fun getApplicationDetailData(
        @Header("Authorization") token: String?,
        @Path("applyId") handleId: String
    ): Flowable<Result<Any>>

    /**
     * Updates several pending records in one PUT. The caller sets the body's fields and the
     * converter serializes them; the response payload may be null.
     */
    @PUT("org/personnel/v2/schedule/records")
    fun batchProcessUndoMsg(
            @Header("Authorization") token: String?, @Body body: Any?
    ): Flowable<Result<Any?>>

    /**
     * Reads a company's pending records. companyId sits before the fixed records segment, so c1
     * gives org/personnel/schedule/c1/records. Retrofit rejects a null companyId despite the
     * nullable type.
     */
    @GET("org/personnel/schedule/{companyId}/records")
    fun batchProcessUndoMsgList(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?
    ): Flowable<Result<BatchProcessUndoBean>>

    /**
     * Fetches company notices one page at a time, with page and count as path segments: c1, page 2
     * and count 10 give org/company/notice/c1/2/10.
     */
    @GET("org/company/notice/{companyId}/{page}/{count}")
    fun getBulleList(
            @Header("Authorization") token: String?,
            @Path("companyId") companyId: String?,
            @Path("page") page: Int,
            @Path("count") count: Int
    ): Flowable<Result<List<BulleListBean>>>

    /**
     * Takes a non-null companyId but may return a null payload, so callers must handle a Result
     * that carries no data.
     */
    @GET("kingdee/kingdee/finance/listurl/{companyId}")
    fun getKingDeeListUrl(@Path("companyId") companyId: String): Flowable<Result<KingDeeListUrl?>>

    /**
     * Takes no arguments and sends no Authorization header of its own; the answer arrives as a
     * String payload inside Result.
     */
    @GET("approve/kingdee/finance/token")
    fun getKingDeeAccessToken(): Flowable<Result<String>>

    /**
     * 获取未处理的金蝶数量
     */
    @GET("kingdee/kingdee/finance/count")
    fun updateKingDeeTipCount(): Flowable<Result<Int>>

    /**
     * 获取工作申请的数量
     */
    @POST("workflow/approve/count")
    fun updateAprCount(@Body data: HashMap<String, Any>): Flowable<Result<List<Int?>>>

    /**
     * 创建外部联系人
     */
    @POST("org/company/admin/external/contacts")
    fun addExternalContact(
        @Header("Authorization") token: String?,
        @Body body: Any?
    ): Flowable<Result<Any>>

    /**
     * 编辑外部联系人
     */
    @PUT("org/company/admin/external/contacts")
    fun updateExternalContact(
        @Header("Authorization") token: String?,
        @Body body: Any?
    ): Flowable<Result<Any>>
    /**
    删除外部联系人
     */
    @PATCH("org/company/admin/external/contacts")
    fun deleteExternalContact(
        @Header("Authorization") token: String?,
        @Body data: Any?
    ): Flowable<Result<Any>>
    /**
     * 验证人员离职
     */
    @POST("task/project/checkUser")
    fun leaveUserValidate(
        @Header("Authorization") token: String?, @Body users: HashMap<String, Any?>
    ): Flowable<Result<Any>>
    /**
     * 查询联系人详情
     */
    @GET("org/company/external/contacts/{companyId}/{userId}")
    fun getExternalContactDetail(
            @Header("Authorization") token: String,
            @Path("companyId") companyId: String,
            @Path("userId") userId: String
    ): Flowable<Result<ExternalContactDetailBean>>

    /**
     * 查询联系人列表
     */
    @GET("org/company/external/contacts/info/{companyId}")
    fun getExternalContactList(
        @Header("Authorization") token: String,
        @Path("companyId") companyId: String,
        @Query("keyword") keyword: String,
        @Query("level") level: String,
        @Query("type") type: String
    ): Flowable<Result<List<ExternalContactListBean>>>

    /**
     * 处理合作申请
     */
    @POST("org/company/external/contacts/hand")
    fun dealCooperationApplication(
        @Header("Authorization") token: String,
        @Body data: Any
    ): Flowable<Result<Any>>

    /**
     * 获取合作申请
     */
    @GET("org/company/external/contacts/info/show/{id}")
    fun getCooperationApplicationDetail(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Flowable<Result<CooperationApplicationDetailBean>>

    /**
     * 发送生成组织之间的关系
     */
    @POST("org/company/admin/external/contacts/message")
    fun sendApplicationMsg(
        @Header("Authorization") token: String,
        @Body data: Any
    ): Flowable<Result<Any>>

    /**
     * Reads the v2 group/message path into the same InteGrateBean type that getInteGrateData and
     * getShopingData return; c1 gives org/company/v2/group/message/c1.
     */
    @GET("org/company/v2/group/message/{companyId}")
    fun getEntryListUnRead(@Path("companyId") companyId: String): Flowable<Result<InteGrateBean>>
    /**
     * 获取人员打卡组
     */
    @GET("att/group/dept/{deptId}/{companyId}")
    fun quitChartMemberNew(
        @Path("companyId") companyId: String,
        @Path("deptId") deptId: String
    ): Flowable<Result<TimeDeptSetingBean>>
    /**
     * 获取考勤结果图片列表
     */
    @GET("att/picture")
    fun getAttendanceResultPicList(@Header("Authorization") token: String): Flowable<Result<List<String>>>

    /**
     * 验证考勤组
     */
    @POST("att/validate/dept")
    fun validateAttendanceGroupV2(@Body data: Any?): Flowable<Result<ValidateAttendanceBean?>>
    /**
     * 验证考勤组
     */
    @POST("att/validate")
    fun validateAttendanceGroup(@Header("Authorization") token: String?, @Body data: Any?): Flowable<Result<ValidateAttendanceBean?>>

    /**
     * 修改考勤组
     */
    @POST("att/update")
    fun updateAttendanceGroup(@Header("Authorization") token: String?, @Body updateUserGroupModel: Any?): Flowable<Result<Any?>>
}
