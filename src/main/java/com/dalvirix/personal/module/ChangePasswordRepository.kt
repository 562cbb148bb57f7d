/*
 * Fetches a verification image for a phone number and submits a verification payload, both through
 * LoginService. In each call the caller's lifecycle is applied before ErrorTransformer unwraps the
 * Result. Each call maps one error code to a fixed message. A null payload is dropped without
 * calling either callback, so a caller can receive no callback at all.
 */
package com.dalvirix.personal.module

import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.trello.rxlifecycle3.LifecycleTransformer

class ChangePasswordRepository {

  // 获取图形验证码
  fun getVerifyImage(
    life: LifecycleTransformer<Result<VerifyImageBean>>,
    phone: String,
    onSuccess: (VerifyImageBean) -> Unit,
    onError: (String) -> Unit
  ) {
    LoginService.getVerifyImage(phone)
        .compose(life)
        .compose(ErrorTransformer.getInstance())
        .subscribe(object : BaseSubscriber<VerifyImageBean>() {
          override fun onError(ex: ApiException) {
            // Code 1104 becomes a fixed message saying the phone number is not registered.
            onError.invoke(if (ex.code == 1104) "该手机号未注册" else ex.message)
          }

          override fun onNext(t: VerifyImageBean?) {
            if (t != null) {
              onSuccess.invoke(t)
            }
          }

          override fun onComplete() {}
        })
  }

  /**
   * dataMap is forwarded untouched as Any, so nothing here checks its shape; it must already match
   * what LoginService.verifyImage expects.
   */
  fun verifyImage(
    life: LifecycleTransformer<Result<Any>>,
    dataMap: Any,
    onSuccess: (Any) -> Unit,
    onError: (String) -> Unit
  ) {
    LoginService.verifyImage(dataMap)
        .compose(life)
        .compose(ErrorTransformer.getInstance())
        .subscribe(object : BaseSubscriber<Any>() {
          override fun onError(ex: ApiException) {
            // Code 1500 becomes a fixed "match failed" message; other codes keep the server text.
            if (ex.code == 1500)
              onError.invoke("匹配失败")
            else
              onError.invoke(ex.message)
          }

          override fun onNext(t: Any?) {
            if (t != null) {
              onSuccess.invoke(t)
            }
          }

          override fun onComplete() {}
        })
  }
}
