package com.norrarix.dalvirix.flutter

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.xiaomi.mipush.sdk.MiPushMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlutterHomeViewModel: ViewModel() {
    fun fetchUserInfo() {
        viewModelScope.launch {
            PersonService.getPersonInfo(UserHolder.getAccessToken()).compose(
                ErrorTransformer.getInstance<PersonInfoBean>()
            ).subscribe(object :
                BaseSubscriber<PersonInfoBean?>() {
                override fun onNext(model: PersonInfoBean?) {
                    // A null model leaves the stored login unchanged, and errors are ignored.
                    model?.let { UserHolder.onLogin(it, true) }
                }

                override fun onError(ex: ApiException) {
                }

                override fun onComplete() {}
            })
        }
    }

    /**
     * Reads the push payload from the launching intent, using the field each vendor's push service
     * fills. The vendor branches cast context to FlutterHomeMultiActivity. When isReady, the
     * payload goes straight to Flutter. Otherwise it is stored with setJumpData, using "" for
     * null.
     */
    fun loadJPushRoute(context: Context, isReady: Boolean) {
        val uri: Uri?
        var data:Any? = ""
        Log.d("test","========型号==="+DeviceUtil.getSystem(context)+"========")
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
                val uri = (context as FlutterHomeMultiActivity).intent.extras
                Log.d("test","========oppo数据extra====="+context.intent.extras)
                Log.d("test","========oppo数据data====="+context.intent.data)
                // When the extras or "jumpData" are missing, this gives the text "null", not null
                // or "".
                data = uri?.get("jumpData").toString()
            }
            "XIAOMI" -> {
                context as FlutterHomeMultiActivity
                data =
                    (context as FlutterHomeMultiActivity).intent.getSerializableExtra("key_message")
                        ?.let {
                            (it as MiPushMessage).extra["extra_data"]
                        } ?: ""

            }
            "VIVO" -> {
                Log.d("test","========vivo数据data====="+(context as FlutterHomeMultiActivity).intent.data)
                uri = Uri.parse(
                    (context as FlutterHomeMultiActivity).intent.data.toString().replace("#", "%23")
                        .replace("&", "%26")
                )
                data = uri?.getQueryParameter("data")
            }
            else -> {
                data = ""
            }
        }

        Log.d("test","==========推送数据=="+data+"========")
        if (isReady) offline2Flutter(data as String?, context) else {
            (context as FlutterHomeMultiActivity).jumpData = if(data != null) data as String else ""
        }
    }


    /**
     * A new intent means the activity is running, so the payload is sent to Flutter at once.
     */
    fun JpushOnNewIntent(context: Context) {
        loadJPushRoute(context, true)
    }

    /**
     * The delay runs on Main. Clearing the ViewModel cancels it, so execute then never runs.
     */
    fun delayExecute(delayTime: Long = 2000L, execute: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(delayTime)
                execute()
            }
        }
    }
}

fun offline2Flutter(message: String?, context: Context) {
    // A null or empty payload is dropped, and context is not used.
    if (message.isNullOrEmpty()) return
    MethodChannelManager.offlineNotificationToFlutter(
    message
)
}
