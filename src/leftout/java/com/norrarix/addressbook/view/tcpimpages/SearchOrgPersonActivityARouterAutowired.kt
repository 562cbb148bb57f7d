/*
 * Copies the launch extras into the fields of a SearchOrgPersonActivity when inject is called with
 * one. The chosen-member list is read as a serializable extra. Each string field keeps its current
 * default when the intent has no extras bundle or lacks that key.
 */
package com.norrarix.addressbook.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.bean.OrgPersonBean

public class `SearchOrgPersonActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    public override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a SearchOrgPersonActivity; any other object makes this cast throw.
        val t = target as SearchOrgPersonActivity
        t.userChoosedList = t.intent.getSerializableExtra("userChoosedList") as ArrayList<OrgPersonBean>?
        t.isMulty = if (t.intent.extras == null) t.isMulty else (t.intent.extras!!.getString("isMulty", t.isMulty))
        // getString with a default returns the field's existing value when the key is absent, so a
        // missing extra never turns a field null.
        t.hasSelectMember = if (t.intent.extras == null) t.hasSelectMember else (t.intent.extras!!.getString("hasSelectMember", t.hasSelectMember))
        t.eventCode = if (t.intent.extras == null) t.eventCode else (t.intent.extras!!.getString("eventCode", t.eventCode))
        t.isOwner = if (t.intent.extras == null) t.isOwner else (t.intent.extras!!.getString("isOwner", t.isOwner))
        t.title = if (t.intent.extras == null) t.title else (t.intent.extras!!.getString("title", t.title))
        t.companyId = if (t.intent.extras == null) t.companyId else (t.intent.extras!!.getString("companyId", t.companyId))
    }
}
