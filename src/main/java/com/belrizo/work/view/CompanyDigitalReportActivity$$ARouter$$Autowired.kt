/*
 * Copies launch-intent extras into a CompanyDigitalReportActivity's fields when ARouter injects
 * it, using each field's current value as the default when an extra is missing.
 */
package com.belrizo.work.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CompanyDigitalReportActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws a ClassCastException if the target is any other type.
        val substitute = target as CompanyDigitalReportActivity
        // With no extras bundle the field keeps its value; otherwise a missing key also falls back
        // to it.
        substitute.companyId =
                if (null == substitute.intent.extras) substitute.companyId else substitute.intent.extras!!.getString(
                        "companyId",
                        substitute.companyId
                )
        substitute.currentTime =
                if (null == substitute.intent.extras) substitute.currentTime else substitute.intent.extras!!.getString(
                        "currentTime",
                        substitute.currentTime
                )

        // getIntExtra handles an absent bundle itself, so no null check is needed here.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
