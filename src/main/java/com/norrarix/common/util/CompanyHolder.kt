/*
 * Keeps the logged-in account's team data in memory and mirrors it as JSON in MMKV: the current
 * team, the normal teams, the cooperation teams, the main team id and a set of muted notice ids.
 * Each getter fills its in-memory copy from MMKV only while that copy is null or empty. Each save
 * method replaces the in-memory copy and rewrites the stored JSON. Saving the normal teams also
 * re-picks the current team when it has disappeared, or clears the current and main team when the
 * list is empty, and pushes the team id into the logged-in user through UserHolder.onLogin. Push
 * settings are stored per user id, turned into the mute set lazily and rebuilt on each save;
 * onLogout drops the cached lists and memory state.
 */
package com.norrarix.common.util

import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

import timber.log.Timber

object CompanyHolder : CacheHolder {
    /**
     * Null means "not loaded": getCurrentOrg reads the "currentCompany" key again while this is
     * null.
     */
    private var currentOrgCache: WorkStationBean? = null
    /**
     * Held only in memory here; when null, getMainOrg falls back to the logged-in user's
     * companyId.
     */
    private var mainOrgId: String? = null
    /**
     * An empty list counts as unloaded, so after an empty list is saved every getAllNormalOrg call
     * parses "all_companies" again.
     */
    private var normalOrgCache: ArrayList<WorkStationBean> = arrayListOf()
    private var allCooperation: ArrayList<WorkStationBean> = arrayListOf()
    /**
     * Empty means "not built yet"; getPushSettingSet fills it lazily and savePushSetting rebuilds
     * it.
     */
    private val noticeMsgDisturbSettingSet = hashSetOf<String>()

    // 以下属性与同名的 getXxx() 相同，供按属性读取的调用方使用
    val currentOrg: WorkStationBean?
        @JvmName("currentOrgProperty") get() = getCurrentOrg()

    val allNormalOrg: ArrayList<WorkStationBean>
        @JvmName("allNormalOrgProperty") get() = getAllNormalOrg()

    val cooperationOrg: ArrayList<WorkStationBean>
        @JvmName("cooperationOrgProperty") get() = getCooperationOrg()

    val totalCompanies: ArrayList<WorkStationBean>
        @JvmName("totalCompaniesProperty") get() = getTotalCompanies()

    val totalCompanyIdMap: Map<String, WorkStationBean>
        @JvmName("totalCompanyIdMapProperty") get() = getTotalCompanyIdMap()

    val pushSetting: PushSettingData
        @JvmName("pushSettingProperty") get() = getPushSetting()

    val totalUnReadApproCount: Int
        @JvmName("totalUnReadApproCountProperty") get() = getTotalUnReadApproCount()

    val mainOrg: WorkStationBean?
        @JvmName("mainOrgProperty") get() = getMainOrg()

    /**
     * 主要团队：普通团队中 id 为主要团队 id（未保存时取登录用户的 companyId）的那个。
     */
    fun getMainOrg(): WorkStationBean? {
        // Only null falls back to the user's companyId; a stored "" is not null, so it reaches the
        // blank check and the method returns null.
        val id = mainOrgId ?: UserHolder.getCurrentUser()?.companyId
        if (id.isNullOrBlank()) return null
        // Only normal teams are searched, so a cooperation team can never be returned as the main
        // team.
        return getAllNormalOrg().firstOrNull { it.companyId == id }
    }

    /**
     * 把当前用户 id、全部普通团队和全部协作团队交给 block。
     */
    inline fun findUseridAndTotalCompanys(
        block: (uid: String, all: ArrayList<WorkStationBean>, find: ArrayList<WorkStationBean>) -> Unit
    ) {
        // A missing user id is passed to block as an empty string, never as null.
        block(UserHolder.getUserId() ?: "", getAllNormalOrg(), getCooperationOrg())
    }

    /** 通知类会话（系统、审批、工单等）是否设置了免打扰 */
    fun checkNoticeIsDisturb(sessionId: String): Boolean {
        // The set holds both the ids from the saved setting and the fixed notice keys, so a
        // session id matches if it equals either kind.
        return getPushSettingSet().contains(sessionId)
    }

    fun getPushSetting(): PushSettingData {
        return if (UserHolder.isLogin()) {
            // The key includes the user id, so each account on the device reads its own settings.
            val saveJson = MMKVUtil.getString("push_setting_${UserHolder.getUserId()}")
            // Only text shaped like a JSON object is parsed; anything else, including an empty
            // string, yields a default PushSettingData.
            if (saveJson.isNotBlank() && saveJson.startsWith("{") && saveJson.endsWith("}")) {
                GsonUtil.gson.fromJson(saveJson, PushSettingData::class.java)!!
            } else {
                PushSettingData()
            }
        } else {
            PushSettingData()
        }
    }

