/*
 * Fills a SearchOrgPersonActivity's fields from the extras of the Intent that started it. inject
 * casts its argument to that activity and reads a serializable member list. It then reads six
 * string keys, each keeping the field's current value when the key or the whole extras bundle is
 * absent. It must run after the activity's intent is available and before anything reads these
 * fields.
 */
package com.norrarix.addressbook.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.bean.OrgPersonBean

class `SearchOrgPersonActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if target is any other type.
        val activity = target as SearchOrgPersonActivity
        // Becomes null when the extra is absent, unlike the string fields below, which keep their
        // prior value.
        activity.userChoosedList =
                activity.intent.getSerializableExtra("userChoosedList") as ArrayList<OrgPersonBean>?
        activity.isMulty =
                if (null == activity.intent.extras) activity.isMulty else activity.intent.extras!!
                    .getString("isMulty", activity.isMulty)
        // If extras exist but lack "hasSelectMember", getString returns the field's existing value
        // as the default, so the field ends up unchanged.
        activity.hasSelectMember =
                if (null == activity.intent.extras) activity.hasSelectMember else activity.intent.extras!!
                    .getString("hasSelectMember", activity.hasSelectMember)
        activity.eventCode =
                if (null == activity.intent.extras) activity.eventCode else activity.intent.extras!!
                    .getString("eventCode", activity.eventCode)
        activity.isOwner =
                if (null == activity.intent.extras) activity.isOwner else activity.intent.extras!!
                    .getString("isOwner", activity.isOwner)
        activity.title =
                if (null == activity.intent.extras) activity.title else activity.intent.extras!!
                    .getString("title", activity.title)
        activity.companyId =
                if (null == activity.intent.extras) activity.companyId else activity.intent.extras!!
                    .getString("companyId", activity.companyId)
    }
}
