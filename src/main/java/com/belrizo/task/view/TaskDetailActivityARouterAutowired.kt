/*
 * Copies the "taskId" string extra from the launching intent into TaskDetailActivity when ARouter
 * injects it; with no extras or no such key, taskId keeps its current value.
 */
package com.belrizo.task.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TaskDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than TaskDetailActivity makes this cast throw.
        val substitute: TaskDetailActivity = target as TaskDetailActivity
        substitute.taskId = if (substitute.intent.extras == null) substitute.taskId else substitute.intent.extras!!.getString("taskId", substitute.taskId)
    }
}
