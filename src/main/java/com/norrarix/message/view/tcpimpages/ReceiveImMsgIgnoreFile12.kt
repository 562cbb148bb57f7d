/*
 * A (File) -> Unit callback that does nothing with the file.
 */
package com.norrarix.message.view.tcpimpages

import java.io.File

internal object ReceiveImMsgIgnoreFile12 : (File) -> Unit {
    override fun invoke(p1: File) {

    }
}
