/*
 * Receives a list of TimeTags from the activity's rest-time flow and acts on it only while the
 * shared hashMap is empty.
 */
package com.belrizo.work.view.attend.order

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.belrizo.work.bean.TimeTag

import java.util.ArrayList
import java.util.HashMap

class RestTimeResultCallback(
    private val hashMap: HashMap<Int, TimeTag>,
    private val activity: AttendOrderSettingActivity
) : (ArrayList<TimeTag>) -> Unit {
    override fun invoke(result: ArrayList<TimeTag>) {
        // Only an empty map reveals the title and config views and passes the list to initOne;
        // otherwise the result is dropped.
        if (hashMap.isEmpty()) {
            XUtil.showView(
                activity.findViewById<TextView>(R.id.tv_rest_title),
                activity.findViewById<ConstraintLayout>(R.id.cl_time_rest_config))
            activity.initOne(result)
        }
    }
}
