/*
 * Callbacks for submitting a punch and for reloading one clock date.
 */
package com.belrizo.work.util

import com.norrarix.ddbeslibrary.bean.RecordBean

interface AttendMotionListener {
    fun onAttend(record: RecordBean, supportData: SupportData)
    fun onRefresh(clockDate: String)
}
