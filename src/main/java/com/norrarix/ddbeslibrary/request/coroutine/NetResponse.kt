package com.norrarix.ddbeslibrary.request.coroutine

data class NetResponse<T> (
    var code: Int,//响应状态码
    var data: T?,//响应数据
    var msg: String//响应消息
) {

    //请求成功
    fun success(): Boolean = code == 1

    //登录过期校验
    fun isExpired(): Boolean = code == -3
            || code == -2

}
