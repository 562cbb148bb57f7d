/*
 * Checks whether the team's free cloud storage can hold the files that are not yet in the cloud.
 * With enough space, onResult gets the list with "0". With too little,
 * FileStorage.showNoCapacityTip takes over. A missing response or an error gives onResult null and
 * a message.
 */
package com.norrarix.common.storage

import androidx.appcompat.app.AppCompatActivity
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

class CloudCapacitySubscriber(
    private val tag: String,
    private val onResult: (List<AddFileBean>?, String) -> Unit,
    private val uploadFiles: List<AddFileBean>,
    private val activity: AppCompatActivity,
    private val storage: FileStorage
) : BaseSubscriber<CapacityBean>() {

    override fun onNext(t: CapacityBean?) {
        if (t != null) {
            RequestHelper.showLogLine(">>>$tag 返回数据<<<")
            //只需要将没有被上传过的文件对应的size相加
            val needSize = uploadFiles.sumOf {
                if (it.inCloud) 0L else it.fileSize
            }
            if (needSize > t.capacity - t.used) {
                FileStorage.showNoCapacityTip(activity, storage, onResult, uploadFiles)
            } else {
                onResult(uploadFiles, "0")
            }
        } else {
            RequestHelper.showLogLine(">>>$tag 未返回数据<<<")
            onResult(null, "未获取到团队存储空间信息")
        }
    }

    override fun onError(ex: ApiException) {
        RequestHelper.showLogLine(">>>$tag 返回错误<<<")
        onResult(null, "获取团队存储空间失败")
    }

    override fun onComplete() {
        RequestHelper.showLogLine(">>>$tag 获取结束<<<")
    }
}
