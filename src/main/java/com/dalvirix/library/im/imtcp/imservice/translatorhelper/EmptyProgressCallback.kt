/*
 * A progress callback that takes two Long values and ignores both.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object EmptyProgressCallback : Function2<Long, Long, Unit> {
    override fun invoke(p1: Long, p2: Long) {
    }
}
