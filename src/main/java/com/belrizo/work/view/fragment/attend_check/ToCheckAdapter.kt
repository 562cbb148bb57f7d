/*
 * Binds ToCheckData rows to the attendance check item layout. mShowCheckBtn picks between two
 * modes. In pending mode, each row shows a select icon that reflects its selected flag, and a tap
 * reports the row position to the registered ItemClickListener. In reviewed mode, the icon is
 * hidden and a coloured badge shows the outcome. The adapter never changes selection itself.
 */
package com.belrizo.work.view.fragment.attend_check

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.CommonUtils

import java.util.ArrayList

class ToCheckAdapter(
    context: Context,
    data: ArrayList<ToCheckData>,
    private var mShowCheckBtn: Boolean
) : CommonAdapter<ToCheckData>(context, data, R.layout.item_attend_check) {

    /**
     * Stays null until setCheckItemClickListener is called, and taps before then do nothing.
     */
    private var checkListener: ItemClickListener? = null
    private var context: Context? = context

    public interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun bindData(holder: ViewHolder, data: ToCheckData, position: Int) {
        val titleTv = holder.getView(R.id.toCheckTitleTv) as TextView
        val dateTv = holder.getView(R.id.toCheckClockDate) as TextView
        val locationTv = holder.getView(R.id.toCheckClockLocation) as TextView
        val reasonTv = holder.getView(R.id.toCheckOutAttendReason) as TextView
        val statusTv = holder.getView(R.id.toCheckStatusTv) as TextView
        // Reads the row from the adapter's own list at position rather than from the data
        // argument.
        val cacheData = getMData()[position]
        if (mShowCheckBtn) {
            val checkIv = holder.getView(R.id.toCheckSelectIv) as ImageView
            // Reports the position captured when this row was bound, not the row's id.
            checkIv.setOnClickListener {
                checkListener?.onItemClick(position)
            }
            // The icon is set on every bind because rows are recycled and may still show an
            // earlier row's state.
            if (cacheData.selected) {
                checkIv.setImageResource(R.drawable.ic_select_yes)
            } else {
                checkIv.setImageResource(R.drawable.ic_select_no)
            }
            statusTv.visibility = View.GONE
        } else {
            //已审核
            val checkIv = holder.getView(R.id.toCheckSelectIv) as ImageView
            checkIv.visibility = View.GONE
            statusTv.visibility = View.VISIBLE
            // Status 1 shows as agreed. Any other value, 2 included, gets the refused text, red
            // border and red colour.
            statusTv.text = if (cacheData.status == 1) {
                "已同意"
            } else {
                "已拒绝"
            }
            val bgRes = if (cacheData.status == 1) {
                R.drawable.shape_blue_border2
            } else {
                R.drawable.shape_red_border2
            }
            statusTv.background = context?.getDrawable(bgRes)
            val textColor = if (cacheData.status == 1) {
                R.color.blue_bg_color_2
            } else {
                R.color.red
            }
            statusTv.setTextColor(CommonUtils.getColor(context!!,textColor))
        }
        // These fields are filled in both modes, with fixed prefixes for clock-in time, clock-in
        // place and field-work reason.
        titleTv.text = cacheData.title
        dateTv.text = "打卡时间：${cacheData.date}"
        locationTv.text = "打卡地点：${cacheData.location}"
        reasonTv.text = "外勤原因：${cacheData.reason}"
    }

    /**
     * 设置选择事件的监听器
     */
    fun setCheckItemClickListener(listner: ItemClickListener) {
        this.checkListener = listner
    }

}
