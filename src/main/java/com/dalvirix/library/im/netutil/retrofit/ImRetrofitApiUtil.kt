/*
 * Builds an ImRetrofitApi for a given host from what RequestIMCoroutineManager returns, defaulting
 * to IM_OFFLINE_SERVER.
 */
package com.dalvirix.library.im.netutil.retrofit

import com.norrarix.common.base.IM_OFFLINE_SERVER
import com.norrarix.ddbeslibrary.request.coroutine.RequestIMCoroutineManager

object ImRetrofitApiUtil {

    fun getImApi(baseUrl:String= IM_OFFLINE_SERVER): ImRetrofitApi =
            RequestIMCoroutineManager.getBaseUrl(baseUrl).
            create(ImRetrofitApi::class.java)
}
