package com.norrarix.approval

/**
 * Error callback of the limit check: hides the loading view and shows the
 * limit error message.
 */
class AprLaunchActivityCheckLimitErrorHandler(
    private val activity: AprLaunchActivity
) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        // Loading is hidden before the error is shown; only msg reaches the user.
        activity.hideLoading()
        activity.showCheckIsLimitError(msg)
    }
}
