/*
 * Fills the three @Autowired fields of PermissionNoticeDetailActivity from the target's intent
 * extras when the router injects it.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PermissionNoticeDetailActivity$$ARouter$$Autowired` : ISyringe {

    private  var serializationService: SerializationService? = null

    /**
     * The cast throws unless the target is a PermissionNoticeDetailActivity. Without an extras
     * bundle each field keeps its current value, and a missing key also falls back to that value.
     */
    override  fun inject(target: Any?) {
    serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PermissionNoticeDetailActivity
          substitute.permission = if (substitute.intent.extras == null) substitute.permission else  substitute.intent.extras!!.getString("permission",substitute.permission)
 substitute.managerName = if (substitute.intent.extras == null) substitute.managerName else  substitute.intent.extras!!.getString("managerName",substitute.managerName)
 substitute.noticeTitle = if (substitute.intent.extras == null) substitute.noticeTitle else  substitute.intent.extras!!.getString("noticeTitle",substitute.noticeTitle)
    }
}
