/*
 * Failure handler for the limit check: it hides the loading view, then shows the error message and
 * ignores the numeric code.
 */
package com.norrarix.approval

private class CheckLimitErrorCallback(
    private val activity: AprLaunchActivity
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        activity.hideLoading()
        activity.showCheckIsLimitError(msg)
    }
}
