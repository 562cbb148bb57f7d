/*
 * Declares the calls that turn do-not-disturb on and off on the server for single chats and for
 * groups. Each call sends the ImToken header and returns a Flowable of a boolean Result.
 */
package com.dalvirix.library.im.netapi

import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ImServiceApi {

    /**
     * Turning on posts a body of any type, which Retrofit serializes with its converter. Turning
     * off instead puts the target in the path of a DELETE.
     */
    @POST("mute/single/v1")
    fun openSingleDisturb(
        @Header("ImToken") imToken: String,
        @Body map: Any
    ): Flowable<Result<Boolean>>

    @POST("mute/group/v1")
    fun openGroupDisturb(
        @Header("ImToken") imToken: String,
        @Body map: Any
    ): Flowable<Result<Boolean>>

    @DELETE("mute/single/v1/{target}")
    fun closeSingleDisturb(
        @Header("ImToken") imToken: String,
        @Path("target") target: String
    ): Flowable<Result<Boolean>>

    @DELETE("mute/group/v1/{target}")
    fun closeGroupDisturb(
        @Header("ImToken") imToken: String,
        @Path("target") target: String
    ): Flowable<Result<Boolean>>
}
