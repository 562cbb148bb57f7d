/*
 * Fills a GroupChatActivity when the router injects it. inject reads the "targetName" extra and
 * keeps the current value when extras are absent or lack that key. It also looks up the route
 * service at path /vc/service.
 */
package com.norrarix.message.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider

class `GroupChatActivity$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService : SerializationService
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException when target is not a GroupChatActivity.
        val substitute = target as GroupChatActivity

        substitute.targetName = if (null == substitute.intent.extras) substitute.targetName else substitute.intent.extras!!.getString("targetName", substitute.targetName)
        substitute.vcService= ARouter.getInstance().build("/vc/service").navigation() as RouteServiceProvider
    }
}
