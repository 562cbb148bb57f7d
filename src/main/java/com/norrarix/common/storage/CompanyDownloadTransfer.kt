/*
 * Runs a per-company download queue that downloads one file at a time and keeps the transfer and
 * finished lists in MMKV. Incoming AddFileBean items become FileTransferInfo records, get a unique
 * index, and go into transList and, unless added paused, into transQueue. updateQueue pops the
 * next record into currentDownloadFile and passes it to FileDownTransferManager, using the path
 * that useTask selects. Callbacks from the manager update that record, and onResult clears the
 * current slot and calls updateQueue again, so the queue drains by chaining. Pause, resume, retry
 * and cancel change the same lists and the shared handles (downTask, objRequest), and
 * onSave/onLoad store and restore the lists under keys that start with companyId.
 */
package com.norrarix.common.storage

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.isDebug
import com.norrarix.common.storage.FileStorage.Companion.showLog
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.tencent.cos.xml.model.`object`.GetObjectRequest
import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import java.io.File
import java.util.LinkedList

/**
 * useTask selects downloadSingleFile2, whose handle is a COSXMLDownloadTask that can be paused and
 * resumed. Otherwise downloadSingleFile is used, whose GetObjectRequest handle can only have its
 * HTTP task cancelled. Every listener call passes companyId, so one listener can serve several
 * companies.
 */
class CompanyDownloadTransfer(private val companyId: String, private val listener: TransListener, private val useTask: Boolean = false) {


    /**
     * Only the transferDownload2 callback sets this. updateQueue treats a non-null value as a
     * download in progress.
     */
    private var downTask: COSXMLDownloadTask? = null

    /**
     * Only the transferDownload callback sets this. Pause, retry and cancel stop the plain
     * download through its httpTask.
     */
    private var objRequest: GetObjectRequest? = null

    /**
     * Every download is saved into this one "download" directory, so file names must not collide
     * (see the cld_ prefix).
     */
    private val fileDir: String = FileUtil.getFilePath(BaseApplication.norraRixContext, "download")

    /**
     * Holds every record that has not finished, including paused and failed ones. Entries are
     * found and replaced by index, not by position.
     */
    val transList = arrayListOf<FileTransferInfo>()

    /**
     * Holds finished records, restored by onLoad and saved by onSaveComplete.
     */
    val transFinishList = arrayListOf<FileTransferInfo>()

    /**
     * Holds records waiting to start. The running record has already been popped, so it is not in
     * here.
     */
    private val transQueue = LinkedList<FileTransferInfo>()

    private var currentDownloadFile: FileTransferInfo? = null

    /**
     * Each batch added sets this, and the first start in debug builds clears it. The transfer list
     * screen therefore opens once per batch.
     */
    private var showList = false

    /**
     * Never reset, so the index suffix keeps rising for the lifetime of this object.
     */
    private var indexSeq = 0

    /**
     * If the source is null or its index is blank, this returns without notifying. If the index is
     * missing from transList, the listener is still notified; only the replacement step is
     * skipped.
     */
    private fun updateSource(source: FileTransferInfo?) {
        showLog("更新文件下载源数据")
        source ?: return
        if (source.index.isBlank()) return
        val idx = transList.indexOfFirst { it.index == source.index }
        //更新数据集合中数据
        if (idx >= 0) {
            transList[idx] = source
        }
        //通知数据更新
        listener.onTransProcess(companyId, source)
    }


    fun addDownFile(file: AddFileBean) {
        addDownFiles(arrayListOf(file))
    }

    fun addDownFiles(uploadFiles: List<AddFileBean>) {
        translateDownFileData(uploadFiles)
    }

