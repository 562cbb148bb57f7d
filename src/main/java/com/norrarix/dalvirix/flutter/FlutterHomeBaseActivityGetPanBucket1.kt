/*
 * Subscriber for a TencentSessionBean request that stores each delivered result in
 * FileStorage.cosSession, so the latest value replaces any earlier one.
 */
package com.norrarix.dalvirix.flutter

import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

class FlutterHomeBaseActivityGetPanBucket1 : BaseSubscriber<TencentSessionBean>() {
    override fun onComplete() {}

    /**
     * Errors are swallowed, so a failed request leaves any earlier cosSession in place.
     */
    override fun onError(ex: ApiException) {}

    override fun onNext(result: TencentSessionBean) {
        FileStorage.cosSession = result
    }
}
