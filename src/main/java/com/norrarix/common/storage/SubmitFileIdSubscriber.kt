/*
 * Handles the reply to binding an uploaded file ID: it logs the reply and then calls onResult
 * whatever it holds, even null. On error it only shows a toast, so the caller gets no callback.
 */
package com.norrarix.common.storage

import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.PanUploadResult
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil

class SubmitFileIdSubscriber(
    private val onResult: () -> Unit
) : BaseSubscriber<PanUploadResult>() {
    override fun onNext(t: PanUploadResult?) {
        FileStorage.showLog("文件上传后绑定给到公司目录信息上， 结果回调 ${GsonUtil.toJson(t)} ----")
        onResult()
    }

    override fun onError(ex: ApiException) {
        ToastUtil.show(BaseApplication.norraRixContext, ex.message)
    }

    override fun onComplete() {

    }
}
