/*
 * Matches each queued upload file to the cloud-disk lookup result for its content hash and copies
 * the key, existence flag, bucket and hash onto the file. If any matched file is missing from the
 * cloud, control passes to FileStorage.getCloudCapacity for a space check. Otherwise onResult
 * receives the same list with "1".
 */
package com.norrarix.common.storage

import com.norrarix.ddbeslibrary.base.BaseApplication
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil

class CheckCloudFileInfoSubscriber(
    private val activity: AppCompatActivity,
    private val uploadFiles: List<AddFileBean>,
    private val onResult: (List<AddFileBean>?, String) -> Unit,
    private val hashValues: HashMap<String, String>,
    private val hashList: List<String>,
    private val companyId: String,
    private val storage: FileStorage
) : BaseSubscriber<List<PanFileBean>>() {

    override fun onNext(t: List<PanFileBean>?) {
        FileStorage.showLog("获取文件存储fileId并判断是否存在该文件 ${GsonUtil.toJson(t)} ----")
        // A null or empty response dismisses the dialog and reports a failure through onResult.
        if (t != null && t.isNotEmpty()) {
            var needUpload = false
            uploadFiles.forEach {
                // Files with no hash, or a blank one, are skipped and keep their earlier fields.
                val hashValue = hashValues[it.fileUrl]
                if (!hashValue.isNullOrBlank()) {
                    // The response is read by position: the entry at the hash's index in hashList
                    // belongs to this file, so the response must keep hashList's order.
                    val itemResult = t[hashList.indexOf(hashValue)]
                    it.fileId = itemResult.key
                    it.inCloud = itemResult.exist
                    it.bucket = itemResult.bucket ?: ""
                    it.fileHash = hashValue
                    //有文件不在云盘中，需要上传
                    if (!it.inCloud) {
                        needUpload = true
                    }
                }
            }
            if (needUpload) {
                //有文件需要上传，判断文件存储空间是否充足
                FileStorage.getCloudCapacity(companyId, onResult, uploadFiles, activity, storage)
            } else {
                //没有文件需要上传
                FileStorage.showLog("没有文件需要上传，云盘中已存在")
                onResult(uploadFiles, "1")
            }
        } else {
            activity.dismissDialog()
            onResult(null, "未获取到云盘文件信息")
        }
    }

    /**
     * This path only dismisses the dialog and shows a toast; onResult is not called.
     */
    override fun onError(ex: ApiException) {
        activity.dismissDialog()
        ToastUtil.show(BaseApplication.norraRixContext, ex.message)
    }

    override fun onComplete() {}
}
