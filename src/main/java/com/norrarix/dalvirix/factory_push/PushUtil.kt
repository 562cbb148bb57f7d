/*
 * Wraps the shared manufacturer push helper for the Flutter plugin. Registration, teardown, device
 * system and badge calls pass straight through, and initFactoryPush also keeps the plugin's
 * channel so that later calls can reach Flutter.
 */
package com.norrarix.dalvirix.factory_push

import android.content.Context
import io.flutter.plugin.common.MethodChannel
import com.norrarix.common.util.PushUtil as ManufacturerPush

/**
 * 厂商推送插件（factory_push）的工具类：厂商SDK的注册、注销、机型与角标沿用 common 的 PushUtil，
 * 这里另外记住插件的通道，把离线推送交给 flutter。
 */
object PushUtil {

    private var channel: MethodChannel? = null

    //获取到token的回调
    interface OnNewTokenListener : ManufacturerPush.OnNewTokenListener

    /**
     * 初始化厂商推送；token 到达时回调 listener
     */
    fun initFactoryPush(context: Context, channel: MethodChannel, listener: OnNewTokenListener) {
        // The channel is kept before the manufacturer push is started, and until this runs
        // invokeMethod drops every call.
        this.channel = channel
        ManufacturerPush.initManufacturerPush(context, listener)
    }

    fun endFactoryPush(context: Context) = ManufacturerPush.endManufacturerPush(context)

    fun getSystem(context: Context): String = ManufacturerPush.getSystem(context)

    //设置角标
    fun setAppBade(context: Context, num: Int) = ManufacturerPush.setDeviceBadgeNum(context, num)

    fun takeNewToken(token: String?) = ManufacturerPush.takeNewToken(token)

    /**
     * 经插件通道调用 flutter；插件未初始化推送时不发送
     */
    fun invokeMethod(method: String, arguments: Any?) {
        channel?.invokeMethod(method, arguments)
    }
}
