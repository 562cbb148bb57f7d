/*
 * Copies the "companyId" string from the launching intent's extras into
 * `OrganizationIntroActivity.companyId`. The current value is kept when the extras bundle or the
 * key is missing.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this class by name, so it keeps the generated form
class `OrganizationIntroActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws `ClassCastException` if given any object other than
        // `OrganizationIntroActivity`.
        val substitute = `object` as OrganizationIntroActivity
        substitute.companyId = substitute.intent.extras?.getString(
                "companyId", substitute.companyId)
                ?: substitute.companyId
    }
}
