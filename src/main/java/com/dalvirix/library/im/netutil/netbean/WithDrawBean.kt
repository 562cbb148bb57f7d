/*
 * Carries the id of a message to withdraw; it defaults to empty.
 */
package com.dalvirix.library.im.netutil.netbean

data class WithDrawBean(
    val msgId: String = "",
)
