/*
 * Serves the friend-info model through UserService and AddressbookService calls: profile lookup,
 * removing users from a company, a leave-validation call, deleting a friend, and a validation
 * request. Each method subscribes once, with the caller's lifecycle transformer followed by
 * ErrorTransformer, and reports through the onSuccess and onError lambdas, using the ApiException
 * message as the error text. getCompanyUserInfo is the only method that chooses between two
 * endpoints; every other method maps onto one service call. The class keeps no state.
 */
package com.norrarix.addressbook.module

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.util.UserService
import com.norrarix.addressbook.constract.FriendInfoConstract
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.trello.rxlifecycle3.LifecycleTransformer

class FriendInfoModuleIp:FriendInfoConstract.FriendInfoModule {
    override fun getCompanyUserInfo(life: LifecycleTransformer<Result<Any>>, token: String,
                                    companyId: String, userId: String,
                                    onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        // When StringUtils.isNotBlankAndEmpty accepts companyId, the company-scoped
        // getCompanyUserInfoV2 is used; otherwise getUserInfo looks the user up by id alone. The
        // same userId can therefore resolve as a team member or as a personal contact, depending
        // only on companyId, and each branch logs which path it took.
        val flowable=if (StringUtils.isNotBlankAndEmpty(companyId)){
            Logger.i("---执行---获取好友信息---","---团队好友--$userId")
            UserService.getCompanyUserInfoV2(token, companyId, userId)
        }else{
            Logger.i("---执行---获取好友信息---","---个人好友--$userId")
            UserService.getUserInfo(token,userId)
        }
        // Both branches produce a stream that the same subscriber handles, so the branch choice
        // changes only which endpoint answers, not how the result is delivered.
        flowable.compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object:BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {

                }
            })
    }

    override fun leaveUser(life: LifecycleTransformer<Result<Any>>, token: String,
                           users: List<String>, companyId: String,
                           onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        // The users list and companyId are passed straight through; an empty list is not checked
        // here and is sent as it is.
        AddressbookService.leaveUser(token,users,companyId).compose(life).compose(ErrorTransformer.getInstance())
        .subscribe(object:BaseSubscriber<Any>(){
            override fun onNext(t: Any?) {
                onSuccess(t!!)
            }

            override fun onError(ex: ApiException) {
                onError(ex.message)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * This takes the same kind of ids as leaveUser, but as an ArrayList, and calls
     * leaveUserValidate; its payload reaches onSuccess untyped, so the caller must interpret it.
     */
    override fun leaveUserValidate(life: LifecycleTransformer<Result<Any>>, token: String,
                                   users: ArrayList<String>, companyId: String,
                                   onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        AddressbookService.leaveUserValidate(token,users,companyId).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object:BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                }
            })
    }

    override fun deleteFriend(life: LifecycleTransformer<Result<Any>>, token: String,
                              targetUserId: String, onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        // Only the token and the target user id are sent, so no company scope applies to deleting
        // a friend.
        UserService.deleteFriend(token,targetUserId).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {
                }
            })
    }

    override fun volidate(life: LifecycleTransformer<Result<Any>>, token: String, userId: String,
                          type: Int, onSuccess: (Any) -> Unit, onError: (String) -> Unit) {
        // The body map carries exactly two keys, so type 1 with userId u1 becomes {type=1,
        // userId=u1}.
        val map=HashMap<String,Any>()
        map["type"]=type
        map["userId"]=userId
        UserService.volidate(token,map).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object: BaseSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    onSuccess(t!!)
                }

                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onComplete() {

                }
            })
    }

}
