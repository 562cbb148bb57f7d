/*
 * Declares Retrofit endpoints that supply upload bucket settings (general and pan), a session,
 * file ids and temporary download links. Each returns a Flowable that sends its request on
 * subscription.
 */
package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.CosBucketConfig
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.PanLinkRequest
import com.norrarix.ddbeslibrary.bean.PanLinkResult
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface FileUploadApi {
    @GET("user/upload/config")
    fun getBucketConfig(): Flowable<Result<CosBucketConfig>>

    @GET("pan/file/upload/bucket/v1")
    fun getPanBucketConfig(): Flowable<Result<CosBucketConfig>>

    @GET("pan/file/token/v2")
    fun getPanTencentSessionV2(): Flowable<Result<TencentSessionBean?>>

    /**
     * Only this call in the interface sends an Authorization header.
     */
    @POST("pan/file/id/v1")
    fun getPanTencentId(@Header("Authorization") token: String?, @Body map: Any?): Flowable<Result<List<PanFileBean?>?>?>

    @POST("pan/file/download/url/keys/v2")
    fun getPanFileTempUrl(@Body download: PanLinkRequest?): Flowable<Result<List<PanLinkResult>?>?>
}
