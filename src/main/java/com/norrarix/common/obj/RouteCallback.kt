/*
 * Implements ARouter's NavigationCallback with empty handlers, so found, lost, arrival and
 * interrupt events are all accepted and ignored.
 */
package com.norrarix.common.obj

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

class RouteCallback : NavigationCallback {
    override fun onFound(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onArrival(postcard: Postcard?) {
    }

    override fun onInterrupt(postcard: Postcard?) {
        // 未通过路由执行跳转
    }
}
