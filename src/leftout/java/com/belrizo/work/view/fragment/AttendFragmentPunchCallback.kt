/*
 * Function object that completes a punch request and hands it to the fragment's punchAttendance
 * along with the stored support data and record.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.bean.RecordBean
import com.belrizo.work.util.SupportData

import java.util.HashMap

class AttendFragmentPunchCallback(
    private val bean: HashMap<String, Any?>,
    private val fragment: AttendFragment,
    private val supportData: SupportData,
    private val record: RecordBean,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // The Int argument is ignored, and the caller's map is changed in place before it is
        // submitted.
        bean["deviceMark"] = fragment.mActivity.imei
        fragment.punchAttendance(bean, supportData, record)
    }
}
