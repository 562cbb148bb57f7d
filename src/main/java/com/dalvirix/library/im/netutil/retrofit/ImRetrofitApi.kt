/*
 * Declares the IM HTTP endpoints as a Retrofit interface in which every method is a suspend call
 * returning a NetResponse that wraps the parsed body. Most endpoints take the IM token as an
 * ImToken header. Sessions, pages and files are identified by path segments or by a RequestBody
 * built by the caller. The top-pin and token endpoints send no such header. The interface holds no
 * state: ImRetrofitApiUtil builds an implementation for a chosen base URL, and ImRetrofitUtil
 * picks the host for each call.
 */
package com.dalvirix.library.im.netutil.retrofit

import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean
import com.dalvirix.library.im.netutil.retrofit.bean.ImGetTopResp
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.norrarix.ddbeslibrary.request.coroutine.NetResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ImRetrofitApi {

    /**
     * The sessionId argument fills the {groupId} segment, and page and pageSize are also path
     * segments. The order and the time window go in the query string, and ImRetrofitUtil always
     * passes -1 for order.
     */
    @GET("conversation/group/v1/{groupId}/{page}/{pageSize}")
    suspend fun getOffLineGroupMsgListByPage(
            @Header("ImToken") imToken: String,
            @Path(value = "groupId") sessionId: String, @Path(value = "page")
            page: Int, @Path(value = "pageSize") pageSize: Int,
            @Query(value = "order") order: Int,
            @Query(value = "timeEnd") timeEnd: Long,
            @Query(value = "timeStart") timeStart: Long):
            NetResponse<List<OffLineGroupMsgBean>>


    /**
     * Has the same shape as the group query but is keyed by {sessionId}, and the response items
     * are single-chat beans.
     */
    @GET("conversation/c2c/v1/{sessionId}/{page}/{pageSize}")
    suspend fun getOffLineSingleMsgListByPage(
            @Header("ImToken") imToken: String,
            @Path(value = "sessionId") sessionId: String, @Path(value = "page")
            page: Int, @Path(value = "pageSize") pageSize: Int,
            @Query(value = "order") order: Int,
            @Query(value = "timeEnd") timeEnd: Long,
            @Query(value = "timeStart") timeStart: Long):
            NetResponse<List<OffLineSingleMsgBean>>


    @GET("file/url/v1/{fileId}")
    suspend fun getFileUrl(
            @Header("ImToken") imToken: String,
            @Path(value = "fileId") fileId: String):
            NetResponse<String>


    /**
     * Although it is a POST, the ids to look up travel in the caller-built body, and the reply
     * reuses the group message bean type.
     */
    @POST("conversation/forward/v1")
    suspend fun fetchMsgListByMsgId(
            @Header("ImToken") imToken: String,
            @Body requestBody: RequestBody
    ): NetResponse<List<OffLineGroupMsgBean>>

    /**
     * Sends no ImToken header, and the untyped body is serialised by whatever converter the client
     * was built with.
     */
    @POST("conversation/top/v1")
    suspend fun createMsgTopIds(
            @Body body: Any
    ): NetResponse<Any>

    @HTTP(method = "DELETE", path = "conversation/top/v1", hasBody = true)
    suspend fun deleteMsgTopIds(

            @Body body: Any
    ): NetResponse<Any>

    // 置顶的会话 id：单聊、群聊、通知
    @GET("conversation/top/v1")
    suspend fun getMsgTopIds(): NetResponse<ImGetTopResp>

    // IM 用户 token，在主服务上
    @GET("relation/im/users/v1/mine")
    suspend fun getImToken(): NetResponse<ImTokenBean>

    /**
     * Returns a bare list of strings, and the user is identified only by the ImToken header.
     */
    @GET("mute/single/v1")
    suspend fun getSingleDisturbState(@Header("ImToken") imToken: String): NetResponse<ArrayList<String>>

    @GET("mute/group/v1")
    suspend fun getGroupDisturbState(@Header("ImToken") imToken: String): NetResponse<ArrayList<String>>

    @POST("conversation/session/v1")
    suspend fun getOffLineSessionList(
            @Header("ImToken") imToken: String,
            @Body body: RequestBody
    ): NetResponse<List<OffLineSessionBean>>

    @POST("conversation/notice/session/v1")
    suspend fun getOffLineNoticeSessionList(
            @Header("ImToken") imToken: String,
            @Body body: RequestBody
    ): NetResponse<List<OffLineNoticeSessionBean>>

    // 各团队审批类通知的未读数，按 body 里每个 tag/type 的起始时间
    @POST("conversation/notice/unread/v1")
    suspend fun getApproveUnread(
            @Header("ImToken") imToken: String,
            @Body body: RequestBody
    ): NetResponse<List<OffLineUnReadApproCountBean>>
}
