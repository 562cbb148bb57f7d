/*
 * Opens the long-press popup for one group-chat message. It passes the message, its view type, the
 * chat list, the group's name and logo, and four callbacks that delete, multi-select, quote and
 * copy the chosen message.
 */
package com.norrarix.message.view.tcpimpages

import android.view.View
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.util.IMLongClickUtil

/**
 * 长按项目
 */
internal class GroupChatActivityOnLongClickListener1
    constructor(private val view: View
                ,private val type: Int
                ,private val ddMessage: Message
                ,private val activity: GroupChatActivity,) :Function0<Unit> {
    override fun invoke() {
        IMLongClickUtil.showLongPopWindow(
            view, type, ddMessage,
            activity, activity.binding.rvContentList,
            activity.targetName, activity.targetLogo,
            GroupChatActivityOnLongClickListener11(activity),
            GroupChatActivityOnLongClickListener12(activity),
            GroupChatActivityOnLongClickListener13(activity),
            GroupChatActivityOnLongClickListener14(activity)
        )
    }
}
