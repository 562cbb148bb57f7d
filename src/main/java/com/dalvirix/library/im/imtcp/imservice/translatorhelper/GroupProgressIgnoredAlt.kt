/*
 * Progress callback taking two longs that does nothing with them.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object GroupProgressIgnoredAlt : (Long, Long) -> Unit {

    override fun invoke(p1: Long, p2: Long) {}
}
