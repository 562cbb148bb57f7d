/*
 * Fills a GroupNoticePageActivity's organizationId and depName fields from its launch intent
 * extras when inject is given that activity, after first fetching the serialization service from
 * ARouter.
 */
package com.belrizo.work.view.flutter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 参数代理类 自动生成，请勿改动
 */
class `GroupNoticePageActivity$$ARouter$$Autowired` : com.alibaba.android.arouter.facade.template.ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {

    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)


    val subTarget = target as GroupNoticePageActivity

    // The current field value serves as the fallback, so it survives when extras are null or the
    // key is absent.
    subTarget.organizationId = subTarget.intent.extras?.getString("organizationId",subTarget.organizationId) ?: subTarget.organizationId

    subTarget.depName = subTarget.intent.extras?.getString("depName",subTarget.depName) ?: subTarget.depName
  }


}
