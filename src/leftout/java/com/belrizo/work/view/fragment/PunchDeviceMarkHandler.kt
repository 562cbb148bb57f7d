/*
 * Adds the activity's imei as deviceMark to the punch request, then submits the punch.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.bean.RecordBean
import com.belrizo.work.util.SupportData

class PunchDeviceMarkHandler(
    private val bean: HashMap<String, Any>,
    private val fragment: AttendFragment,
    private val supportData: SupportData,
    private val record: RecordBean
): (Int) -> Unit {
    override fun invoke(page: Int) {
        // Writes into the caller's map itself, not a copy.
        bean["deviceMark"] = fragment.mActivity.imei
        fragment.punchAttendance(bean, supportData, record)
    }
}
