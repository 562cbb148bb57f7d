package com.norrarix.message.view.tcpimpages

/**
 * No-op callback for a nullable Boolean result; the value is discarded.
 */
object IgnoreBooleanCallback : ((Boolean?) -> Unit) {
    override fun invoke(p1: Boolean?) = Unit
}
