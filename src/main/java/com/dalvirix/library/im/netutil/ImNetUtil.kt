/*
 * Wraps the IM relation, group, complaint and notice-setting HTTP calls in callback-style helpers.
 * Each method builds an Rx stream from ImApiUtil.relationService, GroupService or UserService and,
 * in most cases, binds it to a caller's lifecycle transformer. The Result is then unwrapped
 * through ErrorTransformer, and a BaseSubscriber passes the payload to onSuccess and failures,
 * usually with a fixed message, to onFailer. Some calls also store what they receive: session ids
 * and the IM token go to UserHolder, the app friend list goes to FriendCacheHolder, and the
 * combined group list goes to GroupDaoOpe and GroupCacheHolder. When the friend list request
 * fails, the cached friends are read back to refill the friend id set in ImService.
 */
package com.dalvirix.library.im.netutil

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.bean.AppFriendBean
import com.dalvirix.library.im.bean.AppGroupBean
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.netapi.ImApiUtil
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dalvirix.library.im.util.GroupCacheHolder
import com.dalvirix.library.im.util.GroupService
import com.dalvirix.library.im.util.UserService
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.GroupListBean
import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.imbean.BlackPersonBean
import com.norrarix.ddbeslibrary.imbean.FriendApplyBean
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.norrarix.ddbeslibrary.imbean.IsInSameCompany
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil.rxSchedulerHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Flowable

/**
 * Holds no fields, so each call starts its own request and subscription, and nothing here links
 * one call to the next.
 */
object ImNetUtil {

