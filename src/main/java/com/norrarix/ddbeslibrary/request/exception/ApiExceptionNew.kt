/*
 * Error with only a mutable numeric code and message, and no cause.
 */
package com.norrarix.ddbeslibrary.request.exception

data class ApiExceptionNew(
    var code: Int,
    override var message: String
) : Exception(){




}
