/*
 * Copies the "companyId" string extra from an AprFuncActivity's intent into its companyId field,
 * after fetching ARouter's SerializationService. When the intent has no extras, or
 * Bundle.getString finds no value for the key, the field keeps the value it already had.
 */
package com.norrarix.approval.func

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AprFuncActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AprFuncActivity
        // 简单数据类型注入
        if (substitute.intent.extras == null) {
            substitute.companyId = substitute.companyId
        } else {
            substitute.companyId = substitute.intent.extras!!.getString(
                "companyId",
                substitute.companyId
            )
        }
    }
}
