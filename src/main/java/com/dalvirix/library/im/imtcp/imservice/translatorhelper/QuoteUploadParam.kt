/*
 * Folder, name and id that identify a file for a quote upload.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

data class QuoteUploadParam(
  val fileFolder: String,
  val fileName: String,
  val fileId: String
)
