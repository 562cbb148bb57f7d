/*
 * Keeps the signed-in user's friend list in three stores: an MMKV key-value store, a database
 * table behind FriendDaoOpe, and the in-memory CacheDataHolder. The MMKV store holds a friend-list
 * version, one JSON UserInfo per friend and a set of logged-out friend ids. Server data comes in
 * through getFriendCacheListWithCallback, which passes its result to saveFriendCacheData, or
 * through saveAppFriendCacheData; both write each friend with saveFriend and then replace the
 * whole table. The load and search methods read the table on a background scheduler and hand the
 * results to callbacks on the Android main thread. Every key includes UserHolder.userId, so each
 * signed-in user reads and writes only their own entries.
 */
package com.dalvirix.library.im.util

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object FriendCacheHolder {

    /**
     * Tags every message with "friend__" so this holder's log lines can be filtered together.
     */
    fun showLog(msg: String) {
        LogUtil.showLog(msg, "friend__")
    }

    /**
     * Stores the version under "<userId>_friend_cache_version"; a null version is stored as an
     * empty string, so the next checkFriendVersion call compares against "".
     */
    fun saveFriendDataVersion(newVersion: String?) {
        val key = UserHolder.userId + "_friend_cache_version"
        MMKVUtil.saveString(key, newVersion ?: "")
    }

    /**
     * 服务端好友版本与本地保存的不同时为 true（需要重新拉取好友列表）
     */
    fun checkFriendVersion(version: String): Boolean {
        // Reads the same key that saveFriendDataVersion writes.
        return version != MMKVUtil.getString(UserHolder.userId + "_friend_cache_version")
    }

    /**
     * Fetches the friend list from UserService and passes failures through ErrorTransformer to
     * onError, with the message or "". On success it replaces the local stores with the result
     * before calling onSuccess.
     */
    fun getFriendCacheListWithCallback(
        context: Context,
        onSuccess: ((List<FriendBean>) -> Unit),
        onError: ((String) -> Unit)
    ) {
        RxScheduleUtil.rxSchedulerHelper(UserService.getFriendListCache())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<FriendCacheData>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message ?: "")
                }

                override fun onComplete() {

                }

                // A null cache calls neither callback, so the caller gets no answer in that case.
                override fun onNext(cache: FriendCacheData?) {
                    cache?.let {
                        // The version is saved before the checks below, so even a blank version is
                        // stored and later compared.
                        saveFriendDataVersion(it.friendVersion)
                        // A blank version, or an empty or null list, clears the local friends.
                        // saveFriendCacheData with an empty list writes no per-friend keys but
                        // still deletes every table row and sends the update event, and onSuccess
                        // receives an empty list.
                        if (!it.friendVersion.isNullOrBlank()) {
                            if (it.friendList.isNullOrEmpty()) {
                                saveFriendCacheData(context, arrayListOf())
                                onSuccess.invoke(arrayListOf())
                            } else {
                                saveFriendCacheData(context, it.friendList)
                                onSuccess.invoke(it.friendList)
                            }
                        } else {
                            saveFriendCacheData(context, arrayListOf())
                            onSuccess.invoke(arrayListOf())
                        }
                    }
                }
            })
    }

    /**
     * Caches each friend's id, avatar, name and remark through saveFriend, then swaps the database
     * content for the given list.
     */
    fun saveFriendCacheData(
        context: Context,
        friendList: List<FriendBean>,
    ) {
        // Per-friend keys from earlier lists are not removed here, so a friend missing from the
        // new list keeps its key-value and in-memory entry.
        friendList.forEach {
            saveFriend(
                UserInfo(
                    userId = it.userId ?: "",
                    userIcon = it.avatar ?: "",
                    userName = it.name ?: "",
                    userNick = it.remark ?: ""
                )
            )
        }
        // Deleting before saving leaves the table holding exactly friendList; saving first and
        // deleting after would leave it empty.
        FriendDaoOpe.getInstance().deleteAllData(context)
        FriendDaoOpe.getInstance().saveDataList(context, friendList)
        // Posted only after the table is rewritten, so listeners that reload from the database see
        // the new list.
        EventBusUtils.sendEvent(EventBusEvent("update_friend_version", ""))
    }

    /**
     * Works like saveFriendCacheData but also stores each friend's logout flag and rebuilds both
     * the logged-out id set and the ImService friend id set. It sends no event.
     */
    fun saveAppFriendCacheData(context: Context, friendList: List<FriendBean>){
        ImService.cleanFriendIdSet()
        val logoutFriendList = getMyLogoutFriendIds()
        // The stored set is loaded and then emptied, so the result holds only ids from this
        // friendList. For example, a friend with logout 1 last time and 0 now leaves the set and
        // goes to ImService.
        logoutFriendList.clear()
        friendList.forEach {
            if(it == null) return@forEach
            saveFriend(
                UserInfo(
                    userId = it.userId ?: "",
                    userIcon = it.avatar ?: "",
                    userName = it.name ?: "",
                    userNick = it.remark ?: "",
                    logout = it.logout
                )
            )
            // Only logout == 1 counts as logged out; any other value, including 0, puts the id in
            // the ImService set.
            if(it.logout == 1){
                logoutFriendList.add(it.userId)
            }else{
                ImService.addFriendIdIntoSet(it.userId)
            }
        }
        updateLogoutFriendList(logoutFriendList)
        FriendDaoOpe.getInstance().deleteAllData(context)
        FriendDaoOpe.getInstance().saveDataList(context, friendList)
    }

    /**
     * Stored under "F_<userId>_logout" as a read-only copy of the given set.
     */
    fun updateLogoutFriendList(logoutFriendIds: HashSet<String>){
        MMKVUtil.saveStringSet("F_"+UserHolder.userId+"_logout", logoutFriendIds.toSet())
    }

    /**
     * Returns a new HashSet, so callers can change it without touching the stored set until they
     * pass it to updateLogoutFriendList.
     */
    fun getMyLogoutFriendIds(): HashSet<String> {
        val ids = MMKVUtil.getStringSet("F_"+UserHolder.userId+"_logout")
        return ids.toHashSet()
    }

    /**
     * Reads all friends from the table on the io scheduler and calls onResult on the main thread.
     * The lifecycle transformer is applied to the source, so events stop once the bound lifecycle
     * ends.
     */
    fun loadFriend(
        context: Context,
        lifecycle: LifecycleTransformer<List<FriendBean>>,
        onResult: ((List<FriendBean>) -> Unit),
        onError: ((String) -> Unit)
    ) {
        showLog("加载所有好友信息")
        Observable.create<List<FriendBean>> {
            val friends = FriendDaoOpe.getInstance().getAllFriendList(context)
            Logger.i(
                "---执行---从数据库取出好友列表---",
                "--temp?.size--" + friends?.size
            )
            // A null result and an empty list are both treated as no friends and call onError with
            // "暂无好友信息", so onResult never gets an empty list.
            if (friends?.isNotEmpty() == true) {
                it.onNext(friends)
            } else {
                it.onError(Throwable("暂无好友信息"))
            }
        }.compose(lifecycle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<FriendBean>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: List<FriendBean>) {
                    showLog("加载所有好友信息 成功" + data.size)
                    onResult.invoke(data)
                }

                override fun onError(e: Throwable) {
                    showLog("加载所有好友信息 失败")
                    onError.invoke(e.message ?: "")
                }
            })
    }

    /**
     * Follows the same flow as loadFriend for the given ids, but it runs on the computation
     * scheduler and has no lifecycle binding.
     */
    fun loadFriendByIds(
        context: Context,
        ids: List<String>,
        onResult: ((List<FriendBean>) -> Unit),
        onError: ((String) -> Unit)
    ) {
        showLog("根据好友id获取好友信息")
        Observable.create<List<FriendBean>> {
            val friends = FriendDaoOpe.getInstance().queryFriendByUserIds(context, ids)
            if (friends?.isNotEmpty() == true) {
                it.onNext(friends)
            } else {
                it.onError(Throwable("暂无好友信息"))
            }
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<FriendBean>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: List<FriendBean>) {
                    showLog("根据好友id获取好友信息 成功" + data.size)
                    onResult.invoke(data)
                }

                override fun onError(e: Throwable) {
                    showLog("根据好友id获取好友信息 失败")
                    onError.invoke(e.message ?: "")
                }
            })
    }

    /**
     * Queries friends matching keyWord on the io scheduler. A search with no match reaches onError
     * with the same message as an empty table, so the callback cannot tell "no match" from "no
     * friends".
     */
    fun searchFriend(
        context: Context,
        lifecycle: LifecycleTransformer<List<FriendBean>>,
        keyWord: String,
        onResult: ((List<FriendBean>) -> Unit),
        onError: ((String) -> Unit)
    ) {
        Observable.create<List<FriendBean>> {
            val friends = FriendDaoOpe.getInstance().queryFriendListByKeyWord(context, keyWord)
            if (friends?.isNotEmpty() == true) {
                it.onNext(friends)
            } else {
                it.onError(Throwable("暂无好友信息"))
            }
        }.compose(lifecycle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<FriendBean>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: List<FriendBean>) {
                    onResult.invoke(data)
                }

                override fun onError(e: Throwable) {
                    onError.invoke(e.message ?: "")
                }
            })
    }

    /**
     * Merges the given friend into the stored row with the same userId on the io scheduler and
     * passes "1" to onResult on the main thread.
     */
    fun updateFriendInfo(
        context: Context,
        friend: FriendBean,
        onResult: ((String) -> Unit),
        onError: ((String) -> Unit)
    ) {
        Observable.create<String> {
            val storedFriend =
                FriendDaoOpe.getInstance().queryFriendByUserId(context, friend.userId)
            // Only avatar, remark, name and logout are copied; a null avatar or name becomes "",
            // while a null remark is written as null.
            if (storedFriend != null) {
                storedFriend.avatar = friend.avatar ?: ""
                storedFriend.remark = friend.remark
                storedFriend.name = friend.name ?: ""
                storedFriend.logout = friend.logout
                FriendDaoOpe.getInstance().updateFriend(context, storedFriend)
                it.onNext("1")
            } else {//没有好友记录则当成好友新数据加入数据库
                // An unknown friend is inserted as given, but nothing is emitted, so neither
                // onResult nor onError runs in this case.
                FriendDaoOpe.getInstance().saveFriend(context, friend)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: String) {
                    onResult.invoke(data)
                }

                override fun onError(e: Throwable) {
                    onError.invoke(e.message ?: "")
                }
            })
    }

    /**
     * The JSON goes under "F_<currentUserId>_<friendId>", the key that getFriend and removeFriend
     * use, and the same object is placed in CacheDataHolder.
     */
    fun saveFriend(user: UserInfo) {
        MMKVUtil.saveString("F_" + UserHolder.userId + "_" + user.userId, GsonUtil.toJson(user))
        CacheDataHolder.setUserInfo(user.userId, user)
    }

    /**
     * Drops the friend's key-value entry and table row, then sends "friend_info_update" with the
     * id so listeners can refresh.
     */
    fun removeFriend(userId: String) {
        MMKVUtil.clearByKey("F_" + UserHolder.userId + "_" + userId)
        // The in-memory entry is kept but its nickname is set to null, so the user's other info
        // stays available after removal.
        CacheDataHolder.getUserInfo(userId).apply {
            this.userNick = null
            CacheDataHolder.setUserInfo(userId, this)
        }
        FriendDaoOpe.getInstance().deleteFriendByUserId(BaseApplication.getNorraRixContext(),userId)
        EventBusUtils.sendEvent(EventBusEvent("friend_info_update",userId))
    }

    /**
     * Parses the JSON that saveFriend stored for this friend under the current user id.
     */
    fun getFriend(userId: String): UserInfo? {
        return GsonUtil.fromJson(
            MMKVUtil.getString("F_" + UserHolder.userId + "_" + userId),
            UserInfo::class.java
        )
    }
}
