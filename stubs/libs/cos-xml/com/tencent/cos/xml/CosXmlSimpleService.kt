// Stand-in for Tencent COS XML's CosXmlSimpleService (com.tencent.cos.xml).
package com.tencent.cos.xml

import android.content.Context
import android.net.Uri
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.`object`.GetObjectRequest
import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Object storage kept in a local folder: each bucket is a folder under the app's files/cos, each
 * object a file named by its key. Every call first takes credentials from the provider, and fails
 * when there are none or they have expired.
 */
open class CosXmlSimpleService @JvmOverloads constructor(
    context: Context,
    config: CosXmlServiceConfig?,
    credentialProvider: BasicLifecycleCredentialProvider? = null
) {
    private val appContext: Context = context.applicationContext ?: context

    var config: CosXmlServiceConfig? = config
        private set

    var credentialProvider: BasicLifecycleCredentialProvider? = credentialProvider

    /** Replaces the service settings. */
    fun setNetworkClient(config: CosXmlServiceConfig) {
        this.config = config
    }

    fun getObjectAsync(request: GetObjectRequest, listener: CosXmlResultListener) {
        val task = COSXMLDownloadTask(this, request.bucket, request.cosPath, request.savePath, request.saveFileName,
            request.rangeStart, request)
        task.setCosXmlProgressListener { complete, target -> request.progressListener?.onProgress(complete, target) }
        task.setCosXmlResultListener(listener)
        request.httpTask = task.httpTask
    }

    internal fun checkCredentials() {
        val provider = credentialProvider
            ?: throw CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "no credential provider")
        val credentials = try {
            provider.getCredentials()
        } catch (e: Exception) {
            throw CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "fetching credentials failed", e)
        }
        if (!credentials.isValid()) {
            throw CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "credentials missing or expired")
        }
    }

    /** The file that holds bucket/key; the key may not leave the bucket folder. */
    internal fun objectFile(bucket: String?, key: String?): File {
        if (bucket.isNullOrBlank() || key.isNullOrBlank()) {
            throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "bucket and key are required")
        }
        val bucketDir = File(File(appContext.filesDir, "cos"), bucket).canonicalFile
        val file = File(bucketDir, key.trimStart('/')).canonicalFile
        if (!file.path.startsWith(bucketDir.path + File.separator)) {
            throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "invalid key: $key")
        }
        return file
    }

    internal fun existingObject(bucket: String?, key: String?): File {
        val file = objectFile(bucket, key)
        if (!file.isFile) throw CosXmlServiceException("NoSuchKey: $bucket/$key")
        return file
    }

    internal fun accessUrl(file: File): String = Uri.fromFile(file).toString()

    internal companion object {
        val executor: ExecutorService = Executors.newCachedThreadPool { r ->
            Thread(r, "cos-transfer").apply { isDaemon = true }
        }
    }
}
