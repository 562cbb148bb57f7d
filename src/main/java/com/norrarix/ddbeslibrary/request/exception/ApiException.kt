/*
 * Error holding a cause, a numeric code and a message, all mutable.
 */
package com.norrarix.ddbeslibrary.request.exception

data class ApiException(
    var throwable: Throwable,
    var code: Int,
    override var message: String
) : Exception()
