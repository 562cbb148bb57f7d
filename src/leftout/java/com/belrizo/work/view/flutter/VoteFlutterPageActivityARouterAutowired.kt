/*
 * Copies the "organizationId" and "depName" extras from the launching intent into a
 * VoteFlutterPageActivity, keeping each field's current value when the intent has no extras.
 */
package com.belrizo.work.view.flutter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VoteFlutterPageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as VoteFlutterPageActivity
    // getString's second argument is the fallback, so a missing key also leaves the field
    // unchanged.
    substitute.organizationId = if (null == substitute.intent.extras) substitute.organizationId else substitute.intent.extras!!.getString("organizationId",substitute.organizationId)
    substitute.depName = if (null == substitute.intent.extras) substitute.depName else substitute.intent.extras!!.getString("depName",substitute.depName)
  }
}
