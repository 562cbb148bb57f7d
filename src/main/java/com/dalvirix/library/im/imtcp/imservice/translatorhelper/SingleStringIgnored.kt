/*
 * Callback that accepts a string and does nothing with it.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object SingleStringIgnored : (String) -> Unit {

    override fun invoke(it: String) {}
}
