/*
 * Sends the token and a list of phone numbers to UserService, and returns the per-number contact
 * status beans through callbacks. The request is first bound to the caller's lifecycle, and
 * ErrorTransformer then unwraps it from its Result. Failures arrive as an ApiException, and only
 * its message is passed on.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.util.UserService
import com.norrarix.addressbook.constract.PhoneContactConstract.PhoneContactModule
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.trello.rxlifecycle3.LifecycleTransformer

class PhoneContactModuleIp : PhoneContactModule {
    override fun getContactStatusList(
        life: LifecycleTransformer<Result<List<PhoneContactDataBean>>>,
        token: String,
        phones: ArrayList<String>,
        onSuccess: (List<PhoneContactDataBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        UserService.getPhoneContactStatus(token, phones)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<PhoneContactDataBean>?>() {
                //成功回调
                override fun onNext(t: List<PhoneContactDataBean>?) {
                    // Whatever list the service returns, including an empty one, goes straight to
                    // onSuccess; only a null list fails the assertion.
                    onSuccess(t!!)
                }

                //错误回调
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                }
            })

    }
}
