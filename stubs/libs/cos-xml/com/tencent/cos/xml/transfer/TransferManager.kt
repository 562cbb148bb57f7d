// Stand-in for Tencent COS XML's TransferManager (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

import android.content.Context
import com.tencent.cos.xml.CosXmlSimpleService

/** Starts uploads and downloads on the service; each call returns its running task. */
class TransferManager(private val service: CosXmlSimpleService, private val config: TransferConfig) {

    /** Copies the local file srcPath into bucket under cosPath. uploadId is not used by this store. */
    fun upload(bucket: String?, cosPath: String?, srcPath: String?, uploadId: String?): COSXMLUploadTask =
        COSXMLUploadTask(service, bucket, cosPath, srcPath)

    /** Copies bucket/cosPath into the local file savePath/saveName. */
    fun download(context: Context, bucket: String?, cosPath: String?, savePath: String?, saveName: String?): COSXMLDownloadTask =
        COSXMLDownloadTask(service, bucket, cosPath, savePath, saveName, 0L, null)
}