    /**
     * 获取当前公司
     */
    fun getCurrentOrg(): WorkStationBean? {
        // After the first load the cached object is returned as is, so later writes to the key by
        // other code are not seen here.
        if (currentOrgCache == null) {
            val currCompany = MMKVUtil.getString("currentCompany")
            currentOrgCache = GsonUtil.fromJson(currCompany, WorkStationBean::class.java)
        }
        return currentOrgCache
    }

    /**
     * 保存当前公司
     */
    fun saveCurrentOrg(work: WorkStationBean?) {
        currentOrgCache = work
        if (work != null) {
            MMKVUtil.saveString(
                "currentCompany",
                GsonUtil.toJson(work)
            )
        } else {
            // Null is stored as an empty string; the key itself is kept.
            MMKVUtil.saveString("currentCompany", "")
        }
    }

    fun setCurrentOrg(companyId: String?) {
        // The search covers the normal teams first, then the cooperation teams, and takes the
        // first team whose id matches.
        val totalCompanies = getTotalCompanies()
        if (totalCompanies.isEmpty()) {
            Timber.i("当前没有任何公司")
            return
        }
        val data = totalCompanies.filter {
            it.companyId == companyId
        }.firstOrNull()
        // An unknown id leaves the current team unchanged.
        if (data == null) {
            Timber.i("没有对应的公司")
            return
        }
        saveCurrentOrg(data)
        // Unlike updateCurrent, which calls only saveCurrentOrg, this path also updates
        // GlobalCompanyHolder.
        GlobalCompanyHolder.setCurrentCompany(data)
    }

    /**
     * 当前登录账号的所有普通团队(非协作团队)
     */
    fun getAllNormalOrg(): ArrayList<WorkStationBean> {
        // Returns the cached list itself, not a copy, so changing its elements (as
        // clearUnReadApproCount does) changes the cache.
        return if (normalOrgCache.isNullOrEmpty()) {
            val json = MMKVUtil.getString("all_companies")
            normalOrgCache = GsonUtil.getList2(json, WorkStationBean::class.java) ?: arrayListOf()
            normalOrgCache
        } else {
            normalOrgCache
        }
    }

    //获取当前登录下的所有公司(包括协作公司)
    fun getTotalCompanies(): ArrayList<WorkStationBean> {
        // Builds a new list on every call, with normal teams before cooperation teams; teams
        // present in both lists appear twice.
        val list = arrayListOf<WorkStationBean>()
        list.addAll(getAllNormalOrg())
        list.addAll(getCooperationOrg())
        return list
    }

    //获取所有公司的id Map
    fun getTotalCompanyIdMap(): Map<String, WorkStationBean> {
        return if (getTotalCompanies().isNotEmpty()) {
            // toMap keeps the last pair for a repeated key, so when both lists hold id "A" the
            // cooperation entry is the one in the map.
            getTotalCompanies().map { it.companyId to it }.toMap()
        } else {
            hashMapOf<String, WorkStationBean>()
        }
    }

    /**
     * 通过公司Id 获取对应的公司 根据现有缓存比对
     */
    fun getCompanyByCompanyId(companyId: String): WorkStationBean? {
        // Returns null when the id is in neither list.
        return getTotalCompanyIdMap()[companyId]
    }

    /**
     * 获取当前展示未读审批总数
     */
    fun getTotalUnReadApproCount(): Int {
        // Sums haveApprove across every team; for example, teams with 2, 0 and 5 give 7.
        var totalCount = 0
        getTotalCompanies().forEach {
            totalCount += it.haveApprove
        }
        return totalCount
    }

    /**
     * 清理审批未读数缓存
     */
    fun clearUnReadApproCount(companyId: String, result: () -> Unit) {
        //遍历普通团队
        showLog("清理审批未读数缓存---《》《《》《")
        // Normal teams are searched first; cooperation teams only when no normal team matches. If
        // the cooperation list is empty, or no team matches, the method returns without calling result.
        getAllNormalOrg()?.let { list ->
            list.find {
                it.companyId == companyId
            }?.let {
                // Changes the cached object in place; the save that follows writes the whole list
                // back to MMKV and then calls result.
                it.haveApprove = 0
                saveAllNormalOrg(list, result)
            } ?: run {
                //遍历协作
                getCooperationOrg()?.let { cList ->
                    if (cList.isNullOrEmpty()) {
                        return
                    } else {
                        cList.find {
                            it.companyId == companyId
                        }?.let {
                            // Same in-place reset for a cooperation team, persisted by
                            // saveCooperationOrg, which calls result.
                            it.haveApprove = 0
                            saveCooperationOrg(cList, result)
                        }
                    }
                }
            }
        }
    }

