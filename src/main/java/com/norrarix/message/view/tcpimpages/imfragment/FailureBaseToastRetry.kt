/*
 * Singleton failure callback that ignores its string argument and shows the fixed retry toast.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.norrarix.ddbeslibrary.utils.toast

internal object FailureBaseToastRetry : (String) -> Unit {
    override fun invoke(it: String) {
        toast("操作失败，请重试")
    }

}
