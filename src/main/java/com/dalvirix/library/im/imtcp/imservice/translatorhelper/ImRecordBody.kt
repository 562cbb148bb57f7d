/*
 * Chat record payload: session type, title, and lists of message ids and display texts.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

data class ImRecordBody(
  var sessionType: Int,
  var title: String,
  val msgIds: List<String>,
  val showText: List<String>
)
