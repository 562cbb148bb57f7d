/*
 * Routes string-keyed service requests to network calls for organizations, KingDee tokens and
 * URLs, integration counts, approval counts and user remarks, and reports each outcome as a string
 * through the caller's callback. service picks the handler from the path and fills a missing
 * companyId or userId from the current org or the logged-in user. Most handlers subscribe to an
 * AddressbookService or PersonService observable through ErrorTransformer and turn the reply into
 * JSON, a number string, or an empty string on error. getAllCompany and handleCompanyList share
 * state in CompanyHolder and GlobalCompanyHolder: they save the fetched lists, assign notice tag
 * ids, then choose and publish a current company.
 */
package com.norrarix.addressbook

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.notice.NoticeUtil
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.CompanyListBean
import com.norrarix.ddbeslibrary.bean.InteGrateBean
import com.norrarix.ddbeslibrary.bean.KingDeeListUrl
import com.norrarix.ddbeslibrary.bean.KingDeeTokenBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WithRemarkUserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.CompanyUpdateBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

/**
 * Registered under this ARouter path, so callers obtain it through the router by path rather than
 * by class.
 */
@Route(path = "/addressbook/service/org")
class OrgServiceImpl : OrgService {
    override fun init(context: Context) {

    }

    /**
     * The page-opening entry points do nothing here; only service produces results.
     */
    override fun openPage(path: String, params: Bundle) {
    }

    override fun openPageWithResult(activity: FragmentActivity, path: String, params: Bundle, result: (String) -> Unit) {
    }

    override fun openPageWithResult1(activity: FragmentActivity, path: String, params: Bundle, result: (String) -> Unit) {
    }

