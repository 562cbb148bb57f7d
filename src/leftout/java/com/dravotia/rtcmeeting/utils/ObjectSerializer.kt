package com.dravotia.rtcmeeting.utils

/**
 * Decodes as UTF-8; malformed byte sequences become replacement characters.
 */
fun fromByteArray(byteArray: ByteArray) = String(byteArray, Charsets.UTF_8)
