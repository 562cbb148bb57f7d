/*
 * Groups three unrelated network calls around an external contact: loading its details, sending an
 * application message to a phone number, and sending a verification request for a user. Each call
 * gets an observable from AddressbookService or UserService, composes the caller's lifecycle
 * transformer and then ErrorTransformer, and maps onNext to onSuccess and errors to onError.
 * getExternalContactDetail hands the whole ApiException to its caller, while the other two pass
 * only its message. No fields are kept, so the calls can be made in any order.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.util.UserService
import com.norrarix.ddbeslibrary.bean.ExternalContactDetailBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.trello.rxlifecycle3.LifecycleTransformer

class OrgExternalContactDetailModuel {

    /**
     * The service takes companyId, userId and token in that order, with token last. This differs
     * from the department calls, which put token first, so take care when reordering arguments.
     */
    fun getExternalContactDetail(life: LifecycleTransformer<Result<ExternalContactDetailBean>>,
                                 companyId:String,
                                 userId:String,
                                 token:String,
                                 onSuccess: (data: ExternalContactDetailBean) -> Unit,
                                 onError: (data: ApiException) -> Unit){
                AddressbookService.getExternalContactDetail(companyId,userId,token)
                        .compose(life)
                        .compose(ErrorTransformer.getInstance<ExternalContactDetailBean>())
                        .subscribe(object : BaseSubscriber<ExternalContactDetailBean>() {

                            override fun onError(ex: ApiException) {
                                // The caller receives the whole ApiException here, not only its
                                // message.
                                onError.invoke(ex)
                            }

                            override fun onNext(t: ExternalContactDetailBean) {
                                onSuccess.invoke(t)
                            }

                            override fun onComplete() {
                            }
                        })
            }





    /**
     * Forwards companyId, phone and token unchanged; the payload is typed Any and goes to
     * onSuccess as it arrives.
     */
    fun sendApplicationMsg(life: LifecycleTransformer<Result<Any>>,
                           companyId:String,
                           phone:String,
                           token:String,
                           onSuccess: (data: Any) -> Unit,
                           onError: (msg: String) -> Unit){
        AddressbookService.sendApplicationMsg(companyId,phone,token)
                .compose(life)
                .compose(ErrorTransformer.getInstance<Any>())
                .subscribe(object : BaseSubscriber<Any>() {

                    override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
                    }

                    override fun onNext(t: Any) {
                        onSuccess.invoke(t)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 发送验证请求
     */
    fun validate(life: LifecycleTransformer<Result<Any>>,
                 token:String,
                 userId:String,
                 onSuccess: (data: Any) -> Unit,
                 onError: (msg: String) -> Unit) {
        // type is fixed at 4 for every request from this method; only userId varies.
        var map = HashMap<String, Any>()
        map["type"] = 4
        map["userId"] = userId
        // Goes through UserService instead of AddressbookService, but keeps the same order:
        // lifecycle transformer first, then ErrorTransformer.
        UserService.volidate(token, map)
            .compose(life)
            .compose(ErrorTransformer.getInstance<Any>())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: Any) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {
                }
            })
    }

}
