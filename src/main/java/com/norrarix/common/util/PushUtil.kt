/*
 * Picks a push service from Build.MANUFACTURER, then drives registration, unregistration and the
 * launcher badge count for that brand. initManufacturerPush runs only in the app's main process:
 * it stores the listener and registers with the matching SDK. Tokens arrive asynchronously,
 * through the VIVO and OPPO callbacks or a worker thread for HUAWEI, and all of them pass through
 * takeNewToken, which saves the token in UserHolder and notifies the listener. The MEIZU and
 * default branches start no token path here, though takeNewToken is public and any caller can feed
 * it. endManufacturerPush repeats the same brand choice to unregister.
 */
package com.norrarix.common.util

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import timber.log.Timber

/**
 * 厂商推送工具类
 */
object PushUtil {

    /**
     * Set by initManufacturerPush and read by takeNewToken. It stays null until init runs in the
     * main process; until then tokens are saved but not reported.
     */
    private var tokenListener: OnNewTokenListener? = null

    /**
     * Passed as the app id to HmsInstanceId getToken and deleteToken, together with the scope
     * below.
     */
    val huawei_app_id = "YOUR_HUAWEI_APP_ID"
    val huawei_token_scoke = "HCM"

    //小米的APP_ID 参数
    private const val mi_app_id = "YOUR_MI_APP_ID"
    private const val mi_app_key = "YOUR_MI_APP_KEY"


    /**
     * The key and secret are handed to HeytapPushManager.register.
     */
    private const val oppo_app_key = "YOUR_OPPO_APP_KEY"
    private const val oppo_app_secret = "YOUR_OPPO_APP_SECRET"


    //魅族的参数
    private const val meizu_app_id = "YOUR_MEIZU_APP_ID"
    private const val meizu_app_key = "YOUR_MEIZU_APP_KEY"


    //获取当前机型
    private val MOBILE_MANUFACTURER = Build.MANUFACTURER

    //获取到token的回调
    interface OnNewTokenListener {
        /**
         * Receives each non-null token from takeNewToken. For HUAWEI it is called on the worker
         * thread rather than the main thread.
         */
        fun onClick(token: String?)
    }

    //获取当前手机厂商
    fun getSystem(context: Context): String {
        // Returned when no brand test matches, including a null or blank manufacturer. Callers
        // then fall to their else branch, which means Xiaomi registration and unregistration.
        var system = "no_support"
        MOBILE_MANUFACTURER?.let {
            if (it.isNotBlank()) {
                // Branches are tested top to bottom and return on the first case-insensitive
                // match, so order decides overlaps: "HONOR" gives HUAWEI and "realme" gives OPPO.
                when {

                    //如果是华为
                    it.contains("HUAWEI", true) || it.contains("honor", true) || it.contains(
                        "nova",
                        true
                    ) -> {
                        return "HUAWEI"
                    }

                    //如果是OPPO
                    it.contains("OPPO", true) || it.contains("Realme", true) -> {
                        return "OPPO"
                    }
                    //如果是vivo
                    it.contains("VIVO", true) || it.contains("iQoo", true) -> {
                        return "VIVO"
                    }
                    //如果是Flyme
                    MzSystemUtils.isBrandMeizu(context) || it.contains(
                        "Flyme",
                        true
                    ) || it.contains("Meizu", true) -> {
                        return "MEIZU"
                    }
                    else -> {
                        // Blackshark, Redmi and Xiaomi names all map to XIAOMI; any other
                        // non-blank name falls through to no_support.
                        if (it.contains("blackshark", true)||it.contains("redmi", true)) {
                            //统一使用小米
                            return "XIAOMI"
                        } else {
                            if(it.contains("XIAOMI", true)) {
                                return "XIAOMI"
                            }
                        }
                    }
                }
            }
        }
        return system
    }

    //判断是否是主进程
    private fun shouldInit(context: Context): Boolean {
        // Matches this process's pid and the app's main process name against the running process
        // list, so the result is true only in the main process.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val myProcesses = am.runningAppProcesses
        val mainProcessName = context.applicationInfo.processName
        val myPid = android.os.Process.myPid()
        for (process in myProcesses) {
            if (process.pid == myPid && mainProcessName == process.processName) {
                return true
            }
        }
        return false
    }


