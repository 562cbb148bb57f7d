/*
 * Fills an AprModelSettingActivity's companyId from its launch intent's "companyId" extra, keeping
 * the existing value when the extras or that key are missing.
 */
package com.norrarix.approval.temp

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AprModelSettingActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for a null target or one of any other type.
        val substitute = target as AprModelSettingActivity
        substitute.companyId = substitute.intent.extras?.getString("companyId", substitute.companyId)?:substitute.companyId
    }
}
