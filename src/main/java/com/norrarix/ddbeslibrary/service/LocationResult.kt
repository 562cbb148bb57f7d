package com.norrarix.ddbeslibrary.service

/**
 * 封装的定位结果
 */
data class LocationResult(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val name: String = "",
    val city: String = "",
    val address: String = "",
    val radius: Float = 0f,

    val locationSuccess: Boolean = false,
    val gpsAccuracyStatus: Int = 0,
    val altitude: Double = 0.0,
)
