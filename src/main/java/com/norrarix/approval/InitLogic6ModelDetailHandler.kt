/*
 * Handles a loaded approval template. It logs the template as JSON, and chargeCache sets up the
 * shared approCacheMap before the template is stored and the activity list is rebuilt. Saved form
 * data is reused only when the saved template key matches and its timestamp is under a day old.
 */
package com.norrarix.approval

import com.norrarix.approval.data.ModelDetail
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.toastShort

class InitLogic6ModelDetailHandler(private val activity: AprLaunchActivity) :
    (ModelDetail) -> Unit {
    override fun invoke(it: ModelDetail) {
        Loggerr.i("审批模板详情", "====json==" + GsonUtil.toJson(it))
        chargeCache(activity, it)
        activity.modelDetail = it
        if (activity.modelDetail!=null) {
            activity.updateList()
        } else {
            activity.toastShort("获取审批模板失败")
        }
    }

    /**
     * The template key has the form modelId_version. A cached key of "m1_2" against a loaded
     * "m1_3" clears the map, because the saved entries belong to another template or version.
     */
    private fun chargeCache(activity: AprLaunchActivity, data: ModelDetail) {
        val approCache = UserHolder.getApproCache()
        if (approCache != null) {
            val oldModel = approCache[activity.userId_2 + "_modelId"]
            if (oldModel == null ||
                oldModel.isBlank() ||
                oldModel != data.modelId + "_" + data.version
            ) {
                BaseApplication.approCacheMap.clear()
            } else {
                // A missing timestamp counts as 0, which always makes the entries stale; a
                // non-numeric value makes toLong throw.
                val old =
                    if (approCache[activity.userId_2 + "timeTag"] != null) approCache[activity.userId_2 + "timeTag"] as String else "0"
                // cached entries stay valid for one day
                if (System.currentTimeMillis() - old.toLong() < 86400000) {
                    // With a stored stamp of 1000 and a current time of 86400999, the difference
                    // is 86399999, so the entries are kept; one millisecond later they are
                    // cleared.
                    BaseApplication.approCacheMap.putAll(approCache)
                } else {
                    BaseApplication.approCacheMap.clear()
                }
            }
        }
        // The current key is recorded every time, even when there is no saved cache, so the next
        // load compares against this template.
        BaseApplication.approCacheMap[activity.userId_2 + "_modelId"] =
            data.modelId + "_" + data.version
    }
}
