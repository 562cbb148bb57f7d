/*
 * A String callback whose invoke ignores its argument.
 */
package com.norrarix.message.view.tcpimpages

private object EmptyStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
