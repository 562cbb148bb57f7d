/*
 * Mutable location record of coordinates, title, address and uri, none nullable.
 */
package com.norrarix.ddbeslibrary.bean

data class LocationMessage(
    var latitude: Double,
    var longitude: Double,
    var title: String,
    var address: String,
    var uri: String
)
