/*
 * Carries a message id to withdraw, and it must be passed explicitly.
 */
package com.dalvirix.library.im.netutil.netbean

data class WithDrawGroupBean(
    val msgId: String,
)
