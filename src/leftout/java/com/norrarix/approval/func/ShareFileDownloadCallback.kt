/*
 * Receives the progress and outcome of a file download. When the downloaded file exists, it
 * initialises the WeChat helper with a ShareFileSendAction that shares the file with the given
 * icon.
 */
package com.norrarix.approval.func

import com.norrarix.common.helper.WechatHelper
import com.miravia.lib.cachedweb.LogUtil
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File

import okhttp3.Call

class ShareFileDownloadCallback(
    destDir: String, destFileName: String,
    private val fragment: ApproveWebFragment,
    private val helper: WechatHelper,
    private val fileIcon: Int
) : FileCallBack(destDir, destFileName) {

    /**
     * Any failure clears the loading state and reports a failed share, so the user is not left
     * waiting.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        fragment.hideLoading()
        LogUtil.showLog("文件下载 失败 $id -- ${e?.message}")
        fragment.showToast("分享失败")
    }

    override fun inProgress(progress: Float, total: Long, id: Int) {
        LogUtil.showLog("文件下载 进行中 $progress / $total")
        val plist = (progress * 100).toInt() % 10
    }

    override fun onResponse(file: File?, id: Int) {
        LogUtil.showLog("文件下载 完成 ${file?.absolutePath}")
        fragment.hideLoading()
        file?.let {
            // A null result or a missing file ends silently once the loading state is hidden.
            if (it.exists()){
                helper.initApi(fragment.requireContext(), ShareFileSendAction(helper, it, fileIcon))
            }
        }
    }
}
