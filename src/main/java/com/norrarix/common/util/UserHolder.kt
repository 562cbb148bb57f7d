/*
 * Keeps the logged-in user and the auth token in memory and loads them lazily from MMKV storage
 * under the keys "userInfo" and "token_cache". Many other values are stored as JSON under keys
 * built from getUserId(), so each user gets separate data. When no user is stored, getUserId()
 * returns null and Kotlin string concatenation puts the text "null" into those keys. onLogin and
 * saveToken fill the in-memory state and onLogout clears it, so the getters read storage again
 * afterwards. The lock guards the user and token updates, but getUserId and getAccessToken read
 * the fields without it.
 */
package com.norrarix.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.EntroyBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import timber.log.Timber

object UserHolder : CacheHolder {

    /**
     * In-memory copy of the "token_cache" entry; null means not loaded yet or logged out, and
     * getAccessToken/getUserToken then reload it from storage.
     */
    private var tokenBean: TokenBean? = null
    /**
     * In-memory copy of the "userInfo" entry, filled by getCurrentUser, getUserId or onLogin and
     * cleared by onLogout.
     */
    private var loginUser: PersonInfoBean? = null

    /**
     * Monitor for updateRefreshToken, getCurrentUser, isLogin, onLogin and onLogout; onLogin calls
     * notifyAll on it, which wakes any thread waiting on this object.
     */
    private val lock = Object()
    /**
     * Memory copies of "dd_imToken" and "dd_socket", set by storeFlutterSocketParam or loaded on
     * first read.
     */
    private var ddImToken: String? = null
    private var ddLongConnectUrl: String? = null

    // 以下属性与同名的 getXxx() / isLogin() 相同，供按属性读取的调用方使用
    val userId: String?
        @JvmName("userIdProperty") get() = getUserId()

    val currentUser: PersonInfoBean?
        @JvmName("currentUserProperty") get() = getCurrentUser()

    val accessToken: String
        @JvmName("accessTokenProperty") get() = getAccessToken()

    val userToken: String
        @JvmName("userTokenProperty") get() = getUserToken()

    val imToken: String
        @JvmName("imTokenProperty") get() = getImToken()

    val imTokenBean: ImTokenBean?
        @JvmName("imTokenBeanProperty") get() = getImTokenBean()

    val isLogin: Boolean
        @JvmName("isLoginProperty") get() = isLogin()

    /** 刷新鉴权 token 用的 refresh token，没有时为 "" */
    val refreshToken: String
        @JvmName("refreshTokenProperty") get() = getRefreshToken()

    fun getRefreshToken(): String {
        // getAccessToken is called only to load tokenBean from storage when it is not in memory
        // yet.
        if (tokenBean == null) getAccessToken()
        return tokenBean?.refresh_token ?: ""
    }

    /**
     * 鉴权 token 是否已过期（保存时间 + 有效期已过）；没有 token 时也算过期。
     */
    fun isTokenExpired(): Boolean {
        if (tokenBean == null) getAccessToken()
        val bean = tokenBean ?: return true
        // updateTime is in milliseconds and expires_in is in seconds. Example: saved at 1,000,000
        // with expires_in 7200 gives expiry at 1,000,000 + 7,200,000 = 8,200,000 ms, and reaching
        // that exact time already counts as expired.
        return System.currentTimeMillis() >= bean.updateTime + bean.expires_in * 1000
    }

    fun setCurrentPushToken(token: String?) {
        // Goes through the property setter, so the value is written to the "pushToken" entry, and
        // null is written as "".
        currentPushToken = token
    }

    /** 工作台各团队的应用入口，按团队 id 存放 */
    val entroyListMap: HashMap<String, ArrayList<EntroyBean>>
        @JvmName("entroyListMapProperty") get() = getEntroyListMap()

