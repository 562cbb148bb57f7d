/*
 * Treats a non-blank result that does not start with "error" as the new file id. It stores that id
 * on the shared bean and then opens member selection for sharing; any other result toasts a
 * failure.
 */
package com.norrarix.ddbeslibrary.base

class TransImBucketResultHandler(
    private val fileBean: ShareFileBean,
    private val fragment: CommonWebFragment
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result.isNotBlank() && !result.startsWith("error")) {
            // The bean is mutated in place, so the member selection step receives the updated id.
            fileBean.fileId = result
            fragment.selectMemberForShare(fragment, fileBean)
        } else {
            fragment.showToast("转存到im存储失败")
        }
    }

}
