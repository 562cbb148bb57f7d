/*
 * Accepts a result string and does nothing with it.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object EmptySendResultConsumer : Function1<String, Unit>{
    override fun invoke(it: String) {

    }
}
