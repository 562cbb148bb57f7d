/*
 * Wraps each ImRetrofitApi call in safeApiCall and fixes which host it goes to, so callers get a
 * NetResponse without building the API themselves. Each call obtains a new interface instance
 * through ImRetrofitApiUtil.getImApi, and the object keeps no state between calls. Paged history,
 * and any call left on the default, uses IM_OFFLINE_SERVER. File URLs and mute lists use
 * IM_SERVER, and getImToken uses BASE_URL. Callers supply the token and any prebuilt request
 * bodies.
 */
package com.dalvirix.library.im.netutil.retrofit

import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.dalvirix.library.im.netutil.retrofit.bean.ImGetTopCreateReq
import com.dalvirix.library.im.netutil.retrofit.bean.ImTopDeleteReq
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean
import com.dalvirix.library.im.netutil.retrofit.bean.ImGetTopResp
import com.norrarix.common.base.BASE_URL
import com.norrarix.common.base.IM_OFFLINE_SERVER
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.norrarix.common.base.IM_SERVER
import com.norrarix.ddbeslibrary.request.coroutine.NetResponse
import com.norrarix.ddbeslibrary.request.coroutine.safeApiCall
import okhttp3.RequestBody

object ImRetrofitUtil {

    /**
     * A null imToken or sessionId is replaced by an empty string, so the request is still issued.
     * The order is fixed at -1, and the time bounds pass through unchanged. Passing
     * IM_OFFLINE_SERVER here matches the default of getImApi.
     */
    suspend fun getOffLineSingleMsgListByPage(
            imToken: String?, sessionId: String?, page: Int, pageSize: Int, timeEnd: Long, timeStart: Long)
            : NetResponse<List<OffLineSingleMsgBean>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_OFFLINE_SERVER).
            getOffLineSingleMsgListByPage(
                    imToken ?: "", sessionId
                    ?: "", page, pageSize, -1, timeEnd, timeStart
            )
        }
    }

    /**
     * Follows the same rules as the single-chat version, and sessionId ends up in the {groupId}
     * path segment.
     */
    suspend fun getOffLineGroupMsgListByPage(
            imToken: String?, sessionId: String?, page: Int, pageSize: Int, timeEnd: Long, timeStart: Long)
            : NetResponse<List<OffLineGroupMsgBean>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_OFFLINE_SERVER).
            getOffLineGroupMsgListByPage(
                    imToken ?: "", sessionId
                    ?: "", page, pageSize, -1, timeEnd, timeStart
            )
        }
    }

    /**
     * The token and file id are non-null here, unlike in the paged calls, and the request goes to
     * IM_SERVER rather than the offline host.
     */
    suspend fun getFileDownLoadUrl(imToken: String, fileId: String): NetResponse<String> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_SERVER).getFileUrl(imToken, fileId)
        }
    }

    suspend fun fetchMsgListByMsgId(imToken: String, requestBody: RequestBody): NetResponse<List<OffLineGroupMsgBean>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().fetchMsgListByMsgId(imToken, requestBody)
        }
    }

    /**
     * Neither top-pin call sends a token header; the request object is handed over as the untyped
     * body.
     */
    suspend fun addTop(body: ImGetTopCreateReq): NetResponse<Any> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().createMsgTopIds(body)
        }
    }

    suspend fun removeTop(body: ImTopDeleteReq): NetResponse<Any> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().deleteMsgTopIds(body)
        }
    }

    suspend fun getMsgTopIds(): NetResponse<ImGetTopResp> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().getMsgTopIds()
        }
    }

    /**
     * Goes to the main server, which knows the IM user of the logged-in account.
     */
    suspend fun getImToken(): NetResponse<ImTokenBean> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(BASE_URL).getImToken()
        }
    }

    /**
     * The single and group mute lists both go to IM_SERVER and differ only in endpoint.
     */
    suspend fun getSingleDisturbState(imToken: String): NetResponse<ArrayList<String>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_SERVER).getSingleDisturbState(imToken)
        }
    }

    suspend fun getGroupDisturbState(imToken: String): NetResponse<ArrayList<String>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_SERVER).getGroupDisturbState(imToken)
        }
    }

    /**
     * The body is passed through exactly as the caller built it; this wrapper adds only
     * safeApiCall and the default host.
     */
    suspend fun getOffLineSessionList(imToken: String, body: RequestBody): NetResponse<List<OffLineSessionBean>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().getOffLineSessionList(imToken, body)
        }
    }

    suspend fun getOffLineNoticeSessionList(imToken: String, body: RequestBody): NetResponse<List<OffLineNoticeSessionBean>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().getOffLineNoticeSessionList(imToken, body)
        }
    }

    /**
     * Like the session-list calls, this uses the default offline host and forwards the caller's
     * body untouched.
     */
    suspend fun getApproveUnread(imToken: String, body: RequestBody): NetResponse<List<OffLineUnReadApproCountBean>> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().getApproveUnread(imToken, body)
        }
    }
}
