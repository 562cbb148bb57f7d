/*
 * Handles a failed share-file download. It closes the loading dialog, logs the exception message
 * and shows a failure toast on the fragment. The call argument is ignored.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.base.loading.LoadingManager
import com.miravia.lib.cachedweb.LogUtil
import okhttp3.Call

class ShareFileDownloadErrorCallback(private val fragment: CommonWebFragment):Function2<Call?, Exception, Unit> {
  override fun invoke(_call: Call?, e: Exception) {
      LoadingManager.dismissLoadingDialog()
      LogUtil.showLog("文件下载 失败 -- ${e.message}")
      fragment.showToast("分享失败")
  }
}
