/*
 * Failure callback that ignores the error string and shows a fixed retry message in the fragment's
 * activity.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class FailureActivityToast(private val fragment: SessionListFragment) :
    (String) -> Unit {
    override fun invoke(it: String) {
        ToastUtil.show(fragment.mActivity, "操作失败，请重试")
    }

}