    private fun translateDownFileData(hashList: List<AddFileBean>) {
        showLog("转换数据类型，构造文件下载数据类型")
        val downFileList = hashList.map {
            // Example: fileId "42" with fileName "a.tar.gz" gives "cld_42.gz", because only the
            // text from the last dot on is kept. A name without a dot gives "cld_42.png".
            val name = if (it.fileName.contains(".")) {
                "cld_${it.fileId}${it.fileName.substring(it.fileName.lastIndexOf("."))}"
            } else {
                "cld_${it.fileId}.png"
            }
            val file = File(fileDir, name)
            // Removes any file already at the target path before the download is queued.
            if (file.exists()) {
                file.delete()
            }
            FileTransferInfo(
                0,
                "",
                name,
                fileDir,
                it.fileId,
                it.fileHash,
                0L,
                "",
                "",
                "",
                System.currentTimeMillis(),
                it.fileUrl,
                0L,
                0,
                System.currentTimeMillis(),
                0,
                it.pauseAdd,
                true
            )
        }.toMutableList()
        // Indexing and queueing must come first so that updateQueue finds the new records. If a
        // download is already running, updateQueue leaves them waiting.
        addDownloadFiles(downFileList)
        updateQueue()
    }

    /**
     * Returns the size of the whole queue, not the number of files added. onLoad passes this value
     * on to its caller.
     */
    private fun addDownloadFiles(files: List<FileTransferInfo>): Int {
        showList = true
        val currentTimeMillis = System.currentTimeMillis()
        files.forEach {
            // Index is "<millis>_<sequence>", where the sequence keeps counting across batches,
            // so no two items share an index.
            it.index = "${currentTimeMillis}_${indexSeq++}"
            // A record added with pauseAdd gets state 2, the same value onPause sets. It stays out
            // of the queue until onResume or onRetry adds it.
            it.state = if (it.pauseAdd) {
                2
            } else {
                0
            }
            transList.add(it)
            if (!it.pauseAdd) {//判定是否添加到待处理列表
                transQueue.addLast(it)
            }
        }
        return transQueue.size
    }

    private fun updateQueue() {
        showLog("更新下载队列。。。")
        // Starts a download only when both the handle and the current record are empty. In plain
        // mode downTask is never set, so currentDownloadFile alone decides.
        if (downTask == null && currentDownloadFile == null) {//判断当前没有任务在下载中
            if (transQueue.isNotEmpty()) {//存在待处理任务
                showLog("下载队列存在待处理任务")
                val file = transQueue.pop()
                // startTime is set only for records at progress 0. A record that is resumed or
                // retried after some progress keeps its first start time.
                if (file.progress == 0) {
                    file.startTime = System.currentTimeMillis()
                    if (file.index.isNotBlank()) {
                        val target = transList.find { it.index == file.index }
                        target?.let {
                            val idx = transList.indexOf(it)
                            //更新数据集合中数据
                            if (idx >= 0) {
                                transList[idx] = file
                            }
                        }
                    }
                }
                // This must be set before the transfer starts: every callback compares its index
                // with this record's index and drops anything that does not match.
                currentDownloadFile = file
                if (useTask) {
                    transferDownload2(file)
                } else {
                    transferDownload(file)
                }
                if (isDebug() && showList) {
                    showList = false
                    ARouter.getInstance().build("/clouddoc/trans_list")
                        .withInt("targetIndex", 0)
                        .navigation()
                }
            } else {
                //所有数据下载完成
                showLog("下载队列不存在待处理任务")
                // The queue is empty, so both lists are saved before the listener hears there is
                // nothing left to do.
                onSave()
                listener.onNoTask(companyId)
            }
        } else {
            showLog("下载任务正在进行中")
        }
    }