    /**
     * 初始化厂商推送
     */
    fun initManufacturerPush(context: Context, tokenListener: OnNewTokenListener) {
        // Outside the main process nothing happens, and the listener is not stored either.
        if (shouldInit(context)) {
            this.tokenListener = tokenListener
            //如果是手机厂商的push
            val system = getSystem(context)
            Timber.i("当前机型===》： $system")
            when (system) {
                "OPPO" -> {//第三方推送的OPPO厂商
                    // init runs before isSupportPush and register. The token comes later through
                    // mPushCallBack.onRegister, not from this call.
                    HeytapPushManager.init(BaseApplication.norraRixContext, true)
                    if (HeytapPushManager.isSupportPush(context)) {
                        HeytapPushManager.register(BaseApplication.norraRixContext, oppo_app_key, oppo_app_secret, mPushCallBack)
                    }
                }
                "MEIZU" -> {//第三方推送的Meizu厂商
                    PushManager.register(BaseApplication.norraRixContext, meizu_app_id, meizu_app_key)
                }
                "VIVO" -> {//第三方推送的vivo厂商api
                    // initialize comes before turnOnPush. The callback's state 0 is treated as
                    // success, after which regId is read and handed to takeNewToken.
                    PushClient.getInstance(BaseApplication.norraRixContext).initialize()
                    // 打开push开关
                    PushClient.getInstance(BaseApplication.norraRixContext).turnOnPush {
                        if (it == 0) {
                            Loggerr.i(
                                "推送",
                                "===注册==" + system + "=成功=="
                                // 获取regId,这是客户端的唯一标识，可以通过该ID调用客户端对应的接口
                            )
                            val regId = PushClient.getInstance(BaseApplication.norraRixContext).regId
                            Loggerr.i("推送", "==位置1=vivo获取regId==$regId===")
                            takeNewToken(regId)
                        }
                    }

                }
                //华为推送方法 单独适配
                "HUAWEI" -> {
                    // Starts a worker thread and returns before any token exists.
                    getHuaWeiToken(context)
                }
                else -> {
                    //小米推送
                    MiPushClient.registerPush(BaseApplication.norraRixContext, mi_app_id, mi_app_key) //初始化小米推送
                }
            }
            Loggerr.i("推送", "===初始化厂商推送==$system=")
        }
    }


    /**
     * 保存token，并且回调通知
     */
    fun takeNewToken(token: String?) {
        // Null tokens are dropped without touching the saved token or the listener; empty strings
        // still pass through.
        if (token == null) return
        UserHolder.currentPushToken = token
        tokenListener?.onClick(token)
    }

    /**
     * 停止厂商推送
     */
    fun endManufacturerPush(context: Context) {
        // Uses the same brand test as init, so it unregisters from the SDK that init chose. It has
        // no main-process check and keeps both tokenListener and UserHolder.currentPushToken.
        val system = getSystem(context)
        when (system) {
            "OPPO" -> {//第三方推送的OPPO厂商
                if (HeytapPushManager.isSupportPush(context)) {
                    HeytapPushManager.unRegister()
                }
            }
            "MEIZU" -> {//第三方推送的Meizu厂商
                PushManager.unRegister(BaseApplication.norraRixContext, meizu_app_id, meizu_app_key)
            }
            "VIVO" -> {//第三方推送的vivo厂商api
                // 关闭push开关
                PushClient.getInstance(BaseApplication.norraRixContext).turnOffPush {
                    if (it == 0) {
                        Loggerr.i("推送", "===停止厂商推送==$system===成功")
                    }
                }
            }
            "HUAWEI" -> {//华为推送方法 单独适配
                deleteHuaWeiToken(context)
            }
            else -> {
                // no_support devices land here too.
                MiPushClient.unregisterPush(BaseApplication.norraRixContext) //停止小米推送
            }
        }
        Loggerr.i("推送", "===停止厂商推送==$system=")
    }


