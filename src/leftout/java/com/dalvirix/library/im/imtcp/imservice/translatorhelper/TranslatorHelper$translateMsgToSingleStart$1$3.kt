/*
 * A two-Long callback that ignores both values and does nothing.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

private val NoOpLongPairCallback: (Long, Long) -> Unit =
    { _: Long, _: Long -> }
