/*
 * Takes a File argument and ignores it; a do-nothing callback.
 */
package com.norrarix.message.view.tcpimpages

import java.io.File
import kotlin.jvm.internal.Lambda

internal object ReceiveImMsgFileNoOp14 : Lambda<Unit>(1), (File) -> Unit {
    override fun invoke(p1: File) = Unit
}
