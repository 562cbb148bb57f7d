// Stand-in for Tencent COS XML's CosXmlProgressListener (com.tencent.cos.xml.listener).
package com.tencent.cos.xml.listener

/** Bytes moved so far, out of target. */
fun interface CosXmlProgressListener {
    fun onProgress(complete: Long, target: Long)
}
