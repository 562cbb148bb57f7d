/*
 * Progress callback that takes two Long values and ignores both, for callers that show no
 * progress.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object RightSendFileProgressNoOp : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
    }

}
