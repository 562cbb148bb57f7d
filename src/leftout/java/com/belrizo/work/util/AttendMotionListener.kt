package com.belrizo.work.util

import com.norrarix.ddbeslibrary.bean.RecordBean

interface AttendMotionListener {
    /**
     * Both arguments may be null; implementers must handle either missing.
     */
    fun onAttend(record: RecordBean?, supportData: SupportData?)
    fun onRefresh(clockDate: String)
}
