/*
 * Function wrapper that forwards each message unchanged to the onSuccess lambda it was built with.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class PanShareOnSuccess(private val onSuccess: (Message) -> Unit) : (Message) -> Unit {
    override fun invoke(message: Message) {
        onSuccess(message)
    }

}
