/*
 * Copies launch arguments from a PersonSearchSelectList's intent into that activity's fields when
 * inject is called on it. The four string fields use their current values as defaults when the
 * intent has no extras or lacks the key, while selectedList is read as a serializable extra.
 */
package com.norrarix.addressbook.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonSearchSelectList$$ARouter$$Autowired` : ISyringe {
    private  var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException when target is null or of any other type.
        var substitute = target as PersonSearchSelectList
        var object1: Any? = null

        // With extras present, getString falls back to the field's existing value when "type" is
        // absent.
        object1 = if (substitute.intent.extras== null ) substitute.type else substitute.intent.extras!!.getString("type",substitute.type)
        // 原始类型数据使用下面方法获取
        substitute.type = object1 as String
        // A missing "selectedList" extra yields null, replacing any list already held.
        object1 = substitute.intent.getSerializableExtra("selectedList")
        // 尝试获取依赖注入对象
        substitute.selectedList= object1 as java.util.ArrayList<String>?
        object1 = if (substitute.intent.extras== null ) substitute.companyId else substitute.intent.extras!!.getString("companyId",substitute.companyId)
        // 原始类型数据使用下面方法获取
        substitute.companyId = object1 as String
        object1 = if (substitute.intent.extras== null ) substitute.companyName else substitute.intent.extras!!.getString("companyName",substitute.companyName)
        // 原始类型数据使用下面方法获取
        substitute.companyName = object1 as String
        object1 = if (substitute.intent.extras== null ) substitute.companyLogo else substitute.intent.extras!!.getString("companyLogo",substitute.companyLogo)
        // 原始类型数据使用下面方法获取
        substitute.companyLogo = object1 as String
    }
}
