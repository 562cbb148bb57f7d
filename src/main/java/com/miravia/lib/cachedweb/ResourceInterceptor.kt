package com.miravia.lib.cachedweb

/**
 * 支持拦截前端各种资源类型，如css\js.
 * 能拦截url，都可拦截，
 * true代表拦截，false 代表不拦截
 */
interface ResourceInterceptor {
    fun interceptor(url:String) :Boolean
}
