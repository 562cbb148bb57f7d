/*
 * A (File) -> Unit callback whose body ignores the file it is given.
 */
package com.norrarix.message.view.tcpimpages

import java.io.File

internal object ReceiveImMsgIgnoreFile9 : (File) -> Unit {
    override fun invoke(p1: File) {

    }
}
