/*
 * Runs single-file uploads for the per-company queues. uploadSingleFile reuses
 * FileStorage.cosSession while it has at least 90 seconds left, or else fetches and caches a new
 * one. It pairs the session with the drive bucket name, builds a CosService from the session and
 * starts a TransferManager upload. COS progress, state and result callbacks arrive on COS threads
 * and are posted to the main thread as FileTransferInfo values with state codes from -3 to 3.
 * Queue operations look up or create the company's CompanyUploadTransfer, and onLoad and onSave
 * move the set of queues through MMKV.
 */
package com.norrarix.common.storage

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyCredentialProvider
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLTask
import com.tencent.cos.xml.transfer.TransferState
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Uploads to the team cloud disk, one CompanyUploadTransfer per company. Mirrors
 * FileDownTransferManager: every per-company event is forwarded to onTransListener, and the
 * company ids with records are kept per user under "<userId>_up_transfer_company_ids".
 */
object FileUpTransferManager : TransListener {
    /**
     * Keyed by company id; getTransfer adds the entries, and the key set is what onSave writes.
     */
    @JvmField
    @Volatile
    var transManager = HashMap<String, CompanyUploadTransfer>()

    /**
     * 共享的 CosService 实例
     */
    var instanceCosService: CosService? = null

    /**
     * When this is null, the events forwarded by the overrides at the end are dropped.
     */
    @Volatile
    var onTransListener: TransListener? = null

    /**
     * Returns the company ids whose stored records reload at least one queued upload.
     */
    fun onLoad(): List<String> {
        FileStorage.showLog("获取团队上传记录信息")
        // onSave writes the key set as a JSON array, so a value that is not bracketed is ignored
        // instead of parsed.
        val ids = MMKVUtil.getString("${UserHolder.getUserId()}_up_transfer_company_ids")
        val ret = arrayListOf<String>()
        if (!ids.isNullOrBlank() && ids.startsWith("[") && ids.endsWith("]")) {
            GsonUtil.getList2(ids, String::class.java)?.forEach {
                // getTransfer creates an entry even for a company that reloads nothing. With
                // stored ids a and b, where only a has 2 records, the result is [a], but both stay
                // in transManager and onSave writes both again.
                if (getTransfer(it).onLoad() > 0) {
                    ret.add(it)
                }
            }
        }
        return ret
    }

    fun onSave() {
        // Each company saves its own records before the id list is written; with no transfers the
        // id key is removed, so onLoad finds nothing.
        if (transManager.isNotEmpty()) {
            transManager.keys.forEach { getTransfer(it).onSave() }
            MMKVUtil.saveString(
                "${UserHolder.getUserId()}_up_transfer_company_ids",
                GsonUtil.toJson(transManager.keys)
            )
        } else {
            MMKVUtil.clearByKey("${UserHolder.getUserId()}_up_transfer_company_ids")
        }
    }

    /**
     * state is the result code of FileStorage.checkCapacity ("0" upload, "1" all in the cloud
     * already).
     */
    fun addUploadFiles(companyId: String, parentId: String, files: List<AddFileBean>, state: String) {
        getTransfer(companyId).addUploadFiles(parentId, files, state)
    }

    /**
     * Same layout as FileDownTransferManager.getTransHistory: a type 1 header with the active
     * count, the active items, a type 2 header with the finished count, the finished items.
     */
    fun getTransHistory(companyId: String): List<FileTransferInfo> {
        val transfer = getTransfer(companyId)
        val history = arrayListOf<FileTransferInfo>()
        // Headers use progress to carry counts: 2 active and 3 finished items give 7 entries,
        // namely header(2), the two active items, header(3) and the three finished items.
        history.add(FileTransferInfo(type = 1, progress = transfer.transList.size))
        history.addAll(transfer.transList)
        history.add(FileTransferInfo(type = 2, progress = transfer.transFinishList.size))
        history.addAll(transfer.transFinishList)
        return history
    }

    private fun getTransfer(companyId: String): CompanyUploadTransfer {
        // this is passed as the company's listener, so its events come back through the overrides
        // below.
        return transManager.getOrPut(companyId) { CompanyUploadTransfer(companyId, this) }
    }

    fun onRetry(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onRetry(fileIndies)
    }

    fun onResume(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onResume(fileIndies)
    }

    fun onPause(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onPause(fileIndies)
    }

    fun onPauseAll() {
        transManager.values.forEach { it.onPauseAll() }
    }

    fun onCancel(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onCancel(fileIndies)
    }

