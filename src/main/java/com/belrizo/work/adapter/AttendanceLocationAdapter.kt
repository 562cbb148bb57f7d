/*
 * Binds attendance location rows showing a place name and address, with a delete icon and a tap on
 * the row that starts navigation. Delete taps go to the DelListener set through setDelListener,
 * carrying the holder's current adapter position. A row tap converts the stored lat and lng with
 * bd09ToWgs84, then passes the result's lat and lon, plus name and address, to toNavigate.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.belrizo.work.R

import java.util.ArrayList

import unnamed.bd09ToWgs84
import unnamed.toNavigate

class AttendanceLocationAdapter(private val context: Context, list: ArrayList<AttendanceLocationBean>) :
        CommonAdapter<AttendanceLocationBean>(context, list, R.layout.item_attendance_location) {

    /**
     * Delete taps are ignored until setDelListener is called.
     */
    private var listener: DelListener? = null

    interface DelListener {
        fun del(position: Int)
    }

    fun setDelListener(listener: DelListener) {
        this.listener = listener
    }


    override fun bindData(holder: ViewHolder, data: AttendanceLocationBean, position: Int) {
        // A longitude of exactly 0.0 marks an empty entry. Such rows are cleared and get no
        // click handlers.
        if (data.lng != 0.0) {
            // A null name or address is shown as an empty string.
            holder.setText(R.id.name, data.location ?: "")
            holder.setText(R.id.address, data.address ?: "")
            val del = holder.getView(R.id.del) as ImageView
            del.setOnClickListener {
                listener?.del(holder.adapterPosition)
            }
            val cl_root = holder.getView(R.id.cl_root) as ConstraintLayout
            cl_root.setOnClickListener {
                // The conversion runs at tap time from the bound row's data, so it always uses the
                // coordinates captured for that row.
                val wgsLngAndLat = bd09ToWgs84(data.lat, data.lng)
                toNavigate(wgsLngAndLat.lat, wgsLngAndLat.lon, data.location ?: "", data.address ?: "")
            }
        } else {
            // Clearing matters when a holder showed another row before, because its old text and
            // handlers would otherwise remain.
            holder.setText(R.id.name, "")
            holder.setText(R.id.address, "")
            (holder.getView(R.id.del) as ImageView).setOnClickListener(null)
            (holder.getView(R.id.cl_root) as ConstraintLayout).setOnClickListener(null)
        }
    }
}
