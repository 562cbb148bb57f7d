/*
 * Turns each AddressbookApi request into a Flowable<Result<T>> for callers. The singleton builds
 * its API proxy from DalvirixApiUtil the first time it is used. Each public method forwards its
 * arguments to one API method, or first packs them into a HashMap body or a hand-built relative
 * path. All but orgDeptSort then pass the returned Flowable through
 * RxScheduleUtil.rxSchedulerHelper. A few methods pick between two endpoints based on an argument,
 * and searchDepExternalMember filters the server's list on the client before handing it on.
 */
package com.norrarix.ddbeslibrary.service

import com.norrarix.ddbeslibrary.api.AddressbookApi
import com.norrarix.ddbeslibrary.bean.BatchProcessUndoBean
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.CompanyExternalMemberSearchBean
import com.norrarix.ddbeslibrary.bean.CompanyListBean
import com.norrarix.ddbeslibrary.bean.CooperationCopmanyDetailBean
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
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

import io.reactivex.Flowable
import java.net.URLEncoder

/**
 * A singleton whose only state is the lazily created service below. None of its methods depend on
 * an earlier call, so they can be used in any order.
 */
object AddressbookService {

    /**
     * Kotlin's lazy defaults to synchronized mode, so DalvirixApiUtil.getService runs only once,
     * even if several threads touch service at the same moment. Every later access reuses that
     * same proxy.
     */
    val service: AddressbookApi by lazy {
        DalvirixApiUtil.getService(AddressbookApi::class.java)
    }

