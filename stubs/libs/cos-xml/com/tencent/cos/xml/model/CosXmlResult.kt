// Stand-in for Tencent COS XML's CosXmlResult (com.tencent.cos.xml.model).
package com.tencent.cos.xml.model

/** What a finished call gives back: the object's URL and the response headers (ETag). */
open class CosXmlResult {
    var accessUrl: String? = null
    var headers: Map<String, List<String>> = emptyMap()
}
