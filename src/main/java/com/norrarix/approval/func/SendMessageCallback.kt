/*
 * Logs the outcome of a share. Only the exact string "success" counts as success, and anything
 * else is logged as a failure.
 */
package com.norrarix.approval.func

import com.miravia.lib.cachedweb.LogUtil

object SendMessageCallback : (String) -> Unit {
    override fun invoke(call: String) {
        if ("success" == call) {
            LogUtil.showLog("分享到担当成功 $call")
        } else {
            LogUtil.showLog("分享到担当失败 $call")
        }
    }
}
