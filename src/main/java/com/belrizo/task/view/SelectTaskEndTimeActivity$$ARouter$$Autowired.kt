/*
 * Copies the taskEndTime text and the isTaskTime flag from the launching intent into a
 * SelectTaskEndTimeActivity, keeping each field's current value when the matching extra is absent.
 */
package com.belrizo.task.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectTaskEndTimeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SelectTaskEndTimeActivity?
        substitute!!.taskEndTime = if (null == substitute.intent.extras)
            substitute.taskEndTime
        else
            substitute.intent.extras!!.getString("taskEndTime", substitute.taskEndTime)
        // getBooleanExtra returns the field's own value when the extra is missing, so the default
        // true stays in place.
        substitute.isTaskTime = substitute.intent.getBooleanExtra("isTaskTime", substitute.isTaskTime)
    }
}
