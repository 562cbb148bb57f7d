/*
 * Sorts a batch of local files into those already in the cloud and those still to upload, using
 * the server's answer to a hash lookup. Each file's hash is found in hashValues by its path, and
 * that hash's position in hashList picks the matching response entry, so the response must follow
 * hashList order. Matched beans get their id, exists flag and hash set before both maps go to
 * resultCallback; a null or empty response, or any error, goes to errorCallback.
 */
package com.norrarix.ddbeslibrary.cos

import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.miravia.lib.cachedweb.LogUtil

class CloudFileInfoSubscriber(
    private val errorCallback: () -> Unit,
    private val fileList: List<UploadFileBean>,
    private val resultCallback: (HashMap<String, Int>, HashMap<String, UploadFileBean>) -> Unit,
    private val hashValues: HashMap<String, String>,
    private val hashList: List<String>
) : BaseSubscriber<List<PanFileBean>>() {
    
    override fun onNext(cloudFileInfoList: List<PanFileBean>?) {
        LogUtil.showLog("获取文件id 结果回调 ${GsonUtil.toJson(cloudFileInfoList)} ----", "file_up__")
        if (cloudFileInfoList != null && cloudFileInfoList.isNotEmpty()) {
            val needUploadFiles = HashMap<String, UploadFileBean>()
            val uploadedFiles = HashMap<String, Int>()
            // Files with no hash or a blank hash are left out of both maps. Example: hashList [h1,
            // h2] with response [exists, missing] puts h1's file at progress 100 and h2's file
            // into needUploadFiles.
            for (item in fileList) {
                val hashValue = hashValues[item.fileUrl]
                if (!hashValue.isNullOrBlank()) {
                    val cloudFileInfo = cloudFileInfoList[hashList.indexOf(hashValue)]
                    // The beans are changed in place, so the caller's own list sees the new
                    // fileId, uploadFlag and hash.
                    item.apply {
                        fileId = cloudFileInfo.key
                        uploadFlag = cloudFileInfo.exist
                        hash = hashValue
                    }
                    if (cloudFileInfo.exist) {
                        uploadedFiles[item.fileUrl] = 100
                    } else {
                        needUploadFiles[item.fileUrl] = item
                    }
                }
            }
            resultCallback(uploadedFiles, needUploadFiles)
        } else {
            errorCallback()
        }
    }
    
    override fun onError(ex: ApiException) {
        errorCallback()
    }
    
    override fun onComplete() {

    }
}
