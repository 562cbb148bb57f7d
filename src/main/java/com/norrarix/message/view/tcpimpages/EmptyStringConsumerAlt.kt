/*
 * A String callback whose invoke body is empty, discarding its argument.
 */
package com.norrarix.message.view.tcpimpages

private object EmptyStringConsumerAlt : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
