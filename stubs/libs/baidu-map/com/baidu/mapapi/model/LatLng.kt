// Stand-in for Baidu Map SDK's LatLng (com.baidu.mapapi.model).
package com.baidu.mapapi.model

/** A point given by latitude and longitude, in degrees. */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
