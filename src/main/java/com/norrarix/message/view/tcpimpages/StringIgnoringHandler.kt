/*
 * String callback whose body does nothing with its argument.
 */
package com.norrarix.message.view.tcpimpages

internal object StringIgnoringHandler : Function1<String,Unit>{
    override fun invoke(p1: String) {
        //ignore
    }
}
