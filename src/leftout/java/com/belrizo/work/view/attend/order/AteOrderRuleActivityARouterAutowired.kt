/*
 * Copies the "version" string extra of an AteOrderRuleActivity's intent into its version field,
 * after fetching ARouter's SerializationService.
 */
package com.belrizo.work.view.attend.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AteOrderRuleActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AteOrderRuleActivity
    // With no extras or no "version" key, the field keeps its current value.
    substitute.version = if (null == substitute.intent.getExtras()) substitute.version else substitute.intent.getExtras()!!.getString("version", substitute.version)
  }
}
