/*
 * Handles the value returned when a file is copied into IM storage. A blank result, or one
 * starting with "error", shows a failure toast. Any other result is stored as the bean's fileId
 * before the fragment moves on to member selection with that bean.
 */
package com.norrarix.approval.func

import com.norrarix.ddbeslibrary.base.ShareFileBean

class TransFileToImBucketCallback(
    private val fragment: ApproveWebFragment,
    private val fileBean: ShareFileBean
) : (String) -> Unit {
    override fun invoke(result: String) {
        fragment.showLog("result is $result")
        if (result.isBlank() || result.startsWith("error")) {
            fragment.showToast("转存到im存储失败")
        } else {
            fileBean.fileId = result
            fragment.selectMember(fileBean)
        }
    }
}
