/*
 * BaseAdapter for WorkStationBean rows. Each row loads the logo into a circular image and shows
 * the name plus a toggle label. Only a row whose deptId is "1" appears selected with the "primary
 * team" text; every other row shows "set as primary team". Only the last row shows the tv_tip
 * view.
 */
package com.dalvirix.personal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalvirix.personal.R
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView

class WorkStationAdapter(
    private val context: Context,
    dataList: List<WorkStationBean>
) : BaseAdapter<WorkStationBean>(dataList, context) {

    override fun setDataSourceList(list: List<WorkStationBean>?) {
        // Callers must pass a non-null list, or the !! throws.
        mList = list!!
        notifyDataSetChanged()
    }

    override fun creatView(roll: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.item_workstation_layout, roll, false)
    }

    override fun updateView(view: BaseViewHolder, index: Int) {
        val view_man = view.itemView.findViewById<CircleImageView>(R.id.heading)
        val tv_name = view.itemView.findViewById<TextView>(R.id.name)
        //加载圆形头像
        ImageLoaderUtils.loadImage(
            mContext,
            view_man!!,
            mList!![index].logo
        )
        tv_name.text = mList!![index].name
        val selected = view.itemView.findViewById<TextView>(R.id.selected)


        // The comparison is an exact string match, so any other value, null included, gets the
        // unselected state.
        if (mList!![index].deptId == "1") {
            selected.isSelected = true
            selected.text = "主要团队"
        } else {
            selected.isSelected = false
            selected.text = "设为主要团队"
        }
        val list = mList
        // Both branches set visibility because recycled views keep their old value. With 3 items,
        // index 2 shows the tip and indexes 0 and 1 hide it.
        if (list != null && index == (list.lastIndex)) {
            view.itemView.findViewById<View>(R.id.tv_tip).visibility = View.VISIBLE
        } else {
            view.itemView.findViewById<View>(R.id.tv_tip).visibility = View.GONE
        }

    }

}
