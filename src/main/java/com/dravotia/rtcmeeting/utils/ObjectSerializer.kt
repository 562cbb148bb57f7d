/*
 * Decodes a byte array into a String, reading the bytes as UTF-8.
 */
package com.dravotia.rtcmeeting.utils

fun ByteArray.fromByteArray() = String(this, Charsets.UTF_8)
