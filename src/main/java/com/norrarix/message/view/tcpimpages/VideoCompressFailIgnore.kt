/*
 * Error handler that swallows any Throwable from the compression-failure update.
 */
package com.norrarix.message.view.tcpimpages

internal object VideoCompressFailIgnore : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
    }
}
