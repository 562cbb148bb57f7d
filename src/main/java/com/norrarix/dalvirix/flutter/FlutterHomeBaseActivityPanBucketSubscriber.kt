/*
 * Consumes a TencentSessionBean result stream and acts only in onNext, where each new value
 * overwrites the earlier one.
 */
package com.norrarix.dalvirix.flutter

import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber

/**
 * Stores the received COS session in [FileStorage].
 */
class FlutterHomeBaseActivityPanBucketSubscriber : BaseSubscriber<TencentSessionBean>() {
    override fun onNext(result: TencentSessionBean) {
        FileStorage.cosSession = result
    }

    override fun onComplete() {
    }

    /**
     * An ApiException is dropped here, so FileStorage.cosSession keeps whatever value it held
     * before.
     */
    override fun onError(ex: ApiException) {

    }

}
