/*
 * Declares matching presenter and module signatures for changing a password, so a presenter can
 * pass its arguments and callbacks straight through to the module.
 */
package com.dalvirix.personal.contract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface ChangePasswordContract{

    interface ChangePasswordPresenter{
        //修改密码
        fun upPwd(oldPassword:String,password:String,life: LifecycleTransformer<Result<Any>>,token:String,onSuccess:(Any)->Unit,onError:(String)->Unit)
    }

    /**
     * Results come back only through the two callbacks.
     */
    interface ChangePasswordModule{
        //修改密码
        fun upPwd(oldPassword:String,password:String,life: LifecycleTransformer<Result<Any>>,token:String,onSuccess:(Any)->Unit,onError:(String)->Unit)
    }

}
