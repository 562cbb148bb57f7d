/*
 * Keeps one CompanyDownloadTransfer per company ID, saves the list of companies with download
 * records to MMKV under a per-user key, and passes per-company commands (add, retry, resume,
 * pause, cancel) on to that company's transfer. It also runs the actual downloads from Tencent
 * COS. It first requests a download session for the file, fetching and storing a COS session in
 * FileStorage first when that session is not valid. It then builds a CosService from the stored
 * temporary credentials and starts either a GetObjectRequest or a TransferManager download.
 * Progress and results come back through callbacks, and the created task is handed to onCreateTask
 * so callers can control it later. Each transfer it creates gets this object as its TransListener,
 * and their events are passed on to onTransListener.
 */
package com.norrarix.common.storage

import android.content.Context

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.DownloadFileSession
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyCredentialProvider
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.GetObjectRequest
import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import com.tencent.cos.xml.transfer.TransferState

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

object FileDownTransferManager : TransListener {
    /**
     * Receives every event relayed by onNoTask, onTransResult and onTransProcess; while it is null
     * those events are dropped.
     */
    @Volatile
    var onTransListener: TransListener? = null

    /**
     * Keyed by company ID. getTransfer adds entries on first use, and nothing in this object
     * removes them.
     */
    @Volatile
    var transManager = hashMapOf<String, CompanyDownloadTransfer>()

    private var isLoaded = false

    /**
     * Reads the stored company IDs as a JSON string list and loads each company's transfer. It
     * returns only the IDs whose transfer onLoad reports more than zero records.
     */
    fun onLoad(): List<String> {
        FileStorage.showLog("获取团队下载记录信息")
        val ids = MMKVUtil.getString("${UserHolder.getUserId()}_down_transfer_company_ids")
        val ret = arrayListOf<String>()
        // Anything that is not shaped like a JSON array is ignored, so a blank or malformed value
        // yields an empty result instead of a parse attempt.
        if (!ids.isNullOrBlank() && ids.startsWith("[") && ids.endsWith("]")) {
            val companyIds = GsonUtil.getList2(ids, String::class.java)
            if (!companyIds.isNullOrEmpty()) {
                companyIds.forEach {
                    // getTransfer creates the map entry even when onLoad returns 0, so that
                    // company stays in transManager and is written back by onSave.
                    if (getTransfer(it).onLoad() > 0) {
                        ret.add(it)
                    }
                }
            }
        }
        isLoaded = true
        return ret
    }

    /**
     * Saves every transfer held in transManager, then stores the map's key set as JSON. An empty
     * map removes the key, so the next onLoad finds nothing.
     */
    fun onSave() {
        if (transManager.isNotEmpty()) {
            transManager.keys.forEach {
                getTransfer(it).onSave()
            }
            MMKVUtil.saveString(
                "${UserHolder.getUserId()}_down_transfer_company_ids",
                GsonUtil.toJson(transManager.keys)
            )
        } else {
            MMKVUtil.clearByKey("${UserHolder.getUserId()}_down_transfer_company_ids")
        }
    }

    fun addDownLoadFile(companyId: String, file: AddFileBean) {
        getTransfer(companyId).addDownFile(file)
    }

    /**
     * Builds one flat list for display: a type 1 header whose progress field holds the active
     * count, then the active items, then a type 2 header holding the finished count, then the
     * finished items. For example, 2 active and 3 finished give 7 entries, with headers at
     * positions 0 and 3.
     */
    fun getTransHistory(companyId: String): List<FileTransferInfo> {
        val transHistoryList = arrayListOf<FileTransferInfo>()
        val transList = getTransfer(companyId).transList
        transHistoryList.add(
            FileTransferInfo(
                type = 1,
                progress = transList.size,
            )
        )
        transHistoryList.addAll(transList)
        val transFinishList = getTransfer(companyId).transFinishList
        transHistoryList.add(
            FileTransferInfo(
                type = 2,
                progress = transFinishList.size,
            )
        )
        transHistoryList.addAll(transFinishList)
        return transHistoryList
    }

