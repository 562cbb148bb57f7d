/*
 * Logs and toasts the outcome of a share. Only "success" gives the success message; any other
 * string, including an empty one, gives the failure message.
 */
package com.norrarix.ddbeslibrary.base

import com.miravia.lib.cachedweb.LogUtil

internal class ShareMessageResultAction(private val fragment: CommonWebFragment) : (String) -> Unit {
    override fun invoke(result: String) {
        if ("success" == result) {
            LogUtil.showLog("分享到担当成功 $result")
            fragment.showToast("分享到担当成功")
        } else {
            LogUtil.showLog("分享到担当失败 $result")
            fragment.showToast("分享到担当失败")
        }
    }

}
