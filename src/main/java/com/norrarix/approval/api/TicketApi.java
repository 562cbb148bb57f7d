/*
 * Retrofit calls mirroring ApprovalApi's PDF sharing under the ticket path: one posts a String map
 * to im, the other posts a mail list to mail.
 */
package com.norrarix.approval.api;

import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TicketApi {
    @POST("ticket/wiporder/pdf/im")
    Flowable<Result<String>> transFileToImBucket(@Body HashMap<String, String> params);

    @POST("ticket/wiporder/pdf/mail")
    Flowable<Result<Object>> shareApproveToEmail(@Body List<String> mailList);
}
