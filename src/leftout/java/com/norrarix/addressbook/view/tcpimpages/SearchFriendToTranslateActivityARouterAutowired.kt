/*
 * Copies intent extras into a SearchFriendToTranslateActivity after ARouter hands it over. The
 * string fields keep their current value when the extra is missing or the intent has no extras.
 * The message and the id list are read as Serializable values and cast, so each is null when
 * absent.
 */
package com.norrarix.addressbook.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.Message

import java.util.ArrayList

class `SearchFriendToTranslateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SearchFriendToTranslateActivity
        // The fallback string is the field's own initial value, so an activity declared with ""
        // keeps "" when "type" is absent.
        substitute.type = substitute.intent.extras?.getString("type", substitute.type) ?: substitute.type
        substitute.ddMessage = substitute.intent.getSerializableExtra("ddMessage") as Message?
        substitute.selectedList = substitute.intent.getSerializableExtra("selectedList") as ArrayList<String>?
        substitute.companyId = substitute.intent.extras?.getString("companyId", substitute.companyId) ?: substitute.companyId
        substitute.companyName = substitute.intent.extras?.getString("companyName", substitute.companyName) ?: substitute.companyName
        substitute.companyLogo = substitute.intent.extras?.getString("companyLogo", substitute.companyLogo) ?: substitute.companyLogo
    }
}
