/*
 * Binds attendance-rule rows that show either a located place or a Wi‑Fi network, chosen by a rule
 * type set on the adapter. setRuleType must be called before any row is bound, because type is
 * lateinit and reading it earlier throws. Location rows show the name and address, and a tap
 * converts the row's coordinates and passes them to navigation. Every other type shows only the
 * name and gets a tap handler that does nothing.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.belrizo.work.R
import unnamed.bd09ToWgs84
import unnamed.toNavigate
import java.util.ArrayList

class AttendanceRuleAdapter(private val context: Context, dataList: ArrayList<AttendanceLocationBean>) :
    CommonAdapter<AttendanceLocationBean>(context, dataList, R.layout.item_attendance_rule) {
    /**
     * Any value other than "location" selects the Wi‑Fi presentation.
     */
    private lateinit var type: String
    fun setRuleType(type: String) {
        this.type = type
    }

    override fun bindData(holder: ViewHolder, data: AttendanceLocationBean, position: Int) {
        val icon = holder.getView(R.id.iv) as ImageView
        val name = holder.getView(R.id.name) as TextView
        val address = holder.getView(R.id.address) as TextView
        if (type == "location") {
            icon.setImageResource(R.drawable.icon_rule_location_blue_small)
            name.visibility = View.VISIBLE
            address.visibility = View.VISIBLE
            name.text = data.location
            address.text = data.address ?: ""
            holder.setOnItemClickListener {
                // Stored coordinates are BD-09; navigation expects WGS-84
                bd09ToWgs84(data.lat, data.lng).let {
                    toNavigate(it.lat, it.lon, data.location ?: "", data.address ?: "")
                }
            }
        } else {
            icon.setImageResource(R.drawable.icon_rule_wifi_blue_small)
            address.visibility = View.GONE
            // A null or blank location falls back to a fixed message instead of leaving the name
            // empty.
            name.text = if (data.location.isNullOrBlank()) "未获取到wifi名称" else data.location
            // An empty tap handler, so tapping a Wi‑Fi row does nothing.
            holder.setOnItemClickListener {  }
        }
    }
}
