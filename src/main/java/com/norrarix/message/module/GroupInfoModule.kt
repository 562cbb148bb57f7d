/*
 * Wraps GroupService group calls so that callers use callbacks instead of observables. Each method
 * first applies the caller's lifecycle transformer, which stops the request when that lifecycle
 * ends. It then applies ErrorTransformer, so failures reach the BaseSubscriber as ApiException,
 * whose message goes to onError. Emitted values go to onSuccess. No state is kept between calls:
 * the caller passes the token and any request body every time.
 */
package com.norrarix.message.module

import com.dalvirix.library.im.util.GroupService
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Has no fields, so one instance can serve any number of calls at once.
 */
class GroupInfoModule{

    fun updateGroupName(
        life:LifecycleTransformer<Result<Any>>,
        data:Any,
        token:String,
        onSuccess:(Any)->Unit,
        onError:(String)->Unit
    ){
        // The lifecycle transformer is typed on Result<Any>, but the subscriber receives Any, so
        // ErrorTransformer unwraps the result envelope before onNext runs.
        GroupService.updateGroupName(data, token)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>(){
            override fun onError(ex: ApiException) {
                onError(ex.message)
            }

            override fun onNext(t: Any?) {
                onSuccess(t!!)
            }

            // onComplete does nothing, so onSuccess or onError is the only signal the caller gets.
            override fun onComplete() {
            }
        })
    }

    /**
     * The server answers with a list, but the caller receives a single GroupInfoBean.
     */
    fun getGroupInfo(
        life:LifecycleTransformer<Result<MutableList<GroupInfoBean>>>,
        groupId:String,
        token: String,
        onSuccess:(GroupInfoBean)->Unit,
        onError:(String)->Unit,
    ){
        GroupService.getGroupInfo(groupId, token).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object :BaseSubscriber<List<GroupInfoBean>>(){
                override fun onError(ex: ApiException) {
                    onError(ex.message)
                }

                override fun onNext(t: List<GroupInfoBean>?) {
                    // A null or empty list is reported through onError with a fixed message, so
                    // onSuccess is never called with no data.
                    if(!t.isNullOrEmpty()) {
                        // Only the first element is used: with two entries, onSuccess gets the
                        // first and the second is dropped.
                        onSuccess(t[0])
                    }else{
                        onError("获取群组信息失败")
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Uses the same pipeline as updateGroupName, and data goes to GroupService unchanged.
     */
    fun inviteFriends(
        life:LifecycleTransformer<Result<Any>>,
        data:Any,
        token:String,
        onSuccess:(Any)->Unit,
        onError:(String)->Unit,
    ){
        GroupService.inviteFriends(data,token).compose(life)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(t: Any?) {
                        // The response value is forwarded as-is, with no check of its content.
                        onSuccess(t!!)
                    }

                    override fun onComplete() {
                    }

                })

    }

    /**
     * Takes the request body as Any, so the caller must build the shape
     * GroupService.deleteGroupMembers expects.
     */
    fun deleteGroupMembers(
        life:LifecycleTransformer<Result<Any>>,
        data:Any,
        token:String,
        onSuccess:(Any)->Unit,
        onError:(String)->Unit,
    ){
        GroupService.deleteGroupMembers(data,token)
                .compose(life)
                .compose(ErrorTransformer.getInstance()).subscribe(
                object :BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(t: Any?) {
                        onSuccess(t!!)
                    }

                    override fun onComplete() {
                    }
                }
        )
    }

    /**
     * Sends data through GroupService.transformCreate with the same lifecycle and error handling
     * as the other calls.
     */
    fun transformCreate(
        life: LifecycleTransformer<Result<Any>>,
        data:Any,
        token:String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit,
    ){
        GroupService.transformCreate(data,token)
                .compose(life)
                .compose(ErrorTransformer.getInstance()).subscribe(
                object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(t: Any?) {
                        // Whatever the server returns goes to onSuccess unchanged, and no local
                        // state changes here.
                        onSuccess(t!!)
                    }

                    override fun onComplete() {
                    }

                }
        )
    }

    /**
     * Takes only the group id and no request body, and still uses the shared lifecycle and error
     * handling.
     */
    fun exitGroup(
        life: LifecycleTransformer<Result<Any>>,
        groupId: String,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ){
        GroupService.exitGroup(groupId,token).compose(
                life
        ).compose(ErrorTransformer.getInstance()).subscribe(
                object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(t: Any?) {
                        onSuccess(t!!)
                    }

                    override fun onComplete() {
                    }
                }
        )
    }

    /**
     * Like exitGroup, it sends only the group id and token to GroupService.
     */
    fun dissolveGroup(
        life: LifecycleTransformer<Result<Any>>,
        groupId: String,
        token: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ){
        GroupService.dissolveGroup(groupId,token).compose(
                life
        ).compose(ErrorTransformer.getInstance()).subscribe(
                object : BaseSubscriber<Any>(){
                    override fun onError(ex: ApiException) {
                        onError(ex.message)
                    }

                    override fun onNext(t: Any?) {
                        // The callback receives the unwrapped response value, and since onComplete
                        // is empty, this is the only success signal.
                        onSuccess(t!!)
                    }

                    override fun onComplete() {
                    }
                }
        )
    }
}
