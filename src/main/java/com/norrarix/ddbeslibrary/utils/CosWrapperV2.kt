/*
 * Uploads local files to Tencent COS using the temporary session credentials held in FileStorage.
 * Callers wrap an upload Flowable in beforeUploadCheckSession, which fetches and stores a fresh
 * session when the current one is not valid, refreshes the shared CosService and only then
 * subscribes to the upload. uploadFileWrapper turns the callback-based uploadFile into a Flowable
 * that emits one result item. uploadFile picks the bucket from the session, while
 * uploadFileByBucket takes it as an argument; both run a TransferManager over a passed service or
 * the lazily built shared one, cap reported progress at 95 and work out the returned URL.
 * FileStorage.cosSession is the shared state: it must be set before uploadService is first read,
 * and a blank bucket clears it.
 */
package com.norrarix.ddbeslibrary.utils

import com.norrarix.common.storage.CosService
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.FileUploadUtil.UploadResultBean
import com.norrarix.ddbeslibrary.utils.FileUploadUtil.showLog
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

object CosWrapperV2 {
    /**
     * Monitor used only by reInitSdk; notifyAll there wakes any thread waiting on this object.
     */
    private val lock = Object()

    /**
     * Built once, on first read, under a lock. If a checkNotNull below throws, the value is not
     * cached, so the next read runs this block again.
     */
    private val uploadService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        showLog("uploadService 初始化  threadId = ${Thread.currentThread().id}")
        // A missing session makes checkNotNull throw IllegalStateException, which aborts this
        // first read of uploadService.
        val cosSession = FileStorage.cosSession ?: kotlin.run {
            showLog("秘钥信息不存在")
            checkNotNull(FileStorage.cosSession) { "not found session key." }
        }
        // Wraps the session's temporary secret id, key, token and expiry time so the service signs
        // requests with that session.
        val provider = MyCredentialProvider(
            cosSession.credentials.tmpSecretId,
            cosSession.credentials.tmpSecretKey,
            cosSession.credentials.sessionToken,
            cosSession.expiredTime
        )
        // The config supplies the region; without it the first read also fails with
        // IllegalStateException.
        val config = FileStorage.tencentCloudConfig ?: kotlin.run {
            showLog("腾讯云配置无效")
            checkNotNull(FileStorage.tencentCloudConfig) { "not found COS_REGION." }
        }
        val infoService = CosService(BaseApplication.norraRixContext, config, provider)

