package com.norrarix.message.view.tcpimpages

/**
 * No-op error callback: the Throwable is accepted and silently discarded.
 */
object IgnoreErrorCallback : ((Throwable) -> Unit) {
    override fun invoke(p1: Throwable) = Unit
}
