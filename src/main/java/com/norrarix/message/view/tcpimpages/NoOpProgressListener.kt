/*
 * Two-argument Long listener that ignores both values, usable wherever a progress callback is
 * required.
 */
package com.norrarix.message.view.tcpimpages

val NoOpProgressListener: (Long, Long) -> Unit = { _, _ -> }
