package com.norrarix.ddbeslibrary.request

/**
 * The body every API answers with: [code] 1 is success, [msg] says why otherwise, [data] is the
 * payload.
 */
class Result<T> {
    var code: Int? = null
    var msg: String? = null
    var data: T? = null

    override fun toString(): String = "Result(code=$code, msg=$msg, data=$data)"
}
