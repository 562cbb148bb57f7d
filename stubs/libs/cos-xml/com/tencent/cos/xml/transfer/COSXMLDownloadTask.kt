// Stand-in for Tencent COS XML's COSXMLDownloadTask (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.qcloud.core.http.HttpTask
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * Copies an object into savePath/saveName. A ranged read (rangeStart > 0) keeps the first
 * rangeStart bytes already in the file and appends the rest of the object after them.
 */
class COSXMLDownloadTask internal constructor(
    service: CosXmlSimpleService,
    bucket: String?,
    cosPath: String?,
    private val savePath: String?,
    private val saveName: String?,
    private val rangeStart: Long,
    request: CosXmlRequest?
) : COSXMLTask(service, request ?: CosXmlRequest(bucket, cosPath)) {

    class COSXMLDownloadTaskResult : CosXmlResult()

    internal val httpTask = HttpTask { cancel() }

    private val saveFile: File by lazy {
        if (savePath.isNullOrBlank() || saveName.isNullOrBlank()) {
            throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "save path and name are required")
        }
        File(savePath, saveName)
    }

    init {
        if (rangeStart == 0L && !savePath.isNullOrBlank() && !saveName.isNullOrBlank()) File(savePath, saveName).delete()
        start()
    }

    override val skip: Long get() = rangeStart

    override fun source(): File = service.existingObject(request.bucket, request.cosPath)

    /** Bytes already in the file before rangeStart are not part of this copy. */
    override fun target(): File = if (rangeStart > 0) File(saveFile.path + ".part") else saveFile

    override fun partial() = rangeStart > 0 || target().exists()

    override fun complete(copied: File): CosXmlResult {
        if (rangeStart > 0) {
            RandomAccessFile(saveFile, "rw").use { it.setLength(rangeStart) }
            copied.inputStream().use { input -> FileOutputStream(saveFile, true).use { input.copyTo(it) } }
            copied.delete()
        }
        val stored = service.existingObject(request.bucket, request.cosPath)
        return describe(COSXMLDownloadTaskResult().apply { accessUrl = service.accessUrl(stored) }, stored)
    }
}
