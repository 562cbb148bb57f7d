/*
 * Fills the @Autowired companyId of a PersonNameActivity from the "companyId" string extra of its
 * launching intent when ARouter injects into it.
 */
package com.dalvirix.personal.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PersonNameActivity
        // With no extras or no such key, companyId keeps its current value, which starts as an
        // empty string.
        substitute.companyId = if (substitute.intent.extras == null) substitute.companyId else substitute.intent.extras!!.getString("companyId", substitute.companyId)
    }
}
