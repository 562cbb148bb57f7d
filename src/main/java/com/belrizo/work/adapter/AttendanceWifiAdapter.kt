/*
 * Lists saved Wi‑Fi networks by name and SSID and reports delete taps through a DelListener that
 * the host registers with setDelListener. The listener is optional, so with none set, taps on the
 * delete icon do nothing. Rows whose wifiId is blank show empty text and have no delete handler.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.widget.ImageView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.WifiBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import java.util.ArrayList

class AttendanceWifiAdapter(private val context: Context, dataList: ArrayList<WifiBean>) :
    CommonAdapter<WifiBean>(context, dataList, R.layout.item_attendance_wifi) {

    fun setDelListener(listener: DelListener){
        this.listener = listener
    }
    private var listener: DelListener? = null

    override fun bindData(holder: ViewHolder, data: WifiBean, position: Int) {
        // Only entries with a non-blank wifiId get their text and delete handler bound; others are
        // cleared.
        if (StringUtils.isNotBlankAndEmpty(data.wifiId)) {
            holder.setText(R.id.wifiName, data.wifiName)
            holder.setText(R.id.wifiSSID, data.wifiId)

            (holder.getView(R.id.del) as ImageView).setOnClickListener {
                // adapterPosition is read when the tap happens rather than captured at bind time,
                // so the index matches the row's current place after earlier rows are removed.
                // RecyclerView returns NO_POSITION (-1) while a row is being removed.
                listener?.delClick(holder.adapterPosition)
            }
        } else {
            holder.setText(R.id.wifiName, "")
            holder.setText(R.id.wifiSSID, "")
            (holder.getView(R.id.del) as ImageView).setOnClickListener(null)
        }
    }

    /**
     * The host implements this callback and receives the adapter position of the row whose delete
     * icon was tapped.
     */
    interface DelListener{
        fun delClick(position: Int)
    }
}