    /**
     * Passes four callbacks in this order: success, failure, request handle, progress. Each one
     * checks that the index still matches currentDownloadFile, so callbacks from a download that
     * was cancelled or replaced change nothing.
     */
    private fun transferDownload(file: FileTransferInfo) {
        showLog("处理文件传输 ${GsonUtil.toJson(file)}")
        FileDownTransferManager.downloadSingleFile(
            file,
            { result ->
                showLog("进度结果回调线程：${Thread.currentThread().id}")
                if (result.index == currentDownloadFile?.index) {
                    currentDownloadFile?.let { target ->
                        if (file.index.isNotBlank()) {
                            // These fields are set on currentDownloadFile, which is the same
                            // object stored in transList, so the list sees the change without an
                            // explicit replace.
                            target.progress = 100
                            target.updateTime = System.currentTimeMillis()
                            target.state = 3
                            showLog("文件下载完成回调, 更新传输数据集合")
                            //更新完成集合中的数据
                            onResult(target, true)
                        }
                    }
                }
            },
            { result ->
                showLog("进度结果回调线程：${Thread.currentThread().id}")
                if (result == currentDownloadFile?.index) {
                    currentDownloadFile?.let { target ->
                        if (file.index.isNotBlank()) {
                            target.progress = 0
                            target.updateTime = System.currentTimeMillis()
                            // A record already at state 2 (for example, set by onPause or
                            // onPauseAll just before they cancel the request) keeps that state.
                            // Any other record becomes -2.
                            if (target.state != 2) {
                                target.state = -2
                            }
                            showLog("文件下载失败回调, 更新传输数据集合")
                            //更新数据集合中的数据
                            onResult(target)
                        }
                    }
                }
            },
            {
                // Keeps the request so that a later pause, retry or cancel can reach its HTTP
                // task.
                if (it.fileIndex == currentDownloadFile?.index) {
                    objRequest = it.task
                }
            },
            {
                // Copies total, completed, progress and state onto the shared current record, then
                // updateSource replaces it in transList and notifies the listener.
                if (it.index == currentDownloadFile?.index) {
                    //更新当前处理文件
                    showLog("文件下载进度回调并更新传输数据集合")
                    currentDownloadFile?.total = it.total
                    currentDownloadFile?.completed = it.completed
                    currentDownloadFile?.progress = it.progress
                    currentDownloadFile?.state = it.state
                    //更新数据集合中的数据
                    updateSource(currentDownloadFile)
                }
            })
    }

    /**
     * Matches transferDownload, except that the success callback receives an index string and the
     * handle is stored in downTask. That keeps updateQueue blocked until onResult clears the
     * handle.
     */
    private fun transferDownload2(file: FileTransferInfo) {
        showLog("处理文件传输 ${GsonUtil.toJson(file)}")
        FileDownTransferManager.downloadSingleFile2(
            BaseApplication.norraRixContext,
            file,
            { result ->
                showLog("进度结果回调线程：${Thread.currentThread().id}")
                if (result == currentDownloadFile?.index) {
                    currentDownloadFile?.let { target ->
                        if (file.index.isNotBlank()) {
                            target.progress = 100
                            target.updateTime = System.currentTimeMillis()
                            target.state = 3
                            showLog("文件下载完成回调, 更新传输数据集合")
                            //更新完成集合中的数据
                            onResult(target, true)
                        }
                    }
                }
            },
            { result ->
                showLog("进度结果回调线程：${Thread.currentThread().id}")
                if (result == currentDownloadFile?.index) {
                    currentDownloadFile?.let { target ->
                        if (file.index.isNotBlank()) {
                            target.progress = 0
                            target.updateTime = System.currentTimeMillis()
                            if (target.state != 2) {
                                target.state = -2
                            }
                            showLog("文件下载失败回调, 更新传输数据集合")
                            //更新数据集合中的数据
                            onResult(target)
                        }
                    }
                }
            },
            {
                if (it.fileIndex == currentDownloadFile?.index) {
                    downTask = it.task
                }
            },
            {
                if (it.index == currentDownloadFile?.index) {
                    //更新当前处理文件
                    showLog("文件下载进度回调并更新传输数据集合")
                    currentDownloadFile?.total = it.total
                    currentDownloadFile?.completed = it.completed
                    currentDownloadFile?.progress = it.progress
                    currentDownloadFile?.state = it.state
                    //更新数据集合中的数据
                    updateSource(currentDownloadFile)
                }
            })
    }

