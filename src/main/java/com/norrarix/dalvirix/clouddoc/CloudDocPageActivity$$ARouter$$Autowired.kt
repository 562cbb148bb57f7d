/*
 * Fills CloudDocPageActivity's targetUrl from the launching intent's extras, keeping the field's
 * current value when there are no extras or no "targetUrl" key.
 */
package com.norrarix.dalvirix.clouddoc

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `CloudDocPageActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CloudDocPageActivity
        // The `?: ""` turns a null string into an empty one, so a missing URL fails the later
        // isNotBlank check.
        substitute.targetUrl =
            if (substitute.intent.extras == null) substitute.targetUrl else substitute.intent.extras!!.getString(
                "targetUrl",
                substitute.targetUrl
            ) ?: ""
    }

}
