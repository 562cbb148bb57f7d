/*
 * Runs after publishing succeeds; setResult comes before finish, since an Activity result is only
 * delivered if it is set before the activity finishes.
 */
package com.norrarix.approval

import android.app.Activity
import com.norrarix.approval.utils.MsgType
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * Success handler after publishing: toast, optional re-commit broadcast,
 * cache clear, setResult and finish.
 */
class AprLaunchActivitySuccessHandler(
    private val activity: AprLaunchActivity
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        toastShort(activity, "成功发布审批")
        // A null or empty reCommitData sends no re-commit event; only the toast and the rest
        // follow.
        if (activity.reCommitData != null && activity.reCommitData!!.isNotEmpty()) {
            EventBusUtils.sendEvent(EventBusEvent(MsgType.APR_RE_COMMIT_SUCCESS.name, null))
        }
        // Clears the whole approCacheMap on BaseApplication, not only entries for this form.
        BaseApplication.approCacheMap.clear()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