    /**
     * The event carries only the record's index, not the record itself.
     */
    private fun notifyDownload(source: FileTransferInfo) {
        EventBusUtils.sendEvent(EventBusEvent("file_download_transfer_success", source.index))
    }

    /**
     * On success the record moves from transList to transFinishList, only the finished list is
     * saved, an event is posted and the file is added to the gallery. On failure the record stays
     * in transList in place. In both cases the next queued record starts, so a failed record waits
     * for onRetry.
     */
    private fun onResult(downLoadTarget: FileTransferInfo, success: Boolean = false) {
        showLog("下载结果回调2 ${GsonUtil.toJson(downLoadTarget)}")
        if (success) {
            // 从传输列表中移除下载项目
            if (downLoadTarget.index.isNotBlank()) {
                val target = transList.find { it.index == downLoadTarget.index }
                target?.let {
                    transList.remove(it)
                }
            }
            transFinishList.add(downLoadTarget)
            notifyDownload(downLoadTarget)
            onSaveComplete()
            CommonUtils.addToGallery(BaseApplication.norraRixContext, downLoadTarget.srcPath, downLoadTarget.name)
        } else if (downLoadTarget.index.isNotBlank()) {
            val target = transList.find { it.index == downLoadTarget.index }
            target?.let {
                val idx = transList.indexOf(it)
                //更新数据集合中数据
                if (idx >= 0) {
                    transList[idx] = downLoadTarget
                }
            }
        }
        showLog("重置当前下载信息，回调结果给监听器，触发队列下载")
        // Both fields must be cleared before updateQueue runs; otherwise its idle check fails and
        // the queue stops.
        downTask = null
        currentDownloadFile = null
        listener.onTransResult(companyId, downLoadTarget)
        updateQueue()
    }

    /**
     * Sets each listed record to state 0 and queues it, except the running one. If that running
     * record is listed, its completed count is reset to 0, both handles are cancelled and it
     * restarts right away, without waiting in the queue.
     */
    fun onRetry(fileIndies: List<String>) {
        showLog("重试下载")
        transList.filter { it.index in fileIndies }
            .forEach {
                it.state = 0
                if (it.index != currentDownloadFile?.index) {
                    transQueue.addLast(it)
                }
            }
        if (currentDownloadFile == null) {
            showLog("当前没有文件在下载")
            updateQueue()
        } else if (currentDownloadFile?.index in fileIndies) {
            showLog("重试当前文件下载")
            currentDownloadFile!!.completed = 0L
            downTask?.cancel()
            downTask = null
            objRequest?.httpTask?.cancel()
            objRequest = null
            if (useTask) {
                transferDownload2(currentDownloadFile!!)
            } else {
                transferDownload(currentDownloadFile!!)
            }
        } else {
            showLog("加入队列后等待下载...")
        }
    }

    /**
     * In task mode, while a handle exists the running record is not queued again, because
     * downTask.resume continues it. In plain mode a listed running record is restarted through
     * transferDownload.
     */
    fun onResume(fileIndies: List<String>) {
        showLog("恢复下载")
        if (transList.isNotEmpty()) {
            transList.filter { it.index in fileIndies }
                .forEach {
                    it.state = 0
                    if (downTask == null || it.index != currentDownloadFile?.index) {
                        transQueue.addLast(it)
                    }
                }
        }
        //更新当前处理文件
        if (useTask) {
            downTask?.resume()
        } else {
            currentDownloadFile?.let {
                if (it.index in fileIndies) {
                    transferDownload(currentDownloadFile!!)
                }
            }
        }
        //更新下载队列
        updateQueue()
    }

