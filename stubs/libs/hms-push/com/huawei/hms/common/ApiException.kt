// Stand-in for Huawei HMS's ApiException (com.huawei.hms.common).
package com.huawei.hms.common

/** A refused HMS call, with its status code. */
class ApiException(val statusCode: Int, message: String?) : Exception(message)
