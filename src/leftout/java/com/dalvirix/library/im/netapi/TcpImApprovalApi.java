/*
 * Generic approval endpoints where the caller supplies the full request URL, an Authorization
 * token and, when needed, a prebuilt OkHttp RequestBody, with every response left untyped as
 * Result<Object>.
 */
package com.dalvirix.library.im.netapi;

import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * ClassName      TcpImApprovalApi
 * Function       审批Service
 */
public interface TcpImApprovalApi {

    @GET
    Flowable<Result<Object>> dealGetMethod(@Url String url, @Header("Authorization") String token);

    @POST
    Flowable<Result<Object>> dealPostMethod(@Url String url, @Header("Authorization") String token,
                                            @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = false)
    Flowable<Result<Object>> dealDeleteMethodWithoutBody(@Url String url, @Header("Authorization") String token);

    @PUT
    Flowable<Result<Object>> dealPutMethodWithoutBody(@Url String url, @Header("Authorization") String token);

    /**
     * hasBody true is what lets the RequestBody travel with this DELETE.
     */
    @HTTP(method = "DELETE", hasBody = true)
    Flowable<Result<Object>> dealDeleteMethodWithBody(@Url String url, @Header("Authorization") String token,
                                                      @Body RequestBody body);

    @PUT
    Flowable<Result<Object>> dealPutMethodWithBody(@Url String url, @Header("Authorization") String token,
                                                   @Body RequestBody body);

}
