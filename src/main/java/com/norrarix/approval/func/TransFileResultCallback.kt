/*
 * Shows a "sent to your email, please check" toast only when the result is exactly "success".
 */
package com.norrarix.approval.func

internal class TransFileResultCallback(
    private val fragment: ApproveWebFragment
) : (String) -> Unit {
    override fun invoke(result: String) {
        if ("success" == result) {
            fragment.showToast("已发送到邮箱，请注意查收！")
        }
    }
}