    /**
     * Creates the transfer lazily and passes this object as its listener. The non-null assertion
     * holds because the entry was just stored if it was missing.
     */
    private fun getTransfer(companyId: String) = run {
        if (!transManager.containsKey(companyId) || transManager[companyId] == null)
            transManager[companyId] = CompanyDownloadTransfer(companyId, this)
        transManager[companyId]!!
    }

    /**
     * fileIndies are FileTransferInfo index strings within that company's transfer.
     */
    fun onRetry(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onRetry(fileIndies)
    }

    fun onResume(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onResume(fileIndies)
    }

    fun onPause(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onPause(fileIndies)
    }

    /**
     * Goes through every company created so far, not only those returned by onLoad.
     */
    fun onPauseAll() {
        if (transManager.isNotEmpty()) {
            transManager.keys.forEach {
                getTransfer(it).onPauseAll()
            }
        }
    }

    fun onCancel(companyId: String, fileIndies: List<String>) {
        getTransfer(companyId).onCancel(fileIndies)
    }

    //生成下载文件对象
    private fun getDownFileInfo(fileId: String): Flowable<DownloadFileSession> {
        // Returns a cold chain, so no request goes out until downloadSingleFile or
        // downloadSingleFile2 subscribes to it.
        FileStorage.showLog("文件下载-->检查session是否过期（请求秘钥后存储），执行下载文件")
        var flowable = UploadFileService.getPanDownloadSessionV2(fileId)
            .compose(ErrorTransformer.getInstance<DownloadFileSession>())
        if (FileStorage.isSessionValid()) {
            FileStorage.showLog("秘钥有效，直接上传文件")
        } else {
            FileStorage.showLog("请求秘钥后转型保存到 FileStorage.cosSession,执行上传文件")
            // The original request is captured in a val before flowable is reassigned. The lambda
            // would otherwise read the reassigned var and subscribe to the session chain again
            // instead of the download-session request.
            val getSession = flowable
            // The session is stored in FileStorage.cosSession before the download-session request
            // runs. This order matters because the task builders later read cosSession through
            // getService.
            flowable = FileStorage
                .sessionRequest()
                .flatMap { t: TencentSessionBean ->
                    FileStorage.cosSession = t
                    getSession
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        return flowable
    }

    //生成下载文件cos服务
    private fun getService(session: TencentSessionBean?): CosService? {
        // Returns null when there is no session or no COS config. Both task builders turn a null
        // service into a result with state -2.
        if (session == null) return null
        val tmpSecretId: String = session.credentials.tmpSecretId
        val tmpSecretKey: String = session.credentials.tmpSecretKey
        val sessionToken: String = session.credentials.sessionToken
        val expiredTime: Long = session.expiredTime
        val tencentCloudConfig: CosXmlServiceConfig = FileStorage.getTencentCloudConfig() ?: return null
        val provider = MyCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken, expiredTime)
        return CosService(BaseApplication.getNorraRixContext(), tencentCloudConfig, provider)
    }

    //执行下载文件
    fun downloadSingleFile(
        fileBean: FileTransferInfo,
        onSuccess: (FileTransferInfo) -> Unit,
        onError: (String) -> Unit,
        onCreateTask: (TransTaskHolder<GetObjectRequest>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit
    ) {
        // Runs the session chain on the io scheduler and delivers results on the main thread.
        // onSuccess receives the same fileBean that was passed in.
        FileStorage.showLog("下载文件：$fileBean")
        val downloadFileSessions = getDownFileInfo(fileBean.fileId)
        downloadFileSessions.flatMap { response ->
            FileStorage.showLog("请求秘钥后转型,执行下载文件")
            createDownloadTask(
                response,
                fileBean,
                onCreateTask,
                onTransfer
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            BaseSubscriber<FileTransferInfo>() {
            override fun onError(e: ApiException) {
                FileStorage.showLog("下载文件失败： ${e.code} - ${e.message}")
                // Errors reach this point as ApiException through BaseSubscriber. The caller gets
                // only the file's index, not the message.
                onError(fileBean.index)
            }

            override fun onNext(result: FileTransferInfo) {
                FileStorage.showLog("下载文件成功： $result")
                onSuccess(result)
            }

            // The Flowable from createDownloadTask never calls onComplete, so this body would not
            // run for those downloads anyway.
            override fun onComplete() {

            }
        })
    }

    /**
     * Same flow as downloadSingleFile, but it uses the TransferManager path. onSuccess receives
     * the file's index string.
     */
    fun downloadSingleFile2(
        context: Context,
        fileBean: FileTransferInfo,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit,
        onCreateTask: (TransTaskHolder<COSXMLDownloadTask>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit
    ) {
        FileStorage.showLog("下载文件：$fileBean")
        val downloadFileSessions = getDownFileInfo(fileBean.fileId)
        downloadFileSessions.flatMap { response ->
            FileStorage.showLog("请求秘钥后转型,执行下载文件")
            createDownloadTask2(
                context,
                response,
                fileBean,
                onCreateTask,
                onTransfer
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            BaseSubscriber<String>() {
            override fun onError(e: ApiException) {
                FileStorage.showLog("下载文件失败： ${e.code} - ${e.message}")
                onError(fileBean.index)
            }

            override fun onNext(result: String) {
                FileStorage.showLog("下载文件成功： $result")
                onSuccess(result)
            }

            override fun onComplete() {

            }
        })
    }

    // 创建下载任务
    private fun createDownloadTask(
        downloadFileSession: DownloadFileSession,
        fileBean: FileTransferInfo,
        onCreateTask: (TransTaskHolder<GetObjectRequest>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit,
        type: Int = 0
    ): Flowable<FileTransferInfo> {
        // Turns the callback-based download into a Flowable. A result with state 3 emits fileBean
        // once, and any other state emits an error whose message is the file's index.
        return Flowable.create<FileTransferInfo>({ emitter ->
            createDownloadFileTask(downloadFileSession, type, fileBean, onCreateTask, {
                // Progress objects built in createDownloadFileTask have no index, so it is copied
                // here to let the receiver match the update to its file.
                it.index = fileBean.index

                // Progress listeners fire off the main thread, so onTransfer is posted to the main
                // thread.
                AndroidSchedulers.mainThread().scheduleDirect { onTransfer(it) }
            }) {
                FileStorage.showLog("下载结果回调1 ${GsonUtil.toJson(it)}")
                if (it.state == 3) {
                    emitter.onNext(fileBean)
                } else {
                    emitter.onError(Throwable(fileBean.index))
                }
            }

        }, BackpressureStrategy.BUFFER)
    }

    // 创建下载任务
    private fun createDownloadTask2(
        context: Context,
        downloadFileSession: DownloadFileSession,
        fileBean: FileTransferInfo,
        onCreateTask: (TransTaskHolder<COSXMLDownloadTask>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit
    ): Flowable<String> {
        // Same bridge as createDownloadTask, but success emits only the file's index.
        return Flowable.create<String>({ emitter ->
            createDownloadFileTask2(context, downloadFileSession, fileBean, onCreateTask, {
                it.index = fileBean.index
                AndroidSchedulers.mainThread().scheduleDirect { onTransfer(it) }
            }) {
                FileStorage.showLog("下载结果回调1 ${GsonUtil.toJson(it)}")
                if (it.state == 3) {
                    emitter.onNext(fileBean.index)
                } else {
                    emitter.onError(Throwable(fileBean.index))
                }
            }

        }, BackpressureStrategy.BUFFER)
    }

    // 通过 GetObjectRequest 下载文件
    private fun createDownloadFileTask(
        downloadFileSession: DownloadFileSession,
        type: Int,
        fileBean: FileTransferInfo,
        onCreateTask: (TransTaskHolder<GetObjectRequest>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit,
        onResult: (FileTransferInfo) -> Unit
    ) {
        // total comes from the session size. completed is read once before the request and later
        // offsets this request's byte count.
        try {
            fileBean.total = downloadFileSession.size
            val total = fileBean.total
            val completed = fileBean.completed
            // Picks the bucket: the session's own bucket for type 0 when it is not blank,
            // perBucket from cosSession for type 11, and FileStorage.tos_pan_bucket otherwise.
            val bucket = if (type == 0 && !downloadFileSession.bucket.isNullOrBlank()) {
                downloadFileSession.bucket
            } else if (type == 11) {
                FileStorage.cosSession?.perBucket
            } else {
                FileStorage.tos_pan_bucket
            }

            FileStorage.showLog("使用通用秘钥下载文件 ${FileStorage.cosSession} \n初始化cos服务后执行下载文件")

            getService(FileStorage.cosSession)?.let { service ->
                FileStorage.showLog("下载文件存储桶：$bucket")

                FileStorage.showLog("下载文件地址：${downloadFileSession.uri}")

                FileStorage.showLog("下载文件保存地址：${fileBean.srcPath}/${fileBean.name}")
                val task = GetObjectRequest(
                    bucket,
                    downloadFileSession.uri,
                    fileBean.srcPath,
                    fileBean.name
                ).apply {
                    // 从已下载的位置继续
                    if (fileBean.completed > 0L) {
                        // Resumes from the byte offset already downloaded. The listener's
                        // currentSize then counts only this request's bytes, which is why
                        // completed is added back.
                        setRange(fileBean.completed)
                    }
                    // 设置进度监听
                    setProgressListener { currentSize, _ ->
                        val newCurrentSize = completed + currentSize
                        // Skips reporting when the size is unknown, so there is no division by
                        // zero.
                        if (total > 0) {
                            val newProgress = ((newCurrentSize * 100) / total).toInt()
                            // Reports only when the whole percent is a multiple of 5. For example,
                            // with completed 0 and total 2000, currentSize 300 gives 15 and is
                            // reported, while 320 gives 16 and is skipped. Repeated callbacks at
                            // the same percent are each reported.
                            if (newProgress % 5 == 0) {
                                val newFileBean =
                                    FileTransferInfo(
                                        total = total,
                                        completed = newCurrentSize,
                                        progress = newProgress,
                                        state = 1
                                    )
                                FileStorage.showLog("获取对象进度回调 ${GsonUtil.toJson(newFileBean)}")
                                onTransfer(newFileBean)
                            }
                        }
                    }
                }
                service.getObjectAsync(
                    task,
                    object : CosXmlResultListener {
                        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                            FileStorage.showLog("get object result is ${GsonUtil.toJson(result)}")
                            // A missing file is only logged, and the result is still reported with
                            // state 3.
                            if (!File(fileBean.srcPath, fileBean.name).exists()) {
                                FileStorage.showLog("---->》》》下载文件不存在！！！")
                            }
                            onResult(FileTransferInfo(state = 3))
                        }

                        override fun onFail(
                            request: CosXmlRequest?,
                            exception: CosXmlClientException?,
                            serviceException: CosXmlServiceException?
                        ) {
                            onResult(FileTransferInfo(state = -2))
                        }
                    }
                )
                // The holder is handed out after the async request has been queued, keyed by the
                // file's index.
                onCreateTask(TransTaskHolder(fileIndex = fileBean.index, task = task))
            } ?: onResult(FileTransferInfo(state = -2))
        } catch (e: CosXmlClientException) {
            e.printStackTrace()
            fileBean.state = -2
            onResult(fileBean)
        } catch (e: CosXmlServiceException) {
            e.printStackTrace()
            fileBean.state = -2
            onResult(fileBean)
        } catch (e: Throwable) {
            e.printStackTrace()
            fileBean.state = -2
            onResult(fileBean)
        }
    }

    // 通过 TransferManager 下载文件
    private fun createDownloadFileTask2(
        context: Context,
        downloadFileSession: DownloadFileSession,
        fileBean: FileTransferInfo,
        onCreateTask: (TransTaskHolder<COSXMLDownloadTask>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit,
        onResult: (FileTransferInfo) -> Unit,
    ) {

        // No type parameter here. The session bucket is used when present, otherwise
        // FileStorage.tos_pan_bucket.
        try {
            fileBean.total = downloadFileSession.size
            val bucket = if (!downloadFileSession.bucket.isNullOrBlank()) {
                downloadFileSession.bucket
            } else {
                FileStorage.tos_pan_bucket
            }

            getService(FileStorage.cosSession)?.let {
                // As in createDownloadFileTask, the elvis branch is reached only when no service
                // could be built.
                downLoadHigh(bucket, downloadFileSession, fileBean, context, onCreateTask, onTransfer, onResult, it)
            } ?: onResult(FileTransferInfo(state = -2))

        } catch (e: CosXmlClientException) {
            e.printStackTrace()
            fileBean.state = -2
            onResult(fileBean)
        } catch (e: CosXmlServiceException) {
            e.printStackTrace()
            fileBean.state = -2
            onResult(fileBean)
        } catch (e: Throwable) {
            e.printStackTrace()
            fileBean.state = -2
            onResult(fileBean)
        }
    }

    /**
     * Attaches progress, result and state listeners to a COSXMLDownloadTask, and all of them
     * update the same fileBean object.
     */
    private fun downLoadHigh(
        bucket: String?,
        downloadFileSession: DownloadFileSession,
        fileBean: FileTransferInfo,
        context: Context,
        onCreateTask: (TransTaskHolder<COSXMLDownloadTask>) -> Unit,
        onTransfer: (FileTransferInfo) -> Unit,
        onResult: (FileTransferInfo) -> Unit,
        service: CosService
    ) {
        val transferManager = FileStorage.getTransferManager(service)
        FileStorage.showLog("下载文件存储桶：$bucket")

        FileStorage.showLog("下载文件地址：${downloadFileSession.uri}")

        FileStorage.showLog("下载文件保存地址：${fileBean.srcPath}/${fileBean.name}")

        val task = transferManager.download(
            context,
            bucket,
            downloadFileSession.uri,
            fileBean.srcPath,
            fileBean.name,
        )

        // Unlike the GetObjectRequest path, every progress callback is forwarded and the percent
        // is not filtered. The percent is 0 when total is not positive.
        task.setCosXmlProgressListener { complete, total ->
            val per = if (total > 0) ((complete * 100) / total).toInt() else 0
            FileStorage.showLog("path:${fileBean.srcPath}${File.separator}${fileBean.name}, over:${complete}, total:${total}, per:${per}")
            fileBean.completed = complete
            fileBean.progress = per
            fileBean.state = 1
            onTransfer(fileBean)
        }

        task.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                FileStorage.showLog("下载成功")
                // Takes the first ETag header value with its quotes removed, so "\"abc\"" becomes
                // abc, and uses an empty string when the header is missing. The non-null assertion
                // throws if result is null.
                val eTag = result!!.headers.get("ETag").let {
                    if (!it.isNullOrEmpty()) {
                        it[0].replace("\"", "")
                    } else {
                        ""
                    }
                }

                fileBean.hash = eTag
                // completed is set from the session size rather than from the last progress value.
                fileBean.completed = fileBean.total
                fileBean.progress = 100
                fileBean.state = 3
                onResult(fileBean)
            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                FileStorage.showLog("下载失败")
                fileBean.state = -2
                onResult(fileBean)
            }
        })

        // Maps each TransferState to the state codes used here and pushes every change through
        // onTransfer. Completion and failure also arrive through the result listener, which is
        // what settles the Flowable.
        task.setTransferStateListener {
            FileStorage.showLog("下载状态回调 ${it.name} :: ${it.ordinal}")
            fileBean.state = when (it) {
                TransferState.WAITING, TransferState.RESUMED_WAITING -> 0
                TransferState.IN_PROGRESS -> 1
                TransferState.PAUSED -> 2
                TransferState.COMPLETED -> 3
                TransferState.CANCELED -> -1
                TransferState.FAILED -> -2
                TransferState.CONSTRAINED, TransferState.UNKNOWN -> -3
            }
            onTransfer(fileBean)
        }


        // Captured before the holder is built, so the holder keeps the index the task started
        // with.
        val index = fileBean.index
        task.let {
            onCreateTask(TransTaskHolder(fileIndex = index, task = it))
        }
    }

    /**
     * Each relay is a no-op while onTransListener is null.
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
