// Stand-in for Tencent COS XML's CosXmlClientException (com.tencent.cos.xml.exception).
package com.tencent.cos.xml.exception

/** A failure on this side: bad arguments, missing credentials, a local file that cannot be read. */
class CosXmlClientException(val errorCode: Int, message: String?, cause: Throwable? = null) : Exception(message, cause) {
    companion object {
        const val INVALID_ARGUMENT = 10000
        const val INVALID_CREDENTIALS = 10001
        const val IO_ERROR = 10002
    }
}
