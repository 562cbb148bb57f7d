/*
 * Renders one section per StatisticsFragmentListBean: its name, an optional "watch all" link and a
 * nested StatisticsReportAdapter list that is rebuilt on every bind. The section named 我创建的 gets
 * read mode and all other sections get write mode. Taps on the link and on nested rows are relayed
 * through a single optional ItemOnClickListener, together with the section's adapter position.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.belrizo.work.R
import com.belrizo.work.bean.ReportStatisticsListBean
import com.belrizo.work.bean.StatisticsFragmentListBean

class StatisticsReportFragmentAdapter(
    context: Context,
    dataList: ArrayList<StatisticsFragmentListBean>
) :
    CommonAdapter<StatisticsFragmentListBean>(
        context,
        dataList,
        R.layout.item_statistics_report_fragment
    ) {
    /**
     * Stays null until setItemClickListener is called; taps made before then are dropped by the
     * safe calls.
     */
    private var clickListener: ItemOnClickListener? = null

    fun setItemClickListener(clickListener: ItemOnClickListener) {
        this.clickListener = clickListener
    }

    override fun bindData(holder: ViewHolder, data: StatisticsFragmentListBean, position: Int) {
        holder.setText(R.id.statisticsTypeNameTv, data.name)
        // The link is shown only when the list holds exactly 10 items.
        if (!data.list.isNullOrEmpty() && data.list!!.size == 10) {
            holder.setViewVisibility(R.id.watchAllList, View.VISIBLE)
            holder.getView<TextView>(R.id.watchAllList).setOnClickListener{
                clickListener?.onItemTopClick(holder.adapterPosition)
            }
        } else {
            holder.setViewVisibility(R.id.watchAllList, View.GONE)
        }
        val listRv = holder.getView<RecyclerView>(R.id.statisticsReportListRv)
        listRv.layoutManager = LinearLayoutManager(mContext)
        listRv.adapter = StatisticsReportAdapter(mContext, data.list as ArrayList<ReportStatisticsListBean>, data.name == "我创建的", object : ItemClickListener{
            override fun onItemClick(itemPosition: Int) {
                // holder.adapterPosition is read at click time, and isRead repeats the same name
                // check that chose the nested mode.
                clickListener?.onItemClick(holder.adapterPosition, itemPosition, data.name == "我创建的")
            }
        })
    }

    interface ItemOnClickListener{
        fun onItemTopClick(position: Int)
        fun onItemClick(holdPosition: Int, position: Int, isRead: Boolean)
    }
}
