/*
 * Singleton failure callback; the error text is discarded in favor of a fixed retry toast.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.norrarix.ddbeslibrary.utils.toast

internal object FailureBaseToastPush : (String) -> Unit {
    override fun invoke(it: String) {
        toast("操作失败，请重试")
    }

}
