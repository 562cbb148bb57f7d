package com.dalvirix.library.im.imtcp.imservice.translatorhelper

/**
 * Accepts a result string and does nothing with it.
 */
internal object EmptySendResultConsumer2 : Function1<String, Unit>{
    override fun invoke(it: String) {

    }
}
