/*
 * Declares actions on one contact and on company staff: blocking or unblocking a user, deleting a
 * friend, validating and then carrying out the departure of a list of users from a company, and
 * fetching a user's profile within a company. Every result arrives as an untyped Any through a
 * callback, so callers cast it. leaveUserValidate and leaveUser are separate calls, and neither
 * signature makes one depend on the other having run.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Serves only as a namespace. The Presenter's onSuccess takes Any? while the Module's takes Any,
 * so a Presenter can pass the Module's value on unchanged. A caller of the Presenter, however,
 * must handle null.
 */
interface FriendInfoConstract {
    /**
     * volidate's Int type picks between blocking and unblocking.
     */
    interface FriendInfoModule {
        //拉黑和取消拉黑好友
        fun volidate(
            life:LifecycleTransformer<Result<Any>>,
            token:String,userId:String,type:Int,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        //删除
        fun deleteFriend(
            life:LifecycleTransformer<Result<Any>>,
            token:String,targetUserId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )


        //员工离职验证
        fun leaveUserValidate(
            life:LifecycleTransformer<Result<Any>>,
            token:String,users:ArrayList<String>,companyId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        //员工离职
        fun leaveUser(
            life:LifecycleTransformer<Result<Any>>,
            token:String,users:List<String>,companyId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //获取用户组织信息
        fun getCompanyUserInfo(
            life:LifecycleTransformer<Result<Any>>,
            token:String,companyId:String,userId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

    }

    /**
     * Both departure calls take ArrayList<String> with non-null ids; the Module's leaveUser takes
     * any List.
     */
    interface FriendInfoPresenter {
        //拉黑和取消拉黑好友
        fun volidate(
            life:LifecycleTransformer<Result<Any>>,
            token:String,userId:String,type:Int,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )
        //删除
        fun deleteFriend(
            life:LifecycleTransformer<Result<Any>>,
            token:String,targetUserId:String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )
        //员工离职验证
        fun leaveUserValidate(
            life:LifecycleTransformer<Result<Any>>,
            token:String,users:ArrayList<String>,companyId:String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )

        //员工离职
        fun leaveUser(
            life:LifecycleTransformer<Result<Any>>,
            token:String,users:ArrayList<String>,companyId:String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )
        //获取用户组织信息
        fun getCompanyUserInfo(
            life:LifecycleTransformer<Result<Any>>,
            token:String,companyId:String,userId:String,
            onSuccess: (t: Any?) -> Unit,
            onError: (errormessage: String) -> Unit
        )

    }

}
