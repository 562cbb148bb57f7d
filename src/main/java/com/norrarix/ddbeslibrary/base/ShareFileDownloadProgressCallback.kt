/*
 * Logs share-file download progress and the total; it changes no state.
 */
package com.norrarix.ddbeslibrary.base

import com.miravia.lib.cachedweb.LogUtil

@Suppress("FunctionName")
val ShareFileDownloadProgressCallback: (Float, Long) -> Unit = { progress, total ->
  LogUtil.showLog("文件下载 进行中 $progress / $total")
}
