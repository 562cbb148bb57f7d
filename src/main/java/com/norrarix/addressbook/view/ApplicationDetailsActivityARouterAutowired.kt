/*
 * Copies the "paramId" string extra from the target ApplicationDetailsActivity's intent into its
 * paramId field, keeping the current value when extras or the key are absent.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ApplicationDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ApplicationDetailsActivity

        target.paramId = target.intent.extras?.getString("paramId", target.paramId) ?: target.paramId
    }
}
