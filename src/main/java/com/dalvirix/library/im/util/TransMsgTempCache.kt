/*
 * Holds the messages to forward and their merge setting.
 */
package com.dalvirix.library.im.util

import com.dalvirix.library.im.imtcp.dbbean.Message

data class TransMsgTempCache(val messages: List<Message>, val isMerge: Boolean, val sessionType: Int)
