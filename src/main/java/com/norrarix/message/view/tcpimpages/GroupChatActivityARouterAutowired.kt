/*
 * Fills GroupChatActivity's injected fields from ARouter. It reads the targetName extra from the
 * launching intent and looks up the route service at /vc/service. ARouter passes the activity to
 * inject before those fields are used.
 */
package com.norrarix.message.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider

// ARouter finds this class by name, so it must keep the generated name
class `GroupChatActivity$$ARouter$$Autowired`:ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GroupChatActivity
        // Keeps the current targetName when the intent has no extras or no such key.
        substitute.targetName = substitute.intent.extras?.getString("targetName",substitute.targetName) ?:substitute.targetName
        substitute.vcService = ARouter.getInstance().build("/vc/service").navigation() as RouteServiceProvider?
    }
}
