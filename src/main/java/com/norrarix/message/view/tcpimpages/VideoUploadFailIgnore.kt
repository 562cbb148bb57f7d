/*
 * Error handler that swallows any Throwable from the upload-failure update.
 */
package com.norrarix.message.view.tcpimpages

internal object VideoUploadFailIgnore : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
    }
}
