/*
 * Callback that accepts a nullable Boolean and does nothing with it.
 */
package com.norrarix.message.view.tcpimpages

internal object BooleanIgnore : Function1<Boolean?, Unit> {

    override fun invoke(b: Boolean?) {
    }
}
