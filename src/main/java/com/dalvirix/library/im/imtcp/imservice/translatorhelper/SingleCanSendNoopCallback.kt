/*
 * Ignores the string it is given and is passed as canSendMsg's second callback.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object SingleCanSendNoopCallback : Function1<String, Unit> {
    override fun invoke(it: String) {
    }

}
