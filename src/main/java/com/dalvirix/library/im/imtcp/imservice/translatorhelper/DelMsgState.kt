/*
 * Pairs a message with a target index, which defaults to -1 when not given.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

data class DelMsgState(
  val msg: Message ?= null,
  val targetIndex: Int = -1
)
