/*
 * Fills an AttendanceRuleActivity's version property from the "version" string extra of its launch
 * intent, keeping the current value when the intent has no extras or that key.
 */
package com.belrizo.work.view.attend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AttendanceRuleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The unsafe cast throws if target is null or is not an AttendanceRuleActivity.
        val substitute = target as AttendanceRuleActivity
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val extras = substitute.intent.extras
        substitute.version = if (extras == null) substitute.version else extras.getString(
            "version",
            substitute.version
        )
    }

}
