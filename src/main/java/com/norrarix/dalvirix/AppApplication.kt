/*
 * Sets up app-wide services when the process starts: ARouter logging and init, a Flutter engine
 * group, IM and RTC logging, and an RxJava fallback error handler. It also uses reflection to set
 * the platform's hidden-API warning flag. It tracks foreground and background by counting started
 * activities in a lifecycle callback. When the app comes back to the foreground, it logs into IM
 * again and, 200 ms later, broadcasts an offline-push event. It then opens the call screen for a
 * stored call that is under a minute old.
 */
package com.norrarix.dalvirix

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.view.activity.chat.InviteMediaChatActivity
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.OfflineNewPush
import com.dravotia.rtcmeeting.RtcManager
import com.norrarix.common.base.isDebug
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.flutter.FlutterHelper
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.flutter.EventCallVoiceBean

import io.flutter.embedding.engine.FlutterEngineGroup
import io.reactivex.plugins.RxJavaPlugins

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

import timber.log.Timber

open class AppApplication : BaseApplication() {
    /**
     * Assigned in init, so reading it before init runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var engines: FlutterEngineGroup

    companion object {
        /**
         * Shared flag: set when the started-activity count drops to zero, and cleared by the next
         * activity start, which also triggers the foreground actions.
         */
        var isRunInBackground = false
    }

    override fun init() {
        //非debug包版本名包含“-”时也打开ARouter日志
        if (!isDebug()) {
            val version = DeviceUtil.getPKgVersionName(applicationContext)
            if (version.contains("-")) {
                ARouter.openLog()
                ARouter.openDebug()
            }
        } else {
            ARouter.openLog()
            ARouter.openDebug()
        }
        //初始化flutter
        engines = FlutterEngineGroup(this)
        // Runs after the log and debug switches above, so they take effect for this
        // initialization.
        ARouter.init(this)
        Logger.showLog = isDebug()
        closeAndroidPDialog()
        checkBackgroundProcess()
        FlutterHelper.initFlutter(this)
        releaseRxError()
        RtcManager.initRtcLog(this)
    }

    private fun releaseRxError() {
        try {
            // A handler is set only if none exists and RxJava is not locked down, because setting
            // one under lockdown throws. The handler logs only in debug builds and otherwise drops
            // the error, so undelivered Rx errors no longer reach the thread's uncaught-exception
            // handler.
            if ((RxJavaPlugins.getErrorHandler() === null) && !RxJavaPlugins.isLockdown()) {
                RxJavaPlugins.setErrorHandler { e ->
                    if (isDebug())
                        Timber.i(e)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun closeAndroidPDialog() {
        try {
            val aClass = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor: Constructor<*> =
                aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Setting the current ActivityThread's mHiddenApiWarningShown to true marks the warning as
        // already shown. Any missing class or member is printed and ignored, so startup continues.
        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod: Method = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            val activityThread: Any? = declaredMethod.invoke(null)
            val mHiddenApiWarningShown: Field? = cls.declaredFields.find {
                it.name == "mHiddenApiWarningShown"
            }
            if (mHiddenApiWarningShown != null) {
                mHiddenApiWarningShown.isAccessible = true
                mHiddenApiWarningShown.setBoolean(activityThread, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts activities between onStart and onStop. For example, A starts (1), B starts (2), A
     * stops (1), then B stops (0): the app is marked as in the background.
     */
    private var appCount = 0
    private fun checkBackgroundProcess() {
        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                appCount++
                if (isRunInBackground) {
                    Timber.i("回到前台")
                    isRunInBackground = false
                    loginIM()
                    callAVoicePage()
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                appCount--
                if (appCount == 0) {
                    isRunInBackground = true
                    Timber.i("退到后台")
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
            }


        })
    }

    private fun callAVoicePage() {
        // remove both reads and clears the stored call, so a call is handled at most once. A
        // missing entry or a different type ends the method.
        val callInfo = ObjectStore.remove("there_a_call") as? EventCallVoiceBean ?: return
        if (callInfo.time <= 0L) return
        // Calls older than 60,000 ms are dropped. A call stamped 10 s ago opens the page, while
        // one stamped 90 s ago does not.
        if (System.currentTimeMillis() - callInfo.time > 60 * 1000.toLong()) {
            ObjectStore.remove("there_a_call")
            return
        }
        val list = AppManager.single_instance.getAllActivity()
        if (list.isEmpty()) return
        // The last activity in AppManager's list is used as the launch context.
        val activity = list.last()
        //跳转到通话页面
        InviteMediaChatActivity.open(
            activity,
            callInfo.meetingId,
            callInfo.sendName
        )
    }

    /**
     * 登录
     */
    private fun loginIM() {
        // The token is null when UserHolder has no IM token bean.
        ImService.doLogin(this, UserHolder.getImTokenBean()?.token)
        // After 200 ms on the main-thread handler, both offline session-list flags are set and a
        // login-success event carrying an OfflineNewPush is posted.
        BaseApplication.mMainThreadHandler.postDelayed({
            needGetOffLineSessionList = true
            needGetOffLineNoticeSessionList = true
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "tcp_login_longconnect_success",
                    OfflineNewPush()
                )
            )
        }, 200)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated environments, so on real devices this RTC
        // teardown does not run.
        RtcManager.destroy()//退出程序后销毁rtc
    }
}
