/*
 * Keeps the selected server environment and mirrors its addresses into global URL properties,
 * alongside fixed feature switches.
 */
package com.norrarix.common.base

import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.miravia.lib.cachedweb.LogUtil

fun isAttendance() = false //#### : 上下班打卡
fun isWebDebug() = false

var local = ServerEnv.PRO //环境设置
var version_mode = ServerEnv.PRO
    set(value) {
        LogUtil.showLog("设置当前环境变量  ${GsonUtil.toJson(value)}")

        BASE_URL = value.server
        WEB_URL_HOST = value.web
        IM_SERVER = value.im_host
        IM_OFFLINE_SERVER = value.im_offline_host
        MEETING_SOCKET_URL = value.meetingSocketUrl
        //设置是否debug
        LogUtil.setDebug(value != ServerEnv.PRO)
        field = value

    }
fun isDebug() = false

fun isFuture() = true //未来模块开放开关

fun resetEnv() {
    // Reassigning local runs the setter again, restoring its addresses.
    version_mode = local
}

fun isApproval() = true
fun isFuture2() = isAttendance()

var BASE_URL = version_mode.server
    private set
var WEB_URL_HOST = version_mode.web
    private set

var IM_SERVER = version_mode.im_host
    private set
var IM_OFFLINE_SERVER = version_mode.im_offline_host
    private set
var MEETING_SOCKET_URL = version_mode.meetingSocketUrl
    private set
