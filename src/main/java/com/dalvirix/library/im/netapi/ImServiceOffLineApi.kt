/*
 * Declares the Retrofit calls that fetch what arrived while offline: paged notification messages,
 * one message by id, chat sessions with unread counts, notification sessions, and unread approval
 * counts per team. Every call sends the ImToken header and returns a Flowable of Result.
 */
package com.dalvirix.library.im.netapi

import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable
import okhttp3.RequestBody


import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Kotlin default values in the paged call apply only to Kotlin callers, and Retrofit always
 * receives a concrete value. So pageSize 30, timeStart 0, order -1 and type 0 are sent unless the
 * caller overrides them, while timeEnd must always be given.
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
     * This path has one segment after v1, while the paged call has two, so msgId fills the single
     * slot. It returns one bean rather than a list.
     */
    @GET("conversation/notice/v1/{msgId}")
    fun getOffLineNoticeMsgByMsgId(
        @Header("ImToken") imToken: String,
        @Path("msgId") msgId: String
    ): Flowable<Result<OffLineNoticeMsgBean>>

    // The chat sessions with their unread counts since the times the body gives per session.
    @POST("conversation/session/v1")
    fun getOffLineSessionList(
        @Header("ImToken") imToken: String,
        @Body body: RequestBody
    ): Flowable<Result<List<OffLineSessionBean>>>

    // The notification sessions, by the tag and time the body gives per type.
    @POST("conversation/notice/session/v1")
    fun getOffLineNoticeSessionList(
        @Header("ImToken") imToken: String,
        @Body body: RequestBody
    ): Flowable<Result<List<OffLineNoticeSessionBean>>>

    // 各团队审批类通知的未读数，按 body 里每个 tag/type 的起始时间
    @POST("conversation/notice/unread/v1")
    fun getOffLineUnReadApproCountList(
        @Header("ImToken") imToken: String,
        @Body body: RequestBody
    ): Flowable<Result<List<OffLineUnReadApproCountBean>>>
}
