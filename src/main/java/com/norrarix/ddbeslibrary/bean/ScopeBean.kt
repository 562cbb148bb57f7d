/*
 * Holds a location label with its coordinates, in the order lng, location, lat.
 */
package com.norrarix.ddbeslibrary.bean

data class ScopeBean(var lng: Double, var location: String, var lat: Double)
