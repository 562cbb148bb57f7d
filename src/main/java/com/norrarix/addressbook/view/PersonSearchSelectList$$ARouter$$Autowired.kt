/*
 * Injects a PersonSearchSelectList's routed fields from its launching intent. type and the three
 * company strings keep their current values when their extra is missing, while selectedList is
 * read as a serializable extra and ends up null when absent.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonSearchSelectList$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val instance = target as PersonSearchSelectList
        // When the extra is missing, the Elvis fallback keeps the field's initial empty string.
        instance.type = instance.intent.extras?.getString("type") ?: instance.type
        instance.selectedList =
            instance.intent.getSerializableExtra("selectedList") as ArrayList<String>?
        instance.companyId = instance.intent.extras?.getString("companyId") ?: instance.companyId
        instance.companyName =
            instance.intent.extras?.getString("companyName") ?: instance.companyName
        instance.companyLogo =
            instance.intent.extras?.getString("companyLogo") ?: instance.companyLogo
    }
}
