// Stand-in for Tencent COS XML's CosXmlRequest (com.tencent.cos.xml.model).
package com.tencent.cos.xml.model

/** One call on an object: the bucket and the object key (cosPath). */
open class CosXmlRequest(val bucket: String?, val cosPath: String?)
