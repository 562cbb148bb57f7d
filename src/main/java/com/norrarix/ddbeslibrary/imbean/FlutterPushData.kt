/*
 * Carries a route name and an argument of any type together as one serializable value.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class FlutterPushData(val argument: Any, val routeName: String) : Serializable
