/*
 * Copies the "companyId" string extra from a PersonNameActivity's launch intent into its companyId
 * field, after fetching ARouter's SerializationService.
 */
package com.dalvirix.personal.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val target = `object` as PersonNameActivity
        // Missing extras, or a missing key, leave companyId at its current value, through the
        // elvis fallback and the getString default.
        target.companyId = target.intent.extras?.getString("companyId", target.companyId)
            ?: target.companyId
    }
}
