/*
 * Connects the IM client to its server for do-not-disturb toggles and offline catch-up, and writes
 * the fetched offline data into local storage. Most network calls share one shape. An ImApiUtil
 * observable is passed through rxSchedulerHelper, then the caller's lifecycle transformer, then
 * ErrorTransformer. A BaseSubscriber then turns the payload, or an ApiException, into the caller's
 * onSuccess or onFailer lambda. The disturb calls also update DisturbCacheHolder on a reply, so
 * the local mute lists follow the server. Storage calls either run inside Observable.create on the
 * io scheduler and deliver on the main thread, or are suspend functions that return the messages
 * they wrote.
 */
package com.dalvirix.library.im.netutil

import android.content.Context

import com.dalvirix.library.im.SessionUpgradeHelper
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.ApprovalNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MatterNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SystemNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TeamNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TicketNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TrainNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.WorkNotificationDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.NoticeMsgBeanUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.OffLineMsgToDbMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.netapi.ImApiUtil
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil.rxSchedulerHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.trello.rxlifecycle3.LifecycleTransformer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.HashMap

import timber.log.Timber

/**
 * Singleton that holds no fields of its own. Every method takes its token, context and callbacks
 * as arguments, and the state it changes lives in DisturbCacheHolder, the DAOs and
 * SessionUpgradeHelper.
 */
object ImServiceNetUtil {

