// Stand-in for Tencent COS XML's GetObjectRequest (com.tencent.cos.xml.model.object).
package com.tencent.cos.xml.model.`object`

import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.qcloud.core.http.HttpTask

/** Fetches an object into savePath/saveFileName, from byte rangeStart on (appending to what is there). */
class GetObjectRequest(bucket: String?, cosPath: String?, val savePath: String?, val saveFileName: String?) :
    CosXmlRequest(bucket, cosPath) {
    internal var rangeStart = 0L
    internal var progressListener: CosXmlProgressListener? = null

    /** Set once the request runs; cancels it. */
    var httpTask: HttpTask? = null
        internal set

    fun setRange(start: Long) {
        rangeStart = start.coerceAtLeast(0)
    }

    fun setProgressListener(listener: CosXmlProgressListener?) {
        progressListener = listener
    }
}
