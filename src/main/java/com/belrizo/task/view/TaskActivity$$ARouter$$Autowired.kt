package com.belrizo.task.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TaskActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Casting a target of another type throws, and a null target fails at the !!.
        val substitute = target as TaskActivity?
        substitute!!.projectName = if (null == substitute.intent.extras)
            substitute.projectName
        else
            substitute.intent.extras!!.getString("projectName", substitute.projectName)
    }
}
