/*
 * Ignores the String it receives and calls hideTitleLoading on the given activity.
 */
package com.norrarix.message.view.tcpimpages

import kotlin.jvm.internal.Lambda

internal class ShowMsgListHideTitle5(activity: GroupChatActivity) : Lambda<Unit>(1), (String) -> Unit {
    private val activity: GroupChatActivity
    override fun invoke(it: String) {
        activity.hideTitleLoading()
    }

    init {
        this.activity = activity
    }
}
