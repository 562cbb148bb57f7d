/*
 * Declares the contract for sending two kinds of application: an organisation application
 * identified by companyId with desc text, and a friend application identified by userId with a
 * message.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface VerifyApplicationConstact {
    interface VerifyApplicationModule {
        /**
         * Its success payload is an Int, whereas the friend application yields Any.
         */
        fun verifyOrgApplication(lifecycle: LifecycleTransformer<Result<Int>>, token: String, companyId: String, desc: String,block:(t: Int) -> Unit,error:(msg: String) -> Unit)
        fun verfyFriendApplication(lifecycle: LifecycleTransformer<Result<Any>>,token:String,userId:String,message:String,block:(t: Any) -> Unit,error:(msg: String) -> Unit)
    }

    interface VerifyApplicationPresenter {
        fun verifyOrgApplication(lifecycle: LifecycleTransformer<Result<Int>>, token: String, companyId: String, desc: String,block:(Int)->Unit,error:(String)->Unit)
        fun verfyFriendApplication(lifecycle:LifecycleTransformer<Result<Any>>,token:String,userId:String,message:String,block:(Any)->Unit,error:(String)->Unit)
    }
}
