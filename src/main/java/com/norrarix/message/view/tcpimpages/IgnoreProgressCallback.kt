package com.norrarix.message.view.tcpimpages

/**
 * No-op progress callback that accepts two Long values and ignores both.
 */
object IgnoreProgressCallback : ((Long, Long) -> Unit) {
    override fun invoke(p1: Long, p2: Long) = Unit
}
