/*
 * Declares the ticket-side counterparts of ApprovalApi's two PDF endpoints, with identical
 * signatures on ticket/wiporder paths.
 */
package com.norrarix.approval.api

import com.norrarix.ddbeslibrary.request.Result
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

/**
 * TicketApi, Retrofit interface
 *
 */
interface TicketApi {

    /**
     * As in ApprovalApi, the map becomes the JSON body and the Result carries a String.
     */
    @POST("ticket/wiporder/pdf/im")
    fun transFileToImBucket(@Body data: HashMap<String, String?>): Flowable<Result<String?>?>

    @POST("ticket/wiporder/pdf/mail")
    fun shareApproveToEmail(@Body emails: MutableList<String?>): Flowable<Result<Any?>?>
}
