/*
 * Wraps a status code in EventSocketStatus and posts it on the default EventBus.
 */
@file:JvmName("OkWebSocketServiceKt")

package com.dalvirix.library.im.imtcp.imservice

import com.norrarix.flutter.EventSocketStatus

import org.greenrobot.eventbus.EventBus

fun sendSocketStatus(status:Int){
    EventBus.getDefault().post(EventSocketStatus(status))
}
