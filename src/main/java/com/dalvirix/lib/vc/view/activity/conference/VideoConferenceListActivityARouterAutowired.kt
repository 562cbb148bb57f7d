/*
 * Fills VideoConferenceListActivity.companyId from the launch extra "companyId" and keeps the
 * current value when the extras or the key are missing.
 */
package com.dalvirix.lib.vc.view.activity.conference

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoConferenceListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // inject works only with this activity as the target, and any other type fails this cast.
        val substitute = target as VideoConferenceListActivity
        substitute.companyId =
            substitute.intent.extras?.getString("companyId", substitute.companyId)
                ?: substitute.companyId

    }

}