    fun getOrgInfo(companyId: String): UserInfo? {
        // Reads the entry stored under "O_" plus the id given here.
        return GsonUtil.fromJson(MMKVUtil.getString("O_$companyId"), UserInfo::class.java)
    }

    fun setOrgInfo(userInfo: UserInfo) {
        // The entry is keyed by userInfo.userId, so getOrgInfo(companyId) finds it only when that
        // field holds the team's id.
        MMKVUtil.saveString("O_${userInfo.userId}", GsonUtil.toJson(userInfo))
    }

    fun saveAllNormalOrg(allOrg: ArrayList<WorkStationBean>) {
        // Delegates with a no-op callback.
        this.saveAllNormalOrg(allOrg) {}
    }

    /**
     * 保存当前登录账号下的所有普通团队(非协作团队)
     */
    fun saveAllNormalOrg(allNormalOrg: ArrayList<WorkStationBean>, result: () -> Unit) {
        showLog("保存全部团队列表-->${GsonUtil.toJson(allNormalOrg)}")
        // Keeps the caller's list as the cache without copying it, so later changes the caller
        // makes to that list show up here.
        this.normalOrgCache = allNormalOrg
        MMKVUtil.saveString("all_companies", GsonUtil.toJson(allNormalOrg))
        if (allNormalOrg.isNotEmpty()) {
            //保存普通团队 头像 团队名
            saveNormalOrgInfo(allNormalOrg)
            //如果当前保存的公司不在团队列表中则重新选择当前公司
            val isExit = getCurrentOrg()?.let { currentOrg ->
                allNormalOrg.firstOrNull { it.companyId == currentOrg.companyId }
                    ?: getCooperationOrg().firstOrNull { it.companyId == currentOrg.companyId }
            }
            // The current team is kept only when its id is still in the new list or among the cooperation teams.
            if (isExit == null) {
                // The replacement is chosen from the new normal list only.
                updateCurrent(allNormalOrg)
            }
        } else {
            //清空当前团队和主要团队
            saveCurrentOrg(null)
            // saveMainOrgId already clears the user's companyId and posts "org_main_change", so
            // the block below repeats the companyId reset and onLogin.
            saveMainOrgId(null)
            showLog("清空主要团队id $mainOrgId")
            //登录user里面也存储了company
            UserHolder.getCurrentUser()?.let {
                it.companyId = ""
                UserHolder.onLogin(it, true)
            }
        }
        // Runs synchronously on both the empty and non-empty paths.
        result()
    }

    /**
     * 更新当前公司
     */
    private fun updateCurrent(list: ArrayList<WorkStationBean>) {
        saveCurrentOrg(
            if (StringUtils.isNotBlankAndEmpty(mainOrgId)) {
                // With mainOrgId "B" and list [A, B] this picks B; with "C" it falls back to A; an
                // empty list gives null.
                list.firstOrNull { it.companyId == mainOrgId } ?: list.getOrNull(0)
            } else {
                list.getOrNull(0)
            }
        )
    }

    /**
     * 保存普通团队 头像 团队名
     */
    private fun saveNormalOrgInfo(allOrg: ArrayList<WorkStationBean>) {
        for (value in allOrg) {
            // Writes one MMKV entry per team.
            this.setOrgInfo(UserInfo(value.companyId, value.logo, value.name))
        }
    }

    /**
     * 当前登录账号的所有协作团队
     */
    fun getCooperationOrg(): ArrayList<WorkStationBean> {
        // As with the normal teams, an empty list is treated as unloaded and parsed again on each
        // call.
        return if (allCooperation.isNullOrEmpty()) {
            val json = MMKVUtil.getString("all_cooperation")
            allCooperation =
                GsonUtil.getList2(json, WorkStationBean::class.java) ?: arrayListOf()
            allCooperation
        } else {
            allCooperation
        }
    }

    //保存协作团队
    fun saveCooperationOrg(allCooperation: ArrayList<WorkStationBean>) {
        this.saveCooperationOrg(allCooperation) {}
    }

    /**
     * 保存当前登录账号下的所有协作团队
     */
    fun saveCooperationOrg(allCooperation: ArrayList<WorkStationBean>, result: () -> Unit) {
        showLog("保存全部协作团队列表-->${GsonUtil.toJson(allCooperation)}")
        // Stores the caller's list without copying it.
        this.allCooperation = allCooperation
        MMKVUtil.saveString("all_cooperation", GsonUtil.toJson(allCooperation))
        // The parameter is non-null, so apply always runs; only the isNotEmpty check decides
        // whether entries are written.
        allCooperation?.apply {
            if (allCooperation.isNotEmpty()) {
                for (value in allCooperation) {
                    this@CompanyHolder.setOrgInfo(
                        UserInfo(
                            value.companyId,
                            value.logo,
                            value.name
                        )
                    )
                }
            }
        }
        result()
    }

