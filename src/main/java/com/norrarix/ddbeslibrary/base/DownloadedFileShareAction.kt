/*
 * Runs when a shared file finishes downloading: it logs the path, closes the loading dialog, and
 * hands a ShareFileSendAction to the WeChat helper's initApi so the file is sent later with an
 * icon picked from the file name.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.storage.FileUtil
import com.norrarix.ddbeslibrary.base.loading.LoadingManager
import com.miravia.lib.cachedweb.LogUtil

import java.io.File

internal class DownloadedFileShareAction(
    private val fileBean: ShareFileBean,
    private val helper: WechatHelper,
    private val fragment: CommonWebFragment
) : (File) -> Unit {
    override fun invoke(file: File) {
        LogUtil.showLog("文件下载 完成 " + file.absolutePath)
        LoadingManager.dismissLoadingDialog()
        // The icon comes from the bean's fileName, not from the downloaded file's own name.
        val fileIcon = FileUtil.getFileTypeIcon(fileBean.fileName)
        // If the file is missing, nothing is shared and no message is shown, though the dialog is
        // already dismissed.
        if (file.exists()) { //文件下载完成，进行分享到微信操作
            helper.initApi(
                fragment.requireContext(),
                ShareFileSendAction(helper, file, fileIcon)
            )
        }
    }

}
