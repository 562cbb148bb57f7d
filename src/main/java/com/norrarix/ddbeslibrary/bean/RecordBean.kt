/*
 * Mutable data holder for one record of clock, location and status values, where only note and
 * clockId accept null.
 */
package com.norrarix.ddbeslibrary.bean

data class RecordBean(
    var clockStatus: Int,
    var note: String?,
    var location: String,
    var wifi: String,
    var ateId: String,
    var clockPre: Int,
    var clock: String,
    var per: String,
    var status: Int,
    var clockId: String?,
    var createTime: String,
    var id: String = "",
    var sortNum: Int = 0,
    var needOutclockReviewAck: Int = 0,
    var outclockReviewStatus: Int = -1
)
