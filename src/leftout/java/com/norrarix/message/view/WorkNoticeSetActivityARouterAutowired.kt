/*
 * Fills a WorkNoticeSetActivity's logo, name and companyId from its launching intent's extras,
 * keeping each current value when extras are absent.
 */
package com.norrarix.message.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 参数注入
 */
class `WorkNoticeSetActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is null or any other type.
        val substitute = target as WorkNoticeSetActivity
        // Bundle.getString with a default keeps the current value when the key is missing or maps
        // to null.
        substitute.logo = if (substitute.intent.extras == null) substitute.logo else substitute.intent.extras!!.getString("logo", substitute.logo);
        substitute.name = if (substitute.intent.extras == null) substitute.name else substitute.intent.extras!!.getString("name", substitute.name);
        substitute.companyId = if (substitute.intent.extras == null) substitute.companyId else substitute.intent.extras!!.getString("companyId", substitute.companyId);
    }
}