    /**
     * Lifecycle-bound variant. The life transformer is composed before ErrorTransformer, so it
     * acts on the raw Result stream and can end the subscription together with the caller's
     * lifecycle.
     */
    fun getImSessionId(life: LifecycleTransformer<Result<String>>, targetId: String, onSuccess: (sessionid: String) -> Unit) {
        // ErrorTransformer turns the Result<String> stream into plain String values for the
        // subscriber. Request failures reach onError as an ApiException.
        rxSchedulerHelper(ImApiUtil.relationService.getSessionId(targetId)).compose(life).compose(ErrorTransformer.getInstance<String?>()).subscribe(object : BaseSubscriber<String>() {

            override fun onNext(sessionId: String?) {
                // The id is stored per targetId in UserHolder before onSuccess runs, so the
                // callback can already read it from there. A null id is only logged, and onSuccess
                // is not called.
                if (sessionId != null) {
                    UserHolder.saveSessionId(targetId, sessionId)
                    Logger.i("--执行--获取sessionid--", "成功$sessionId")
                    onSuccess(sessionId)
                } else {
                    Logger.i("--执行--获取sessionid--", "失败")
                }
            }

            override fun onError(ex: ApiException) {
                ex.message
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Same request and storage as the overload above, but with no lifecycle transformer. The
     * subscription therefore lasts until the request finishes, whatever happens to the calling
     * screen.
     */
    fun getImSessionId(targetId: String, onSuccess: (sessionid: String) -> Unit) {
        rxSchedulerHelper(ImApiUtil.relationService.getSessionId(targetId)).compose(ErrorTransformer.getInstance<String?>()).subscribe(object : BaseSubscriber<String>() {

            override fun onNext(sessionId: String?) {
                if (sessionId != null) {
                    UserHolder.saveSessionId(targetId, sessionId)
                    Logger.i("--执行--获取sessionid--", "成功$sessionId")
                    onSuccess(sessionId)
                } else {
                    Logger.i("--执行--获取sessionid--", "失败")
                }
            }

            override fun onComplete() {

            }

            override fun onError(ex: ApiException) {
            }
        })
    }

    /**
     * 当前用户的 IM 账号；token 存入 UserHolder 后回调 onSuccess
     */
    fun getImToken(
        life: LifecycleTransformer<Result<ImTokenBean>>,
        onSuccess: (imToken: String) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // The whole ImTokenBean is saved to UserHolder, but onSuccess receives only its token
        // string. A null bean and a failed request both reach onFailer, told apart only by the
        // message text.
        rxSchedulerHelper(ImApiUtil.relationService.getImToken()).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ImTokenBean>() {
                override fun onNext(imTokenBean: ImTokenBean?) {
                    if (imTokenBean != null) {
                        UserHolder.saveImTokenBean(imTokenBean)
                        onSuccess(imTokenBean.token)
                    } else {
                        onFailer("imToken获取为空")
                    }
                }

                // Every ApiException collapses to one fixed message, so the exception's own reason
                // is not passed on.
                override fun onError(ex: ApiException) {
                    onFailer("imToken获取失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * life binds the network request. context and dblife are used only on the failure path, where
     * the cached friends are read back from FriendCacheHolder.
     */
    fun getAppFriendList(
        context: Context,
        dblife: LifecycleTransformer<List<FriendBean>>,
        life: LifecycleTransformer<Result<ArrayList<AppFriendBean>>>,
        onSuccess: (List<FriendBean>) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        rxSchedulerHelper(ImApiUtil.relationService.getAppFriendList()).compose(life).compose(
            ErrorTransformer.getInstance()
        ).subscribe(object : BaseSubscriber<ArrayList<AppFriendBean>>() {
            override fun onNext(friendList: ArrayList<AppFriendBean>?) {
                // The whole raw list is serialised to JSON just for this log line, so its cost
                // grows with the friend count.
                Logger.i("---执行---获取好友列表数据---", "--json数据--" + GsonUtil.toJson(friendList))
                if (friendList != null) {
                    val currentUserId = UserHolder.getUserId()
                    // UserHolder.getUserId() is read when the response arrives, not when the
                    // request starts. Each FriendBean is built with whichever user id is current
                    // at that moment.
                    val friendBeans = friendList.map { it.toFriendBean(currentUserId) }
                    // The cache is written with the application context rather than the caller's
                    // context. This write happens before onSuccess is called.
                    FriendCacheHolder.saveAppFriendCacheData(
                        BaseApplication.norraRixContext,
                        friendBeans
                    )
                    onSuccess(friendBeans)
                } else {
                    onFailer("好友列表获取为空")
                }
            }

            override fun onError(ex: ApiException) {
                // onFailer is called first, then the cached friends are loaded. On load success
                // the ImService friend id set is emptied and refilled; a failed load is ignored.
                // For example, cached friends A and B turn a set holding C into {A, B}.
                onFailer("好友列表获取失败")
                //取缓存的好友列表
                FriendCacheHolder.loadFriend(context, dblife, {
                    // Clearing first means an id that is no longer in the cache cannot remain in
                    // the set.
                    ImService.cleanFriendIdSet()
                    for (friend in it) {
                        ImService.addFriendIdIntoSet(friend.userId)
                    }
                },
                    { })
            }

            override fun onComplete() {
                Logger.i("---执行---", "好友列表获取完成")
            }
        })
    }

    /**
     * 获取手机或邮箱好友列表，并按名称或备注筛选包含关键字的好友
     */
    fun getFriendListWithPhoneAndEmail(
        life: LifecycleTransformer<Result<ArrayList<AppFriendBean>>>,
        keyWord: String,
        onSuccess: (List<FriendBean>) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // Unlike getAppFriendList, nothing from this response is written to a cache. A failure
        // also does not fall back to cached data.
        rxSchedulerHelper(ImApiUtil.relationService.getPhoneAndEmailFriendList()).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ArrayList<AppFriendBean>>() {
                override fun onNext(friendList: ArrayList<AppFriendBean>?) {
                    if (friendList != null) {
                        val currentUserId = UserHolder.getUserId()
                        val friendBeans = friendList.map { it.toFriendBean(currentUserId) }
                        onSuccess(
                            friendBeans.filter {
                                it.name.contains(keyWord, true)
                                        || it.remark.contains(keyWord, true)
                            }
                        )
                    } else {
                        onFailer("好友列表获取为空")
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("好友列表获取失败")
                }

                override fun onComplete() {
                    Logger.i("---执行---", "好友列表获取完成")
                }
            })
    }

    /**
     * 好友数据版本号；请求失败时不回调
     */
    fun getFriendVersion(onSuccess: (version: String) -> Unit) {
        rxSchedulerHelper(ImApiUtil.relationService.getFriendVersion())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onNext(version: String?) {
                    // A null version is passed on as the empty string, so onSuccess always
                    // receives a non-null value.
                    onSuccess(version ?: "")
                }

                override fun onError(ex: ApiException) {
                    Logger.i("---执行---", "好友版本号获取失败 ${ex.message}")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 我的全部群组：团队群（type 1）与私有群（type 2）各取一次，写入本地群组表和群组缓存后回调
     */
    fun getAppGroupList(
        orgLife: LifecycleTransformer<Result<List<AppGroupBean>>>,
        privateLife: LifecycleTransformer<Result<List<AppGroupBean>>>,
        onSuccess: (List<GroupInfoDbBean>) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // Each request goes through its own lifecycle transformer and ErrorTransformer before the
        // two are zipped. Flowable.zip emits only after both sides have produced a list, and an
        // error on either side goes to onError with nothing saved.
        val orgGroups = GroupService.getAppGroupList(1).compose(orgLife).compose(ErrorTransformer.getInstance())
        val privateGroups = GroupService.getAppGroupList(2).compose(privateLife).compose(ErrorTransformer.getInstance())
        // Org groups come first in the merged list, then private ones. For example, 3 type-1
        // groups and 2 type-2 groups give one list of 5 in that order.
        Flowable.zip(orgGroups, privateGroups) { org: List<AppGroupBean>, mine: List<AppGroupBean> -> org + mine }
            .subscribe(object : BaseSubscriber<List<AppGroupBean>>() {
                override fun onNext(groupList: List<AppGroupBean>?) {
                    val userId = UserHolder.getUserId()
                    // orEmpty turns a null list into an empty one, which would still clear the
                    // cache below.
                    val groups = groupList.orEmpty().map { it.toGroupInfoDbBean(userId) }
                    // Groups are saved to the database first, then the in-memory cache is
                    // replaced. clear before addAll makes the cache hold exactly this response,
                    // dropping any group not in it.
                    GroupDaoOpe.getInstance().saveDataList(BaseApplication.norraRixContext, groups)
                    GroupCacheHolder.cacheGroupList.apply {
                        clear()
                        addAll(groups)
                    }
                    Logger.i("---执行---获取群组列表---", "--size--" + groups.size)
                    onSuccess(groups)
                }

                // A failure in either of the two zipped requests lands here once, with one message
                // for both.
                override fun onError(ex: ApiException) {
                    onFailer("群组列表获取失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fetches one group type and maps it to GroupListBean, without touching the database or
     * GroupCacheHolder. type only changes the log label: 1 is logged as org groups and any other
     * value as private groups.
     */
    fun getAppGroupListByType(
        life: LifecycleTransformer<Result<List<AppGroupBean>>>,
        type: Int,
        onSuccess: (List<GroupListBean>) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        GroupService.getAppGroupList(type).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<AppGroupBean>>() {
                override fun onNext(groupList: List<AppGroupBean>?) {
                    if (groupList != null) {
                        val groupListBeans = groupList.map { it.toGroupListBean() }
                        if (type == 1) {
                            Logger.i("---执行---获取组织群组---", "--size--" + groupListBeans.size)
                        } else {
                            Logger.i("---执行---获取私有群组---", "--size--" + groupListBeans.size)
                        }
                        onSuccess(groupListBeans)
                    } else {
                        onFailer("群组列表获取为空2")
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("群组列表获取失败2")
                }

                override fun onComplete() {
                    Logger.i("---执行---", "群组列表获取完成2")
                }
            })

    }

    fun checkIsInSameCompany(
        life: LifecycleTransformer<Result<IsInSameCompany>>,
        userId: String,
        onSuccess: (isInSameCompany: Boolean) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        rxSchedulerHelper(ImApiUtil.relationService.checkIsInSameCompany(userId)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<IsInSameCompany?>() {

                override fun onNext(isInSameCompanyObj: IsInSameCompany?) {
                    if (isInSameCompanyObj == null) {
                        onFailer("是否在黑名单查询失败")
                    } else {
                        // Only type 4 gives false. Every other type, for example 1 or 0, gives
                        // true, and a null body goes to onFailer instead.
                        if (isInSameCompanyObj.type == 4) {
                            onSuccess(false)
                        } else {
                            onSuccess(true)
                        }
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("未查到是否是陌生人")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Asks whether targetId is in userId's blacklist, the same argument order the log line below
     * uses. A null answer is reported through onFailer rather than treated as false.
     */
    fun checkTargetIdIsInBlackList(life: LifecycleTransformer<Result<Boolean>>, userId: String, targetId: String, onSuccess: (isInBlack: Boolean) -> Unit, onFailer: (msg: String) -> Unit) {
        LogUtil.showLog("检查用户是否在黑名单中1 $userId $targetId")
        rxSchedulerHelper(ImApiUtil.relationService.checkIsInBlackList(userId, targetId)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Boolean?>() {

                override fun onNext(isInBlack: Boolean?) {
                    if (isInBlack == null) {
                        onFailer("是否在黑名单查询失败")
                    } else {
                        // Logs the signed-in user's id next to the userId argument, which need not
                        // be the same user.
                        Logger.i("---执行---查询是否在黑名单---", "--当前用户的id----" + UserHolder.getUserId())
                        Logger.i("---执行---查询是否在黑名单---", "--${targetId}在${userId}的黑名单中-----isInBlack----" + isInBlack)
                        onSuccess(isInBlack)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("是否在黑名单查询失败")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Same query without lifecycle binding, so the callbacks can still fire after the calling
     * screen is gone.
     */
    fun checkTargetIdIsInBlackList(userId: String, targetId: String, onSuccess: (isInBlack: Boolean) -> Unit, onFailer: (msg: String) -> Unit) {
        LogUtil.showLog("检查用户是否在黑名单中2 $userId $targetId")
        rxSchedulerHelper(ImApiUtil.relationService.checkIsInBlackList(userId, targetId)).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Boolean?>() {

                override fun onNext(isInBlack: Boolean?) {
                    if (isInBlack == null) {
                        onFailer("是否在黑名单查询失败")
                    } else {
                        Logger.i("---执行---查询是否在黑名单---", "--当前用户的id----" + UserHolder.getUserId())
                        Logger.i("---执行---查询是否在黑名单---", "--${targetId}在${userId}的黑名单中-----isInBlack----" + isInBlack)
                        onSuccess(isInBlack)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("是否在黑名单查询失败")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The target goes into the body under the key userId, while accessToken is passed as its own
     * argument. A null result is reported as a failure even when the request itself succeeded.
     */
    fun addBlackList(life: LifecycleTransformer<Result<String>>, accessToken: String, targetId: String, onSuccess: (addBlackResult: String) -> Unit, onFailer: (msg: String) -> Unit) {
        val params = HashMap<String, String>()
        params["userId"] = targetId
        rxSchedulerHelper(ImApiUtil.relationService.addBlackList(accessToken, params)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String?>() {

                override fun onNext(addBlackResult: String?) {
                    if (addBlackResult == null) {
                        onFailer("加入黑名单失败")
                    } else {
                        Logger.i("---执行---加入黑名单---", "--addBlackResult----" + addBlackResult)
                        onSuccess(addBlackResult)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("加入黑名单失败")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Uses the same one-entry body as addBlackList, {userId: targetId}, and reports a null result
     * the same way.
     */
    fun removeFromBlackList(life: LifecycleTransformer<Result<String>>, accessToken: String, targetId: String, onSuccess: (removeBlackResult: String) -> Unit, onFailer: (msg: String) -> Unit) {
        val params = HashMap<String, String>()
        params["userId"] = targetId
        rxSchedulerHelper(ImApiUtil.relationService.removeFromBlackList(accessToken, params)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String?>() {

                override fun onNext(removeBlackResult: String?) {
                    if (removeBlackResult == null) {
                        onFailer("移出黑名单失败")
                    } else {
                        Logger.i("---执行---移出黑名单---", "--removeBlackResult----" + removeBlackResult)
                        onSuccess(removeBlackResult)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("移出黑名单失败")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * An empty list goes to onSuccess; only a null list counts as a failure.
     */
    fun getBlackList(life: LifecycleTransformer<Result<List<BlackPersonBean>>>, accessToken: String, onSuccess: (blackList: List<BlackPersonBean>) -> Unit, onFailer: (msg: String) -> Unit) {
        rxSchedulerHelper(ImApiUtil.relationService.getBlackList(accessToken)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<BlackPersonBean>?>() {

                override fun onNext(blackList: List<BlackPersonBean>?) {
                    if (blackList == null) {
                        onFailer("查询黑名单列表失败")
                    } else {
                        Logger.i("---执行---查询黑名单列表---", "--blackList.size----" + blackList.size)
                        onSuccess(blackList)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("查询黑名单列表失败")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Goes through UserService instead of relationService. As with the blacklist, only a null list
     * is a failure, and an empty list is a success.
     */
    fun getFriendApplyList(life: LifecycleTransformer<Result<ArrayList<FriendApplyBean>>>, accessToken: String, onSuccess: (friendApplyList: ArrayList<FriendApplyBean>) -> Unit, onFailer: (msg: String) -> Unit) {
        UserService.getFriendApplyList(accessToken).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ArrayList<FriendApplyBean>?>() {

                override fun onNext(friendApplyList: ArrayList<FriendApplyBean>?) {
                    if (friendApplyList == null) {
                        onFailer("获取好友申请列表失败")
                    } else {
                        Logger.i("---执行---获取的好友申请数量---", "--friendApplyList.size----" + friendApplyList.size)
                        onSuccess(friendApplyList)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer("获取好友申请列表失败")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Unlike the calls above, a null list calls neither callback. onFailer receives the exception
     * message, or an empty string when it has none.
     */
    fun getComplainContent(life: LifecycleTransformer<Result<ArrayList<ComplainContentBean>>>, token: String, onSuccess: (ArrayList<ComplainContentBean>) -> Unit, onFailer: (msg: String) -> Unit) {
        rxSchedulerHelper(ImApiUtil.relationService.getComplainContentList(token)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<ArrayList<ComplainContentBean>?>() {
                override fun onNext(resultList: ArrayList<ComplainContentBean>?) {
                    if (resultList != null) {
                        onSuccess(resultList)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer(ex.message.orEmpty())
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The Int result is passed straight through without interpretation. A null value calls neither
     * callback.
     */
    fun checkComplainStateByTargetId(life: LifecycleTransformer<Result<Int>>, token: String, targetId: String, sessionType: Int, onSuccess: (Int) -> Unit, onFailer: (msg: String) -> Unit) {
        rxSchedulerHelper(ImApiUtil.relationService.checkTargetidIsComplained(token, targetId, sessionType)).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Int?>() {
                override fun onNext(resultList: Int?) {
                    if (resultList != null) {
                        onSuccess(resultList)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer(ex.message.orEmpty())
                }

                override fun onComplete() {
                }
            })
    }

    fun submitComplain(life: LifecycleTransformer<Result<String>>, token: String?, content: String?, ids: List<String>?, targetId: String?, sessionType: Int?, onSuccess: (msg: String) -> Unit, onFailer: (msg: String) -> Unit) {
        // Nulls are replaced before sending: content and targetId become empty strings, ids
        // becomes an empty list, and sessionType becomes 0 under the key type. A null token is
        // also sent as an empty string.
        val params = HashMap<String, Any>()
        params["content"] = content.orEmpty()
        params["ids"] = ids.orEmpty()
        params["targetId"] = targetId.orEmpty()
        params["type"] = sessionType ?: 0
        // Only the first id is checked. ids [" ", "a"] is rejected with server_error and no
        // request is made, while ["a", ""] and an empty list pass. On rejection the params built
        // above are discarded.
        if (ids?.isNotEmpty() == true && ids.getOrNull(0)
                .isNullOrBlank()) {
            onFailer("server_error")
            return
        }
        rxSchedulerHelper(ImApiUtil.relationService.submitComplain(token.orEmpty(), params)).compose(life).compose(
                ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String?>() {
                // A null response calls neither callback, so the caller hears nothing in that
                // case.
                override fun onNext(resultString: String?) {
                    if (resultString != null) {
                        onSuccess(resultString)
                    }
                }

                override fun onError(ex: ApiException) {
                    onFailer(ex.message.orEmpty())
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Saves the company push setting, which holds the do-not-disturb switch of each notice
     * stream (system, approval, work, ticket...) and the muted team ids.
     */
    fun changeNoticeMsgDidturbSetting(
        life: LifecycleTransformer<Result<Any>>,
        setting: PushSettingData,
        onSuccess: (Any) -> Unit,
        onFailer: (String) -> Unit
    ) {
        // Sends the whole PushSettingData in one call through UserService. A null response body
        // becomes Unit, so onSuccess always receives a non-null value, and onFailer gets the
        // exception message directly.
        UserService.changeWorkNoticeSet(setting).compose(life).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    onFailer(ex.message)
                }

                override fun onComplete() {
                }

                override fun onNext(t: Any?) {
                    onSuccess(t ?: Unit)
                }
            })
    }
}
