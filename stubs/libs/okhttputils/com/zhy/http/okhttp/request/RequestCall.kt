// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request).
package com.zhy.http.okhttp.request

import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** A built request, ready to run. */
class RequestCall internal constructor(private val request: Request, private val id: Int) {

    /** Runs the request on OkHttp's threads; the callback hears the outcome on the main thread. */
    fun <T> execute(callback: Callback<T>) {
        val utils = OkHttpUtils.getInstance()
        utils.client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                utils.onMain { callback.onError(call, e, id) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (call.isCanceled) throw IOException("Canceled")
                        // Any unsuccessful code fails here, whereas okhttputils asks the
                        // callback's overridable validateReponse whether to accept the response.
                        if (!it.isSuccessful) throw IOException("request failed, response code ${it.code()}")
                        val result = callback.parseNetworkResponse(it, id)
                        utils.onMain { callback.onResponse(result, id) }
                    }
                } catch (e: Exception) {
                    utils.onMain { callback.onError(call, e, id) }
                }
            }
        })
    }
}
