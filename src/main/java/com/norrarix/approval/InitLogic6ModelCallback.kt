/*
 * Receives the approval template detail, logs it as JSON, and syncs the shared approval cache with
 * it. It then stores the detail on the activity and rebuilds the list.
 */
package com.norrarix.approval

import com.norrarix.approval.data.ModelDetail
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.toastShort

class InitLogic6ModelCallback(private val owner: AprLaunchActivity) : Function1<ModelDetail, Unit>{
    override fun invoke(it: ModelDetail) {
        Loggerr.i("审批模板详情","====json=="+GsonUtil.toJson(it))
        chargeCache(owner,it)
        owner.modelDetail = it
        if (owner.modelDetail == null) {
            owner.toastShort("获取审批模板失败")
        } else {
            owner.updateList()
        }
    }
    /**
     * Copies the user's saved cache into BaseApplication.approCacheMap only when the saved
     * template key equals modelId_version of the new detail and the saved time tag is less than
     * 86,400,000 ms (24 hours) old. Otherwise the map is cleared. If there is no saved cache, the
     * map is left unchanged.
     */
    private fun chargeCache(activity: AprLaunchActivity, detail: ModelDetail) {
        UserHolder.getApproCache()?.let {
            var oldModel = it["${activity.userId}_modelId"]
            //做校验 判断当前模板与缓存的是否一致
            if (oldModel.isNullOrBlank() || oldModel != "${detail.modelId}_${detail.version}") {
                BaseApplication.approCacheMap.clear()
            } else {
                // A missing time tag becomes 0, so the age is huge and the cache is cleared.
                var oldTime = it["${activity.userId}timeTag"]?.toLong()?:0L
                if (System.currentTimeMillis() - oldTime < 60 * 60 * 24 * 1000) {
                    BaseApplication.approCacheMap.putAll(it)
                } else {
                    BaseApplication.approCacheMap.clear()
                }
            }
        }
        // Always records the current template key, so the next load compares against this model
        // and version.
        BaseApplication.approCacheMap["${activity.userId}_modelId"] =
            "${detail.modelId}_${detail.version}"}
}
