package com.norrarix.ddbeslibrary.request

/**
 * 描述　: 通用返回的数据类  功能有1、成功返回，以及成功后的数据对象 2、成功后数据为空 3、错误码
 */
data class CommonResult<T>(
    val success: T? = null,
    val errorCode: Int = 0,
    val extra: Any? = null
)
