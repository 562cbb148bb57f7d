/*
 * Whatever string it receives, hides the activity's title loading indicator on the UI thread.
 */
package com.norrarix.message.view.tcpimpages

class ShowMsgListHideLoadingCallback(
    private val activity: SingleChatActivity
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The callback may run on another thread, so the view change is posted to the UI thread.
        activity.runOnUiThread {
            activity.hideTitleLoading()
        }
    }
}
