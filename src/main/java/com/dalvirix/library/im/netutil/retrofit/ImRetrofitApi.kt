package com.dalvirix.library.im.netutil.retrofit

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

/**
 * Retrofit service for the IM endpoints. Every call suspends and returns its result wrapped in
 * NetResponse. Callers pick the base URL via ImRetrofitApiUtil.
 */
interface ImRetrofitApi {

    /**
     * The path segment is named groupId but is filled from sessionId. Page and pageSize travel as
     * path segments, not query parameters.
     */
    @GET("conversation/group/v1/{groupId}/{page}/{pageSize}")
    suspend fun getOffLineGroupMsgListByPage(
            @Header("ImToken") imToken: String,
            @Path(value = "groupId") sessionId: String, @Path(value = "page")
            page: Int, @Path(value = "pageSize") pageSize: Int,
            @Query(value = "order") order: Int,
            @Query(value = "timeEnd") timeEnd: Long,
            @Query(value = "timeStart") timeStart: Long):
            NetResponse<List<OffLineGroupMsgBean>?>


    @GET("conversation/c2c/v1/{sessionId}/{page}/{pageSize}")
    suspend fun getOffLineSingleMsgListByPage(
            @Header("ImToken") imToken: String,
            @Path(value = "sessionId") sessionId: String, @Path(value = "page")
            page: Int, @Path(value = "pageSize") pageSize: Int,
            @Query(value = "order") order: Int,
            @Query(value = "timeEnd") timeEnd: Long,
            @Query(value = "timeStart") timeStart: Long):
            NetResponse<List<OffLineSingleMsgBean>?>


    @GET("file/url/v1/{fileId}")
    suspend fun getFileUrl(
            @Header("ImToken") imToken: String,
            @Path(value = "fileId") fileId: String):
            NetResponse<String?>


    @POST("conversation/forward/v1")
    suspend fun fetchMsgListByMsgId(
            @Header("ImToken") imToken: String,
            @Body requestBody: RequestBody
    ): NetResponse<List<OffLineGroupMsgBean>?>

    /**
     * Unlike the message endpoints, this one and the delete below send no ImToken header.
     */
    @POST("conversation/top/v1")
    suspend fun createMsgTopIds(
            @Body body: Any
    ): NetResponse<Any?>

    @HTTP(method = "DELETE", path = "conversation/top/v1", hasBody = true)
    suspend fun deleteMsgTopIds(

            @Body body: Any
    ): NetResponse<Any?>

}
