/*
 * Error consumer that discards every Throwable it receives.
 */
package com.norrarix.message.view.tcpimpages

object IgnoredErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        //错误直接忽略
    }
}
