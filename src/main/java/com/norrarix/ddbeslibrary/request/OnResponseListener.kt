/*
 * Callbacks that RequestHelper.onResponse calls for success, error or empty results.
 */
package com.norrarix.ddbeslibrary.request

interface OnResponseListener<in T> {
    fun onSuccess(data:T)
    fun onDefault(msg:String = "未获取到数据")
    fun onError(error:String = "请求错误")
}
