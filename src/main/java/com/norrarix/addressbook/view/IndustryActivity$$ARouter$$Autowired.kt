/*
 * Copies the "type" and "profession" string extras from an IndustryActivity's launching intent
 * into its fields when inject is called. Each field keeps its current value when the intent has no
 * extras. A SerializationService is fetched through ARouter first, but neither field reads it.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IndustryActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as IndustryActivity
        // getString with a default returns the field's own value when the key is absent, so a
        // missing extra leaves the field unchanged.
        substitute.type =
                if (substitute.intent.extras == null) substitute.type else substitute.intent.extras!!.getString(
                        "type",
                        substitute.type
                )
        substitute.profession =
                if (substitute.intent.extras == null) substitute.profession else substitute.intent.extras!!.getString(
                        "profession",
                        substitute.profession
                )
    }
}
