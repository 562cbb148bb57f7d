/*
 * Same as FailureActivityToast: the error string is ignored and a fixed retry message is shown
 * through ToastUtil.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class FailureActivityToastRetry(private val fragment: SessionListFragment):(String) -> Unit {
    override fun invoke(it: String) {
        ToastUtil.show(fragment.mActivity, "操作失败，请重试")
    }

}
