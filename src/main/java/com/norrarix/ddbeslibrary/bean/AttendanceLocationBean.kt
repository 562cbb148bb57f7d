/*
 * Holds mutable coordinates plus nullable location name and address text.
 */
package com.norrarix.ddbeslibrary.bean

data class AttendanceLocationBean(var lat: Double, var lng: Double, var location: String?, var address: String?)
