/*
 * A two-Long callback that ignores both values and does nothing.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object NoOpLongCallback : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) { }
}