    /**
     * Listed records are set to state 2 and removed from the queue. currentDownloadFile stays set,
     * so updateQueue starts nothing new until a result callback clears it.
     */
    fun onPause(fileIndies: List<String>) {
        showLog("暂停下载")
        if (transList.isNotEmpty()) {
            transList.filter { it.index in fileIndies }
                .forEach {
                    it.state = 2
                }
        }
        val removeTargets = transQueue.filter { it.index in fileIndies }
        if (removeTargets.isNotEmpty()) {
            removeTargets.forEach {
                transQueue.remove(it)
            }
        }

        //更新当前处理文件
        if (useTask) {
            downTask?.pause()
        } else {
            currentDownloadFile?.let { target ->
                if (target.index in fileIndies) {
                    objRequest?.let {
                        it.httpTask?.cancel()
                        objRequest = null
                    }
                }
            }
        }
        //更新下载队列
        updateQueue()
    }

    /**
     * Empties the queue and sets state 2 only on records at state 0 or 1, which leaves records at
     * -2 or 3 as they are. It then saves both lists.
     */
    fun onPauseAll() {
        showLog("全部暂停下载")
        transQueue.clear()
        if (transList.isNotEmpty()) {
            transList.filter {
                it.state >= 0 && it.state < 2
            }
                .forEach {
                    it.state = 2
                }
        }
        if (useTask) {
            downTask?.pause()
        } else if (currentDownloadFile != null) {
            objRequest?.let {
                it.httpTask?.cancel()
                objRequest = null
            }
        }
        updateQueue()
        onSave()
    }

    /**
     * Removes the listed indices from all three lists. If the running record is among them, both
     * handles are cancelled and the next queued record starts. Downloaded files on disk are not
     * deleted.
     */
    fun onCancel(fileIndies: List<String>) {
        showLog("取消下载")
        transList.filter { it.index in fileIndies }
            .forEach {
                transList.remove(it)
            }
        transFinishList.filter { it.index in fileIndies }
            .forEach {
                transFinishList.remove(it)
            }
        transQueue.filter { it.index in fileIndies }
            .forEach {
                transQueue.remove(it)
            }
        if (currentDownloadFile?.index in fileIndies) {
            downTask?.cancel()
            downTask = null
            currentDownloadFile = null
            objRequest?.httpTask?.cancel()
            objRequest = null
            updateQueue()
        }
    }

    /**
     * A stored value is parsed only if it looks like a JSON array. Restored pending records get a
     * new index and a state taken from pauseAdd, and are queued again. No download starts here;
     * the returned value is the queue size.
     */
    fun onLoad() : Int{
        showLog("获取团队${companyId}下载记录信息")
        val okFiles = MMKVUtil.getString("${companyId}_download_transfer_success")
        if (okFiles.isNotBlank() && okFiles.startsWith("[") && okFiles.endsWith("]")) {
            GsonUtil.getList2(okFiles, FileTransferInfo::class.java)?.let {
                if (it.isNotEmpty()) {
                    transFinishList.addAll(it)
                }
            }
        }
        val files = MMKVUtil.getString("${companyId}_download_transfer_process")
        if (files.isNotBlank() && files.startsWith("[") && files.endsWith("]")) {
            GsonUtil.getList2(files, FileTransferInfo::class.java)?.let {
                if (it.isNotEmpty()) {
                    return addDownloadFiles(it)
                }
            }
        }
        return 0
    }


    fun onSave() {
        onSaveTransfer()
        onSaveComplete()
    }

    /**
     * If the list is empty, the key is removed, so the next onLoad restores nothing.
     */
    private fun onSaveTransfer() {
        if (transList.isNotEmpty()) {
            MMKVUtil.saveString("${companyId}_download_transfer_process", GsonUtil.toJson(transList))
        } else{
            MMKVUtil.clearByKey("${companyId}_download_transfer_process")
        }
    }

    private fun onSaveComplete() {
        if (transFinishList.isNotEmpty()) {
            MMKVUtil.saveString("${companyId}_download_transfer_success", GsonUtil.toJson(transFinishList))
        }else{
            MMKVUtil.clearByKey("${companyId}_download_transfer_success")
        }
    }
}
