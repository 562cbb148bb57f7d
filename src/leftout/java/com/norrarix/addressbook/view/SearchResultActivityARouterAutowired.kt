/*
 * Fills the route parameter `type` of a SearchResultActivity from the extras of the intent that
 * launched it. It keeps the field's current value when there are no extras or no "type" entry.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchResultActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws a ClassCastException if the target is any other class, so this injector
        // only works with SearchResultActivity.
        val substitute : SearchResultActivity   = target as SearchResultActivity


        substitute.type= substitute.intent.extras?.getString("type", substitute.type)?: substitute.type

    }
}
