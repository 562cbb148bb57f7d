/*
 * Stateless failure callback that drops the error string and shows a fixed toast.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.norrarix.ddbeslibrary.utils.toast

internal object FailureBaseToast : (String) -> Unit {
    override fun invoke(it: String) {
        toast("操作失败，请重试")
    }

}
