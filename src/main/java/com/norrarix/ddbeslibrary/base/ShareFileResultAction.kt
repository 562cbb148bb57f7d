/*
 * Shows the sent-to-mailbox toast only when the result is exactly "success"; any other result is
 * ignored.
 */
package com.norrarix.ddbeslibrary.base

internal class ShareFileResultAction(private val fragment: CommonWebFragment) : (String) -> Unit {
    override fun invoke(result: String) {
        if ("success" == result) {
            fragment.showToast("已发送到邮箱，请注意查收！")
        }
    }

}
