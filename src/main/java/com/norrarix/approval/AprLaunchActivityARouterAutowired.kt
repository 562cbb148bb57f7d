/*
 * Injects ARouter-provided dependencies into an AprLaunchActivity: inject first fetches the
 * serialization service, then looks up the route provider registered at the personal provider path
 * and assigns it to the activity's personProvider.
 */
package com.norrarix.approval

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider

// ARouter finds this injector by its class name
class `AprLaunchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if handed anything other than an AprLaunchActivity.
        val substitute = `object` as AprLaunchActivity
        substitute.personProvider = ARouter.getInstance()
            .build("/Personal/provider")
            .navigation() as RouteServiceProvider?
    }
}