    /**
     * 获取华为的token
     */
    private fun getHuaWeiToken(context: Context) {
        val get = object : Thread() {
            override fun run() {
                try {
                    // Any saved token, whatever its source, skips the HMS request and is reported
                    // again. Otherwise getToken runs synchronously on this thread.
                    val token = UserHolder.currentPushToken
                    if (token == null || token == "") {
                        //申请接收token
                        HmsMessaging.getInstance(context).turnOnPush()
                        val appId = huawei_app_id
                        val scope = huawei_token_scoke
                        val instanceId = HmsInstanceId.getInstance(context)
                        val tokee = instanceId.getToken(appId, scope)
                        Loggerr.i("推送", "=获取华为的token=" + tokee)
                        // A null or blank result is ignored, which leaves currentPushToken unset
                        // so the next init asks again.
                        if (StringUtils.isNotBlankAndEmpty(tokee)) {
                            takeNewToken(tokee)
                        }
                    } else {
                        takeNewToken(token)
                    }
                } catch (e: ApiException) {
                    Loggerr.i("推送", "=获取华为的token=发生异常==位置1==")
                    XUtil.errorLogToPrint(e)
                }
            }
        }
        get.start()
    }

    /**
     * 停止华为推送
     */
    private fun deleteHuaWeiToken(context: Context) {
        val thread = object : Thread() {
            override fun run() {
                try {
                    //删除token
                    val appId = huawei_app_id
                    val instanceId = HmsInstanceId.getInstance(context)
                    // Uses the same app id and scope as getToken. currentPushToken is not cleared,
                    // so a later init reuses it.
                    instanceId.deleteToken(appId, huawei_token_scoke)
                    Loggerr.i("推送", "===华为推送=删除token===")
                } catch (e: ApiException) {
                    XUtil.errorLogToPrint(e)
                }
            }
        }
        thread.start()
    }


    //OPPO推送注册回调
    private val mPushCallBack: ICallBackResultService = object : ICallBackResultService {
        // responseCode 0 means success; on failure the registerID argument is logged as the
        // message. The remaining callbacks do nothing.
        override fun onRegister(responseCode: Int, registerID: String) {
            if (responseCode == 0) {
                Loggerr.i("===推送===", "==oppo=获取到regID==" + registerID + "=====")
                takeNewToken(registerID)
            } else {
                Loggerr.i("===推送===", "==oppo=获取到regID失败=code=" + responseCode + "==msg=" + registerID + "=====")
            }
        }

        override fun onUnRegister(responseCode: Int) {
            if (responseCode == 0) {
                Loggerr.i("===推送===", "==oppo=注销成功=code=" + responseCode + "=====")
            } else {
                Loggerr.i("===推送===", "==oppo=注销失败=code=" + responseCode + "=====")
            }
        }

        override fun onSetPushTime(responseCode: Int, s1: String) {}

        override fun onGetPushStatus(responseCode: Int, status: Int) {}

        override fun onGetNotificationStatus(responseCode: Int, status: Int) {}

        override fun onError(i: Int, s: String) {}
    }


    //设置未读消息角标数量
    fun setDeviceBadgeNum(context: Context, unreadCount: Int) {
        //未登录就不显示标记了
        val num = if (UserHolder.isLogin()) unreadCount else 0

        // Logged-out users always get 0, which clears the badge. Only the HUAWEI branch acts; the
        // other brands do nothing.
        try {
            when (getSystem(context)) {
                "OPPO" -> {
                }
                "VIVO" -> {
                }
                "HUAWEI" -> {
                    // 创建广播Bundle对象
                    val extra = Bundle()
                    // package为要启动的Activity所在包名，class为具体要启动的Activity的包名+类名
                    extra.putString("package", context.packageName)
                    // The launcher's change_badge call takes the package, this fixed activity
                    // class and the count as an Int.
                    extra.putString("class", "com.norrarix.dalvirix.SplashActivity")
                    // 设置未读消息数，注意：num必须是Integer类型
                    extra.putInt("badgenumber", num)
                    val uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/")
                    context.contentResolver.call(uri, "change_badge", null, extra)
                }
                "MEIZU" -> {
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Any failure of the provider call is printed and swallowed, so callers never see an
            // exception.
            e.printStackTrace()
        }
    }

    //清除计数
    fun clearBadgeNum(context: Context) {
        // Passes 0 through setDeviceBadgeNum, which on HUAWEI writes badgenumber 0.
        setDeviceBadgeNum(context, 0)
    }

}
