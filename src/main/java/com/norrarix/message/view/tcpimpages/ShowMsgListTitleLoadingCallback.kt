/*
 * Ignores its string argument and hides the activity's title loading indicator, posting the change
 * to the UI thread.
 */
package com.norrarix.message.view.tcpimpages

class ShowMsgListTitleLoadingCallback(
    private val activity: SingleChatActivity
) : (String) -> Unit  {
    override fun invoke(p1: String) {
        activity.runOnUiThread {
            activity.hideTitleLoading()
        }
    }
}
