/*
 * Copies route extras into the fields of the InviteMediaChatActivity passed to inject. A field
 * keeps its current value when its key is missing, and a string field also keeps it when the extra
 * holds null, so the blank defaults survive. Without any extras nothing changes.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the caller, meeting and group fields from the route extras.
 */
class `InviteMediaChatActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target makes this cast throw.
        val substitute = target as InviteMediaChatActivity
        val extras = substitute.intent.extras ?: return
        substitute.targetName = extras.getString("targetName", substitute.targetName) ?: substitute.targetName
        substitute.groupName = extras.getString("groupName", substitute.groupName) ?: substitute.groupName
        substitute.targetId = extras.getString("targetId", substitute.targetId) ?: substitute.targetId
        substitute.groupId = extras.getString("groupId", substitute.groupId) ?: substitute.groupId
        substitute.meetingId = extras.getString("meetingId", substitute.meetingId) ?: substitute.meetingId
        substitute.isGroup = extras.getBoolean("isGroup", substitute.isGroup)
        substitute.groupLogo = extras.getString("groupLogo", substitute.groupLogo) ?: substitute.groupLogo
    }
}
