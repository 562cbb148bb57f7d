/*
 * Shows locally stored attendance clock records as a vertical list. initView sets the title,
 * builds a MyAdapter over the record list, and attaches it to the RecyclerView with a linear
 * layout and a spacing decoration. For each row, the binder writes the company id, date, formatted
 * create time and a status label.
 */
package com.belrizo.work.view

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.adapter.support.ListItemDecoration
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.databinding.CommonListLayoutBinding
import com.norrarix.ddbeslibrary.db.data.AttendHistoryData
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.library.im.R as ImR

class AttendLogCheckActivity : SimpleBaseActivity<CommonListLayoutBinding>() {
    lateinit var list: List<AttendHistoryData>
    lateinit var rvList: RecyclerView
    lateinit var adapter: MyAdapter<AttendHistoryData>
    override fun getContentViewResId(): Int
        = LibR.layout.common_list_layout

    override fun inflateViewBinding(layoutInflater: LayoutInflater): CommonListLayoutBinding {
        return CommonListLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setPageTitle("查看本地打卡记录信息")
        list = arrayListOf()
        rvList = findViewById(R.id.rv_list)
        // The first lambda fills each row view from its record, turning createTime into a time
        // string and clockStatus into a label; the second lambda does nothing.
        adapter = MyAdapter(this, ImR.layout.item_attendance_log, list, { _, item, view ->
            XUtil.setText2(view, ImR.id.company_name, item.companyId)
            XUtil.setText2(view, ImR.id.attend_date, item.currentDate)
            XUtil.setText2(
                view, ImR.id.attend_time, XUtil.turnToTimeStr(item.createTime)
            )
            XUtil.setText2(
                view, ImR.id.attend_status,
                getAttendStatus(item.clockStatus)
            )
        }, { _, _, _ -> })
        rvList.layoutManager = LinearLayoutManager(this)
        // The 10dp spacing is converted to pixels so the gap scales with screen density.
        rvList.addItemDecoration(
            ListItemDecoration(
                DeviceUtil.dip2px(
                    this, 10f
                )
            )
        )
        rvList.adapter = adapter
        // The empty-state view is hidden whether or not the list has entries.
        findViewById<View>(R.id.layout_empty_layout).visibility = View.GONE
    }

    /**
     * Codes 1 to 4 each get their own label; any other value, such as 0 or 5, gets the
     * clock-failure label.
     */
    private fun getAttendStatus(clockStatus: Int) = when (clockStatus) {
        1 -> "正常"
        2 -> "迟早"
        3 -> "早退"
        4 -> "外勤"
        else -> "打卡失败"
    }
}
