/*
 * Declares the contract for acting on one pending application: loading its detail, and approving
 * or rejecting either a user joining an organization or a friend request. Each call takes a token
 * and an RxLifecycle transformer for Result<Any>, and it answers through a success callback or a
 * String error callback.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Serves only as a namespace that groups the Module and Presenter; it declares nothing itself.
 */
interface ApplicationDetailConstract {
    /**
     * Every result is an untyped Any, so callers must cast.
     * Friend decisions take an applyId plus an Int opt. Organization decisions take an untyped map
     * body instead. getApplicationDetailData's third argument is an Int named `type` here.
     */
    interface ApplicationDetailModule {
        //获取数据
        fun getApplicationDetailData(
            life:LifecycleTransformer<Result<Any>>,
            token:String,paramId:String,type:Int,
            onSuccess: (t: Any) -> Unit,
            onError: (msg: String) -> Unit
        )

        //拒绝加我
        fun rejectUserJoin(
            life:LifecycleTransformer<Result<Any>>,
            token:String,map:Any,
            onSuccess: (t: Any) -> Unit,
            onError: (msg: String) -> Unit
        )

        //同意加入组织
        fun orgAgreeUserJoin(
            life:LifecycleTransformer<Result<Any>>,
            token:String,map:Any,
            onSuccess: (t: Any) -> Unit,
            onError: (msg: String) -> Unit
        )

        //同意添加好友
        fun agreeAddFriend(
            life:LifecycleTransformer<Result<Any>>,
            token:String,
            applyId:String,opt:Int,
            onSuccess: (t: Any) -> Unit,
            onError: (msg: String) -> Unit
        )

        //拒绝添加好友
        fun rejectAddFriendJoin(
            life:LifecycleTransformer<Result<Any>>,
            token:String,
            applyId:String,opt:Int,
            onSuccess: (t: Any) -> Unit,
            onError: (msg: String) -> Unit
        )
    }

    /**
     * Matches the Module call for call, but getApplicationDetailData names its Int `status`
     * instead of `type`. A caller using named arguments must therefore use the name from whichever
     * interface it holds. rejectUserJoin and orgAgreeUserJoin type their map parameter as Any, not
     * as a Map, so any object compiles there.
     */
    interface ApplicationDetailPresenter {
        //获取数据
        fun getApplicationDetailData(
            life:LifecycleTransformer<Result<Any>>,
            token:String,paramId:String,status:Int,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //拒绝加我
        fun rejectUserJoin(
            life:LifecycleTransformer<Result<Any>>,
            token:String,map:Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //同意加入组织
        fun orgAgreeUserJoin(
            life:LifecycleTransformer<Result<Any>>,
            token:String,map:Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //同意添加好友
        fun agreeAddFriend(
            life:LifecycleTransformer<Result<Any>>,
            token:String,
            applyId:String,opt:Int,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        //拒绝添加好友
        fun rejectAddFriendJoin(
            life:LifecycleTransformer<Result<Any>>,
            token:String,
            applyId:String,opt:Int,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

    }

}
