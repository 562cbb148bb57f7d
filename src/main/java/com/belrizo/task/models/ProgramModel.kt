/*
 * Bridges program and task requests from TaskService, plus one leave-user call from
 * AddressbookService, to plain callbacks. Each method chains the service Observable through an
 * optional lifecycle transformer on the Result-wrapped stream, then through ErrorTransformer,
 * which yields the payload type consumed by a BaseSubscriber. Errors reach onError as the
 * ApiException message only. onComplete is empty in every method, so completion is never reported.
 * No state is kept between calls.
 */
package com.belrizo.task.models

import com.norrarix.ddbeslibrary.bean.MulTaskListBean
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.bean.ProgramListBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.service.TaskService
import com.trello.rxlifecycle3.LifecycleTransformer

class ProgramModel {
    /**
     * Sends the request body for a program list; a null bean is skipped, so neither callback
     * fires.
     */
    fun getProgramList(
        token: String,
        body: Any,
        life: LifecycleTransformer<Result<ProgramListBean>>,
        onSuccess: (ProgramListBean) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.getProgramList(token, body)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ProgramListBean>() {
                // Only the message of the ApiException is forwarded, so error codes are not
                // available to callers.
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(bean: ProgramListBean?) {
                    bean?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * Requests the programs for a user within a company and hands the non-null list to onSuccess.
     */
    fun getOrgCreateProgramList(
        token: String,
        userId: String,
        companyId: String,
        life: LifecycleTransformer<Result<MutableList<ProgramBean>>>,
        onSuccess: (MutableList<ProgramBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.getOrgCreateProgramList(token, userId, companyId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<MutableList<ProgramBean>>() {
                override fun onNext(list: MutableList<ProgramBean>?) {
                    list?.let { onSuccess.invoke(it) }
                }

                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends the list to the hand-over endpoint; the result is untyped, so onSuccess receives
     * whatever non-null object the server returns.
     */
    fun handOverProgramList(
        token: String,
        list: Any,
        life: LifecycleTransformer<Result<Any>>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.handOverProgramList(token, list)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(o: Any?) {
                    o?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Calls TaskService.highTaskSearch, the same endpoint as highTaskSearch below, but bound to
     * life; unlike most methods here it takes no token argument.
     */
    fun multiTask(
        body: Any,
        life: LifecycleTransformer<Result<MulTaskListBean>>,
        onSuccess: (MulTaskListBean) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.highTaskSearch(body)
            .compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<MulTaskListBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(bean: MulTaskListBean?) {
                    bean?.let {
                        onSuccess.invoke(it)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Runs without a lifecycle transformer, so the subscription is not tied to any lifecycle and
     * keeps delivering callbacks until the request terminates.
     */
    fun highTaskSearch(
        body: Any,
        onSuccess: (MulTaskListBean) -> Unit,
        onError: (String) -> Unit
    ) {
        TaskService.highTaskSearch(body)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<MulTaskListBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(bean: MulTaskListBean?) {
                    bean?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }

    //离职
    fun leaveUser(
        life: LifecycleTransformer<Result<Any>>, token: String,
        users: List<String>, companyId: String,
        onSuccess: (Any) -> Unit, onError: (String) -> Unit
    ) {
        // Sends the user ids and the company id to AddressbookService.leaveUser; onNext passes the
        // payload to onSuccess as non-null.
        AddressbookService.leaveUser(token, users, companyId)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(o: Any?) {
                    onSuccess.invoke(o!!)
                }

                // Empty like the other completion handlers; this subscriber reports only through
                // onNext and onError.
                override fun onComplete() {

                }
            })
    }


}
