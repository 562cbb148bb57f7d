package com.dalvirix.library.im.netutil.retrofit

import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.dalvirix.library.im.netutil.retrofit.bean.ImGetTopCreateReq
import com.dalvirix.library.im.netutil.retrofit.bean.ImTopDeleteReq
import com.norrarix.common.base.IM_OFFLINE_SERVER
import com.norrarix.common.base.IM_SERVER
import com.norrarix.ddbeslibrary.request.coroutine.NetResponse
import com.norrarix.ddbeslibrary.request.coroutine.safeApiCall
import okhttp3.RequestBody

object ImRetrofitUtil {

    /**
     * A null token or session id is sent as an empty string rather than rejected here. The order
     * query is always -1.
     */
    suspend fun getOffLineSingleMsgListByPage(
            imToken: String?, sessionId: String?, page: Int, pageSize: Int, timeEnd: Long, timeStart: Long)
            : NetResponse<List<OffLineSingleMsgBean>?> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_OFFLINE_SERVER).
            getOffLineSingleMsgListByPage(
                    imToken ?: "", sessionId
                    ?: "", page, pageSize, -1, timeEnd, timeStart
            )
        }
    }

    /**
     * Same contract as the single-chat variant: nulls become empty strings and order is fixed at
     * -1.
     */
    suspend fun getOffLineGroupMsgListByPage(
            imToken: String?, sessionId: String?, page: Int, pageSize: Int, timeEnd: Long, timeStart: Long)
            : NetResponse<List<OffLineGroupMsgBean>?> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_OFFLINE_SERVER).
            getOffLineGroupMsgListByPage(
                    imToken ?: "", sessionId
                    ?: "", page, pageSize, -1, timeEnd, timeStart
            )
        }
    }

    /**
     * This is the only call that goes to IM_SERVER. Every other call uses the offline server.
     */
    suspend fun getFileDownLoadUrl(imToken: String, fileId: String): NetResponse<String?> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi(IM_SERVER).getFileUrl(imToken, fileId)
        }
    }

    /**
     * Uses the default base URL, IM_OFFLINE_SERVER.
     */
    suspend fun fetchMsgListByMsgId(imToken: String, requestBody: RequestBody): NetResponse<List<OffLineGroupMsgBean>?> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().fetchMsgListByMsgId(imToken, requestBody)
        }
    }

    /**
     * No ImToken is passed, so the body alone must identify the request.
     */
    suspend fun addTop(body: ImGetTopCreateReq): NetResponse<Any?> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().createMsgTopIds(body)
        }
    }

    suspend fun removeTop(body: ImTopDeleteReq): NetResponse<Any?> {
        return safeApiCall {
            ImRetrofitApiUtil.getImApi().deleteMsgTopIds(body)
        }
    }

}
