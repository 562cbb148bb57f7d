// Stand-in for Flutter's StandardMessageCodec (io.flutter.plugin.common).
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

/**
 * Encodes null, booleans, numbers, strings, byte arrays, lists and maps (nested freely). Decoding
 * gives Int or Long by size, Double, String, ByteArray, ArrayList and HashMap, the forms in which
 * values sent from Dart reach native code.
 */
open class StandardMessageCodec : MessageCodec<Any> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { write(it, message) }
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        // Here an empty buffer gives null and trailing bytes are ignored; Flutter's codec rejects
        // both as a corrupted message.
        if (message == null || !message.hasRemaining()) return null
        val bytes = ByteArray(message.remaining())
        message.duplicate().get(bytes)
        return DataInputStream(bytes.inputStream()).use { read(it) }
    }

    /**
     * Flutter always writes a Long as LONG; here one in Int range becomes INT, so 5L decodes as
     * the Int 5.
     */
    private fun write(out: DataOutputStream, value: Any?) {
        when (value) {
            null -> out.writeByte(NULL)
            is Boolean -> out.writeByte(if (value) TRUE else FALSE)
            is Int, is Short, is Byte -> { out.writeByte(INT); out.writeInt((value as Number).toInt()) }
            is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) { out.writeByte(INT); out.writeInt(value.toInt()) }
                else { out.writeByte(LONG); out.writeLong(value) }
            is Float, is Double -> { out.writeByte(DOUBLE); out.writeDouble((value as Number).toDouble()) }
            is CharSequence -> { out.writeByte(STRING); writeBytes(out, value.toString().toByteArray()) }
            is ByteArray -> { out.writeByte(BYTES); writeBytes(out, value) }
            is Collection<*> -> { out.writeByte(LIST); out.writeInt(value.size); value.forEach { write(out, it) } }
            is Array<*> -> write(out, value.toList())
            is Map<*, *> -> {
                out.writeByte(MAP)
                out.writeInt(value.size)
                value.forEach { (k, v) -> write(out, k); write(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value of ${value.javaClass}")
        }
    }

    private fun writeBytes(out: DataOutputStream, bytes: ByteArray) {
        out.writeInt(bytes.size)
        out.write(bytes)
    }

    private fun readBytes(input: DataInputStream) = ByteArray(input.readInt()).also { input.readFully(it) }

    private fun read(input: DataInputStream): Any? = when (val type = input.readByte().toInt()) {
        NULL -> null
        TRUE -> true
        FALSE -> false
        INT -> input.readInt()
        LONG -> input.readLong()
        DOUBLE -> input.readDouble()
        STRING -> String(readBytes(input))
        BYTES -> readBytes(input)
        LIST -> ArrayList<Any?>().apply { repeat(input.readInt()) { add(read(input)) } }
        MAP -> HashMap<Any?, Any?>().apply { repeat(input.readInt()) { put(read(input), read(input)) } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }

    /**
     * These type bytes and this size encoding differ from Flutter's codec, so encoded bytes only
     * read back through this class.
     */
    companion object {
        private const val NULL = 0
        private const val TRUE = 1
        private const val FALSE = 2
        private const val INT = 3
        private const val LONG = 4
        private const val DOUBLE = 5
        private const val STRING = 6
        private const val BYTES = 7
        private const val LIST = 8
        private const val MAP = 9

        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
