package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Friend actions (block or unblock, delete, remark) alongside staff departure and per-company user
 * info.
 */
interface FriendInfoConstract {
    /**
     * volidate's Int type picks between blocking and unblocking. leaveUserValidate takes
     * ArrayList<String?>. leaveUser takes a nullable List<String?>?, so both the list and its ids
     * may be null.
     */
    interface FriendInfoModule {
        //拉黑和取消拉黑好友
        fun volidate(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,userId:String?,type:Int,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

        //删除
        fun deleteFriend(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,targetUserId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )


        //员工离职验证
        fun leaveUserValidate(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,users:ArrayList<String?>,companyId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

        //员工离职
        fun leaveUser(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,users:List<String?>?,companyId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )
        //获取用户组织信息
        fun getCompanyUserInfo(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,companyId:String?,userId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

    }

    /**
     * Both departure calls take ArrayList<String> with non-null ids. For leaveUser that list fits
     * the Module's List<String?>? as is, because List is covariant. For leaveUserValidate,
     * ArrayList<String> is not an ArrayList<String?> in Kotlin, so it must be converted before
     * being passed on.
     */
    interface FriendInfoPresenter {
        //拉黑和取消拉黑好友
        fun volidate(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,userId:String?,type:Int,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )
        //删除
        fun deleteFriend(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,targetUserId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )
        //员工离职验证
        fun leaveUserValidate(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,users:ArrayList<String>,companyId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

        //员工离职
        fun leaveUser(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,users:ArrayList<String>,companyId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )
        //获取用户组织信息
        fun getCompanyUserInfo(
            life:LifecycleTransformer<Result<Any?>>,
            token:String?,companyId:String?,userId:String?,
            onSuccess: (data: Any?) -> Unit,
            onError: (msg: String?) -> Unit
        )

    }

}
