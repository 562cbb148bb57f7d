/*
 * Copies ProjectHandOverActivity's handOverUserId, handOverUserName and companyId from its intent
 * extras, keeping each field's current value when the bundle or the key is absent.
 */
package com.belrizo.task.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProjectHandOverActivity$$ARouter$$Autowired` :  ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProjectHandOverActivity
        // getString with a default covers a missing key, and the elvis covers a null extras
        // bundle.
        substitute.handOverUserId = substitute.intent.extras?.getString("handOverUserId", substitute.handOverUserId) ?: substitute.handOverUserId
        substitute.handOverUserName = substitute.intent.extras?.getString("handOverUserName", substitute.handOverUserName) ?: substitute.handOverUserName
        substitute.companyId = substitute.intent.extras?.getString("companyId", substitute.companyId) ?: substitute.companyId
    }
}
