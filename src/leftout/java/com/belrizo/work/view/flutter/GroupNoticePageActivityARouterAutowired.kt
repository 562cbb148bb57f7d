/*
 * Copies the "organizationId" and "depName" string extras from a GroupNoticePageActivity's launch
 * intent into its fields of the same names when ARouter injects it. A missing bundle or key leaves
 * the field as it was.
 */
package com.belrizo.work.view.flutter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by its generated name
class `GroupNoticePageActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    @Suppress("WARNING")
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or any other type, so this injector serves only
        // GroupNoticePageActivity.
        val substitute = target as GroupNoticePageActivity
        substitute.organizationId = (if (substitute.intent.extras == null) substitute.organizationId else (substitute.intent.extras!!.getString("organizationId", substitute.organizationId)))
        substitute.depName = (if (substitute.intent.extras == null) substitute.depName else (substitute.intent.extras!!.getString("depName", substitute.depName)))
    }
}
