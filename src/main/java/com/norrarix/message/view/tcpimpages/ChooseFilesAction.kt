/*
 * Callable action that opens file selection through DealFileUtil.chooseFiles, passing the chat
 * activity and two fixed integer arguments.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil

class ChooseFilesAction(
    private val activity: SingleChatActivity
    ) : () -> kotlin.Unit {

    override fun invoke() {
        DealFileUtil.chooseFiles(
            activity,
            20002,
            901
        )
    }
}
