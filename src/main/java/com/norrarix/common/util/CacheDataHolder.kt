/*
 * Keeps a bounded in-memory cache of UserInfo by target id, backed by MMKV-stored JSON and
 * UserHolder lookups, and keeps notification flags and the push-tip timestamp in MMKV. cacheInfo
 * is the only writer to the map, and all map access goes through the shared lock. getUserInfo
 * checks memory, then storage, then UserHolder, and caches any hit it finds after memory.
 */
package com.norrarix.common.util

import android.content.Context
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.NotificationUtil

object CacheDataHolder : CacheHolder {
    /**
     * Access-order map (third argument true): each get or put moves its key to the end, so the
     * first key in iteration is the least recently used.
     */
    private val userInfoCache = LinkedHashMap<String, UserInfo>(40, 0.75f, true)
    private const val maxSize: Int = 40
    @Volatile
    private var lock = Object()

    fun cacheInfo(targetId: String, userInfo: UserInfo) {
        synchronized(lock) {
            // When a new key arrives and the map is full, the nine least recently used entries go
            // at once. A full map of 40 drops to 31 and holds 32 after the put. Updating a key
            // that is already present never evicts.
            if (!userInfoCache.containsKey(targetId) && userInfoCache.size >= maxSize) {
                showLog("需要清理消息 ${userInfoCache.size}")
                //进行一次清理
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
                userInfoCache.remove(userInfoCache.keys.toList()[0])
            }
            userInfoCache[targetId] = userInfo
            lock.notifyAll()
        }
    }

    fun getCache(targetId: String): UserInfo? {
        // Reads take the lock too, because in access order a get reorders the map.
        return synchronized(lock) { userInfoCache[targetId] }
    }

    fun setGroupInfo(targetId: String, userInfo: UserInfo) {
        cacheInfo(targetId,userInfo)
    }

    fun getUserInfo(targetId: String): UserInfo {
        // A cached entry whose userName is null or blank counts as a miss, so the lookup falls
        // through to storage.
        getCache(targetId)?.takeIf {
            !(it.userName.isNullOrBlank())
        }?.let {
            return it
        }
        // Stored JSON is keyed per signed-in user and target, as F_<current user id>_<targetId>.
        GsonUtil.fromJson(
            MMKVUtil.getString("F_${UserHolder.getUserId()}_$targetId"),
            UserInfo::class.java
        )?.let {
            cacheInfo(targetId, it)
            return it
        }
        UserHolder.getUser(targetId)?.let {
            cacheInfo(targetId, it)
            return it
        } ?: kotlin.run {
            loadUserInfo()
        }
        // If no source has the user, this placeholder with empty fields is returned but not
        // cached, so later calls try every source again.
        return UserInfo(targetId, "", "")
    }

    fun setUserInfo(targetId: String, userInfo: UserInfo) {
        cacheInfo(targetId,userInfo)
    }

    private fun loadUserInfo() {
    }

    fun sysPushEnable(context: Context): Boolean {
        return NotificationUtil.isNotificationEnabled(context)
    }

    fun msgPushEnable(): Boolean {
        // With no saved value the default is 1, so notifications count as on until 0 or less is
        // saved.
        return MMKVUtil.getInt("msg_notification_action", 1) > 0
    }

    /** 新消息通知总开关（1 开 0 关），msgPushEnable 读取 */
    fun saveMsgPushEnable(enable: Int) {
        MMKVUtil.saveInt("msg_notification_action", enable)
    }

    /** 通知声音开关（1 开 0 关） */
    fun saveMsgPushSoundEnable(enable: Int) {
        MMKVUtil.saveInt("msg_notification_sound", enable)
    }

    /** 通知振动开关（1 开 0 关） */
    fun saveMsgPushVibEnable(enable: Int) {
        MMKVUtil.saveInt("msg_notification_vibrate", enable)
    }

    /**
     * 是否需要再提示用户打开推送：用户关掉提示后一天内不再提示。
     */
    fun needCheckPushState(): Boolean {
        val last = MMKVUtil.getLong("push_state_last_check")
        // The interval is 24*60*60*1000 = 86,400,000 ms. A check saved 25 hours ago gives true,
        // and one saved 23 hours ago gives false.
        return System.currentTimeMillis() - last > PUSH_TIP_INTERVAL
    }

    fun savePushStateLastCheck(time: Long) {
        MMKVUtil.saveLong("push_state_last_check", time)
    }

    private const val PUSH_TIP_INTERVAL = 24 * 60 * 60 * 1000L
}
