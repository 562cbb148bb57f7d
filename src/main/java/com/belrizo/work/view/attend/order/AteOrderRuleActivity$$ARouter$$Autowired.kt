/*
 * Copies the optional "version" string extra from an AteOrderRuleActivity's launch intent into
 * that activity's version field, through ARouter's ISyringe inject call.
 */
package com.belrizo.work.view.attend.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AteOrderRuleActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val targetContext = `object` as com.belrizo.work.view.attend.order.AteOrderRuleActivity
    // With no extras, or no "version" entry, the field keeps its current value, which serves as
    // the default.
    targetContext.version = if (targetContext.intent.extras == null) targetContext.version else targetContext.intent.extras!!.getString("version", targetContext.version)
  }
}
