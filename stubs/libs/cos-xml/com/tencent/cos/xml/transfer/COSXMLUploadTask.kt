// Stand-in for Tencent COS XML's COSXMLUploadTask (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File

/** Stores a local file as an object; the object appears only once the whole file is copied. */
class COSXMLUploadTask internal constructor(
    service: CosXmlSimpleService,
    bucket: String?,
    cosPath: String?,
    private val srcPath: String?
) : COSXMLTask(service, CosXmlRequest(bucket, cosPath)) {

    /** The stored object's URL, which reads the bytes back. */
    class COSXMLUploadTaskResult : CosXmlResult()

    init {
        start()
    }

    override fun source(): File {
        val file = srcPath?.let { File(it) }
        if (file == null || !file.isFile) {
            throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "no such local file: $srcPath")
        }
        return file
    }

    override fun target(): File {
        val stored = service.objectFile(request.bucket, request.cosPath)
        return File(stored.path + ".part")
    }

    override fun complete(copied: File): CosXmlResult {
        val stored = service.objectFile(request.bucket, request.cosPath)
        stored.delete()
        if (!copied.renameTo(stored)) {
            throw CosXmlClientException(CosXmlClientException.IO_ERROR, "could not store ${request.cosPath}")
        }
        return describe(COSXMLUploadTaskResult().apply { accessUrl = service.accessUrl(stored) }, stored)
    }
}