    //保存主要团队id
    fun saveMainOrgId(mainOrgId: String?) {
        showLog("保存主要团队id oldId = ${this.mainOrgId}, newId = $mainOrgId")
        // Stored in memory only; nothing here writes the main team id to MMKV.
        this.mainOrgId = mainOrgId
        //改变主要团队的时候 要同步改变user里的保存的公司id
        UserHolder.getCurrentUser()?.let {
            it.companyId = mainOrgId ?: ""
            // Rewrites the user with the changed companyId via onLogin.
            UserHolder.onLogin(UserHolder.getCurrentUser()!!, true)
        }
        //发送主要团队变更事件
        EventBusUtils.sendEvent(EventBusEvent("org_main_change", mainOrgId))
    }

    //设置消息免打扰
    fun savePushSetting(setting: PushSettingData) {
        // When no user is logged in, nothing is saved and the set is left as it was, but the
        // change event below is still sent.
        if (UserHolder.isLogin()) {
            MMKVUtil.saveString(
                "push_setting_${UserHolder.getUserId()}",
                GsonUtil.toJson(setting)
            )
            // Clearing first ensures that removed ids and switches that were turned off disappear
            // from the set.
            noticeMsgDisturbSettingSet.clear()
            noticeMsgDisturbSettingSet.addAll(setting.ids)
            // Only a switch value of 1 adds its fixed key; any other value leaves that notice type
            // unmuted.
            if (setting.systemPushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_system_push_id")
            }
            if (setting.approvalPushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_approval_push_id")
            }
            if (setting.ticketPushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_ticket_push_id")
            }
            if (setting.inventorySwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_matter_push_id")
            }
            if (setting.kingdeePushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_kingdee_push_id")
            }
            if (setting.trainingSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_train_push_id")
            }
            if (setting.managementSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_gener_management_push_id")
            }
        }
        EventBusUtils.sendEvent(
            EventBusEvent(
                "msg_notify_change", ""
            )
        )
    }

    //返回免打扰设置的id集合
    fun getPushSettingSet(): HashSet<String> {
        // Returns the live mutable set. A setting with no ids and all switches off leaves the set
        // empty, so each later call reads and parses MMKV again.
        if (noticeMsgDisturbSettingSet.isNotEmpty()) {
            return noticeMsgDisturbSettingSet
        } else {
            val setting = getPushSetting()
            noticeMsgDisturbSettingSet.addAll(setting.ids)
            if (setting.systemPushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_system_push_id")
            }
            if (setting.approvalPushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_approval_push_id")
            }
            if (setting.ticketPushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_ticket_push_id")
            }
            if (setting.inventorySwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_matter_push_id")
            }
            if (setting.kingdeePushSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_kingdee_push_id")
            }
            if (setting.trainingSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_train_push_id")
            }
            if (setting.managementSwitch == 1) {
                noticeMsgDisturbSettingSet.add("tcp_gener_management_push_id")
            }
            return noticeMsgDisturbSettingSet
        }
    }

    fun checkSystemDisturb(): Boolean {
        // Each checkXxx method below tests one of the fixed keys added when the matching switch is
        // 1.
        return getPushSettingSet().contains("tcp_system_push_id")
    }

    fun checkApprocvalDisturb(): Boolean {
        return getPushSettingSet().contains("tcp_approval_push_id")
    }

    fun checkGenerManagementDisturb(): Boolean {
        return getPushSettingSet().contains("tcp_gener_management_push_id")
    }

    fun checkKingdeeDisturb(): Boolean {
        return getPushSettingSet().contains("tcp_kingdee_push_id")
    }

    fun checkTicketDisturb(): Boolean {
        return getPushSettingSet().contains("tcp_ticket_push_id")
    }

    fun checkTrainDisturb(): Boolean {
        return getPushSettingSet().contains("tcp_train_push_id")
    }

    fun checkMatterDisturb(): Boolean {
        return getPushSettingSet().contains("tcp_matter_push_id")
    }

    //匹配到返回true
    fun checkWorkCompanyIdDisturb(companyId: String): Boolean {
        // Team ids are matched against the same set, so an id listed in setting.ids mutes that
        // team.
        return getPushSettingSet().contains(companyId)
    }

    override fun onLogout() {
        // Only these three keys are passed to clearCache; the per-user push setting and the "O_"
        // entries are not.
        clearCache("currentCompany")
        clearCache("all_cooperation")
        clearCache("all_companies")
        // The in-memory state is also reset so that the next reads go back to MMKV.
        allCooperation.clear()
        normalOrgCache.clear()
        currentOrgCache = null
        mainOrgId = null
        noticeMsgDisturbSettingSet.clear()
    }


}
