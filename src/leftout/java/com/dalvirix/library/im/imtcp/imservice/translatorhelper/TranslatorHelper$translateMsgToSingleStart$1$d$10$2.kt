/*
 * A string callback that ignores its argument and does nothing.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

private val NoOpStringCallbackB: (String) -> Unit =
    { }
