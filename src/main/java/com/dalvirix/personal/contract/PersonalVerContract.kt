/*
 * Declares presenter and module interfaces with identical signatures for changing the mobile
 * number with a code and for verifying a password. Each call reports through success and error
 * callbacks.
 */
package com.dalvirix.personal.contract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface PersonalVerContract{
    interface PersonalVerPresenter{
        //修改手机号
        fun upMobile(token:String,code:String,mobile:String,life: LifecycleTransformer<Result<Any>>,onSuccess:(Any)->Unit,onError:(String)->Unit)
        //验证密码
        fun verifyPw(token:String,pw:String,life: LifecycleTransformer<Result<Any>>,onSuccess:(Any)->Unit,onError:(String)->Unit)
    }

    /**
     * Here the token comes first and life follows the data, unlike the other contracts.
     */
    interface PersonalVerModule{
        //修改手机号
        fun upMobile(token:String,code:String,mobile:String,life: LifecycleTransformer<Result<Any>>,onSuccess:(Any)->Unit,onError:(String)->Unit)
        //验证密码
        fun verifyPw(token:String,pw:String,life: LifecycleTransformer<Result<Any>>,onSuccess:(Any)->Unit,onError:(String)->Unit)
    }
}
