/*
 * Gives access to RtcApi built from the shared Retrofit instance.
 */
package com.dravotia.rtcmeeting.request

import com.norrarix.ddbeslibrary.request.coroutine.RequestCoroutineManager

object RtcApiUtil {

    /**
     * Has no backing field, so every read calls create again.
     */
    val rtcApi: RtcApi
        get() = RequestCoroutineManager.retrofit.create(RtcApi::class.java)

}
