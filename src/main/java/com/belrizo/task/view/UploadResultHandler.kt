/*
 * Applies the outcome of an upload batch. A file is marked as uploaded exactly when its path
 * appears among the result file paths, and this is done both in uploadFiles and in
 * activity.taskPicList. It then logs whether all, some or none succeeded, refreshes the adapter
 * and calls createTask.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.utils.FileUploadUtil

class UploadResultHandler(private val uploadFiles: ArrayList<UploadFileBean>,
                          private val activity: CreateTaskActivity) : (ArrayList<FileUploadUtil.UploadResultBean>) -> Unit {

    override fun invoke(result: ArrayList<FileUploadUtil.UploadResultBean>) {
        if (result.isNotEmpty()) {
            // Files are matched by path alone, so a file in taskPicList that was not in this batch
            // is also marked false.
            val urls = result.map { resultBean -> resultBean.filePath }.toSet()
            for (child in uploadFiles) {
                if (urls.contains(child.fileUrl)) {
                    child.isUploadFlag = true
                } else {
                    child.isUploadFlag = false
                }
            }
            for (child in activity.taskPicList) {
                if (urls.contains(child.fileUrl)) {
                    child.isUploadFlag = true
                } else {
                    child.isUploadFlag = false
                }
            }
            // With 3 files and 2 results this logs that some pictures failed.
            if (uploadFiles.size == result.size) {
                activity.showLog("全部图片上传成功")
            } else {
                activity.showLog("有图片未上传成功")
            }
            activity.taskPicAdapter.notifyDataSetChanged()
        } else {
            activity.showLog("无图片上传成功")
        }
        // This runs even when nothing uploaded, so the task is still created.
        activity.createTask()
    }
}
