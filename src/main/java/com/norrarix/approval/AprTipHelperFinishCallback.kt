/*
 * When invoked, closes the activity through onBackPressed, but only if finish was true at
 * construction.
 */
package com.norrarix.approval

class AprTipHelperFinishCallback(private val finish: Boolean, private val activity: AprDetailActivity) : Function0<Unit> {
    override fun invoke() {
        if (finish) {
            activity.onBackPressed()
        }
    }
}
