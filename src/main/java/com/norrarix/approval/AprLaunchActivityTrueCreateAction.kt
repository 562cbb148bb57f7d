package com.norrarix.approval

/**
 * Success callback of the limit check: continues with
 * [AprLaunchActivity.trueAprCreate].
 */
class AprLaunchActivityTrueCreateAction(
    private val activity: AprLaunchActivity
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // The result value is ignored, and any success proceeds to create.
        activity.trueAprCreate()
    }
}