    override fun service(path: String, params: Bundle, result: (String) -> Unit) {
        // A path with no matching branch does nothing, so result is never invoked.
        // Bundle.getString with a default returns the default when the key is absent, so companyId
        // falls back to the current org's id, or to an empty string when no org is set.
        // getUserInfo is the exception and reads userId with no default.
        when (path) {
            "getAllCompany" -> getAllCompany(params.getString("token", UserHolder.getAccessToken()), params.getString("userId",
                UserHolder.getUserId() ?: ""), result)
            "getKingDeeToken" -> getKingDeeToken(
                params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: ""),
                params.getString("userId", UserHolder.getUserId() ?: ""), result
            )
            "getKingDeeListUrl" -> getKingDeeListUrl(
                params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: ""), result
            )
            "getInteGrateData" -> getInteGrateData(
                params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: ""),
                result
            )

            "getShopingData" -> getShopingData(
                params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: ""),
                result
            )

            "getGrateDataLastTime" -> getGrateDataLastTime(
                params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: ""),
                result
            )

            "getKingDeeTipCount" -> getKingDeeTipCount(result)
            "getUserInfo" -> getUserInfo(params.getString("userId") ?: "", result)

            "getAprWaitCount" -> getAprWaitCount(result)
            "entroyListUnRead" -> getEntryListUnRead(
                params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: ""),
                result
            )
        }

    }


    /**
     * Returns a cached token only when the stored entry parses and has not entered its final
     * minute; every other case, including a missing or blank entry or a parse failure, yields an
     * empty string, which tells the caller to fetch.
     */
    private fun findCacheKingDeeToken(tag: String): String {
        val find = MMKVUtil.getString(tag) ?: return ""
        if (!StringUtils.isNotBlankAndEmpty(find)) {
            return ""
        }

        return try {
            val bean = GsonUtil.getGson().fromJson(find, KingDeeTokenBean::class.java)
            if (bean == null) {
                return ""
            } else {
                // Worked case: with expireTime 1,000,000 ms the token is used only while the clock
                // reads below 940,000, so a token is never handed out within 60 seconds of expiry.
                if (System.currentTimeMillis() < bean.expireTime - 60000) {
                    return bean.token
                } else {
                    return ""
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun getKingDeeToken(companyId: String, userId: String, result: (String) -> Unit) {
        // The cache key joins company and user, so changing either one misses the cache and forces
        // a network fetch.
        val tag = "kingDeeToken_${companyId}_${userId}"

        val findCache = findCacheKingDeeToken(tag)
        if (findCache.isNotBlank()) {
            showLog("获取缓存中 kingDee token 使用")
            result.invoke(findCache)
        } else {
            // On the network path a success is written back under the same key before result runs,
            // and a failure is reported as "err:" plus the message, so callers can tell an error
            // from a token by that prefix.
            AddressbookService.getKingDeeAccessToken().compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onNext(t: String) {
                        MMKVUtil.saveString(tag, GsonUtil.toJson(t))
                        result.invoke(t)
                    }

                    override fun onError(ex: ApiException) {
                        result.invoke("err:${ex.message}")
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    private fun getKingDeeListUrl(companyId: String, result: (String) -> Unit) {
        AddressbookService.getKingDeeListUrl(companyId).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<KingDeeListUrl?>() {
                override fun onNext(t: KingDeeListUrl?) {
                    // A null body or a null webUrl both give an empty string, the same value as an
                    // error.
                    result.invoke(t?.webUrl ?: "")
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * getShopingData and getEntryListUnRead follow the same shape: the InteGrateBean is serialized
     * to JSON, and any ApiException yields an empty string, so callers must treat "" as failure.
     */
    private fun getInteGrateData(companyId: String, result: (String) -> Unit) {
        AddressbookService.getInteGrateData(companyId).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<InteGrateBean>() {
                override fun onNext(t: InteGrateBean) {
                    result.invoke(GsonUtil.toJson(t))
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {
                }
            })
    }

    private fun getEntryListUnRead(companyId: String, result: (String) -> Unit) {
        AddressbookService.getEntryListUnRead(companyId).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<InteGrateBean>() {
                override fun onNext(t: InteGrateBean) {
                    result.invoke(GsonUtil.toJson(t))
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {
                }
            })
    }

    private fun getGrateDataLastTime(companyId: String, result: (String) -> Unit) {
        // The Long timestamp is passed on as a decimal string, for example 1700 becomes "1700".
        AddressbookService.getGrateDataLastTime(companyId).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Long>() {
                override fun onNext(t: Long) {
                    result.invoke(t.toString())
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {
                }
            })
    }

    private fun getShopingData(companyId: String, result: (String) -> Unit) {
        AddressbookService.getShopingData(companyId).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<InteGrateBean>() {
                override fun onNext(t: InteGrateBean) {
                    result.invoke(GsonUtil.toJson(t))
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {
                }
            })
    }

    private fun getKingDeeTipCount(result: (String) -> Unit) {
        // The count from updateKingDeeTipCount is reported as a decimal string, or an empty string
        // on error.
        AddressbookService.updateKingDeeTipCount().compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onNext(t: Int) {
                    result.invoke(t.toString())
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {
                }
            })
    }

    private fun getUserInfo(userId: String, result: (String) -> Unit) {
        // With no access token, a blank id or the id "0", the method returns without invoking
        // result, so the callback may never fire.
        if (UserHolder.getAccessToken().isNullOrBlank() || userId.isBlank() || userId == "0") {
            return
        }
        PersonService.getUserInfo(userId).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<WithRemarkUserInfo?>() {
                override fun onNext(t: WithRemarkUserInfo?) {
                    // Only a user with a non-blank remark produces a result, sent as JSON of
                    // userId, avatar and remark; a null body, a blank remark or an error is
                    // silent.
                    if (t == null || !StringUtils.isNotBlankAndEmpty(t.remark)) return
                    result.invoke(GsonUtil.toJson(UserInfo(userId, t.avatar ?: "", t.remark ?: "")))
                }

                override fun onError(ex: ApiException) {
                }

                override fun onComplete() {
                }
            })
    }

    private fun getAprWaitCount(result: (String) -> Unit) {
        // The order of this list matters because the reply is matched to companies by position,
        // not by id.
        val companyIds = CompanyHolder.allNormalOrg.map { it.companyId }.toList()
        AddressbookService.updateAprCount(companyIds).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<Int>>() {
                override fun onNext(data: List<Int>?) {
                    val resultMap = HashMap<String?, Int>()
                    // Worked case: companyIds [A, B, C] with data [0, 3, 1] yields {"B":3,"C":1};
                    // zero counts are left out, and null or empty data sends "{}" rather than an
                    // empty string.
                    if (data?.isNotEmpty() == true) {
                        // 按下标对应组织id，只记录待审批数大于0的组织
                        data.forEachIndexed { index, i ->
                            if (i > 0) {
                                resultMap[companyIds[index]] = i
                            }
                        }
                    }
                    result.invoke(
                        GsonUtil.toJson(
                            resultMap
                        )
                    )
                }

                override fun onError(ex: ApiException) {
                    result.invoke("")
                }

                override fun onComplete() {

                }
            })
    }

    private fun getAllCompany(token: String?, userId: String, result: (String) -> Unit) {
        showLog("获取所有团队数据" + " 开始")
        // A missing token or blank userId returns before the request, and result is not invoked.
        if (token.isNullOrBlank() || userId.isBlank()) {
            return
        }
        AddressbookService.getCompanies().compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CompanyListBean?>() {
                override fun onNext(orgList: CompanyListBean?) {
                    Logger.i("全部公司数据", "===当前主公司mainCompanyId==${orgList?.mainCompanyId}")
                    Logger.i("全部公司数据", "===json==${GsonUtil.toJson(orgList)}")
                    // The unprocessed count is pushed from the reply, falling back to 0 when the
                    // body or its field is null.
                    AddressProvider.changeUnProcessCount((if (orgList == null) 0 else orgList.unprocessedMessage) ?: 0)
                    //保存主公司数据
                    if (orgList != null) {
                        CompanyHolder.saveMainOrgId(orgList.mainCompanyId)
                        // 更新公司审批数据
                        if (CompanyHolder.totalCompanies != null && CompanyHolder.totalCompanies.isNotEmpty()) {
                            // CompanyHolder.totalCompanies still holds the previously known
                            // companies; their non-zero haveApprove flags are copied onto the
                            // fresh normal and external objects matched by companyId before the
                            // fresh lists are saved.
                            val updateOrgs = CompanyHolder.totalCompanies.filter { it.haveApprove != 0 }
                            for (hasApprove in updateOrgs) {
                                val normalCompany = orgList.companies.firstOrNull { it.companyId == hasApprove.companyId }
                                if (normalCompany != null) {
                                    normalCompany.haveApprove = hasApprove.haveApprove
                                }
                                val externalCompany = orgList.externalCompanies.firstOrNull { it.companyId == hasApprove.companyId }
                                if (externalCompany != null) {
                                    externalCompany.haveApprove = hasApprove.haveApprove
                                }
                            }
                        }

                        //保存所有组织架构数据（npm,ext)
                        showLog("保存所有团队数据--->")
                        CompanyHolder.saveAllNormalOrg(orgList.companies)
                        showLog("保存所有协作团队数据--->")
                        CompanyHolder.saveCooperationOrg(orgList.externalCompanies)

                        // 更新各组织的工作通知和审批通知tag标识
                        var startWork = 20001
                        // Each normal company gets consecutive tag ids in list order: with three
                        // companies the work ids are 20001 to 20003 and the approval ids 30001 to
                        // 30003. External companies count up the same way from 22001 and 32001.
                        var startApp = 30001
                        orgList.companies.forEach {
                            NoticeUtil.saveWorkTagId(it.companyId, startWork)
                            startWork++

                            NoticeUtil.saveApprovalTagId(it.companyId, startApp)
                            startApp++
                        }
                        var startWorkExt = 22001
                        var startAppExt = 32001
                        orgList.externalCompanies.forEach {
                            NoticeUtil.saveWorkTagId(it.companyId, startWorkExt)
                            startWorkExt++

                            NoticeUtil.saveApprovalTagId(it.companyId, startAppExt)
                            startAppExt++
                        }
                        // 选定当前组织并发布更新结果
                        handleCompanyList(orgList)
                    } else {
                        // A null body clears the saved main id and both lists, publishes status 0
                        // with no current company, and posts msg_list_info_change so the message
                        // list refreshes.
                        CompanyHolder.saveMainOrgId("")
                        //保存所有组织架构数据（npm,ext)
                        showLog("保存所有团队数据--->")
                        CompanyHolder.saveAllNormalOrg(ArrayList())
                        showLog("保存所有协作团队数据--->")
                        CompanyHolder.saveCooperationOrg(ArrayList())
                        showLog("团队信息不存在时处理")
                        GlobalCompanyHolder.getCompanyUpdateResult().value = CompanyUpdateBean(0, ArrayList())
                        GlobalCompanyHolder.setCurrentCompany(null)
                        //通知消息列表更新当前状态
                        EventBusUtils.sendEvent(EventBusEvent("msg_list_info_change", ""))
                    }
                    // "1" is reported for both a non-null and a null body; only the error path can
                    // report anything else.
                    result.invoke("1")
                }

                override fun onError(ex: ApiException) {
                    // On failure the unprocessed count is zeroed and the state is rebuilt from
                    // whatever CompanyHolder already cached.
                    showLog("获取所有团队数据" + " 失败 ${ex.code} -- ${ex.message}")
                    AddressProvider.changeUnProcessCount(0)
                    showLog("获取所有团队数据" + " 失败，需要加载缓存中数据给用户--->")
                    val cachedOrgs = CompanyHolder.allNormalOrg
                    var workCompany: WorkStationBean? = null
                    // With cached normal orgs, the current org is kept if it is still in the
                    // cache, otherwise the first cached org is used; unlike handleCompanyList, the
                    // main company is not considered here.
                    if (!cachedOrgs.isNullOrEmpty()) {
                        //通讯录缓存中数据不为空
                        //处理错误数据
                        if (CompanyHolder.currentOrg != null) {
                            workCompany =
                                (cachedOrgs.firstOrNull { it.companyId == CompanyHolder.currentOrg?.companyId })
                            if (workCompany == null) {
                                workCompany = cachedOrgs[0]
                            }
                        } else {
                            workCompany = cachedOrgs[0]
                        }
                        GlobalCompanyHolder.setCurrentCompany(workCompany)
                        val updateResult = CompanyUpdateBean(
                            1,
                            cachedOrgs
                        )
                        GlobalCompanyHolder.getCompanyUpdateResult().value = updateResult
                        // A usable cache counts as success, so "1" is reported even though the
                        // request failed.
                        result.invoke("1")
                    } else if (!CompanyHolder.cooperationOrg.isNullOrEmpty()) {
                        //协作不为空
                        //处理错误数据 设置current 为null
                        GlobalCompanyHolder.setCurrentCompany(null)

                        // With only cooperation orgs cached, status 2 is published with no current
                        // company.
                        val updateResult =
                            CompanyUpdateBean(2, CompanyHolder.cooperationOrg)
                        GlobalCompanyHolder.getCompanyUpdateResult().value = updateResult
                        result.invoke("1")
                    } else {
                        val updateResult = CompanyUpdateBean(0, ArrayList())
                        GlobalCompanyHolder.getCompanyUpdateResult().value = updateResult
                        // With nothing cached, status 0 is published and the ApiException code is
                        // passed to the caller instead of "1".
                        result.invoke(ex.code.toString())
                    }
                }

                override fun onComplete() {
                    showLog("获取所有团队数据" + "  完成")
                }
            })

    }

    /**
     * Chooses the current company and publishes a CompanyUpdateBean whose first value is 1 for
     * normal companies, 2 when only external ones exist, and 0 when there are none.
     */
    private fun handleCompanyList(listData: CompanyListBean) {
        showLog("处理收到所有团队信息")
        val normalList = listData.companies
        if (!normalList.isNullOrEmpty()) {
            // 优先进入上次进入的组织，没有就默认第一个
            var workCompany: WorkStationBean? = null
            // Selection order is the previous current org if it is still listed, then the main
            // company, then the first entry. Example: current X is gone, main is B, list [A, B]
            // picks B; with no main match it picks A.
            if (CompanyHolder.currentOrg != null) {
                workCompany = listData.companies.firstOrNull { it.companyId == CompanyHolder.currentOrg?.companyId }
                //找不到当前组织时，优先选主组织，再没有就选第一个
                if (workCompany == null) {
                    val mainId = listData.mainCompanyId
                    workCompany = listData.companies.firstOrNull { it.companyId == mainId }
                    if (workCompany == null) {
                        workCompany = listData.companies[0]
                    }
                }
            } else {
                val mainId = listData.mainCompanyId
                workCompany = listData.companies.firstOrNull { it.companyId == mainId } ?: listData.companies[0]
            }
            val updateResult =
                CompanyUpdateBean(
                    1,
                    listData.companies
                )
            // The current company is set before the update result, the same order the error path
            // uses.
            GlobalCompanyHolder.setCurrentCompany(workCompany)
            GlobalCompanyHolder.getCompanyUpdateResult().value = updateResult
        } else {
            // With no normal companies but some external ones, status 2 is published and the
            // current company is cleared.
            if (!listData.externalCompanies.isNullOrEmpty()) {
                //协作不为空
                val updateResult =
                    CompanyUpdateBean(2, listData.externalCompanies)
                GlobalCompanyHolder.setCurrentCompany(null)
                GlobalCompanyHolder.getCompanyUpdateResult().value = updateResult
            } else {
                //所有都为空，显示暂无加入组织
                val updateResult = CompanyUpdateBean(0, ArrayList())
                // When both lists are empty only status 0 is published; the current company is
                // left as it was, unlike the null-body branch of getAllCompany.
                GlobalCompanyHolder.getCompanyUpdateResult().value = updateResult
            }
        }
    }
}
