/*
 * When ARouter injects an AprModelSettingActivity, this copies the "companyId" string from its
 * launch extras into the activity's companyId field, and keeps the current value when there are no
 * extras or no such key.
 */
package com.norrarix.approval.temp

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter loads this injector by its "$$ARouter$$Autowired" class name
class `AprModelSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;
    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        // The cast throws if the object passed in is not an AprModelSettingActivity.
        val target = obj as AprModelSettingActivity;
        target.companyId = if (target.intent.extras == null) {
            target.companyId
        } else {
            target.intent.extras!!.getString("companyId", target.companyId)
        }
    }
}
