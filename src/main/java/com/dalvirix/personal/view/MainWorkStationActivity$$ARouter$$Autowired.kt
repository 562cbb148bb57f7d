/*
 * Fills MainWorkStationActivity's orgService through ARouter: inject casts the passed object to
 * that activity and assigns the provider returned by navigating "/addressbook/service/org", the
 * same path as the field's @Autowired name.
 */
package com.dalvirix.personal.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider

class `MainWorkStationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: MainWorkStationActivity = `object` as MainWorkStationActivity
        substitute.orgService = ARouter.getInstance()
            .build("/addressbook/service/org").navigation() as RouteServiceProvider?
    }

}