    /**
     * Uploads file.srcPath to the object key file.fileId, in file.bucket or else the pan bucket.
     * callProcess gets progress and state changes, callTaskBack the running task (to pause or
     * cancel it), callSuccess the outcome: state 3 with the bucket used, or state -2.
     */
    fun uploadSingleFile(
        file: FileTransferInfo,
        callSuccess: (FileTransferInfo) -> Unit,
        callFailed: (String) -> Unit,
        callTaskBack: (TransTaskHolder<COSXMLTask>) -> Unit,
        callProcess: (FileTransferInfo) -> Unit
    ) {
        // Without an object key or a source path nothing is uploaded. The failure goes out through
        // callFailed and also as a state -2 result, the same shape as a COS failure.
        if (file.fileId.isBlank() || file.srcPath.isBlank()) {
            callFailed("文件上传信息不完整 ${file.name}")
            callSuccess(FileTransferInfo(index = file.index, state = -2, bucket = file.bucket))
            return
        }
        // A fresh session is stored in FileStorage.cosSession inside map, so later uploads reuse
        // it until it nears expiry.
        val session: Flowable<TencentSessionBean> = if (FileStorage.isSessionValid()) {
            Flowable.just(FileStorage.cosSession!!)
        } else {
            FileStorage.sessionRequest().map {
                FileStorage.cosSession = it
                it
            }
        }
        // The drive config may come from the cache or from a network fetch; only its bucket name
        // is kept.
        session.flatMap { s -> FileStorage.getPanBucketConfig().map { config -> s to config.bucket } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (s, panBucket) ->
                val bucket = file.bucket.ifBlank { panBucket }
                // A new CosService is built for each upload from this session; null means no
                // region is configured.
                val service = getService(s)
                if (service == null) {
                    callFailed("云存储配置无效")
                    callSuccess(FileTransferInfo(index = file.index, state = -2, bucket = bucket))
                    return@subscribe
                }
                startUpload(service, bucket, file, callSuccess, callTaskBack, callProcess)
            }, {
                // Errors while fetching the session or config are reported like the other
                // failures: the message first, then a state -2 result.
                callFailed(it.message ?: "获取上传秘钥失败")
                callSuccess(FileTransferInfo(index = file.index, state = -2, bucket = file.bucket))
            })
    }

    private fun getService(session: TencentSessionBean): CosService? {
        val config = FileStorage.getTencentCloudConfig() ?: return null
        // The provider carries the session's expiry along with its temporary keys.
        val provider = MyCredentialProvider(
            session.credentials.tmpSecretId,
            session.credentials.tmpSecretKey,
            session.credentials.sessionToken,
            session.expiredTime
        )
        return CosService(BaseApplication.getNorraRixContext(), config, provider)
    }

    private fun startUpload(
        service: CosService,
        bucket: String,
        file: FileTransferInfo,
        callSuccess: (FileTransferInfo) -> Unit,
        callTaskBack: (TransTaskHolder<COSXMLTask>) -> Unit,
        callProcess: (FileTransferInfo) -> Unit
    ) {
        // The object key is the file's fileId, used unchanged.
        val cosPath = file.fileId
        FileStorage.showLog("上传文件 ${file.srcPath} -> $bucket/$cosPath")
        val task = FileStorage.getTransferManager(service).upload(bucket, cosPath, file.srcPath, null)
        // The latest progress is kept so that state events, which carry no byte counts, can repeat
        // it. Starting from the file's stored values keeps a resumed upload from showing 0 before
        // its first progress event.
        var lastCompleted = file.completed
        var lastProgress = file.progress
        task.setCosXmlProgressListener { complete, total ->
            val progress = if (total > 0) ((complete * 100) / total).toInt() else 0
            lastCompleted = complete
            lastProgress = progress
            val info = FileTransferInfo(
                index = file.index, cosPath = cosPath, total = total,
                completed = complete, progress = progress, state = 1
            )
            // COS reports on its own thread, so each update is posted to the main thread.
            AndroidSchedulers.mainThread().scheduleDirect { callProcess(info) }
        }
        task.setTransferStateListener {
            val state = when (it) {
                // Codes: 0 waiting, 1 running, 2 paused, 3 done, -1 canceled, -2 failed, -3 any
                // other state.
                TransferState.WAITING, TransferState.RESUMED_WAITING -> 0
                TransferState.IN_PROGRESS -> 1
                TransferState.PAUSED -> 2
                TransferState.COMPLETED -> 3
                TransferState.CANCELED -> -1
                TransferState.FAILED -> -2
                else -> -3
            }
            val info = FileTransferInfo(
                index = file.index, cosPath = cosPath, total = file.total,
                completed = lastCompleted, progress = lastProgress, state = state
            )
            AndroidSchedulers.mainThread().scheduleDirect { callProcess(info) }
        }
        task.setCosXmlResultListener(object : CosXmlResultListener {
            // COS calls back on its own thread; the outcome reaches the queue and its listener (the
            // transfer list's views) on the main thread
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                FileStorage.showLog("上传成功 $cosPath")
                AndroidSchedulers.mainThread().scheduleDirect {
                    callSuccess(FileTransferInfo(index = file.index, cosPath = cosPath, state = 3, bucket = bucket))
                }
            }

            // Client and service errors are handled alike; only the log line carries the message.
            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                FileStorage.showLog("上传失败 $cosPath ${exception?.message ?: serviceException?.message}")
                AndroidSchedulers.mainThread().scheduleDirect {
                    callSuccess(FileTransferInfo(index = file.index, cosPath = cosPath, state = -2, bucket = bucket))
                }
            }
        })
        // The task is handed back with the file's index so the queue can pause or cancel this file
        // later.
        callTaskBack(TransTaskHolder(file.index, task))
    }

    /**
     * These overrides only forward company events to onTransListener.
     */
    override fun onNoTask(companyId: String) {
        onTransListener?.onNoTask(companyId)
    }

    override fun onTransResult(companyId: String, file: FileTransferInfo) {
        onTransListener?.onTransResult(companyId, file)
    }

    override fun onTransProcess(companyId: String, file: FileTransferInfo) {
        onTransListener?.onTransProcess(companyId, file)
    }
}
