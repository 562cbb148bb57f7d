/*
 * Called through ARouter's inject, this fills an IndustryActivity's "type" and "profession" fields
 * from its launch intent extras, leaving each field unchanged when extras are null.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IndustryActivity$$ARouter$$Autowired` :ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for anything other than an IndustryActivity.
        val substitute = `object` as IndustryActivity
        // If extras exist but lack "type", getString returns the current value as its default, so
        // the field keeps it.
        substitute.type = if (substitute.intent.extras == null) substitute.type else substitute.intent.extras!!.getString("type", substitute.type)
        substitute.profession = if (substitute.intent.extras == null) substitute.profession else substitute.intent.extras!!.getString("profession", substitute.profession)
    }
}
