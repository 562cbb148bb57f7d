/*
 * Same pass-through as PanShareOnSuccess: each invocation hands the message straight to the stored
 * onSuccess lambda.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class PanShareOnSuccessAlt(private val onSuccess: (Message) -> Unit) : (Message) -> Unit {
    override fun invoke(message: Message) {
        onSuccess(message)
    }

}
