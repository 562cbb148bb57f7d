/*
 * On a "success" result it toasts that the file was sent to email; any other result is ignored
 * without any message.
 */
package com.norrarix.ddbeslibrary.base

class TransFileEmailResultHandler(
    private val fragment: CommonWebFragment
) : (String) -> Unit {
    override fun invoke(result: String) {
        if ("success" == result) {
            fragment.showToast("已发送到邮箱，请注意查收！")
        }
    }

}
