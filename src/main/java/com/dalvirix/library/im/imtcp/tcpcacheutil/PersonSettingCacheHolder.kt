/*
 * Keeps each user's notification switches (notice, vibration, sound) as a JSON map in MMKV under a
 * key containing the current user id, and pushes them into NoticeUtil. saveSetting reloads the
 * stored map, overlays the non-null arguments, applies the result to NoticeUtil and then writes it
 * back.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil

import com.dalvirix.library.im.imtcp.notice.NoticeUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil

object PersonSettingCacheHolder {

    private const val allowNotice = "allowNotice"
    private const val allowVibrate = "allowVibrate"  // 开启震动
    private const val allowSound = "allowSound" // 开启声音

    /**
     * Working copy rebuilt on every save; it is cleared first so flags from an earlier call or
     * another user are not written into this user's record.
     */
    private val settingMap = HashMap<String,Boolean>()

    fun saveSetting(
        isNotice: Boolean?,
        isVibrate: Boolean?,
        isSound: Boolean?
    ) {
        // A null argument leaves that flag as this user last saved it, so callers can update one
        // flag alone.
        settingMap.clear()
        // When fromJson2 yields null the map stays empty, so only the flags passed in this call
        // get stored.
        GsonUtil.fromJson2<HashMap<String, Boolean>>(MMKVUtil.getString("tcpPersonSetting${UserHolder.userId}"),
            SettingMapTypeToken().type)?.let { settingMap.putAll(it) }
        if (isNotice != null) settingMap[allowNotice] = isNotice
        if (isVibrate != null) settingMap[allowVibrate] = isVibrate
        if (isSound != null) settingMap[allowSound] = isSound
        initNoticeUtilConstant()
        MMKVUtil.saveString("tcpPersonSetting${UserHolder.userId}",
            GsonUtil.toJson(settingMap))
    }

    private fun initNoticeUtilConstant(){
        // A flag never saved counts as true, so a user with no stored settings has notice,
        // vibration and sound all enabled.
        NoticeUtil.setAllowNotification(settingMap[allowNotice] ?: true)
        NoticeUtil.setAllowVibration(settingMap[allowVibrate] ?: true)
        NoticeUtil.setAllowSound(settingMap[allowSound] ?: true)
    }



}
