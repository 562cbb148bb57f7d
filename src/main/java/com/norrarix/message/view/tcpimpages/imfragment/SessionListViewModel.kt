/*
 * Syncs the current user's offline IM state from the server into local storage and publishes
 * progress through two LiveData flags. fetchOfflineSession works on the IO dispatcher. It first
 * makes sure an IM token exists, then starts five requests at once and awaits them all. It saves
 * each successful result, then reconciles the do-not-disturb config and broadcasts unread counts.
 * After the notice sessions are saved, fetchSessionTops fetches the pinned ids and rewrites every
 * local session's sessionTop flag and the pin cache to match.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.SessionUpgradeHelper
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.flutter.EventImLoginSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class SessionListViewModel : ViewModel() {
    /**
     * Posted true when a sync starts; posted false when fetching a token fails or after all
     * results are processed.
     */
    val sessionTopLoading = MutableLiveData<Boolean>()
    /**
     * Posted true once all five responses are handled, even if some of them failed.
     */
    val offlineUpdate = MutableLiveData<Boolean>()

    fun fetchOfflineSession(context: Context) {
        // Nothing runs when there is no user id or it is empty.
        UserHolder.getUserId()?.takeIf {
            it.isNotEmpty()
        }?.let { userId ->
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // postValue is needed here because this block runs off the main thread.
                    sessionTopLoading.postValue(true)
                    val imToken = UserHolder.getImToken() ?: ""
                    // Use the cached IM token when present, otherwise fetch a new one
                    val imTokenAvailable = if (imToken.isNotEmpty()) {
                        BaseApplication.imToken = imToken
                        true
                    } else {
                        // apply returns the Boolean from fetchImToken itself, so a failed fetch
                        // clears the loading flag and still yields false.
                        SessionUpgradeHelper.fetchImToken().apply {
                            if (!this) {
                                sessionTopLoading.postValue(false)
                            }
                        }
                    }
                    if (!imTokenAvailable) {
                        return@withContext
                    }
                    // Read back from BaseApplication so both the cached and the fetched branch use
                    // the same source.
                    val currentImToken = BaseApplication.imToken
                    if (currentImToken.isNullOrEmpty()) {
                        return@withContext
                    }

                    val sessionParam = SessionUpgradeHelper.createSessionParam(context)
                    val sessionNoticeParam = SessionUpgradeHelper.createSessionNoticeParam(context)
                    val approveUnreadParam = SessionUpgradeHelper.createGetUnreadApprove(context)
                    // The five requests run concurrently as children of this block, so an
                    // exception from any of them cancels the rest and ends the block before
                    // anything is saved.
                    val sessionListDeferred = async { ImRetrofitUtil.getOffLineSessionList(currentImToken, sessionParam) }
                    val sessionNoticeDeferred = async { ImRetrofitUtil.getOffLineNoticeSessionList(currentImToken, sessionNoticeParam) }
                    val singleDisturbDeferred = async { ImRetrofitUtil.getSingleDisturbState(currentImToken) }
                    val groupDisturbDeferred = async { ImRetrofitUtil.getGroupDisturbState(currentImToken) }
                    val approveUnreadDeferred = async { ImRetrofitUtil.getApproveUnread(currentImToken, approveUnreadParam) }

                    val sessionListResp = sessionListDeferred.await()
                    val sessionNoticeResp = sessionNoticeDeferred.await()
                    val singleDisturbResp = singleDisturbDeferred.await()
                    val groupDisturbResp = groupDisturbDeferred.await()
                    val approveUnreadResp = approveUnreadDeferred.await()

                    // Each result is applied only when its response succeeded, and null data is
                    // treated as an empty list.
                    if (sessionListResp.success()) {
                        SessionUpgradeHelper.saveOfflineSessions(context, userId, sessionListResp.data ?: arrayListOf())
                    }

                    if (sessionNoticeResp.success()) {
                        SessionUpgradeHelper.saveOfflineNoticeDb(context, userId, sessionNoticeResp.data ?: arrayListOf())
                        // Pinned ids are synced after the notice sessions are saved, so the local
                        // session query can also see those sessions.
                        fetchSessionTops(context, userId)
                    }

                    if (approveUnreadResp.success()) {
                        val approveUnread = approveUnreadResp.data ?: arrayListOf()
                        SessionUpgradeHelper.updateApprove(context, approveUnread)
                    }

                    if (singleDisturbResp.success()) {
                        val singleDisturb = singleDisturbResp.data ?: arrayListOf()
                        DisturbCacheHolder.saveSingleDisturbIdList(singleDisturb)
                    }
                    if (groupDisturbResp.success()) {
                        val gruopDisturb = groupDisturbResp.data ?: arrayListOf()
                        DisturbCacheHolder.saveGroupDisturbIdList(gruopDisturb)
                    }
                    // Runs even when both disturb requests failed, so it uses whatever disturb
                    // lists the cache already holds.
                    SessionUpgradeHelper.adapterDisturbConfig2Db(context, userId)
                    UnReadUtil.sendUnReadCountChanged(context)

                    offlineUpdate.postValue(true)
                    sessionTopLoading.postValue(false)
                }
            }
        }
    }

    // Syncs the pinned-session ids from the server into the top cache and local sessions
    private suspend fun fetchSessionTops(ctx: Context, myId: String) {
        // Returns without changing anything when the user is logged out, has no IM token, or the
        // top-ids request fails.
        if (!UserHolder.isLogin()) return

        val imToken = UserHolder.getImToken()
        if (imToken.isNullOrEmpty()) return

        val resp = ImRetrofitUtil.getMsgTopIds()
        if (!resp.success()) return

        // The three id lists are simply concatenated: single [a], group [], notice [n] gives [a,
        // n], and duplicates are kept.
        val topIds = (resp.data?.single ?: arrayListOf()) +
                (resp.data?.group ?: arrayListOf()) +
                (resp.data?.notice ?: arrayListOf())

        val sessions = SessionDaoOpe.getInstance().querySessionListByUid(ctx, myId)

        // With no pinned ids, the cache is cleared and every local session is saved with
        // sessionTop 0. No login event is posted in this branch.
        if (topIds.isEmpty()) {
            OpenTopCacheHolder.clearAllSessionTopCaches()
            sessions?.forEach { session ->
                session.sessionTop = 0
                SessionDaoOpe.getInstance().updateSession(ctx, session)
            }
        } else {
            Timber.i("接口获取的置顶ids ： $topIds")
            OpenTopCacheHolder.clearAllSessionTopCaches()
            OpenTopCacheHolder.addAll(topIds)

            sessions?.forEach {
                // A matched session gets sessionTop 1 and is passed to resetSessionTop instead of
                // updateSession. An unmatched one is saved with 0.
                if (topIds.contains(it.sessionId)) {
                    Timber.i("找到了对应的值： ${it.sessionId}")
                    it.sessionTop = 1
                    OpenTopCacheHolder.resetSessionTop(ctx, myId, it.sessionId, true)
                } else {
                    it.sessionTop = 0
                    SessionDaoOpe.getInstance().updateSession(ctx, it)
                }
            }
            // Posted only when at least one pinned id came back.
            EventBus.getDefault().post(EventImLoginSuccess())
        }
    }
}
