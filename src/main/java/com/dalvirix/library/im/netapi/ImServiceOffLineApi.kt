package com.dalvirix.library.im.netapi

import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import java.util.List

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin fills in omitted defaults before the call, so every query parameter is always sent. Page
 * and page size are path segments: page 2 with the default size gives conversation/notice/v1/2/30.
 */
interface ImServiceOffLineApi {
    /**
     * 分页获取离线通知消息
     */
    @GET("conversation/notice/v1/{page}/{pageSize}")
    fun getOffLineNoticeMsgListByPage(
        @Header("ImToken") imToken: String,
        @Path("page") page: Int,
        @Path("pageSize") pageSize: Int = 30,
        @Query("tag") tag: String = "",
        @Query("timeEnd") timeEnd: Long,
        @Query("timeStart") timeStart: Long = 0L,
        @Query("order") order: Int = -1,
        @Query("type") type: Int = 0
    ): Flowable<Result<List<OffLineNoticeMsgBean>>>


    /**
     * Same base path as the paged call, but with a single segment: the message id.
     */
    @GET("conversation/notice/v1/{msgId}")
    fun getOffLineNoticeMsgByMsgId(
        @Header("ImToken") imToken: String,
        @Path("msgId") msgId: String
    ): Flowable<Result<OffLineNoticeMsgBean>>
}
