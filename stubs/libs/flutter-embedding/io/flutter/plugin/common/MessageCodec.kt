// Stand-in for Flutter's MessageCodec (io.flutter.plugin.common).
package io.flutter.plugin.common

import java.nio.ByteBuffer

/** Turns messages into bytes and back. */
interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?
    fun decodeMessage(message: ByteBuffer?): T?
}
