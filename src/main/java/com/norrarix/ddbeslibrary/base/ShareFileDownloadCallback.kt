/*
 * Download callback for a file that is being shared. When the download completes, it hides loading
 * and hands a WeChat file-share action to helper.initApi. On error, it hides loading and toasts a
 * failure; progress is only logged.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.storage.FileUtil
import com.miravia.lib.cachedweb.LogUtil
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.File
import okhttp3.Call

class ShareFileDownloadCallback(
    destFileDir: String,
    destFileName: String,
    private val fragment: CommonWebFragment,
    private val fileBean: ShareFileBean,
    private val helper: WechatHelper
) : FileCallBack(destFileDir, destFileName) {

    override fun onResponse(file: File?, i: Int) {
        LogUtil.showLog("文件下载 完成 ${file?.absolutePath}")
        fragment.hideLoading()
        // The icon is chosen from the bean's fileName, not from the downloaded file's name.
        val fileIcon = FileUtil.getFileTypeIcon(
            fileBean.fileName
        )
        // A null or missing file ends the flow quietly, after loading has already been hidden.
        if (null != file && file.exists()) {
            helper.initApi(
                fragment.requireContext(),
                ShareFileWechatAction(helper, file, fileIcon)
            )
        }
    }

    /**
     * Loading is hidden here as well as on success, so the indicator is cleared on both outcomes.
     */
    override fun onError(call: Call, e: Exception?, id: Int) {
        fragment.hideLoading()
        LogUtil.showLog("文件下载 失败 $id -- ${e?.message}")
        fragment.showToast("分享失败")
    }

    override fun inProgress(progress: Float, total: Long, i: Int) {
        LogUtil.showLog("文件下载 进行中 $progress / $total")
        val curProgress = (progress * 100).toInt() % 10
    }

}
