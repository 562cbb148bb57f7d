/*
 * Copies the detail page's routed extras into its autowired fields when ARouter injects the
 * activity.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CooperationCompanyApplicationDetailActivity$$ARouter$$Autowired` : ISyringe {
  private lateinit var serializationService: SerializationService

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: CooperationCompanyApplicationDetailActivity =
            target as CooperationCompanyApplicationDetailActivity
    // If the extras are missing or lack the key, the field keeps its current value, the empty
    // default the activity declares.
    target.paramId = substitute.intent.extras?.getString("paramId", target.paramId) ?: target.paramId
    target.messageId = substitute.intent.extras?.getString("messageId", target.messageId)
            ?: target.messageId
  }
}
