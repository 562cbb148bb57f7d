/*
 * Serializable wrapper around an optional quoted Message, which may be null.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import java.io.Serializable

data class AtQuoteMsg(
  var quoteInfo: Message ?
): Serializable
