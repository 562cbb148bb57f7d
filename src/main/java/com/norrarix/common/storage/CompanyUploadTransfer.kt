/*
 * Runs one company's file uploads one at a time. New files become FileTransferInfo entries. Files
 * already in the cloud go straight to the finished list and are linked to the cloud drive. The
 * rest join transList and, unless added paused, the FIFO transQueue. updateQueue pops and starts
 * the next entry when no COS task handle is held; progress and result callbacks update that entry,
 * and onResult moves it on, then calls updateQueue again. Pause, resume, retry and cancel act on
 * the index string each entry gets when added, and both lists persist as JSON under
 * companyId-based MMKV keys.
 */
package com.norrarix.common.storage

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.isDebug
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.bean.PanUploadBean
import com.miravia.lib.cachedweb.LogUtil
import com.tencent.cos.xml.transfer.COSXMLTask
import io.reactivex.Flowable
import java.util.LinkedList

/**
 * listener receives progress, result and queue-empty callbacks, each tagged with companyId.
 */
class CompanyUploadTransfer(
    private val companyId: String,
    private val listener: TransListener
) {
    /**
     * Entries that are waiting, running, paused or failed; onResult removes an entry only on
     * success, and onCancel on request. Saved under <companyId>_transfer_process.
     */
    val transList = ArrayList<FileTransferInfo>()

    /**
     * Finished entries, whether uploaded here or already in the cloud; saved under
     * <companyId>_transfer_success.
     */
    val transFinishList = ArrayList<FileTransferInfo>()

    /**
     * Entries waiting to start, popped from the front by updateQueue; it holds the same objects as
     * transList, so a state change on one is seen in the other.
     */
    private val transQueue = LinkedList<FileTransferInfo>()

    /**
     * Entry being uploaded now; callbacks whose index differs from it are dropped.
     */
    private var currentUploadFile: FileTransferInfo? = null

    /**
     * Set only through callTaskBack; updateQueue starts a new upload only while this is null.
     */
    private var currentUploadTask: COSXMLTask? = null

    /**
     * Set when a file is queued; in debug builds the next started upload opens the transfer list
     * screen once and clears it.
     */
    private var showList = false

    /**
     * Counter appended to index strings; it only grows.
     */
    private var indexSeq = 1

    /**
     * Ends the current upload. On success the entry leaves transList for transFinishList, is
     * linked to the cloud drive, and the finished list is saved. On failure the updated entry
     * replaces its transList slot. Either way the current file and task are cleared before the
     * listener hears of it, so the following updateQueue can start the next entry.
     */
    private fun onResult(
        targetUpload: FileTransferInfo,
        success: Boolean = false
    ) {
        if (success) {
            if (targetUpload.index.isNotBlank()) {
                val tar = transList.find { it.index == targetUpload.index }
                if (tar != null) {
                    /**
                     * 成功传输项目移除进行中列表，添加至成功列表
                     */
                    transList.remove(tar)
                }
            }
            transFinishList.add(targetUpload)
            associatedToPan(targetUpload)
            onSaveComplete()
        } else {
            if (targetUpload.index.isNotBlank()) {
                val index = transList.indexOfFirst { it.index == targetUpload.index }
                if (index >= 0) {
                    transList[index] = targetUpload
                }
            }
        }
        FileStorage.showLog("重置当前下载信息，回调结果给监听器，触发队列下载")
        currentUploadFile = null
        currentUploadTask = null
        listener.onTransResult(companyId, targetUpload)
        updateQueue()
    }

    /**
     * Writes a progress snapshot back into transList and reports it; a null entry or one with a
     * blank index is ignored and the listener is not called.
     */
    private fun updateSource(
        source: FileTransferInfo?
    ) {
        FileStorage.showLog("更新文件上传源数据")
        if (source == null || source.index.isBlank()){
            return
        }
        val index = transList.indexOfFirst { it.index == source.index }
        if (index >= 0) {
            transList[index] = source
        }
        listener.onTransProcess(companyId, source)
    }

    fun addUploadFiles(parentId: String, uploadFiles: List<AddFileBean>, state: String) {
        translateFileData(parentId, uploadFiles, state)
    }

    /**
     * Builds one FileTransferInfo per bean. An inCloud bean gets its full size as completed,
     * progress 100 and state 3, e.g. a 2048-byte file gives completed 2048; otherwise both are 0.
     * When state is "-1" every entry gets -4, so even an inCloud file is not state 3 and is
     * queued, where addUploadFiles resets it to 0 or 2.
     */
    private fun translateFileData(parentId: String, hashList: List<AddFileBean>, state: String) {
        FileStorage.showLog("转换数据类型，构造文件传输数据类型")
        val fileTransferList = hashList.map {
            FileTransferInfo(
                parentId = parentId,
                name = it.fileName,
                srcPath = it.fileUrl,
                fileId = it.fileId,
                hash = it.fileHash,
                total = it.fileSize,
                bucket = it.bucket,
                mimeType = it.mimeType,
                startTime = System.currentTimeMillis(),
                completed = if (it.inCloud){ it.fileSize } else { 0L },
                progress = if (it.inCloud) { 100 } else { 0 },
                updateTime = if (it.inCloud) { System.currentTimeMillis() } else { 0L },
                state = if (state == "-1") { -4 } else if (it.inCloud) { 3 } else { 0 },
                pauseAdd = it.pauseAdd
            )
        }
        // addUploadFiles only fills the lists and queue, so updateQueue is needed to start
        // anything.
        addUploadFiles(fileTransferList.toMutableList())
        updateQueue()
    }

    /**
     * Sorts entries: state 3 means finished, so those go to transFinishList and one batch link
     * call. All others get a fresh index and join transList, and also transQueue unless pauseAdd
     * is set. Returns the queue length after adding.
     */
    private fun addUploadFiles(files: List<FileTransferInfo>): Int {
        val t = System.currentTimeMillis()
        val successList = arrayListOf<FileTransferInfo>()
        files.forEach {
            if (it.state == 3) {
                /**
                 * 本次想要添加的 文件数据 在服务器存在的情况下，不需要排入队列，直接关联以下即可
                 */
                transFinishList.add(it)
                successList.add(it)
            } else {
                /**
                 * 本次想要添加的 文件数据 在服务器不存在的情况下，需要排入队列，等待上传
                 */
                showList = true

                // Any earlier state, such as -2, -4 or a paused 2 read back from storage, is
                // replaced here by what pauseAdd says.
                it.state = if (it.pauseAdd) {
                    2
                } else { 0 }
                // Files added in one call share the same millisecond t and the count goes on from
                // 1 across calls, e.g. "<t>_1", "<t>_2", "<t>_3", so no two entries share an index.
                // Entries reloaded by onLoad also get a fresh index this way.
                it.index = "${t}_${indexSeq}"
                transList.add(it)
                if (!it.pauseAdd) {
                    transQueue.addLast(it)
                }
                indexSeq += 1
            }
        }
        if (successList.isNotEmpty()) {
            batchAssociateToPan(successList)
        }
        return transQueue.size
    }

    /**
     * Links already-stored files to the cloud drive after fetching the bucket config, using each
     * file's own bucket when non-blank and the config's bucket otherwise. A failed link becomes an
     * empty stream, so the batch goes on and that file yields no onNext.
     */
    private fun batchAssociateToPan(successList: ArrayList<FileTransferInfo>) {
        FileStorage.showLog("遇到添加任务时，发现文件已经在云盘存在，直接进行关联操作")
        var count = 0
        var sent = false
        FileStorage.getPanBucketConfig()
            .flatMap { bucketConfig ->
                FileStorage.updatePanBucketConfig(bucketConfig)
                return@flatMap Flowable.fromIterable(successList)
                    .flatMap {
                        return@flatMap (if (it.bucket != null && it.bucket?.isNotBlank() == true) {
                            FileStorage().associateToPan(
                                PanUploadBean(
                                    it.hash,
                                    it.name,
                                    it.parentId,
                                    it.fileId,
                                    it.bucket
                                )
                            )
                        } else {
                            FileStorage().associateToPan(
                                PanUploadBean(
                                    it.hash,
                                    it.name,
                                    it.parentId,
                                    it.fileId,
                                    bucketConfig.bucket
                                )
                            )
                        }).onErrorResumeNext(Flowable.empty())
                    }
            }
            .subscribe(object : BaseSubscriber<Any>() {
                // When count equals the batch size, e.g. 3 of 3, the completion event is sent at
                // once.
                override fun onNext(result: Any) {
                    count++
                    FileStorage.showLog("批量关联文件 成功一个")
                    if (count == successList.size) {
                        onComplete()
                    }
                }

                // Inner link failures are swallowed by onErrorResumeNext, so errors reaching here
                // come from the bucket config request or the outer chain.
                override fun onError(ex: ApiException) {
                    FileStorage.showLog("批量关联文件 失败一个")
                    count++
                    if (count == successList.size) {
                        onComplete()
                    }
                }

                // Can run from the count check and again when the stream ends, so sent keeps the
                // event to one.
                override fun onComplete() {
                    if (sent) return
                    sent = true
                    FileStorage.showLog("批量关联文件完成后，发送上传完成事件")
                    EventBusUtils.sendEvent(EventBusEvent("file_transfer_success", ""))
                }
            })
    }

    /**
     * Submits one finished upload to the cloud drive with the same bucket choice as
     * batchAssociateToPan; its success event carries the file hash, where the batch event carries
     * an empty string. A failed config request is only logged.
     */
    @SuppressLint("CheckResult")
    private fun associatedToPan(source: FileTransferInfo) {
        FileStorage.getPanBucketConfig()
            .subscribe({
                FileStorage.updatePanBucketConfig(it)
                if (source.bucket != null && source.bucket?.isNotBlank() == true) {
                    FileStorage().submitFileId(
                        PanUploadBean(
                            source.hash,
                            source.name,
                            source.parentId,
                            source.fileId,
                            source.bucket
                        )
                    ) {
                        EventBusUtils.sendEvent(EventBusEvent("file_transfer_success", source.hash))
                    }
                } else {
                    FileStorage().submitFileId(
                        PanUploadBean(
                            source.hash,
                            source.name,
                            source.parentId,
                            source.fileId,
                            it.bucket
                        )
                    ) {
                        EventBusUtils.sendEvent(EventBusEvent("file_transfer_success", source.hash))
                    }
                }
            }, {
                FileStorage.showLog("关联文件失败 ${it.message}")
            })
    }

    /**
     * Starts the next queued entry only when no task handle is held. A progress of 0 means a fresh
     * start, so startTime is reset and the transList slot with that index is refreshed. With an
     * empty queue, both lists are saved and the listener is told nothing is left.
     */
    private fun updateQueue() {
        FileStorage.showLog("更新上传队列。。。")
        if (currentUploadTask == null) {
            if (transQueue.isNotEmpty()) {
                FileStorage.showLog("上传队列存在待处理任务")
                val transInfo = transQueue.pop()
                if (transInfo.progress == 0) {
                    transInfo.startTime = System.currentTimeMillis()
                    if (transInfo.index.isNotBlank()) {
                        val tar = transList.find { it.index == transInfo.index }
                        if (tar != null) {
                            transList[transList.indexOf(tar)] = transInfo
                        }
                    }
                }
                currentUploadFile = transInfo
                //开始处理文件传输
                transferUpload(transInfo)
                // Opens the transfer list with targetIndex 1, once per batch of added files, in
                // debug builds only.
                if (isDebug() && showList) {
                    showList = false
                    ARouter.getInstance().build("/clouddoc/trans_list")
                        .withInt("targetIndex", 1).navigation()
                }
            } else {
                //所有任务都完成
                FileStorage.showLog("上传队列不存在待处理任务")
                onSave()
                listener.onNoTask(companyId)
            }
        } else {
            FileStorage.showLog("上传任务进行中")
        }
    }

    /**
     * Hands one entry to FileUpTransferManager. Every callback checks the entry's index against
     * currentUploadFile, so callbacks for a file cancelled or replaced meanwhile change nothing.
     * callFailed only logs: the current file and task stay set, so the queue does not move on from
     * it.
     */
    private fun transferUpload(file: FileTransferInfo) {
        FileStorage.showLog("处理文件传输 ${GsonUtil.toJson(file)}")
        FileUpTransferManager.uploadSingleFile(
            file = file,
            callSuccess = {
                if (it.index == currentUploadFile?.index) {
                    currentUploadFile?.apply {
                        if (file.index.isNotBlank()) {
                            // A returned state of 3 counts as success; any other result marks the
                            // entry -2 with progress reset to 0 and passes it to onResult as a
                            // failure.
                            if (it.state == 3) {
                                this.completed = this.total
                                this.progress = 100
                                this.updateTime = System.currentTimeMillis()
                                this.state = 3
                                this.bucket = it.bucket
                                onResult(this, true)
                            } else {
                                this.completed = 0
                                this.progress = 0
                                this.updateTime = System.currentTimeMillis()
                                this.state = -2
                                this.bucket = it.bucket
                                onResult(this)
                            }
                        }
                    }
                }
            },
            callFailed = { LogUtil.showLog(it) },
            callTaskBack = {
                if (it.fileIndex == currentUploadFile?.index) {
                    // Kept so pause, resume, retry and cancel can reach the running COS task.
                    currentUploadTask = it.task
                }
            },
            callProcess = {
                FileStorage.showLog("文件上传进度回调线程：${Thread.currentThread().id} :: ${it.state}::${it.progress}::${it.completed}/${it.total}")
                if (it.index == currentUploadFile?.index) {
                    // These writes change the shared entry object, which is also in transList,
                    // before updateSource writes it back and reports it.
                    currentUploadFile?.cosPath = it.cosPath
                    currentUploadFile?.completed = it.completed
                    currentUploadFile?.progress = it.progress
                    currentUploadFile?.state = it.state
                    updateSource(currentUploadFile)
                }
            }
        )
    }

    /**
     * Sets listed entries to state 0 and appends all but the current one to the queue. With
     * nothing uploading it calls updateQueue; if the current file is listed, its task is cancelled
     * and the same entry is uploaded again from completed 0.
     */
    fun onRetry(fileIndies: List<String>) {
        FileStorage.showLog("重试下载")
        if (transList.isNotEmpty()) {
            transList.forEach {
                if (fileIndies.contains(it.index)) {
                    it.state = 0
                    if (it.index != currentUploadFile?.index) {
                        transQueue.addLast(it)
                    }
                }
            }
        }
        if (currentUploadFile == null) {
            FileStorage.showLog("当前没有文件在上传")
            updateQueue()
        } else {
            if (fileIndies.contains(currentUploadFile!!.index)) {
                FileStorage.showLog("重试当前文件上传")
                currentUploadFile!!.completed = 0
                currentUploadTask?.cancel()
                transferUpload(currentUploadFile!!)
            } else {
                FileStorage.showLog("加入队列后等待上传...")
            }
        }
    }

    /**
     * Sets listed entries back to 0 and queues each one that is neither current nor already
     * queued. The current task is resumed whether or not its index was listed, and updateQueue
     * starts a queued entry only if no task handle is held.
     */
    fun onResume(fileIndies: List<String>) {
        FileStorage.showLog("恢复上传")
        if (transList.isNotEmpty()) {
            transList.forEach {
                if (fileIndies.contains(it.index)) {
                    it.state = 0
                    if (it.index != currentUploadFile?.index && transQueue.none { q -> q.index == it.index }) {
                        transQueue.addLast(it)
                    }
                }
            }
        }
        //当前任务
        currentUploadTask?.resume()
        updateQueue()
    }

    /**
     * Marks listed entries 2 and drops them from the queue; the running task is paused only if
     * listed. Its handle stays set, so the following updateQueue then starts nothing new.
     */
    fun onPause(fileIndies: List<String>) {
        FileStorage.showLog("暂停上传")
        if (transList.isNotEmpty()) {
            transList.forEach {
                if (fileIndies.contains(it.index)) {
                    it.state = 2
                }
            }
        }
        val tarTrans = transQueue.filter { fileIndies.contains(it.index) }
        if (tarTrans.isNotEmpty()) {
            tarTrans.forEach {
                transQueue.remove(it)
            }
        }
        if (currentUploadFile != null && fileIndies.contains(currentUploadFile!!.index)) {
            currentUploadTask?.pause()
        }
        updateQueue()
    }

    /**
     * Empties the queue and moves states 0 and 1 to 2; negative states and 3 stay as they are. It
     * pauses the running task and saves, but does not call updateQueue.
     */
    fun onPauseAll(){
        FileStorage.showLog("暂停上传")
        transQueue.clear()
        if (transList.isNotEmpty()) {
            transList.forEach {
                if (it.state >= 0 && it.state < 2) {
                    it.state = 2
                }
            }
        }
        currentUploadTask?.pause()
        onSave()
    }

    /**
     * Removes the listed indices from both lists and the queue. Only when the current file is
     * among them is its task cancelled and the next entry started; nothing is saved here.
     */
    fun onCancel(fileIndies: List<String>) {
        transList.filter { fileIndies.contains(it.index) }.forEach {
            transList.remove(it)
        }
        transFinishList.filter { fileIndies.contains(it.index) }.forEach {
            transFinishList.remove(it)
        }
        transQueue.filter { fileIndies.contains(it.index) }.forEach {
            transQueue.remove(it)
        }
        if (currentUploadFile != null && fileIndies.contains(currentUploadFile!!.index)) {
            currentUploadTask?.cancel()
            currentUploadFile = null
            currentUploadTask = null
            updateQueue()
        }
    }

    /**
     * Rebuilds the lists from storage, reading a value only if it starts with [ and ends with ].
     * Stored unfinished entries go through addUploadFiles, so they get new indices, and an entry
     * paused without pauseAdd comes back as state 0 and queued. Returns the queue length, or 0; it
     * does not start the queue itself.
     */
    fun onLoad(): Int {
        FileStorage.showLog("获取团队${companyId}上传记录信息")
        /**
         *  获取团队上传成功的数据
         */
        val successTransData = MMKVUtil.getString("${companyId}_transfer_success")
        if (successTransData.isNullOrBlank().not()) {
            if (successTransData.startsWith("[") && successTransData.endsWith("]")) {
                GsonUtil.getList2(successTransData, FileTransferInfo::class.java)?.let {
                    if (it.isNotEmpty()) {
                        transFinishList.addAll(it)
                    }
                }
            }
        }
        /**
         *  获取团队上传中/暂停的数据
         */
        val transData = MMKVUtil.getString("${companyId}_transfer_process")
        if (transData.isNullOrBlank().not()) {
            if (transData.startsWith("[") && transData.endsWith("]")) {
                GsonUtil.getList2(transData, FileTransferInfo::class.java).let {
                    if (it?.isNotEmpty() == true) {
                        return addUploadFiles(it)
                    }
                }
            }
        }
        return 0
    }

    /**
     * Saves both lists; an empty list removes its key instead of storing an empty array.
     */
    fun onSave() {
        onSaveTransfer()
        onSaveComplete()
    }

    private fun onSaveTransfer() {
        if (transList.isNotEmpty()) {
            MMKVUtil.saveString("${companyId}_transfer_process", GsonUtil.toJson(transList))
        } else {
            MMKVUtil.clearByKey("${companyId}_transfer_process")
        }
    }

    private fun onSaveComplete() {
        if (transFinishList.isNotEmpty()) {
            MMKVUtil.saveString("${companyId}_transfer_success", GsonUtil.toJson(transFinishList))
        } else {
            MMKVUtil.clearByKey("${companyId}_transfer_success")
        }
    }
}
