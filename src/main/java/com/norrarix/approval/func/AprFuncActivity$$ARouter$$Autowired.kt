package com.norrarix.approval.func

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Generated, do not edit.
 */
class `AprFuncActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AprFuncActivity
    substitute.companyId = if (target.intent.getExtras() == null) substitute.companyId else target.intent.getExtras()!!.getString("companyId", substitute.companyId)
  }
}
