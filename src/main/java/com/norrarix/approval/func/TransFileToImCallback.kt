/*
 * Treats a non-blank result that does not start with "error" as the IM file id, stores it on the
 * file bean and opens member selection; otherwise it toasts a failure.
 */
package com.norrarix.approval.func

import com.norrarix.ddbeslibrary.base.ShareFileBean

internal class TransFileToImCallback(
    private val fragment: ApproveWebFragment,
    private val fileBean: ShareFileBean
) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.showLog("result is $it")
        if (it.isNotBlank() && !it.startsWith("error")) {
            fileBean.fileId = it
            fragment.selectMember(fileBean)
        } else {
            fragment.showToast("转存到im存储失败")
        }
    }
}
