/*
 * Copies the companyId and depName extras from an OrganizationChartActivity's intent into its
 * fields. A missing extras bundle or a missing key leaves each field unchanged.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrganizationChartActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        with(target as OrganizationChartActivity) {
            // Casting target means inject fails for any other activity type.
            companyId = if (null == intent.extras) companyId else  intent.extras!!.getString("companyId", companyId)
            depName = if (null == intent.extras) depName else  intent.extras!!.getString("depName", depName)
        }
    }
}
