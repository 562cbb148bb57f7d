/*
 * Exposes group chat operations to the UI. updateGroupName, getGroupInfo, inviteFriends,
 * deleteGroupMembers, transformCreate, exitGroup and dissolveGroup each forward to the injected
 * GroupInfoModule with a success callback and an error callback, and each callback writes into
 * that operation's own pair of LiveData fields, which screens observe. requestTop pins or unpins a
 * group session: it updates the local pin cache and posts a session-change event first, then calls
 * the server on the IO dispatcher. Only when that call succeeds does it create a missing local
 * session and call sendMsgTop. The init block injects the module before any operation method can
 * run.
 */
package com.norrarix.message.viewModel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.dalvirix.library.im.netutil.retrofit.bean.ImGetTopCreateReq
import com.dalvirix.library.im.netutil.retrofit.bean.ImTopDeleteReq
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.message.ChatViewModel
import com.norrarix.message.inject.DaggerMessageComponent
import com.norrarix.message.module.GroupInfoModule
import com.trello.rxlifecycle3.LifecycleTransformer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupInfoViewModel : ChatViewModel() {
    /**
     * Set by the Dagger inject call in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: GroupInfoModule

    init {
        DaggerMessageComponent.builder().build().inject(this)
    }

    /**
     * Each operation below owns one success LiveData and one error LiveData, and the error side
     * carries a String message from the module. Setting value replaces the previous one, so a
     * second call made before observers see the first result overwrites it.
     */
    val updateGroupNameSuccessObservable = MutableLiveData<Any>()
    val updateGroupNameErrorObservable = MutableLiveData<String>()

    fun updateGroupName(life: LifecycleTransformer<Result<Any>>, data: Any, token: String) =
        module.updateGroupName(life, data, token, {
            updateGroupNameSuccessObservable.value = it
        }, {
            updateGroupNameErrorObservable.value = it
        })

    val getGroupInfoSuccessObservable = MutableLiveData<GroupInfoBean>()
    val getGroupInfoErrorObservable = MutableLiveData<String>()

    /**
     * The lifecycle transformer is typed for a list result, but the success callback's value is
     * assigned to a GroupInfoBean LiveData, so the module hands back a single bean.
     */
    fun getGroupInfo(life: LifecycleTransformer<Result<MutableList<GroupInfoBean>>>, groupId: String, token: String) =
        module.getGroupInfo(life, groupId, token, {
            getGroupInfoSuccessObservable.value = it
        }, {
            getGroupInfoErrorObservable.value = it
        })


    val inviteFriendsSuccessObservable = MutableLiveData<Any>()
    val inviteFriendsErrorObservable = MutableLiveData<String>()

    fun inviteFriends(life: LifecycleTransformer<Result<Any>>, data: Any, token: String) =
        module.inviteFriends(life, data, token, {
            inviteFriendsSuccessObservable.value = it
        }, {
            inviteFriendsErrorObservable.value = it
        })

    val deleteGroupMembersSuccessObservable = MutableLiveData<Any>()
    val deleteGroupMembersErrorObservable = MutableLiveData<String>()

    fun deleteGroupMembers(life: LifecycleTransformer<Result<Any>>, data: Any, token: String) =
        module.deleteGroupMembers(life, data, token, {
            deleteGroupMembersSuccessObservable.value = it
        }, {
            deleteGroupMembersErrorObservable.value = it
        })

    val transformCreateSuccessObservable = MutableLiveData<Any>()
    val transformCreateErrorObservable = MutableLiveData<String>()

    fun transformCreate(life: LifecycleTransformer<Result<Any>>, data: Any, token: String) =
        module.transformCreate(life, data, token, {
            transformCreateSuccessObservable.value = it
        }, {
            transformCreateErrorObservable.value = it
        })

    val exitGroupSuccessObservable = MutableLiveData<Any>()
    val exitGroupErrorObservable = MutableLiveData<String>()
    fun exitGroup(life: LifecycleTransformer<Result<Any>>, groupId: String, token: String) =
        module.exitGroup(life, groupId, token, {
            exitGroupSuccessObservable.value = it
        }, {
            exitGroupErrorObservable.value = it
        })


    val dissolveGroupSuccessObservable = MutableLiveData<Any>()
    val dissolveGroupErrorObservable = MutableLiveData<String>()
    fun dissolveGroup(life: LifecycleTransformer<Result<Any>>, groupId: String, token: String) =
        module.dissolveGroup(life, groupId, token, {
            dissolveGroupSuccessObservable.value = it
        }, {
            dissolveGroupErrorObservable.value = it
        })

    /**
     * Pins the group session when isChecked is true and unpins it when false. callBack, if given,
     * is invoked with true only after the server call succeeds and is never invoked on failure.
     */
    fun requestTop(
        context: Context,
        userId: String?,
        groupId: String,
        groupName: String?,
        groupHead: String?,
        isChecked: Boolean,
        callBack: ((Boolean) -> Unit)? = null
    ) {
        // A null or empty userId returns before the cache or network is touched, so callBack is
        // not invoked.
        if (userId.isNullOrEmpty()) {
            return
        }
        // The cache is changed before the server answers. A null result means no session was
        // found, and that case is handled after a successful request.
        val findSession = OpenTopCacheHolder.resetSessionTop(
            context, userId, groupId, isChecked = isChecked
        )
        findSession?.let {
            //刷新会话列表
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", it))
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Unpinning sends a delete request with id set to groupId and type 2. Pinning
                // sends a create request with the group id as the only entry in group and empty
                // single and notice lists.
                val requestTop = if (!isChecked) {
                    ImRetrofitUtil.removeTop(
                        ImTopDeleteReq(
                            id = groupId, type = 2
                        )
                    )
                } else {
                    ImRetrofitUtil.addTop(
                        ImGetTopCreateReq(
                            single = mutableListOf<String>(),
                            group = mutableListOf(groupId),
                            notice = mutableListOf<String>()
                        )
                    )
                }
                // On failure only the server message is toasted, and no session, message or
                // callback follows.
                if (requestTop.success()) {
                    // When the cache found no session, a new local one is inserted so the pinned
                    // group has a session entry.
                    if (findSession == null) {
                        createNewSession(context, groupId, isChecked, groupHead, groupName, userId)
                    }
                    // The cast throws ClassCastException unless context is an Activity, and it
                    // smart-casts context for sendMsgTop.
                    context as Activity
                    // switchStatus is 1 when pinned and 0 when unpinned. The group id serves as
                    // both handleId and sessionId, and a null current user id becomes an empty
                    // string.
                    sendMsgTop(
                        context,
                        userId = UserHolder.getUserId()
                            ?: "",//当前用户id
                        handleId = groupId,
                        switchStatus = if (isChecked) 1 else 0,
                        sessionId = groupId
                    )
                    callBack?.invoke(true)
                } else {
                    toast(requestTop.msg)
                }
            }
        }
    }

    /**
     * Builds and stores a local session for a group that had none, then posts the same
     * session-change event that requestTop sends.
     */
    private fun createNewSession(
        context: Context,
        groupId: String,
        isChecked: Boolean,
        groupHead: String?,
        groupName: String?,
        userId: String
    ) {
        // A null head or name becomes an empty string, the message content starts empty, and
        // msgTime is set to the current epoch milliseconds.
        val newSession = Session().apply {
            setSessionId(groupId)
            setMsgContent("")
            sessionHidden = 1
            sessionTop = if (isChecked) 1 else 0
            headerUrl = groupHead ?: ""
            name = groupName ?: ""
            uid = userId
            appChatId = groupId
            msgTime = System.currentTimeMillis()
            sessionType = 2
        }
        //插入会话
        SessionDaoOpe.getInstance().insertSession(context, newSession)
        EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", newSession))
    }
}
