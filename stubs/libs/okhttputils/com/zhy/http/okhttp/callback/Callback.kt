// Stand-in for okhttputils' Callback (com.zhy.http.okhttp.callback).
package com.zhy.http.okhttp.callback

import okhttp3.Call
import okhttp3.Response

/** Turns a response into T on a background thread; the other callbacks run on the main thread. */
abstract class Callback<T> {
    /** progress runs from 0 to 1 over total bytes. */
    open fun inProgress(progress: Float, total: Long, id: Int) {}

    abstract fun parseNetworkResponse(response: Response, id: Int): T

    abstract fun onError(call: Call, e: Exception?, id: Int)

    abstract fun onResponse(response: T?, id: Int)
}
