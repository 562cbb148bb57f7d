/*
 * Holds one API reply: status code, optional payload and message. Success and expiry are decided
 * only by comparing code with ErrorType constants.
 */
package com.norrarix.ddbeslibrary.request.coroutine

import com.norrarix.ddbeslibrary.request.exception.ErrorType

data class NetResponse<T> (
    var code: Int,//响应状态码
    var data: T?,//响应数据
    var msg: String//响应消息
) {

    //请求成功
    fun success(): Boolean = code == ErrorType.SUCCESS

    //登录过期校验
    fun isExpired(): Boolean = code == ErrorType.ERROR_RELOGIN
            || code == ErrorType.ERROR_AUTH_FAILED

}
