// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp.builder).
package com.zhy.http.okhttp.builder

import com.zhy.http.okhttp.request.RequestCall
import okhttp3.Request

/** Builds a GET request for url; tag names it for cancelTag. */
class GetBuilder internal constructor() {
    private var url: String? = null
    private var tag: Any? = null
    private var id = 0

    fun url(url: String?) = apply { this.url = url }
    fun tag(tag: Any?) = apply { this.tag = tag }
    fun id(id: Int) = apply { this.id = id }

    fun build(): RequestCall {
        val target = requireNotNull(url) { "url can not be null." }
        return RequestCall(Request.Builder().url(target).tag(tag).get().build(), id)
    }
}
