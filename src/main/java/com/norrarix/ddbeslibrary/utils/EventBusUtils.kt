/*
 * Wraps the default EventBus. register and unregister check isRegistered first, so a second
 * register is skipped instead of throwing and an extra unregister does nothing. sendEvent posts an
 * EventBusEvent to every subscriber of that type.
 */
package com.norrarix.ddbeslibrary.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtils {
    /**
     * 注册观察者
     * <p>
     * 注册当前Activity或fragment到eventBus进行事件监听(包括粘性事件) ，
     * 这样编写方法为 eventBus注册方法。
     */
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    /**
     * 解绑使用普通模式EventBus注册的订阅者
     * <p>
     * 建议所有注册事件中的对象和观察者都在这里解绑
     */
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }


    fun sendEvent(event: EventBusEvent<Any>) {
        EventBus.getDefault().post(event)
    }

}
