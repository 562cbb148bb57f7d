/*
 * Loads group lists for the address book in two ways. getGroupList hands the type and lifecycle to
 * ImNetUtil for a network request, while getAllGroupList reads the current user's groups from the
 * local database. Both report through onSuccess and onError callbacks instead of returning values.
 */
package com.norrarix.addressbook.module

import android.annotation.SuppressLint
import android.content.Context
import com.dalvirix.library.im.bean.AppGroupBean
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.GroupInfoUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.GroupListBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GroupListModule {
    fun getGroupList(
        life: LifecycleTransformer<Result<List<AppGroupBean>>>,
        type: Int,
        token: String,
        onSuccess: (List<GroupListBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        // ImNetUtil performs the request and produces the list; this method only forwards the
        // lifecycle, the type and the wrapped callbacks.
        ImNetUtil.getAppGroupListByType(life, type, {onSuccess.invoke(it)}, {onError.invoke(it)})
    }

    @SuppressLint("CheckResult")
    fun getAllGroupList(context: Context, onSuccess: (List<GroupInfoBean>) -> Unit, onError: (String) -> Unit) {
        // The database query for UserHolder.userId and the conversion to GroupInfoBean run on an
        // IO thread. Results arrive on the main thread, so onSuccess can update UI directly.
        Observable.create<List<GroupInfoBean>> { emitter ->
            val result = GroupDaoOpe.instance.queryAllGroupListByUserId(context, UserHolder.userId)
            emitter.onNext(GroupInfoUtil.dbListToGroupInfoList(result.toMutableList()))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    onSuccess.invoke(it)
                },
                {
                    // local query failures are passed to onError
                    onError.invoke(it.message ?: it.toString())
                }
            )
    }
}
