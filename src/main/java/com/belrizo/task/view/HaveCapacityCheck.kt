/*
 * Finds out which local task files the cloud drive already holds, so only the others get uploaded.
 * On an IO thread it computes the MD5 of each file in uploadTaskFiles. On the main thread it sends
 * those hashes to UploadFileService.getPanTencentId while a loading indicator shows. The reply is
 * matched back by hash, and the file key and exists flag are written onto the same uploadTaskFiles
 * objects in place. Files already stored copy their ids into activity.taskPicList. The rest go to
 * activity.dealUploadEvent, or, if there are none, the adapter is refreshed and
 * activity.createTask runs.
 */
package com.belrizo.task.view

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class HaveCapacityCheck(private val uploadTaskFiles: ArrayList<UploadFileBean>,
                        private val activity: CreateTaskActivity) : () -> Unit {
    override fun invoke() {
        Flowable.just(uploadTaskFiles)
                .map { files ->
                    val fileHashMap = hashMapOf<String, String>()
                    for (c in files) {
                        // A file whose MD5 comes back blank is left out of the map. It then finds
                        // no hash at the matching step and is skipped.
                        val md5 = StringUtils.getFileMD5(File(c.fileUrl))
                        if (StringUtils.isNotBlankAndEmpty(md5)) {
                            fileHashMap[c.fileUrl] = md5
                        }
                    }
                    fileHashMap
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The request body holds only the digests, under "hash". Two files with the
                    // same content send the same hash twice.
                    val map = HashMap<String, Any>()
                    map["hash"] = it.values.toList()
                    activity.showLoading()
                    UploadFileService.getPanTencentId(UserHolder.accessToken, map)
                            .compose(activity.bindToLifecycle())
                            .compose(ErrorTransformer.getInstance())
                            .subscribe(object : BaseSubscriber<List<PanFileBean>>() {
                                // On failure the loading indicator is hidden and the message is
                                // shown. Neither dealUploadEvent nor createTask runs, so task
                                // creation stops here.
                                override fun onError(ex: ApiException) {
                                    activity.hideLoading()
                                    ToastUtil.show(activity.mContext!!, ex.message)
                                }

                                override fun onComplete() {
                                }

                                override fun onNext(t: List<PanFileBean>?) {
                                    activity.hideLoading()
                                    if (t != null) {
                                        val panTencentIdMap = hashMapOf<String, PanFileBean>()
                                        // Indexes the server entries by hash. If two entries share
                                        // a hash, the later one wins.
                                        panTencentIdMap.putAll(t.map { it.hash to it }.toMap())
                                        for (i in 0 until uploadTaskFiles.size) {
                                            // Here `it` is the outer map from path to MD5, not the
                                            // server list, because onNext names its own parameter
                                            // t.
                                            val hashId = it[uploadTaskFiles[i].fileUrl]
                                            if (hashId != null) {
                                                uploadTaskFiles[i].hash = hashId
                                                // A hash the server did not return gives an empty
                                                // fileId and a false flag. The check below then
                                                // drops that file from both lists.
                                                uploadTaskFiles[i].fileId = panTencentIdMap[hashId]?.key ?: ""
                                                uploadTaskFiles[i].isUploadFlag = panTencentIdMap[hashId]?.exist ?: false
                                            }
                                        }
                                        val needUploadList = arrayListOf<UploadFileBean>()
                                        for (child in uploadTaskFiles) {
                                            // For example, hash "a" with key "k1" and exist true
                                            // is linked into taskPicList. The same hash with exist
                                            // false goes to needUploadList.
                                            if (!child.hash.isNullOrBlank() && !child.fileId.isNullOrBlank()) {
                                                if (child.isUploadFlag) {
                                                    // Matches by local path, and only the first matching
                                                    // picture is updated.
                                                    for (i in 0 until activity.taskPicList.size) {
                                                        val file = activity.taskPicList[i]
                                                        if (child.fileUrl == file.fileUrl) {
                                                            activity.taskPicList[i].fileId = child.fileId
                                                            activity.taskPicList[i].isUploadFlag = child.isUploadFlag
                                                            activity.taskPicList[i].hash = child.hash
                                                            break
                                                        }
                                                    }
                                                } else {
                                                    needUploadList.add(child)
                                                }
                                            }
                                        }
                                        // An empty list means every file is already on the drive,
                                        // so the task is created right away.
                                        if (needUploadList.isNotEmpty()) {
                                            activity.dealUploadEvent(needUploadList)
                                        } else {
                                            activity.taskPicAdapter.notifyDataSetChanged()
                                            activity.createTask()
                                        }
                                    }
                                }
                            })
                }
    }
}
