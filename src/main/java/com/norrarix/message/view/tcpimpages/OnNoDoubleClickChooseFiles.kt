/*
 * Click handler that opens the file chooser for the chat activity with the fixed arguments 20002
 * and 901.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil

class OnNoDoubleClickChooseFiles(
    private val activity: GroupChatActivity
) : () -> Unit {
    override fun invoke() {
        DealFileUtil.chooseFiles(
            activity,
            20002,
            901
        )
    }
}
