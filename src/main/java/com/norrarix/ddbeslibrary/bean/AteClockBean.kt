/*
 * Holds come and back clock strings, each paired with an integer, as a Serializable value.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AteClockBean(
    var comePre: Int,
    var comeClock: String,
    var backPre: Int,
    var backClock: String
): Serializable
