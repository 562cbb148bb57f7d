/*
 * Routes push-notification payloads into Flutter and refreshes cached user and IM session state.
 * loadJPushRoute picks the payload out of the hosting activity's intent by the device system
 * string. It then either hands the payload to offline2Flutter at once or parks it on the
 * activity's jumpData. loadOfflineRoute reads a launch intent and sends its payload after
 * delayExecute's default two-second wait. The fetch methods start on viewModelScope and write into
 * shared holders (UserHolder, DisturbCacheHolder, OpenTopCacheHolder) that other code reads.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.trello.rxlifecycle3.LifecycleTransformer
import com.xiaomi.mipush.sdk.MiPushMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields; each method works only on the context, intent or shared holders it is handed.
 */
class FlutterHomeViewModel: ViewModel() {
    fun fetchUserInfo() {
        viewModelScope.launch {
            PersonService.getPersonInfo(UserHolder.getAccessToken()).compose(
                ErrorTransformer.getInstance<PersonInfoBean>()
            ).subscribe(object :
                BaseSubscriber<PersonInfoBean?>() {
                // onError and onComplete are empty, so a failed fetch leaves whatever UserHolder
                // already held.
                override fun onNext(model: PersonInfoBean?) {
                    model?.let { UserHolder.onLogin(it, true) }
                }

                override fun onError(ex: ApiException) {
                }

                override fun onComplete() {}
            })
        }
    }

    /**
     * Every branch except the fallback casts context to FlutterHomeMultiActivity, so any other
     * context throws ClassCastException; isReady true means Flutter can take the payload now.
     */
    fun loadJPushRoute(context: Context, isReady: Boolean) {
        val uri: Uri?
        var data:Any? = ""
        Log.d("test","========型号==="+DeviceUtil.getSystem(context)+"========")
        // Any system string other than the four matched ones falls to the fallback branch and
        // yields "".
        when (DeviceUtil.getSystem(context)) {
            "HUAWEI" -> {
                // escape '#' and '&' so they stay part of the "data" query value
                uri = Uri.parse(
                    (context as FlutterHomeMultiActivity).intent.data.toString().replace("#", "%23")
                        .replace("&", "%26")
                )
                data = uri?.getQueryParameter("data")
            }
            "OPPO" -> {
                val extras = (context as FlutterHomeMultiActivity).intent.extras
                Log.d("test","========oppo数据extra====="+context.intent.extras)
                Log.d("test","========oppo数据data====="+context.intent.data)
                // When the extras or "jumpData" are missing, this gives null.
                data = extras?.get("jumpData")?.toString()
            }
            "XIAOMI" -> {
                // The extra, when present, must be a MiPushMessage or the cast throws; a missing
                // extra or missing "extra_data" key gives "".
                context as FlutterHomeMultiActivity
                data =
                    context.intent.getSerializableExtra("key_message")
                        ?.let {
                            (it as MiPushMessage).extra["extra_data"]
                        } ?: ""

            }
            "VIVO" -> {
                Log.d("test","========vivo数据data====="+(context as FlutterHomeMultiActivity).intent.data)
                uri = Uri.parse(
                    context.intent.data.toString().replace("#", "%23")
                        .replace("&", "%26")
                )
                // Same escaping and decoding as the first branch.
                data = uri?.getQueryParameter("data")
            }
            else -> {
                data = ""
            }
        }

        Log.d("test","==========推送数据=="+data+"========")
        // Every branch yields a String or null, so the cast holds; when not ready, null is stored
        // as "" on jumpData.
        if (isReady) offline2Flutter(data as String?, context) else {
            (context as FlutterHomeMultiActivity).jumpData = if(data != null) data as String else ""
        }
    }


    /**
     * A new intent only arrives once the activity is running, so the payload is sent straight on.
     */
    fun JpushOnNewIntent(context: Context) {
        loadJPushRoute(context, true)
    }

    /**
     * Both the delay and execute run on Main, so execute may touch UI; clearing the ViewModel
     * before the delay ends cancels it.
     */
    fun delayExecute(delayTime: Long = 2000L, execute: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(delayTime)
                execute()
            }
        }
    }

    /**
     * The push payload the launching intent carries (its uri's "data" query, or the "jumpData"
     * extra) goes to Flutter once the home route has had time to open.
     */
    fun loadOfflineRoute(context: Context, intent: Intent?) {
        // The uri's "data" query wins; the "jumpData" extra is read only when that is null. Both
        // are read now, before the delay.
        val data = intent?.data?.getQueryParameter("data") ?: intent?.getStringExtra("jumpData")
        delayExecute { offline2Flutter(data, context) }
    }

    /**
     * The single and group no-disturb lists from the IM server replace the cached ones; a failed
     * call keeps the cache. viewModelScope ends the calls with the screen, so life adds nothing.
     */
    fun fetchSessionDistrubStatus(life: LifecycleTransformer<Any>) {
        val imToken = BaseApplication.imToken
        // No IM token means neither list is requested.
        if (imToken.isBlank()) return
        viewModelScope.launch(Dispatchers.IO) {
            // The calls run one after another; a failed single call does not stop the group call,
            // and null data saves an empty list.
            val single = ImRetrofitUtil.getSingleDisturbState(imToken)
            if (single.success()) DisturbCacheHolder.saveSingleDisturbIdList(single.data ?: arrayListOf())
            val group = ImRetrofitUtil.getGroupDisturbState(imToken)
            if (group.success()) DisturbCacheHolder.saveGroupDisturbIdList(group.data ?: arrayListOf())
        }
    }

    /**
     * The ids set on top on the server (single, group, notice) replace the top cache, and each
     * local session of userId is marked on top or not by them.
     */
    fun fetchSessionTops(context: Context, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = ImRetrofitUtil.getMsgTopIds()
            // A failed response leaves both the top cache and the sessions untouched.
            if (!resp.success()) return@launch
            // Example: single [a], group [b], notice null gives [a, b].
            val topIds = (resp.data?.single ?: arrayListOf()) + (resp.data?.group ?: arrayListOf()) +
                    (resp.data?.notice ?: arrayListOf())
            // Clearing before adding drops ids no longer on top on the server.
            OpenTopCacheHolder.clearAllSessionTopCaches()
            OpenTopCacheHolder.addAll(topIds)
            // A null session list skips the per-session reset.
            SessionDaoOpe.getInstance().querySessionListByUid(context, userId)?.forEach {
                OpenTopCacheHolder.resetSessionTop(context, userId, it.sessionId, topIds.contains(it.sessionId))
            }
        }
    }
}

/**
 * Null or "" payloads stop here and never reach MethodChannelManager.
 */
fun offline2Flutter(message: String?, context: Context) {
    if (message.isNullOrEmpty()) return
    MethodChannelManager.offlineNotificationToFlutter(
    message
)
}
