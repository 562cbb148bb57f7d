// Stand-in for Tencent COS XML's CosXmlServiceException (com.tencent.cos.xml.exception).
package com.tencent.cos.xml.exception

/** A failure reported by the store, such as a missing object. */
class CosXmlServiceException(message: String?) : Exception(message)
