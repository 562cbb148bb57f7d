/*
 * Turns the capacity request into two plain callbacks and logs each stage with the given tag.
 */
package com.norrarix.ddbeslibrary.cos

import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

class CosCapacitySubscriber(
    private val tag: String,
    private val errorCallback: () -> Unit,
    private val resultCallback: (result: CapacityBean) -> Unit
) : BaseSubscriber<CapacityBean>() {
    
    override fun onError(ex: ApiException) {
        RequestHelper.showLogLine(">>>$tag 返回错误<<<")
        errorCallback()
    }
    
    override fun onComplete() {
        RequestHelper.showLogLine(">>>$tag 获取结束<<<")
    }
    
    override fun onNext(result: CapacityBean?) {
        RequestHelper.showLogLine(">>>$tag 返回数据<<<")
        // A null payload counts as failure, so resultCallback only ever gets a non-null
        // CapacityBean.
        if (result != null) {
            resultCallback(result)
        } else {
            errorCallback()
        }
    }
}
