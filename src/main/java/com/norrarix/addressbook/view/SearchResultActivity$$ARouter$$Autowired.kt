/*
 * Copies the "type" string extra from a SearchResultActivity's launch intent into its type field,
 * keeping the field's current value when the intent has no extras or lacks that key.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by its generated name
class `SearchResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other object.
        val substitute = target as SearchResultActivity
        substitute.type = if (substitute.intent.extras == null)
            substitute.type
        else
            substitute.intent.extras!!.getString("type", substitute.type)
    }
}
