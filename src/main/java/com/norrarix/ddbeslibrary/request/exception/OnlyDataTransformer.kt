/*
 * Checks each raw response item: a map holding access_token passes through unchanged, while any
 * other item is thrown as a ServerException and, like other errors, handed to
 * ExceptionEngine.handleException.
 */
package com.norrarix.ddbeslibrary.request.exception

import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.GsonUtil
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class OnlyDataTransformer<T> : FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.map<T> { it ->//response成功的返回
            val data = getTokenResult(it)
            if(data is TokenBean){
                return@map it
            }
            // For example, a map with code and msg keys is parsed as a Result and thrown with
            // those values.
            if (data is Result<*>) {
                data.run {
                    throw ServerException(msg, code!!)
                }
            }
            return@map null
        }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Flowable.error(ExceptionEngine.handleException(throwable))
            }


    /**
     * Classifies the item by turning the map back into JSON and parsing it as a TokenBean or a
     * Result, depending on which key it has.
     */
    private fun getTokenResult(data: Any?): Any {
        // A null or non-map item becomes a Result with code 0, which apply then throws.
        if (null == data || data !is Map<*, *>) {
            return Result<String>().apply {
                this.code = 0
                this.msg = "请求失败"
            }
        }
        val dataJson = GsonUtil.toJson(data)
        return (data as Map<*, *>).run {
            // access_token is checked before code, so a map that has both keys counts as a token.
            if (containsKey("access_token")) {//token
                GsonUtil.gson.fromJson(dataJson, TokenBean::class.java)
            } else if (containsKey("code")) {//服务端返回信息
                GsonUtil.gson.fromJson(dataJson, Result::class.java)
            } else {
                Result<Any>().apply {
                    this.code = 0
                    this.msg = "请求失败"
                }
            }
        }
    }

}
