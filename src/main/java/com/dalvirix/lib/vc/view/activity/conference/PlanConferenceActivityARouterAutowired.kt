/*
 * Copies the companyId, companyName and conversationTypeValue extras from a
 * PlanConferenceActivity's launching intent into its fields. Each field keeps its current value
 * when its extra, or the whole extras bundle, is absent.
 */
package com.dalvirix.lib.vc.view.activity.conference

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PlanConferenceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other target type.
        val substitute = target as PlanConferenceActivity
        substitute.companyId = if (null == substitute.intent.extras) substitute.companyId else substitute.intent.extras!!.getString("companyId", substitute.companyId)
        substitute.companyName = if (null == substitute.intent.extras) substitute.companyName else substitute.intent.extras!!.getString("companyName", substitute.companyName)
        // getIntExtra needs no extras null check because it returns the default itself when there
        // are no extras.
        substitute.conversationTypeValue = substitute.intent.getIntExtra("conversationTypeValue", substitute.conversationTypeValue)
    }
}
