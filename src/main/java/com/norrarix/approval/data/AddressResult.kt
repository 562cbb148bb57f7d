/*
 * Mutable address holder whose fields default to an empty string or 0.0.
 */
package com.norrarix.approval.data

data class AddressResult(
    var address: String = "",
    var positioning: String = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0
)
