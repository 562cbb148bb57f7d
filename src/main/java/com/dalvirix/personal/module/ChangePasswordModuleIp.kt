/*
 * Changes the password. upPwd puts the old and new passwords into a two-key map, sends it with the
 * token through PersonService.upupPwd, and reports through exactly one callback.
 */
package com.dalvirix.personal.module

import com.dalvirix.personal.contract.ChangePasswordContract
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer

class ChangePasswordModuleIp : ChangePasswordContract.ChangePasswordModule {
  override fun upPwd(
    oldPassword: String,
    password: String,
    life: LifecycleTransformer<Result<Any>>,
    token: String,
    onSuccess: (Any) -> Unit,
    onError: (String) -> Unit
  ) {
    val map = mapOf(Pair("oldPassword", oldPassword), Pair("password", password))
    // The lifecycle transformer is typed on Result<Any>, so it must be composed before
    // ErrorTransformer turns the stream into bare payloads.
    PersonService.upupPwd(map, token)
        .compose(life)
        .compose(ErrorTransformer.getInstance())
        .subscribe(object : BaseSubscriber<Any>() {
          override fun onError(ex: ApiException) {
            // Code 1105 becomes a fixed message saying the old password is wrong; any other code
            // passes the server text through.
            if (ex.code == 1105)
              onError.invoke("输入的旧密码错误")
            else
              onError.invoke(ex.message)
          }

          override fun onNext(t: Any?) {
            // onSuccess never sees null, because `!!` throws on a null payload.
            onSuccess.invoke(t!!)
          }

          override fun onComplete() {
          }
        })
  }
}
