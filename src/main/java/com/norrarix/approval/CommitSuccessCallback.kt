/*
 * Success handler for the approval commit. It shows a success toast, sends an
 * APR_RE_COMMIT_SUCCESS event if reCommitData is non-empty, and clears the app-wide approval
 * cache. It then returns RESULT_OK and closes the activity.
 */
package com.norrarix.approval

import android.app.Activity

import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.toastShort

private class CommitSuccessCallback(
    private val activity: AprLaunchActivity
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        activity.toastShort("成功发布审批")
        if (activity.reCommitData != null && activity.reCommitData?.isNotEmpty() == true) {
            //审批重新提交成功
            EventBusUtils.sendEvent(EventBusEvent("APR_RE_COMMIT_SUCCESS", null))
        }
        //清空审批缓存
        BaseApplication.approCacheMap.clear()
        // The result has to be set before finish() so that the launching screen receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