    fun validateAttendanceGroup(token: String, validateUserModel: Any): Flowable<Result<ValidateAttendanceBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.validateAttendanceGroup(token, validateUserModel))
    }

    /**
     * Calls the V2 endpoint with only the request model and no token argument, unlike
     * validateAttendanceGroup above.
     */
    fun validateAttendanceGroup2(data: Any): Flowable<Result<ValidateAttendanceBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.validateAttendanceGroupV2(data))
    }

    fun updateAttendanceGroup(token: String, updateUserGroupModel: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.updateAttendanceGroup(token, updateUserGroupModel))
    }

    fun getCompanies(): Flowable<Result<CompanyListBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getCompaniesV3())
    }

    /**
     * Only whether type passes StringUtils.isNotBlankAndEmpty matters, and its value is never
     * sent. For example, type "job" fetches getJobChoiceData(token), and an empty type fetches
     * getIndustry(token). Both branches produce the same List<JobChoiceBean> result type.
     */
    fun getIndustry(token: String, type: String): Flowable<Result<List<JobChoiceBean>>> {
        return if (StringUtils.isNotBlankAndEmpty(type)) {
            RxScheduleUtil.rxSchedulerHelper(service.getJobChoiceData(token))
        } else {
            RxScheduleUtil.rxSchedulerHelper(service.getIndustry(token))
        }
    }

    fun getCompanyTypes(token: String): Flowable<Result<List<CompanyTypeBean>>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getCompanyTypes(token))
    }

    fun createCompany(token: String, bean: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.createCompany(token, bean))
    }

    fun modifyCompany(token: String, bean: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.modifyCompany(token, bean))
    }

    fun changeOrgCreator(bean: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.changeOrgCreator(bean))
    }

    fun queryCompanyById(token: String, companyId: String): Flowable<Result<CompanyBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.queryCompanyById(token, companyId))
    }

    fun disbandConpany(token: String, companyId: String, phone: String, code: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.disbandCompany(token, companyId, phone, code))
    }

    fun orgAgreeUserJoin(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.orgAgreeUserJoin(token, data))
    }

    fun rejectUserJoin(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.rejectUserJoin(token, data))
    }

    fun leaveUser(token: String, data: List<String>, companyId: String): Flowable<Result<Any>> {
        // The body carries two keys: "userIds", holding the whole list, and "companyId". An empty
        // list is still sent as an empty array under "userIds".
        val map = HashMap<String, Any>()
        map["userIds"] = data
        map["companyId"] = companyId
        return RxScheduleUtil.rxSchedulerHelper(service.leaveUser(token, map))
    }

    fun getUndoList(status: Int, page: Int, size: Int): Flowable<Result<UndoBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getUndoList(status, page, size))
    }

    fun getApplicationDetailData(token: String, status: Int, recordId: String): Flowable<Result<Any>> {
        // Status 2 uses the three-argument API overload, which also sends the status. Every other
        // value, such as 0 or 1, uses the two-argument overload and sends only the token and
        // recordId.
        return if (status == 2) {
            RxScheduleUtil.rxSchedulerHelper(service.getApplicationDetailData(token, status, recordId))
        } else {
            RxScheduleUtil.rxSchedulerHelper(service.getApplicationDetailData(token, recordId))
        }
    }

    fun getCompanyUndoList(token: String, page: Int, size: Int, companyId: String): Flowable<Result<CompanyUndoBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getCompanyUndoList(token, page, size, companyId))
    }

    fun verifyOrgApplication(token: String, data: Any): Flowable<Result<Int>> {

        return RxScheduleUtil.rxSchedulerHelper(service.verifyOrgApplication(token, data))
    }


    fun searchResult(token: String, keyword: String): Flowable<Result<List<CompanyBean>>> {
        // The relative path, including its query string, is assembled here and passed whole to
        // searchResult. The keyword is URL-encoded before it is inserted.
        val path = "org/company?keyword=${URLEncoder.encode(keyword, "UTF-8")}"
        // URLEncoder uses form encoding, so a keyword "red car" becomes "red+car" and "a&b"
        // becomes "a%26b". This stops characters in the keyword from ending the keyword parameter
        // or starting a new one.
        return RxScheduleUtil.rxSchedulerHelper(service.searchResult(token, path))
    }

    fun searchDepMember(companyId: String, keyword: String): Flowable<Result<List<SearchMemberBean>>> {

        return RxScheduleUtil.rxSchedulerHelper(service.searchDepMember(companyId, keyword))
    }

    fun quitCompany(token: String, companyId: String): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.quitCompany(token, companyId))
    }

    fun quitChartDep(token: String, companyId: String, deptId: String): Flowable<Result<OrgChartDepBean>> {

        return RxScheduleUtil.rxSchedulerHelper(service.quitChartDep(token, companyId, deptId))
    }

    /**
     * Only companyId and deptId reach the request; the token is not forwarded. The call goes
     * through the private helper below, which returns the OrgChartBean shape.
     */
    fun quitChartMember(token: String, companyId: String, deptId: String): Flowable<Result<OrgChartBean>> {

        return quitChartMemberOld(companyId, deptId)
    }

    private fun quitChartMemberOld(companyId: String, deptId: String): Flowable<Result<OrgChartBean>> {

        return RxScheduleUtil.rxSchedulerHelper(service.quitChartMember(companyId, deptId))
    }

    /**
     * This mirrors quitChartMember but calls the quitChartMemberNew endpoint, which returns
     * TimeDeptSetingBean instead of OrgChartBean.
     */
    fun quitChartMemberNew(token: String, companyId: String, deptId: String): Flowable<Result<TimeDeptSetingBean>> {

        // With two arguments, this call resolves to the private two-parameter overload below, not
        // to the public three-parameter quitChartMember. Adding or removing a parameter here would
        // switch to a different endpoint and return type.
        return quitChartMember(companyId, deptId)
    }

    private fun quitChartMember(companyId: String, deptId: String): Flowable<Result<TimeDeptSetingBean>> {

        return RxScheduleUtil.rxSchedulerHelper(service.quitChartMemberNew(companyId, deptId))

    }

    fun orgDeptSort(data: OrgDeptSortBean): Flowable<Result<String>> {
        // Unlike the other methods, this returns the API's Flowable directly, without
        // RxScheduleUtil.rxSchedulerHelper around it. Whatever that helper adds to the other calls
        // does not apply to this one.
        return service.orgDeptSort(data)
    }

    fun addChildDep(deptId: String, body: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.addChildDep(deptId, body))
    }

    fun changeMemberDep(token: String, data: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.changeMemberDep(token, data))
    }

    fun changeAboveDep(token: String, companyId: String, data: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.changeAboveDep(token, companyId, data))
    }

    fun changeDepHead(token: String, data: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.changeDepHead(token, data))
    }

    fun addDepHead(token: String, data: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.addDepHead(token, data))
    }

    fun changeDepName(token: String, companyId: String, deptId: String, body: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.changeDepName(token, companyId, deptId, body))
    }

    fun deleteDep(token: String, companyId: String, deptId: String): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.deleteDep(token, companyId, deptId))
    }

    //获取权限列表
    fun orgPermissionList(token: String, companyId: String): Flowable<Result<List<OrgPermissionListBean>>> {

        return RxScheduleUtil.rxSchedulerHelper(service.orgPermissionList(token, companyId))
    }

    //编辑管理员
    fun editManager(token: String, companyId: String, editCompanyManager: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.editManager(token, companyId, editCompanyManager))
    }

    //新增管理员
    fun addManager(token: String, companyId: String, addManagerModel: Any): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.addManager(token, companyId, addManagerModel))
    }

    //删除管理员
    fun deleteManager(token: String, companyId: String, managerId: String): Flowable<Result<Any>> {

        return RxScheduleUtil.rxSchedulerHelper(service.deleteManager(token, companyId, managerId))
    }

    fun getMsgShortUrl(token: String, companyId: String, userId: String, url: String): Flowable<Result<String>> {

        // All three values are placed into the query string, the url URL-encoded, in the order url,
        // userId, companyId, and the path is passed whole to getMsgShortUrl.
        val path = "user/shortUrl?url=${URLEncoder.encode(url, "UTF-8")}&userId=$userId&companyId=$companyId"
        // Only url is encoded. For example, a url holding "a=1&b=2" is sent as "a%3D1%26b%3D2", so
        // its own separators stay inside the url parameter. userId and companyId are inserted
        // exactly as given.
        return RxScheduleUtil.rxSchedulerHelper(service.getMsgShortUrl(token, path))
    }

    //查看部门负责人详情
    fun showDeaHeadDetail(token: String, companyId: String, deptId: String): Flowable<Result<OrgDepHeadBean>> {

        return RxScheduleUtil.rxSchedulerHelper(service.showDeaHeadDetail(token, companyId, deptId))
    }

    //删除部门负责人职位
    fun deleteDepHeadPosition(token: String, positionId: String): Flowable<Result<Any>> {
        // The position to delete goes in the body as the single key "positionId", not as a path
        // argument.
        val map = HashMap<String, String>()
        map["positionId"] = positionId
        return RxScheduleUtil.rxSchedulerHelper(service.deleteDepHeadPosition(token, map))
    }

    //离职验证
    fun leaveUserValidate(token: String, users: ArrayList<String>, companyId: String): Flowable<Result<Any>> {
        // This carries the same user list as leaveUser, but the company goes under the key
        // "organizationId" instead of "companyId". The two bodies are not interchangeable.
        val map = HashMap<String, Any>()
        map["userIds"] = users
        map["organizationId"] = companyId
        return RxScheduleUtil.rxSchedulerHelper(service.leaveUserValidate(token, map))
    }

    fun batchProcessUndoMsgList(token: String, companyId: String): Flowable<Result<BatchProcessUndoBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.batchProcessUndoMsgList(token, companyId))
    }

    fun batchProcessUndoMsg(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.batchProcessUndoMsg(token, data))
    }

    fun queryOrgDept(companyId: String, deptId: String): Flowable<Result<OrgImportDeptBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.queryOrgDept(companyId, deptId))
    }

    fun getAttendanceResultPicList(token: String): Flowable<Result<List<String>>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getAttendanceResultPicList(token))
    }

    fun addExternalContact(data: Any, token: String): Flowable<Result<Any>> {
        // Callers pass data first and token last. The call to the API swaps them to (token, data),
        // and updateExternalContact below does the same.
        return RxScheduleUtil.rxSchedulerHelper(service.addExternalContact(token, data))
    }

    fun updateExternalContact(data: Any, token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(service.updateExternalContact(token, data))
    }

    fun deleteExternalContact(companyId: String, userId: String, token: String): Flowable<Result<Any>> {
        // The contact is identified in the body by the "companyId" and "userId" keys; the token is
        // passed as a separate argument.
        val map = HashMap<String, Any>()
        map["companyId"] = companyId
        map["userId"] = userId
        return RxScheduleUtil.rxSchedulerHelper(service.deleteExternalContact(token, map))
    }

    fun getExternalContactList(companyId: String, keyword: String, level: String, type: String, token: String): Flowable<Result<List<ExternalContactListBean>>> {
        // All four filters are forwarded unchanged and in this order after the token. Empty
        // strings are passed through, not dropped.
        return RxScheduleUtil.rxSchedulerHelper(service.getExternalContactList(token, companyId, keyword, level, type))
    }

    fun getExternalContactDetail(companyId: String, userId: String, token: String): Flowable<Result<ExternalContactDetailBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getExternalContactDetail(token, companyId, userId))
    }

    fun getCooperationApplicationDetail(token: String, id: String): Flowable<Result<CooperationApplicationDetailBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getCooperationApplicationDetail(token, id))
    }

    fun dealCooperationApplication(token: String, id: String, code: Int): Flowable<Result<Any>> {
        // The "code" value stays an Int in the map, so it is sent as a number rather than a
        // string.
        val map = HashMap<String, Any>()
        map["id"] = id
        map["code"] = code
        return RxScheduleUtil.rxSchedulerHelper(service.dealCooperationApplication(token, map))
    }

    fun sendApplicationMsg(companyId: String, phone: String, token: String): Flowable<Result<Any>> {
        // The phone and companyId travel together in one body map, and the token is passed
        // separately.
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["companyId"] = companyId
        return RxScheduleUtil.rxSchedulerHelper(service.sendApplicationMsg(token, map))
    }


    fun updateAprCount(list: List<String>): Flowable<Result<List<Int>>> {
        // The id list goes under the single key "organizationIds". The result holds a List<Int>
        // produced by the server for these ids.
        val map = hashMapOf<String, Any>("organizationIds" to list)
        return RxScheduleUtil.rxSchedulerHelper(service.updateAprCount(map))
    }

    fun getKingDeeAccessToken(): Flowable<Result<String>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getKingDeeAccessToken())
    }

    fun getKingDeeListUrl(companyId: String): Flowable<Result<KingDeeListUrl>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getKingDeeListUrl(companyId))
    }

    //集成 待审批的数据
    fun getInteGrateData(companyId: String): Flowable<Result<InteGrateBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getInteGrateData(companyId))
    }

    //采购单 待确认收货
    fun getEntryListUnRead(companyId: String): Flowable<Result<InteGrateBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getEntryListUnRead(companyId))
    }

    //集成 更新时间
    fun getGrateDataLastTime(companyId: String): Flowable<Result<Long>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getGrateDataLastTime(companyId))
    }

    //采购单 数据
    fun getShopingData(companyId: String): Flowable<Result<InteGrateBean>> {
        return RxScheduleUtil.rxSchedulerHelper(service.getShopingData(companyId))
    }

    //清除集成待审批的数据
    fun updateKingDeeTipCount(): Flowable<Result<Int>> {
        return RxScheduleUtil.rxSchedulerHelper(service.updateKingDeeTipCount())
    }

    /**
     * The team's active external contacts whose name holds [keyword] (all of them for an empty
     * keyword). The server sends the whole list; the keyword is applied here.
     */
    fun searchDepExternalMember(companyId: String, keyword: String): Flowable<Result<List<CompanyExternalMemberSearchBean>>> {
        // The filter sits inside map on the raw API Flowable, so rxSchedulerHelper wraps the
        // already filtered stream. The same Result object is changed in place and emitted, not
        // copied.
        return RxScheduleUtil.rxSchedulerHelper(service.searchDepExternalMember(companyId).map { result ->
            if (keyword.isNotEmpty()) {
                // Null data stays null. Matching ignores case, so keyword "li" keeps "Li Lei" and
                // "Emily" but drops "Zhang Wei". With an empty keyword, result.data is never
                // reassigned.
                result.data = result.data?.filter { it.name.contains(keyword, ignoreCase = true) }
            }
            result
        })
    }

    /** Sends the user's own e-mail to the cooperating team [companyId]. */
    fun commitCooperationOwnEmail(companyId: String, email: String, token: String): Flowable<Result<Any>> {
        // Both values go into one body map under "companyId" and "email", and the token is passed
        // as its own argument.
        val map = hashMapOf<String, Any>("companyId" to companyId, "email" to email)
        return RxScheduleUtil.rxSchedulerHelper(service.commitCooperationOwnEmail(token, map))
    }

    /** Leaves the cooperating team [companyId]. */
    fun quitCooperationCompany(companyId: String, token: String): Flowable<Result<Any>> {
        // The team to leave is sent in the body as the single key "companyId", not as a path
        // argument.
        val map = hashMapOf<String, Any>("companyId" to companyId)
        return RxScheduleUtil.rxSchedulerHelper(service.quitCooperationCompany(token, map))
    }

    fun getCooperationCompanyDetail(companyId: String, token: String): Flowable<Result<CooperationCopmanyDetailBean>> {
        // Callers pass companyId first and token last, and the API receives them as (token,
        // companyId).
        return RxScheduleUtil.rxSchedulerHelper(service.getCooperationCompanyDetail(token, companyId))
    }
}