    fun getEntroyListMap(): HashMap<String, ArrayList<EntroyBean>> {
        val json = MMKVUtil.getString("entroy_list_map" + getUserId())
        // Blank storage, a JSON null or a parse failure all give an empty map, so callers never
        // get null.
        if (json.isNullOrBlank()) return hashMapOf()
        return try {
            Gson().fromJson(json, EntroyListMapTypeToken().type) ?: hashMapOf()
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    fun saveEntroyListMap(map: HashMap<String, ArrayList<EntroyBean>>) {
        MMKVUtil.saveString("entroy_list_map" + getUserId(), GsonUtil.toJson(map))
    }

    /** 各团队工作台数据最后一次更新时间，按团队 id 存放 */
    fun getGrateDataLastTimeMap(): HashMap<String, String> {
        val json = MMKVUtil.getString("grate_data_last_time" + getUserId())
        if (json.isNullOrBlank()) return hashMapOf()
        return try {
            Gson().fromJson(json, GrateDataLastTimeMapTypeToken().type) ?: hashMapOf()
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    fun saveGrateDataLastTime(map: HashMap<String, String>) {
        MMKVUtil.saveString("grate_data_last_time" + getUserId(), GsonUtil.toJson(map))
    }

    /** 审批发起页填写中的内容（BaseApplication.approCacheMap）存盘与读取 */
    fun saveApproCache() {
        // Serializes the shared BaseApplication.approCacheMap under a per-user key; getApproCache
        // reads it back.
        MMKVUtil.saveString("appro_cache" + getUserId(), GsonUtil.toJson(BaseApplication.approCacheMap))
    }

    fun getApproCache(): HashMap<String, String>? {
        val json = MMKVUtil.getString("appro_cache" + getUserId())
        // Unlike the map getters above, this returns null when nothing is stored or parsing fails.
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, ApproCacheTypeToken().type)
        } catch (e: Exception) {
            null
        }
    }

    fun getScanKey(): String = MMKVUtil.getString("scan_key" + getUserId()) ?: ""

    fun saveImTokenBean(bean: ImTokenBean?) {
        // A null bean is stored as "", and getImTokenBean and getImToken treat a blank value as no
        // token.
        MMKVUtil.saveString("tcpImTokenBean" + getUserId(), if (bean == null) "" else GsonUtil.toJson(bean))
    }

    val kingdeeEntroyBean: EntroyBean?
        @JvmName("kingdeeEntroyBeanProperty") get() = getKingdeeEntroyBean()

    fun saveKingdeeEntroyBean(bean: EntroyBean) {
        MMKVUtil.saveString("kingdee_bean" + getUserId(), GsonUtil.toJson(bean))
    }

    /** 推送 token，退出登录时清除 */
    var currentPushToken: String?
        @JvmName("currentPushTokenProperty") get() = getCurrentPushToken()
        /**
         * The getter has no backing field and reads storage on every access, so this write is all
         * the setter needs to do.
         */
        @JvmName("saveCurrentPushToken") set(value) {
            MMKVUtil.saveString("pushToken", value ?: "")
        }

    //初始化
    override fun init() {
        // Warms both caches: the user first, then the token.
        getCurrentUser()
        getAccessToken()
    }

    fun updateRefreshToken(accessToken: String, refreshToken: String, expireIn: Int) {
        try {
            synchronized(lock) {
                // The stored token replaces the in-memory one first; the in-memory copy is kept
                // only when storage is blank.
                MMKVUtil.getString("token_cache").let {
                    if (it.isNotBlank()) {
                        tokenBean = GsonUtil.fromJson(it, TokenBean::class.java)
                    }
                }
                val bean = tokenBean
                // Without any token, stored or in memory, nothing is updated or saved.
                if (bean != null) {
                    bean.access_token = accessToken
                    bean.refresh_token = refreshToken
                    bean.expires_in = expireIn.toLong()
                    // Resetting updateTime makes isTokenExpired count the new expires_in (seconds)
                    // from now.
                    bean.updateTime = System.currentTimeMillis()
                    val beanStr = GsonUtil.toJson(bean)
                    MMKVUtil.saveString("token_cache", beanStr)
                    Timber.i("updateRefreshToken。。。最后更新了")
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, so the caller cannot tell whether the token was
            // updated.
            e.printStackTrace()
        }
    }

    //当前用户信息
    fun getCurrentUser(): PersonInfoBean? {
        synchronized(lock) {
            if (loginUser == null) {
                MMKVUtil.getString("userInfo").let {
                    if (it.isNotBlank()) {
                        loginUser = GsonUtil.fromJson(it, PersonInfoBean::class.java)
                    } else {
                        // Returns without caching, so each later call reads storage again until a
                        // user is saved.
                        return null
                    }
                }
            }
            return loginUser
        }
    }

    fun isLogin(): Boolean {
        synchronized(lock) {
            // A loaded user with a userId counts as logged in. Otherwise the result depends on the
            // token: getAccessToken returns "" only when no token bean can be loaded, and a
            // "Bearer ..." string otherwise.
            if (loginUser?.userId == null) {
                return "" != getAccessToken()
            }
            return true
        }
    }

    fun getUserId(): String? {
        return try {
            // A loaded user whose userId is null gives "".
            if (loginUser != null) {
                loginUser?.userId ?: ""
            } else {
                MMKVUtil.getString("userInfo").let {
                    if (it.isNotBlank()) {
                        val bean = GsonUtil.fromJson(it, PersonInfoBean::class.java)
                        loginUser = bean
                        // If parsing yields null, the !! throws, and the catch below turns that
                        // into "".
                        bean!!.userId
                    } else {
                        // Returns from the function with null, not "", when no user is stored.
                        return null
                    }
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun onLogin(user: PersonInfoBean, update: Boolean) {
        // Logs the full user JSON before anything is saved.
        CompanyHolder.showLog("更新用户信息 ${GsonUtil.toJson(user)} ,isUpdate = $update")

        synchronized(lock) {
            MMKVUtil.saveString("userInfo", GsonUtil.toJson(user))
            MMKVUtil.saveString("userPhone", user.mobile)
            loginUser = user
            if (update) {
                showLog("用户信息更新成功")
            } else {
                showLog("用户登录成功")
            }
            // Wakes threads that wait on lock, for example for the login to finish.
            lock.notifyAll()
        }
        // Runs after loginUser is set, so getUserId() inside saveUser already equals user.userId
        // and the record is stored under "C_" + userId.
        saveUser(UserInfo(user.userId, user.avatar, user.name, user.nickName))
    }

    override fun onLogout() {
        synchronized(lock) {
            // Only these three global keys are cleared; entries keyed by user id stay in storage.
            // The in-memory fields are reset so the next getters read storage again.
            clearCache("userInfo")
            clearCache("pushToken")
            clearCache("token_cache")

            loginUser = null
            tokenBean = null
        }
    }

    //鉴权token
    fun saveToken(tokenBean: TokenBean) {
        showLog("存储token")
        this.tokenBean = tokenBean
        // The time is stamped before saving, so expiry is measured from the moment the token is
        // stored.
        tokenBean.updateTime = System.currentTimeMillis()
        MMKVUtil.saveString("token_cache", GsonUtil.toJson(tokenBean))
    }

    fun getUserToken(): String {
        var needParseToken = true
        var userToken = ""
        // Returns the raw access token without the "Bearer " prefix that getAccessToken adds, and
        // reloads from storage only when the in-memory token is empty.
        if (tokenBean?.access_token ?: "" != "" && !StringUtils.isEmpty(tokenBean?.access_token ?: "")) {
            needParseToken = false
            userToken = tokenBean?.access_token.toString()
        }
        if (needParseToken) {
            MMKVUtil.getString("token_cache").let {
                if (it.isNotBlank()) {
                    val bean = GsonUtil.fromJson(it, TokenBean::class.java)
                    tokenBean = bean
                    if (bean != null) {
                        userToken = bean.access_token.toString()
                    }
                }
            }
        }
        return userToken
    }

    fun getAccessToken(): String {
        if (tokenBean != null && tokenBean != null) {
            // Whenever a bean is in memory, its token is returned without reading storage again.
            return "Bearer " + tokenBean?.access_token ?: ""
        }
        MMKVUtil.getString("token_cache").let {
            if (it.isNotBlank()) {
                val bean = GsonUtil.fromJson(it, TokenBean::class.java)
                tokenBean = bean
                if (bean != null) {
                    return "Bearer " + bean.access_token
                }
            }
        }
        return ""
    }

    //推送token
    fun getCurrentPushToken(): String? = MMKVUtil.getString("pushToken")

    fun saveUser(user: UserInfo) {
        // The current user's record goes under "C_" + id and other users' records under "U_" + id;
        // getUser picks the key the same way.
        if (user.userId == getUserId()) {
            MMKVUtil.saveString(
                "C_" + user.userId,
                GsonUtil.toJson(user)
            )
        } else {
            MMKVUtil.saveString(
                "U_" + user.userId,
                GsonUtil.toJson(user)
            )
        }
        // Also updates CacheDataHolder and posts a "user_info_update" event carrying the user id,
        // so listeners can refresh.
        CacheDataHolder.setUserInfo(
            user.userId,
            user
        )
        EventBusUtils.sendEvent(EventBusEvent("user_info_update", user.userId))
    }

    fun saveOffLineNotReadCount(sessionId: String, notReadCount: Int) {
        // The key has no separators: user id "u1" and session "s9" give "u1s9notReadCount".
        MMKVUtil.saveInt("${getUserId()}${sessionId}notReadCount", notReadCount)
    }

    fun getOffLineNotReadCount(sessionId: String): Int =
        MMKVUtil.getInt("${getUserId()}${sessionId}notReadCount")

    fun saveSessionId(appChatId: String, sessionId: String?) {
        MMKVUtil.saveString("${getUserId()}${appChatId}sessionId", sessionId ?: "")
    }

    /**
     * 转投诉
     */
    fun saveComplainTipMsgBySessionId(tipMsg: String, sessionId: String?) {
        MMKVUtil.saveString("${getUserId()}${sessionId}complainTipMsg", tipMsg)
    }

    fun saveUserName(appChatId: String, userName: String) {
        MMKVUtil.saveString("${getUserId()}${appChatId}name", userName)
    }

    fun saveUserLogo(appChatId: String, userLogo: String) {
        MMKVUtil.saveString("${getUserId()}${appChatId}logo", userLogo)
    }

    fun getUserName(appChatId: String): String =
        MMKVUtil.getString("${getUserId()}${appChatId}name")

    fun getUserLogo(appChatId: String): String =
        MMKVUtil.getString("${getUserId()}${appChatId}logo")

    fun saveScanKey(key: String?) {
        MMKVUtil.saveString("scan_key" + getUserId(), key ?: "")
    }

    //金蝶
    fun getKingdeeEntroyBean(): EntroyBean? {
        return MMKVUtil.getString("kingdee_bean" + getUserId())
            ?.let { GsonUtil.fromJson(it, EntroyBean::class.java) }
    }

    //缓存最外层警告
    fun saveLinkWarn(warnText: String?) {
        MMKVUtil.saveString("warnText", warnText ?: "")
    }

    fun getLinkWarn() = MMKVUtil.getString("warnText")

    //白名单
    fun saveLinkWhiteList(list: ArrayList<String>?) {
        // This is a global key, not tied to a user id.
        MMKVUtil.saveString("whiteList", GsonUtil.toJson(list))
    }

    fun getLinkWhiteList(): ArrayList<String> {
        val jsonList = MMKVUtil.getString("whiteList")
        // Blank storage or a JSON null gives an empty list, never null.
        return if (StringUtils.isNotBlankAndEmpty(jsonList)) {
            Gson().fromJson<ArrayList<String>>(
                jsonList,
                object : TypeToken<ArrayList<String>>() {

                }.type
            ) ?: arrayListOf()
        } else arrayListOf()
    }

    //openTop列表
    fun saveOpenTopIdList(idList: ArrayList<String>?) {
        // A null list is ignored, so the list saved before stays in place; any failure while
        // saving is silently dropped.
        if (idList == null) return
        try {
            MMKVUtil.saveString("tcpOpenTopList" + getUserId(), GsonUtil.toJson(idList))
        } catch (e: Exception) {

        }
    }

    fun saveHideSessionIdList(idList: ArrayList<String>?) {
        if (idList == null) return
        MMKVUtil.saveString("tcpHideSessionIdList" + getUserId(), GsonUtil.toJson(idList))
    }

    fun getOpenTopIdList(): ArrayList<String>? {
        // Returns null when nothing is stored, unlike getLinkWhiteList, which returns an empty
        // list.
        MMKVUtil.getString("tcpOpenTopList" + getUserId())?.let {
            if (it.isNotBlank()) {
                return Gson().fromJson(
                    it,
                    object : TypeToken<ArrayList<String>>() {

                    }.type
                )
            }
        }
        return null
    }

    fun getHideSessionIdList(): ArrayList<String>? {
        MMKVUtil.getString("tcpHideSessionIdList" + getUserId())?.let {
            if (it.isNotBlank()) {
                return Gson().fromJson(it, HideSessionIdListTypeToken().type)
            }
        }
        return null
    }

    //单聊免打扰列表
    fun saveSingleDisturbIdList(idList: ArrayList<String>) {
        MMKVUtil.saveString("tcpSingleDisturbList" + getUserId(), GsonUtil.toJson(idList))
    }

    fun getSingleDisturbIdList(): ArrayList<String>? {
        MMKVUtil.getString("tcpSingleDisturbList" + getUserId())?.let {
            if (it.isNotBlank()) {
                return Gson().fromJson(
                    it,
                    object : TypeToken<ArrayList<String>>() {

                    }.type
                )
            }
        }
        return null
    }

    //群聊免打扰列表
    fun saveGroupDisturbIdList(idList: ArrayList<String>) {
        MMKVUtil.saveString("tcpGroupDisturbList" + getUserId(), GsonUtil.toJson(idList))
    }

    fun getGroupDisturbIdList(): ArrayList<String>? {
        MMKVUtil.getString("tcpGroupDisturbList" + getUserId())?.let {
            if (it.isNotBlank()) {
                return Gson().fromJson(
                    it,
                    object : TypeToken<ArrayList<String>>() {

                    }.type
                )
            }
        }
        return null
    }

    //清空缓存的tcp的tokenBean
    fun clearImTokenBean() {
        // Writes "" instead of deleting, which the IM token getters read as no token.
        MMKVUtil.saveString("tcpImTokenBean" + getUserId(), "")
    }

    fun getImTokenBean(): ImTokenBean? {
        MMKVUtil.getString("tcpImTokenBean" + getUserId())?.let {
            if (it.isNotBlank()) {
                return GsonUtil.fromJson(it, ImTokenBean::class.java)
            }
        }
        return null
    }

    fun getImToken(): String {
        // The stored JSON is parsed again on every call; the result is "" when there is no bean or
        // the bean has no token.
        MMKVUtil.getString("tcpImTokenBean" + getUserId())?.let {
            if (it.isNotBlank()) {
                val bean = GsonUtil.fromJson(it, ImTokenBean::class.java)
                bean?.let { ddToken ->
                    ddToken.token?.let { str ->
                        return str
                    }
                }
            }
        }
        return ""
    }


    fun getSessionIdByChatId(appChatId: String): String =
        MMKVUtil.getString("${getUserId()}${appChatId}sessionId")

    fun getComplainTipMsgBySessionId(sessionId: String?): String =
        if (sessionId == null) ""
        else MMKVUtil.getString("${getUserId()}${sessionId}complainTipMsg", "") ?: ""

    fun storeFlutterSocketParam(imToken: String?, url: String?) {
        // The values are saved only as a pair; if either is null, both storage and memory keep
        // their old values.
        if (imToken == null || url == null)
            return
        else {
            MMKVUtil.saveString("dd_imToken", imToken)
            MMKVUtil.saveString("dd_socket", url)
            ddImToken = imToken
            ddLongConnectUrl = url
        }
    }

    fun getSocketImTokne(): String {
        if (this.ddImToken == null)
            // Loaded from storage only once; after that the memory copy, even "", is returned
            // until storeFlutterSocketParam changes it.
            this.ddImToken = MMKVUtil.getString("dd_imToken") ?: ""
        return this.ddImToken ?: ""
    }

    fun getSocketUrl(): String {
        if (this.ddLongConnectUrl == null)
            this.ddLongConnectUrl = MMKVUtil.getString("dd_socket") ?: ""
        return this.ddLongConnectUrl ?: ""
    }

    fun getUser(userId: String): UserInfo? {
        // Uses the same "C_"/"U_" key choice as saveUser, so the current user's own record is
        // always read from the "C_" key.
        val userStr = if (userId == getUserId()) {
            MMKVUtil.getString("C_" + userId)
        } else {
            MMKVUtil.getString("U_" + userId)
        }
        userStr?.let {
            if (it.isNotBlank()) {
                return GsonUtil.fromJson(it, UserInfo::class.java)
            }
        }
        return null
    }

}
