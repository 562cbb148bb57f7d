/*
 * Bridges a Flutter method channel named "factory_push" to PushUtil, so Dart code can start and
 * stop push, query the system, read the Android version and set the app badge. onAttachedToEngine
 * must run first: it creates the channel and stores the application context that every PushUtil
 * call in onMethodCall uses. For "initFactoryPush", the Dart call is answered from PushUtil's
 * token callback rather than right away. The activity lifecycle callbacks only log, and no
 * activity is kept.
 */
package com.norrarix.dalvirix.factory_push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.norrarix.dalvirix.factory_push.PushUtil.OnNewTokenListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.concurrent.atomic.AtomicBoolean

class FactoryPushPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Assigned in onAttachedToEngine; as a lateinit field, using it before that throws.
     */
    private lateinit var channel: MethodChannel
    lateinit var mContext : Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "factory_push")
        channel.setMethodCallHandler(this)
        mContext = flutterPluginBinding.applicationContext
        Log.d("test", "==============onAttachedToEngine==========")
    }



    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method){
            "initFactoryPush"->{
                // A Result takes a single reply, and this flag is local to each call, so every
                // initFactoryPush call gets its own first answer. getAndSet checks and marks the
                // flag in one step, even if tokens arrive on different threads.
                val answered=AtomicBoolean(false)
                PushUtil.initFactoryPush(mContext,channel,object :OnNewTokenListener{
                    override fun onClick(token: String?) {
                        // only answer the first token callback
                        if (answered.getAndSet(true)) {
                            return
                        }
                        // Notification channels exist only from API 26. The "hmsPush" channel is
                        // created before replying, and creating it again with the same ID on a
                        // later init does not fail.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // This local `channel` shadows the MethodChannel field inside this
                            // block.
                            val channel = NotificationChannel("hmsPush", "消息推送", NotificationManager.IMPORTANCE_DEFAULT)
                            channel.setShowBadge(true)
                            manager.createNotificationChannel(channel)
                        }
                        result.success(token)
                    }
                })
            }
            "endFactoryPush"->{
                PushUtil.endFactoryPush(mContext)
                result.success(null)
            }
            "getSystem"->{
                result.success(PushUtil.getSystem(mContext))
            }
            "getPlatformVersion"->{
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }
            "setAppBadge"->{
                try{
                    // A missing or null "num" falls back to 0 below. Any exception thrown in this
                    // block goes back to Dart as error code "ERROR" with its message.
                    val num=call.argument<Int>("num");
                    Log.e("test", "=====调用角标====" +num +"===")
                    PushUtil.setAppBade(mContext,num ?: 0)
                    result.success(null)
                }catch (e:Exception){
                    Log.e("test", "=====设置角标异常====" +e.message)
                    result.error("ERROR",e.message,null)
                }
            }
            else-> {
                // Unknown method names make the Dart side get a MissingPluginException.
                result.notImplemented()
            }

        }
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Stops calls from reaching this handler, but the channel and context fields are kept.
        channel.setMethodCallHandler(null)
        Log.d("test", "==============onDetachedFromEngine==========")

    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d("test", "==============onAttachedToActivity==========")
    }

    override fun onDetachedFromActivityForConfigChanges() {
        Log.d("test", "==============onDetachedFromActivityForConfigChanges==========")

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        Log.d("test", "==============onReattachedToActivityForConfigChanges==========")

    }

    override fun onDetachedFromActivity() {
        Log.d("test", "==============onDetachedFromActivity==========")

    }
}
