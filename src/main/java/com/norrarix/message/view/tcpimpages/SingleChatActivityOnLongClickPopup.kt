/*
 * Deferred action that opens the long-press popup for one message. It wires the popup's delete,
 * select, quote and copy entries to callbacks bound to the same activity.
 */
package com.norrarix.message.view.tcpimpages

import android.view.View
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.util.IMLongClickUtil

class SingleChatActivityOnLongClickPopup constructor(private val view: View, private val type: Int,private val ddMessage: Message,private val activity: SingleChatActivity) :()-> Unit {
    override fun invoke() {
        // The two empty strings are passed unchanged, along with the activity's message
        // RecyclerView.
        IMLongClickUtil.showLongPopWindow(view,type,ddMessage,activity,activity.binding.rvContentList, "","",
            SingleChatActivityOnLongClickDelete(activity = activity),
            SingleChatActivityOnLongClickSelect(activity = activity), SingleChatActivityOnLongClickQuote(activity = activity),SingleChatActivityOnLongClickCopy(activity = activity))
    }
}
