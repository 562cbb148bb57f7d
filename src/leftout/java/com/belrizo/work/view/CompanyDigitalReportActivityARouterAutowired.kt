/*
 * Copies launch extras into a CompanyDigitalReportActivity when ARouter injects it; any other
 * object makes the cast throw. companyId and currentTime are read only when an extras Bundle
 * exists. Each field keeps its current value when its key is absent.
 */
package com.belrizo.work.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CompanyDigitalReportActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val castTarget =
            `object` as CompanyDigitalReportActivity
        castTarget.companyId = if (castTarget.getIntent().getExtras() == null) castTarget.companyId else castTarget.getIntent().getExtras()!!
            .getString("companyId", castTarget.companyId)
        castTarget.currentTime =
            if (castTarget.getIntent().getExtras() == null) castTarget.currentTime else castTarget.getIntent()
                .getExtras()!!.getString("currentTime", castTarget.currentTime)
        // No Bundle check is needed here, because getIntExtra returns the field's current value
        // when there are no extras.
        castTarget.type = castTarget.getIntent().getIntExtra("type", castTarget.type)
    }
}
