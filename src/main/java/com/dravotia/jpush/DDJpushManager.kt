/*
 * Starts JPush and registers for a push token through its UPS manager, passing the resulting
 * registration ID to UserHolder and to the caller. init enables debug logging outside the PRO
 * environment, starts the SDK and grants data-collection consent. It then registers
 * asynchronously, so the token arrives later in the callback. stopPush turns push off through the
 * same UPS manager.
 */
package com.dravotia.jpush

import android.content.Context
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.ups.JPushUPSManager
import cn.jpush.android.ups.TokenResult
import cn.jpush.android.ups.UPSRegisterCallBack
import com.norrarix.common.base.ServerEnv
import com.norrarix.common.base.local
import com.norrarix.common.util.UserHolder
import timber.log.Timber

object DDJpushManager {

    fun init(context: Context, tokenCallBack: (token: String) -> Unit) {

        JPushInterface.setDebugMode(local != ServerEnv.PRO) //设置开启日志, 发布时请关闭日志

        JPushInterface.init(context)     //初始化极光推送

        JCollectionAuth.setAuth(context, true) //设置是否获取用户数据，true：获取，false: 不获取

        JPushUPSManager.registerToken(
            context,
            "YOUR_JPUSH_APP_KEY",
            null,
            "",
            object : UPSRegisterCallBack {
                override fun onResult(result: TokenResult?) {
                    val token = result?.token
                    val code = result?.returnCode
                    // A null result or a non-zero return code ends here silently, so tokenCallBack
                    // is called only after a successful registration.
                    if (code != null && code == 0) {
                        // The value stored and passed on is the registration ID read through the
                        // application context, not the token carried in the result.
                        val registrationId =
                            JPushInterface.getRegistrationID(context.applicationContext)
                        Timber.i("极光注册，成功， 返回 token : $registrationId , code: $code")
                        UserHolder.currentPushToken = registrationId
                        tokenCallBack(registrationId)
                    }
                }
            }
        )

    }

    fun releaseJpush() {

    }

    fun stopPush(context: Context) {
        JPushUPSManager.turnOffPush(context) { result -> result?.returnCode }
    }
}