        showLog("uploadService 初始化完毕，即将返回实例")
        infoService
    }

    /**
     * Nothing is uploaded here; it only chooses which Flowable the caller subscribes to. With a
     * valid session the caller's Flowable is returned unchanged.
     */
    fun beforeUploadCheckSession(upload: Flowable<UploadResultBean>): Flowable<UploadResultBean> {
        showLog("文件上传-->检查session是否过期")
        var uploadF = upload
        if (!FileStorage.isSessionValid()) {
            showLog("第一次请求或秘钥即将过期，请求秘钥后再上传文件")
            // Because upload is a cold Flowable, the session request completes and is stored
            // before the upload starts.
            uploadF = FileStorage.sessionRequest().flatMap<UploadResultBean> { sessionKey ->
                showLog("文件上传-->检查session是否过期（请求秘钥后存储），执行上传文件")
                showLog("秘钥信息获取后返回线程 threadId = ${Thread.currentThread().id}")
                //保存秘钥信息用于下次上传文件
                FileStorage.cosSession = sessionKey
                //更新服务的缓存
                this.uploadService.updateProvider(sessionKey)
                // The caller's own Flowable runs only now, so it sees the new session and
                // provider.
                upload
            }
        } else {
            showLog("秘钥有效，直接上传文件")
        }
        return uploadF
    }

    /**
     * A new TransferManager with the default TransferConfig is made for each upload; none is
     * reused.
     */
    private fun getTransferManager(uploadService: CosService): TransferManager {
        return TransferManager(uploadService, TransferConfig.Builder().build())
    }

    /**
     * Example: for VOICE with filePath "/x/a.amr" the suffix is ".amr", giving type.path + userId
     * + "_" + random + "_" + currentTimeMillis + ".amr". A null user id becomes "", so the name
     * starts right after type.path with "_".
     */
    fun buildCosPath(type: TosFileType, filePath: String): String {
        val userId = UserHolder.getUserId() ?: ""
        val fileName = when (type) {
            TosFileType.VOICE -> {
                // Only used for the size log; File.length returns 0 when the file does not exist.
                val file = File(filePath)
                showLog("$filePath size is ${file.length()}byte")
                // Keeps the extension with its dot. A path without a dot makes lastIndexOf return
                // -1, and substring then throws.
                filePath.substring(filePath.lastIndexOf("."))
            }
            TosFileType.VIDEO -> ".mp4"
            else -> ".png"
        }
        val cosPath =
            "${type.path}${userId}_${FileStorage.buildRandomString()}_${System.currentTimeMillis()}${fileName}"
        showLog("上传文件名为：$cosPath")
        return cosPath
    }

    /**
     * fileId is passed to uploadFile as its cosPath, so it becomes the remote object key. Work
     * starts on an io thread, and items reach the subscriber on the Android main thread.
     */
    fun uploadFileWrapper(
        filePath: String,
        fileId: String,
        isPanFlag: Boolean,
        onProgress: (localPath: String, over: Long, total: Long, per: Int) -> Unit,
        service: CosService?
    ): Flowable<UploadResultBean> {
        // Emits one UploadResultBean per upload through onNext only. A failure arrives as an item
        // with an empty remoteUrl, not through onError, so callers must check remoteUrl.
        return Flowable.create(
            { emitter ->
                uploadFile(
                    filePath, fileId,
                    onProgress,
                    { localPath, netUrl, eTag, bucket ->
                        showLog("上传结果回调2")
                        // The success item carries the URL or, for pan uploads, the cos path, plus
                        // the quote-stripped ETag as hash and the bucket used.
                        emitter.onNext(
                            UploadResultBean(
                                filePath = localPath,
                                remoteUrl = netUrl,
                                fileId = fileId,
                                hash = eTag,
                                bucket = bucket
                            )
                        )
                        // Exactly one item is emitted before completion, so downstream operators
                        // see a single-value stream.
                        emitter.onComplete()
                    },
                    {
                        Timber.i("上传结果异常: $it")
                        // An empty remoteUrl is the failure marker, and filePath still identifies
                        // the file.
                        emitter.onNext(UploadResultBean(filePath = filePath, remoteUrl = ""))
                        emitter.onComplete()
                    },
                    isPanFlag,
                    service
                )
            }, BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Works like uploadFile except that the caller supplies the bucket rather than deriving it
     * from the session.
     */
    fun uploadFileByBucket(
        filePath: String,
        cosPath: String,
        bucket: String?,
        onProgress: (localPath: String, over: Long, total: Long, per: Int) -> Unit,
        onSuccess: (localPath: String, netUrl: String, eTag: String, bucket: String) -> Unit,
        onError: (localPath: String) -> Unit,
        isPanFlag: Boolean,
        newUploadService: CosService?,
    ) {
        try {
            // A blank bucket clears the stored session before reporting the error.
            if (bucket.isNullOrBlank()) {
                showLog("bucket 信息不存在")
                FileStorage.cosSession = null
                onError(filePath)
                return
            }
            // A non-null newUploadService is used as given; otherwise the shared lazy service is
            // read, which throws if no session has been stored yet.
            val transferManager =
                if (newUploadService != null) getTransferManager(newUploadService) else getTransferManager(
                    uploadService
                )
            // Runs the upload with bucket, object key and local path; the last argument is passed
            // as null.
            val cosxmlTask = transferManager.upload(bucket, cosPath, filePath, null)
            // The percentage uses long division: complete 512 of target 1024 gives 50. A target of
            // 0 reports 0 instead of dividing by zero.
            cosxmlTask.setCosXmlProgressListener { complete, target ->
                val progress = if (target > 0) (complete * 100 / target).toInt() else 0
                //上传过程中回调的进度最多为95
                showLog("path:${filePath}, over:${complete}, total:${target}, per:${progress}")
                // A raw 100 is sent as 95, so progress callbacks alone never reach 100 and only
                // onSuccess marks completion.
                onProgress(filePath, complete, target, if (progress > 95) 95 else progress)
            }
            // 设置返回结果回调
            cosxmlTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    checkNotNull(result)
                    // The ETag header value arrives wrapped in double quotes. They are removed,
                    // and a missing header gives "".
                    val eTagList = result.headers["ETag"]
                    val eTag = if (!eTagList.isNullOrEmpty()) eTagList[0].replace("\"", "") else ""
                    showLog("上传结果打印 $cosPath -- ${result.accessUrl}")
                    if (!isPanFlag) {
                        // A non-blank TOS_DEFAULT_URL_PRE replaces the SDK's access URL with
                        // prefix + cosPath.
                        val url = if (FileStorage.TOS_DEFAULT_URL_PRE.isNullOrBlank()) {
                            result.accessUrl
                        } else {
                            FileStorage.TOS_DEFAULT_URL_PRE + cosPath
                        }
                        checkNotNull(url)
                        onSuccess(filePath, url, eTag, bucket)
                    } else {
                        // Pan uploads return the object key, not a full URL, in the netUrl slot.
                        onSuccess(filePath, cosPath, eTag, bucket)
                    }

                }

                override fun onFail(
                    request: CosXmlRequest?,
                    exception: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    showLog("上传文件失败：exception: ${exception?.errorCode} - ${exception?.message},serviceException: ${serviceException?.message}- ${serviceException?.message}")
                    // Failure reports only the local path; the SDK's error codes reach the log and
                    // nothing else.
                    onError(filePath)
                }
            })
            cosxmlTask.setTransferStateListener { state ->
                when (state) {
                    TransferState.PAUSED -> {
                    }
                    TransferState.WAITING -> {
                    }
                    TransferState.IN_PROGRESS -> {
                    }
                    TransferState.COMPLETED -> {
                    }
                    TransferState.CANCELED -> {
                    }
                    TransferState.FAILED -> {
                    }
                    TransferState.UNKNOWN -> {
                    }
                    TransferState.RESUMED_WAITING -> {
                    }
                    TransferState.WAITING_IN_QUEUE -> {
                    }
                    TransferState.DELETED -> {
                    }
                    TransferState.CONSTRAINED -> {
                    }
                }
            }
        } catch (e: CosXmlClientException) {
            // Any exception raised while setting up the task reports onError with the local path;
            // all three catch branches do the same.
            e.printStackTrace()
            onError(filePath)
        } catch (e: CosXmlServiceException) {
            e.printStackTrace()
            onError(filePath)
        } catch (e: Throwable) {
            e.printStackTrace()
            onError(filePath)
        }
    }

    /**
     * 上传文件
     * @param filePath 文件路径
     * @param cosPath 上传到cos的路径
     * param onProgress 上传进度回调 path: 文件路径 over：已完成 total： 总共 per：进度百分比
     * onSuccess 上传成功 返回文件路径 上传文件后的eTag
     */
    fun uploadFile(
        filePath: String,
        cosPath: String,
        onProgress: (localPath: String, over: Long, total: Long, per: Int) -> Unit,
        onSuccess: (localPath: String, netUrl: String, eTag: String, bucket: String) -> Unit,
        onError: (localPath: String) -> Unit,
        isPanFlag: Boolean,
        service: CosService?,
    ) {
        try {
            // The bucket comes from panBucket when isPanFlag is set, otherwise from openBucket. If
            // the name does not contain COS_APPID, "-" + COS_APPID is appended, e.g. "files"
            // becomes "files-APPID". With no session, contains yields null, `== false` is false,
            // and the else branch returns null.
            val bucket = if (isPanFlag) {
                if (FileStorage.cosSession?.panBucket?.contains(FileStorage.COS_APPID) == false) {
                    FileStorage.cosSession?.panBucket?.plus("-")?.plus(FileStorage.COS_APPID)
                } else {
                    FileStorage.cosSession?.panBucket
                }
            } else {
                if (FileStorage.cosSession?.openBucket?.contains(FileStorage.COS_APPID) == false) {
                    FileStorage.cosSession?.openBucket?.plus("-")?.plus(FileStorage.COS_APPID)
                } else {
                    FileStorage.cosSession?.openBucket
                }
            }
            // A null or blank bucket, including the no-session case, clears cosSession and fails
            // without contacting COS.
            if (bucket.isNullOrBlank()) {
                showLog("bucket 信息不存在")
                FileStorage.cosSession = null
                onError(filePath)
                return
            }
            // As in uploadFileByBucket, a null service falls back to the shared lazy one.
            val transferManager =
                if (service != null) getTransferManager(service) else getTransferManager(
                    uploadService
                )
            // The COS object key is the cosPath argument, which uploadFileWrapper fills with its
            // fileId.
            val cosxmlTask = transferManager.upload(bucket, cosPath, filePath, null)
            cosxmlTask.setCosXmlProgressListener { complete, target ->
                val progress = if (target > 0) (complete * 100 / target).toInt() else 0
                //上传过程中回调的进度最多为95
                showLog("path:${filePath}, over:${complete}, total:${target}, per:${progress}")
                // A raw 100 is reported as 95, so completion is signalled only through onSuccess.
                onProgress(filePath, complete, target, if (progress > 95) 95 else progress)
            }
            // 设置返回结果回调
            cosxmlTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    checkNotNull(result)
                    val eTagList = result.headers["ETag"]
                    // Quotes are removed from the first ETag value, and a missing header gives "".
                    val eTag = if (!eTagList.isNullOrEmpty()) eTagList[0].replace("\"", "") else ""
                    showLog("上传结果打印 $cosPath -- ${result.accessUrl}")
                    if (!isPanFlag) {
                        // A non-blank TOS_DEFAULT_URL_PRE + cosPath replaces the SDK access URL;
                        // checkNotNull throws if the result is null.
                        val url = if (FileStorage.TOS_DEFAULT_URL_PRE.isNullOrBlank()) {
                            result.accessUrl
                        } else {
                            FileStorage.TOS_DEFAULT_URL_PRE + cosPath
                        }
                        checkNotNull(url)
                        onSuccess(filePath, url, eTag, bucket)
                    } else {
                        // For pan uploads the object key is passed back instead of a URL.
                        onSuccess(filePath, cosPath, eTag, bucket)
                    }

                }

                override fun onFail(
                    request: CosXmlRequest?,
                    exception: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    showLog("上传文件失败：exception: ${exception?.errorCode} - ${exception?.message},serviceException: ${serviceException?.message}- ${serviceException?.message}")
                    // uploadFileWrapper turns this into an item with an empty remoteUrl.
                    onError(filePath)
                }
            })
            cosxmlTask.setTransferStateListener { state ->
                when (state) {
                    TransferState.PAUSED -> {
                    }
                    TransferState.WAITING -> {
                    }
                    TransferState.IN_PROGRESS -> {
                    }
                    TransferState.COMPLETED -> {
                    }
                    TransferState.CANCELED -> {
                    }
                    TransferState.FAILED -> {
                    }
                    TransferState.UNKNOWN -> {
                    }
                    TransferState.RESUMED_WAITING -> {
                    }
                    TransferState.WAITING_IN_QUEUE -> {
                    }
                    TransferState.DELETED -> {
                    }
                    TransferState.CONSTRAINED -> {
                    }
                }
            }
        } catch (e: CosXmlClientException) {
            // Setup exceptions of any type end in onError with the local path.
            e.printStackTrace()
            onError(filePath)
        } catch (e: CosXmlServiceException) {
            e.printStackTrace()
            onError(filePath)
        } catch (e: Throwable) {
            e.printStackTrace()
            onError(filePath)
        }
    }

    /**
     * uploadService is touched only when a session exists, so this never triggers the lazy block's
     * missing-session failure. notifyAll wakes any thread waiting on lock.
     */
    fun reInitSdk() {
        // notifyAll must be called while holding lock's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized(lock) {
            if (FileStorage.cosSession != null) {
                uploadService.updateConfig(FileStorage.tencentCloudConfig)
            }
            (lock as java.lang.Object).notifyAll()
        }
    }

}
