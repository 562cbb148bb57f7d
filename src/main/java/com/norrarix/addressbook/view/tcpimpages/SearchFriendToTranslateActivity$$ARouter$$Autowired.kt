/*
 * Copies launch extras into fields of SearchFriendToTranslateActivity: inject casts the target,
 * reads each value from its Intent by key and assigns it.
 */
package com.norrarix.addressbook.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 从启动 Intent 中注入 @Autowired 字段，ARouter 按类名查找此类。
 */
public class `SearchFriendToTranslateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    public override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or one of any other type makes this cast throw.
        val substitute = target as SearchFriendToTranslateActivity
        // If the extras bundle or key is missing, the field keeps its current value, so defaults
        // set in the activity survive.
        substitute.type = substitute.`getIntent`().`getExtras`()?.getString("type") ?:
                substitute.type
        // Serializable extras have no fallback, so a missing key overwrites the field with null.
        substitute.ddMessage = substitute.`getIntent`().getSerializableExtra("ddMessage") as Message?
        substitute.selectedList = substitute.`getIntent`().getSerializableExtra("selectedList") as ArrayList<String>?
        substitute.companyId = substitute.`getIntent`().`getExtras`()?.getString("companyId") ?:
                substitute.companyId
        substitute.companyName = substitute.`getIntent`().`getExtras`()?.getString("companyName") ?:
                substitute.companyName
        substitute.companyLogo = substitute.`getIntent`().`getExtras`()?.getString("companyLogo") ?:
                substitute.companyLogo
    }
}