    /**
     * 开启单聊免打扰
     * @param imToken
     * @param targetId
     * @param onSuccess
     * @param onFailer
     * @return Unit
     */
    fun openSingleDisturb(
        life: LifecycleTransformer<Result<Boolean>>,
        imToken: String,
        targetId: String,
        onSuccess: (isSuccess: Boolean) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // The mute target is sent in a one-entry body map under the key target, whereas the close
        // calls pass the id directly as an argument.
        val params = HashMap<String, String>()
        params["target"] = targetId
        // life is composed while the stream still carries Result<Boolean>, which is why its type
        // is LifecycleTransformer<Result<Boolean>>. ErrorTransformer comes after it and yields the
        // bare Boolean that the subscriber receives.
        rxSchedulerHelper(ImApiUtil.tcpImService.openSingleDisturb(imToken, params))
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Boolean>() {
                override fun onError(ex: ApiException) {
                    // Any ApiException, whatever its cause, reaches the caller as one fixed
                    // message, and the mute cache is left as it was.
                    onFailer.invoke("设置失败")
                }

                override fun onNext(t: Boolean?) {
                    // A null payload calls neither onSuccess nor onFailer, so the caller hears
                    // nothing back and the cache is not touched.
                    t?.let {
                        Logger.i("----执行---打开单聊免打扰--", "--isSuccess--" + it)
                        // The id is saved whenever a non-null value arrives, whether true or
                        // false. The save happens before onSuccess runs, so the callback can
                        // already read the updated cache.
                        DisturbCacheHolder.saveSingleDisturbId(targetId)
                        onSuccess.invoke(it)
                    }
                }

                // Completion carries no data, because the result was already handed over in
                // onNext.
                override fun onComplete() {
                }
            })
    }

    /**
     * 关闭单聊免打扰
     * @param imToken
     * @param sessionId
     * @param onSuccess
     * @param onFailer
     * @return Unit
     */
    fun closeSingleDisturb(
        life: LifecycleTransformer<Result<Boolean>>,
        imToken: String,
        sessionId: String,
        onSuccess: (isSuccess: Boolean) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // Unlike the open call, the id goes straight to the service as an argument. The same id is
        // the key removed from the single-chat mute cache below, so it must match the targetId
        // that openSingleDisturb saved.
        rxSchedulerHelper(ImApiUtil.tcpImService.closeSingleDisturb(imToken, sessionId))
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Boolean>() {
                override fun onError(ex: ApiException) {
                    onFailer.invoke("关闭失败")
                }

                override fun onNext(t: Boolean?) {
                    t?.let {
                        Logger.i("----执行---关闭单聊免打扰---", "--isSuccess--" + it)
                        // Removal happens only on a non-null reply and before onSuccess, mirroring
                        // the save in openSingleDisturb.
                        DisturbCacheHolder.removeSingleDistuebId(sessionId)
                        onSuccess.invoke(it)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * 开启群聊免打扰
     * @param imToken
     * @param targetId
     * @param onSuccess
     * @param onFailer
     * @return Unit
     */
    fun openGroupDisturb(
        life: LifecycleTransformer<Result<Boolean>>,
        imToken: String,
        targetId: String,
        onSuccess: (isSuccess: Boolean) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // Same request shape as openSingleDisturb, except that the id goes to the group endpoint
        // and the group mute cache.
        val params = HashMap<String, String>()
        params["target"] = targetId
        rxSchedulerHelper(ImApiUtil.tcpImService.openGroupDisturb(imToken, params))
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Boolean>() {
                override fun onError(ex: ApiException) {
                    onFailer.invoke("打开失败")
                }

                override fun onNext(t: Boolean?) {
                    t?.let {
                        // Unlike the single-chat variant, nothing is logged here. The cache write
                        // still comes before onSuccess.
                        DisturbCacheHolder.saveGroupDisturbId(targetId)
                        onSuccess.invoke(it)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 关闭群聊免打扰
     * @param imToken
     * @param targetId
     * @param onSuccess
     * @param onFailer
     * @return Unit
     */
    fun closeGroupDisturb(
        life: LifecycleTransformer<Result<Boolean>>,
        imToken: String,
        targetId: String,
        onSuccess: (isSuccess: Boolean) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // The group id goes to the service as a direct argument. On a non-null reply it is removed
        // from the group mute cache before onSuccess runs.
        rxSchedulerHelper(ImApiUtil.tcpImService.closeGroupDisturb(imToken, targetId))
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Boolean>() {
                override fun onError(ex: ApiException) {
                    onFailer.invoke("获取失败")
                }

                override fun onNext(t: Boolean?) {
                    t?.let {
                        Logger.i("----执行---关闭群聊免打扰---", "--isSuccess--" + it)
                        DisturbCacheHolder.removeGroupDistuebId(targetId)
                        onSuccess.invoke(it)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    //region 离线消息拉取
    /**
     * 分页拉取离线通知消息
     */
    fun getOffLineNoticeMsgListByPage(
        life: LifecycleTransformer<Result<List<OffLineNoticeMsgBean>>>,
        imToken: String,
        page: Int,
        tag: String,
        timeEnd: Long,
        type: Int,
        onSuccess: (msgList: List<OffLineNoticeMsgBean>) -> Unit,
        onFailer: (msg: String) -> Unit
    ) {
        // Only page, tag, timeEnd and type come from the caller. The second, sixth and seventh
        // arguments are fixed at 0, 0L and 0 for every page.
        rxSchedulerHelper(
            ImApiUtil.tcpOffLineImService.getOffLineNoticeMsgListByPage(
                imToken,
                page,
                0,
                tag,
                timeEnd,
                0L,
                0,
                type
            )
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<OffLineNoticeMsgBean>>() {
                override fun onError(ex: ApiException) {
                    onFailer.invoke("离线通知消息拉取失败")
                }

                // The whole page is handed over as received. An empty list still reaches
                // onSuccess, while a null payload reaches neither callback.
                override fun onNext(t: List<OffLineNoticeMsgBean>?) {
                    t?.let {
                        onSuccess.invoke(it)
                    }
                }

                override fun onComplete() {
                    // onComplete only logs the page number. Callers that page through results must
                    // decide on the next request from the list they got in onSuccess.
                    Logger.i("---执行---离线通知消息分页拉取--完成--", "--page---$page")
                }
            })
    }

    /**
     * 根据拉取消息的具体Id
     */
    fun getOffLineNoticeMsgByMsgId(
        life: LifecycleTransformer<Result<OffLineNoticeMsgBean>>,
        imToken: String?,
        msgId: String,
        onSuccess: (OffLineNoticeMsgBean) -> Unit,
        onFailer: (String) -> Unit
    ) {
        // A null token fails at once, before any request is built, so onFailer runs synchronously
        // on the calling thread instead of through the Rx chain.
        if (imToken == null) {
            onFailer.invoke("imToken为空")
            return
        }
        rxSchedulerHelper(
            ImApiUtil.tcpOffLineImService.getOffLineNoticeMsgByMsgId(
                imToken,
                msgId
            )
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<OffLineNoticeMsgBean>() {
                override fun onError(ex: ApiException) {
                    onFailer.invoke("离线通知消息拉取失败")
                }

                override fun onNext(t: OffLineNoticeMsgBean?) {
                    // A null body is dropped without calling either callback, as in the other
                    // fetches.
                    t?.let { onSuccess.invoke(it) }
                }

                override fun onComplete() {
                }
            })
    }
    //endregion

    //region 离线消息存储
    /**
     * 存储离线通知
     * @param context
     * @param userId
     * @param list
     * @param onSuccess
     * @param onError
     * @return Unit
     */
    fun saveOffLineNoticeMsgList(
        context: Context,
        userId: String,
        list: List<OffLineNoticeMsgBean>,
        onSuccess: (noticeMsgList: List<NoticeMsgBean>) -> Unit,
        onError: () -> Unit
    ) {
        // The whole conversion and insert loop runs inside Observable.create on the io scheduler
        // and emits a single list. The outcome is judged on the main thread in the subscriber
        // below.
        Observable.create<ArrayList<NoticeMsgBean>> { emitter ->
            val tempDBNoticeMsgList = arrayListOf<NoticeMsgBean>()
            // Items are dispatched on their type code. A code with no branch here is skipped
            // without any log line, and the emitted list keeps input order.
            list.forEach {
                when (it.type) {
                    10000 -> {
                        // Each branch has its own try, so a conversion or insert that throws loses
                        // only that item, and the loop goes on with the next one.
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineSystemMsgToDbMsg(userId, it)
                            // A null from the converter skips the item. The NoticeMsgBean is added
                            // to the result list before the DAO insert, so an item whose insert
                            // throws is still in the emitted list.
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromSystemNotice(it))
                                SystemNotificationDaoOpe.instance.insertSystemNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--系统消息存储失败---" + ex.message)
                        }
                    }
                    20000 -> {
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineWorkMsgToDbMsg(userId, it)
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromWorkNotice(it))
                                WorkNotificationDaoOpe.instance.insertWorkNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--工作消息存储失败---" + ex.message)
                        }
                    }
                    30000 -> {
                        try {
                            // Codes 30000, 80000 and 110000 all go through offLineApproMsgToDbMsg
                            // and differ only in the code and tag string they pass. All three end
                            // up in the approval DAO via fromApproNotice.
                            val notice = OffLineMsgToDbMsgUtil.offLineApproMsgToDbMsg(
                                userId,
                                it,
                                30000,
                                "approvalNotification"
                            )
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromApproNotice(it))
                                ApprovalNotificationDaoOpe.instance.insertApprovalNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--审批消息存储失败---" + ex.message)
                        }
                    }
                    40000 -> {
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineTeamMsgToDbMsg(userId, it)
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromTeamNotice(it))
                                TeamNotificationDaoOpe.instance.insertCollaborateTeamNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--协作消息存储失败---" + ex.message)
                        }
                    }
                    60000 -> {
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineTicketMsgToDbMsg(userId, it)
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromTicketNotice(it))
                                TicketNotificationDaoOpe.instance.insertTicketNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--工单消息存储失败---" + ex.message)
                        }
                    }
                    70000 -> {
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineMatterMsgToDbMsg(userId, it)
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromMatterNotice(it))
                                MatterNotificationDaoOpe.instance.insertMatterNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--事项消息存储失败---" + ex.message)
                        }
                    }
                    // Same approval path as 30000, using its own code and tag string; the result
                    // is stored through the same DAO.
                    80000 -> {
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineApproMsgToDbMsg(
                                    userId, it,
                                    80000,
                                    "kingdeeNotification"
                                )
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromApproNotice(it))
                                ApprovalNotificationDaoOpe.instance.insertApprovalNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--审批消息存储失败---" + ex.message)
                        }
                    }
                    90000 -> {
                        try {
                            val notice =
                                OffLineMsgToDbMsgUtil.offLineTrainMsgToDbMsg(userId, it)
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromTrainNotice(it))
                                TrainNotificationDaoOpe.instance.insertTrainNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Logger.i("---执行---离线通知消息存储一次---", "--培训消息存储失败---" + ex.message)
                        }
                    }
                    // Third user of the approval path, again with its own code and tag, and again
                    // stored through the approval DAO.
                    110000 -> {
                        try {
                            val notice = OffLineMsgToDbMsgUtil.offLineApproMsgToDbMsg(
                                userId, it,
                                110000,
                                "managementPlatformNotification"
                            )
                            notice?.let {
                                tempDBNoticeMsgList.add(NoticeMsgBeanUtil.fromApproNotice(it))
                                ApprovalNotificationDaoOpe.instance.insertApprovalNotice(
                                    context,
                                    it
                                )
                            }
                        } catch (ex: Exception) {
                            Logger.i(
                                "---执行---离线通知消息存储一次---",
                                "--【综合管理平台】消息存储失败---" + ex.message
                            )
                        }
                    }
                }
            }
            // Only onNext is emitted. The subscriber below reads this one list, and no completion
            // is signalled.
            emitter.onNext(tempDBNoticeMsgList)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Failure is judged by counts alone. A non-empty input with nothing stored calls
                // onError; for example, three items of unhandled types give onError. An empty
                // input gives onSuccess with an empty list, and one stored item out of three still
                // counts as success.
                if (list.isNotEmpty() && it.isEmpty()) {
                    Logger.i("---执行---离线通知消息存储一次---", "---失败---未保存成功")
                    onError.invoke()
                } else {
                    Logger.i("---执行---离线通知消息存储一次---", "---成功---${it.size}")
                    onSuccess.invoke(it)
                }
            }, Consumer {
                // Reached only for errors outside the per-item tries, such as a throw from the
                // Observable body itself. The caller gets onError with no reason attached.
                Logger.i("---执行---离线通知消息存储一次---", "---失败---${it.message}")
                onError.invoke()
            })
    }
    //endregion

    //region 离线会话拉取
    /**
     * 拉取离线会话（单聊、群聊），请求体带本地每个会话的最后消息时间
     */
    fun getOffLineSessionList(
        life: LifecycleTransformer<Result<List<OffLineSessionBean>>>,
        context: Context,
        imToken: String,
        onSuccess: (List<OffLineSessionBean>) -> Unit,
        onFailer: (String) -> Unit = OffLineSessionListNoOp
    ) {
        // The request body is built from local sessions by
        // SessionUpgradeHelper.createSessionParam, and the call is run by
        // OffLineSessionListRequest with the token and callbacks. A caller that omits onFailer
        // gets OffLineSessionListNoOp.
        OffLineSessionListRequest(imToken, onSuccess, onFailer)
            .invoke(SessionUpgradeHelper.createSessionParam(context))
    }

    /**
     * 拉取离线通知会话，请求体带本地每类通知的 tag 和时间
     */
    fun getOffLineNoticeSessionList(
        life: LifecycleTransformer<Result<List<OffLineNoticeSessionBean>>>,
        context: Context,
        imToken: String,
        onSuccess: (List<OffLineNoticeSessionBean>) -> Unit,
        onFailer: (String) -> Unit = OffLineNoticeSessionListNoOp
    ) {
        // Mirrors getOffLineSessionList for notice sessions. The body comes from
        // createSessionNoticeParam, and OffLineNoticeSessionListRequest also receives life.
        OffLineNoticeSessionListRequest(imToken, life, onSuccess, onFailer)
            .invoke(SessionUpgradeHelper.createSessionNoticeParam(context))
    }

    /**
     * 拉取各团队审批类通知的未读数，有未读的团队存一条断点消息
     */
    fun getOffLineUnReadApproCountList(
        life: LifecycleTransformer<Result<List<OffLineUnReadApproCountBean>>>,
        context: Context,
        imToken: String,
        onSuccess: (List<OffLineUnReadApproCountBean>) -> Unit,
        onFailer: (String) -> Unit
    ) {
        // The request body is built from local data by createGetUnreadApprove on the calling
        // thread, when the service method is called and before the chain is subscribed.
        rxSchedulerHelper(
            ImApiUtil.tcpOffLineImService.getOffLineUnReadApproCountList(
                imToken,
                SessionUpgradeHelper.createGetUnreadApprove(context)
            )
        ).compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<OffLineUnReadApproCountBean>>() {
                override fun onError(ex: ApiException) {
                    onFailer.invoke("审批未读数拉取失败")
                }

                override fun onNext(t: List<OffLineUnReadApproCountBean>?) {
                    t?.let {
                        // updateApprove runs in a coroutine on Dispatchers.IO in GlobalScope, and
                        // onSuccess is called right after the launch. onSuccess can therefore run
                        // before the local update has finished, and disposing through life does
                        // not cancel that coroutine.
                        GlobalScope.launch(Dispatchers.IO) {
                            SessionUpgradeHelper.updateApprove(context, it)
                        }
                        onSuccess.invoke(it)
                    }
                }

                override fun onComplete() {
                }
            })
    }
    //endregion

    //region 离线会话存储
    /**
     * 离线会话存入会话表，再通知未读总数；onSuccess 收到存入的会话数
     */
    fun saveOffLineSessionList(
        context: Context,
        userId: String,
        list: List<OffLineSessionBean>,
        onSuccess: (unReadCount: Int) -> Unit
    ) {
        // Both steps run in order on the io scheduler, and sendUnReadCountChanged is called only
        // after saveOfflineSessions returns.
        Observable.create<Int> { emitter ->
            SessionUpgradeHelper.saveOfflineSessions(context, userId, list)
            UnReadUtil.sendUnReadCountChanged(context)
            // The emitted value is list.size, the count of sessions handed in, not an unread
            // total; for a list of 4 sessions onSuccess receives 4.
            emitter.onNext(list.size)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                Logger.i("---执行---离线会话存储---", "---成功---$it")
                onSuccess.invoke(it)
            }, Consumer {
                // A failure is only logged. onSuccess is not called and there is no failure
                // callback, so callers cannot rely on onSuccess ever arriving.
                Logger.i("---执行---离线会话存储---", "---失败---${it.message}")
            })
    }

    /**
     * 离线通知会话存入会话表，再通知未读总数
     */
    fun saveOffLineNoticeSessionList(
        context: Context,
        userId: String,
        list: List<OffLineNoticeSessionBean>
    ) {
        // Same order as saveOffLineSessionList: notice sessions are saved before the unread change
        // is sent, both on the io scheduler. The caller gets no callback either way, only log
        // lines.
        Observable.create<Int> { emitter ->
            SessionUpgradeHelper.saveOfflineNoticeDb(context, userId, list)
            UnReadUtil.sendUnReadCountChanged(context)
            emitter.onNext(list.size)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                Logger.i("---执行---离线通知会话存储---", "---成功---$it")
            }, Consumer {
                Logger.i("---执行---离线通知会话存储---", "---失败---${it.message}")
            })
    }
    //endregion

    //region 离线消息存储(单聊)
    suspend fun saveOfflineSingle2DB(
        context: Context,
        userId: String,
        targetId: String,
        sessionId: String,
        list: List<OffLineSingleMsgBean>
    ): List<Message> {
        //可以存入数据库的离线消息列表
        val returnMsgList = arrayListOf<Message>()
        // Each offline item is converted, merged with any stored copy that has the same msgId, and
        // inserted. The returned list keeps input order and holds only the items that converted.
        list.forEach { offLineSingleMsgBean ->
            var resultOffLineSigleDBMsg: Message? = null
            // A conversion that throws is printed and leaves the value null, so that item is
            // skipped rather than ending the loop.
            try {
                resultOffLineSigleDBMsg =
                    OffLineMsgToDbMsgUtil.offLineSingleMsgToDbMsg(
                        userId,
                        targetId,
                        sessionId,
                        offLineSingleMsgBean
                    )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            resultOffLineSigleDBMsg?.run {
                // Looking up by msgId decides whether local fields must be carried over from a row
                // already stored under the same id.
                val queryDbMessage = MessageDaoOpe.instance.queryMessageByMsgId(
                    context, resultOffLineSigleDBMsg!!.msgId
                )
                // Inside this run block the receiver is the stored row. Bare names such as text or
                // localUrl therefore read from queryDbMessage, while the converted message is
                // reached through resultOffLineSigleDBMsg, and the assignments move values from
                // the stored row onto the new one.
                queryDbMessage?.run {
                    // Which fields are kept depends on msgType. Type 5 takes the widest set; 2
                    // takes localUrl, the voice fields, isReaded and fileId; 3 takes localUrl and
                    // imgUrl; 6 takes localUrl and the file fields. Type 23 only logs, and other
                    // types take nothing from the stored row.
                    when (resultOffLineSigleDBMsg!!.msgType) {
                        5 -> {
                            resultOffLineSigleDBMsg!!.text = text
                            resultOffLineSigleDBMsg!!.localUrl = localUrl
                            resultOffLineSigleDBMsg!!.fileName = fileName
                            resultOffLineSigleDBMsg!!.fileSize = fileSize
                            resultOffLineSigleDBMsg!!.fileId = fileId
                            resultOffLineSigleDBMsg!!.voiceTime = voiceTime
                            resultOffLineSigleDBMsg!!.videoImageId = videoImageId
                            resultOffLineSigleDBMsg!!.videoImagePath = videoImagePath
                            resultOffLineSigleDBMsg!!.imgWidth = imgWidth
                            resultOffLineSigleDBMsg!!.imgHeight = imgHeight
                            resultOffLineSigleDBMsg!!.isSuccess = isSuccess
                        }
                        2 -> {
                            resultOffLineSigleDBMsg!!.localUrl = localUrl
                            resultOffLineSigleDBMsg!!.voiceUrl = voiceUrl
                            resultOffLineSigleDBMsg!!.voiceTime = voiceTime
                            resultOffLineSigleDBMsg!!.isReaded = isReaded
                            resultOffLineSigleDBMsg!!.fileId = fileId
                        }
                        3 -> {
                            resultOffLineSigleDBMsg!!.localUrl = localUrl
                            resultOffLineSigleDBMsg!!.imgUrl = imgUrl
                            resultOffLineSigleDBMsg!!.isSuccess = resultOffLineSigleDBMsg!!.isSuccess
                        }
                        6 -> {
                            resultOffLineSigleDBMsg!!.localUrl = localUrl
                            resultOffLineSigleDBMsg!!.fileSize = fileSize
                            resultOffLineSigleDBMsg!!.fileName = fileName
                            resultOffLineSigleDBMsg!!.fileId = fileId
                            resultOffLineSigleDBMsg!!.isSuccess = resultOffLineSigleDBMsg!!.isSuccess
                        }
                        23 -> {
                            Timber.i("存储单聊消息到数据库 : 引用类型")
                        }
                        else -> {

                        }
                    }
                }
                // The message is added and inserted whether or not a stored row was found. What
                // insertMessage does with an existing msgId is decided by MessageDaoOpe.
                returnMsgList.add(resultOffLineSigleDBMsg!!)
                MessageDaoOpe.instance.insertMessage(context, resultOffLineSigleDBMsg!!)
            }
        }
        // The returned messages are the ones passed to insertMessage, already carrying any fields
        // merged from stored rows.
        return returnMsgList
    }
    //endregion

    //region 离线消息存储(群聊)
    /**
     * 离线消息 -> 存储群聊消息
     * @param context Context
     * @param userId String
     * @param list List<OffLineGroupMsgBean>
     */
    suspend fun saveOffLineGroupMsgListSuspend(
        context: Context,
        userId: String,
        list: List<OffLineGroupMsgBean>
    ): List<Message> {
        // Same merge-and-insert flow as saveOfflineSingle2DB, but with no try around the work. A
        // throw from the converter or the DAO leaves this suspend function, and the remaining
        // items are not stored.
        val returnMsgList = arrayListOf<Message>()
        // The converter is given userId, the item and an empty third argument, and its result is
        // used without a null check.
        list.forEach { offLineGroupMsgBean ->
            //离线群组消息转换成数据库信息
            val resultOffLineGroupDBMsg =
                OffLineMsgToDbMsgUtil.offLineGroupMsgToDbMsg(
                    userId,
                    offLineGroupMsgBean,
                    ""
                )
            //查询数据库
            val queryDbMessage =
                MessageDaoOpe.instance.queryMessageByMsgId(
                    context, resultOffLineGroupDBMsg.msgId
                )
            // Here the stored row is it and the converted message is named, so the copies read
            // it.x into resultOffLineGroupDBMsg. The type cases match the single-chat ones, except
            // that there is no 23 branch and no else.
            queryDbMessage?.let {
                when (resultOffLineGroupDBMsg.msgType) {
                    5 -> {
                        resultOffLineGroupDBMsg.text = it.text
                        resultOffLineGroupDBMsg.localUrl = it.localUrl
                        resultOffLineGroupDBMsg.fileName = it.fileName
                        resultOffLineGroupDBMsg.fileSize = it.fileSize
                        resultOffLineGroupDBMsg.fileId = it.fileId
                        resultOffLineGroupDBMsg.voiceTime = it.voiceTime
                        resultOffLineGroupDBMsg.videoImageId = it.videoImageId
                        resultOffLineGroupDBMsg.videoImagePath = it.videoImagePath
                        resultOffLineGroupDBMsg.imgWidth = it.imgWidth
                        resultOffLineGroupDBMsg.imgHeight = it.imgHeight
                        resultOffLineGroupDBMsg.isSuccess = it.isSuccess
                    }

                    2 -> {
                        resultOffLineGroupDBMsg.localUrl = it.localUrl
                        resultOffLineGroupDBMsg.voiceUrl = it.voiceUrl
                        resultOffLineGroupDBMsg.voiceTime = it.voiceTime
                        resultOffLineGroupDBMsg.isReaded = it.isReaded
                        resultOffLineGroupDBMsg.fileId = it.fileId
                    }

                    3 -> {
                        resultOffLineGroupDBMsg.localUrl = it.localUrl
                        resultOffLineGroupDBMsg.imgUrl = it.imgUrl
                        resultOffLineGroupDBMsg.isSuccess = resultOffLineGroupDBMsg.isSuccess
                    }

                    6 -> {
                        resultOffLineGroupDBMsg.localUrl = it.localUrl
                        resultOffLineGroupDBMsg.fileSize = it.fileSize
                        resultOffLineGroupDBMsg.fileName = it.fileName
                        resultOffLineGroupDBMsg.fileId = it.fileId
                        resultOffLineGroupDBMsg.isSuccess = resultOffLineGroupDBMsg.isSuccess
                    }
                }
            }
            // Every converted message is returned and inserted in input order, whether merged or
            // not.
            returnMsgList.add(resultOffLineGroupDBMsg)
            MessageDaoOpe.instance.insertMessage(context, resultOffLineGroupDBMsg)
        }
        return returnMsgList
    }
    //endregion
}
