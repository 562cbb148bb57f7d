/*
 * Reports a share result. Only the exact string "success" logs and toasts success; any other
 * string, including an empty one, is logged and toasts failure.
 */
package com.norrarix.ddbeslibrary.base

import com.miravia.lib.cachedweb.LogUtil

class SendMessageResultHandler(
    private val fragment: CommonWebFragment
) : (String) -> Unit {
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
