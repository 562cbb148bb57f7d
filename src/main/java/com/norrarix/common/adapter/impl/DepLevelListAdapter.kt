/*
 * Shows a list of Branch items as a path. Each item after the first gets a " >" prefix, the last
 * item is dark and the rest are blue. Only items before the last one pass clicks to the
 * ItemClickListener given to setClickListener.
 */
package com.norrarix.common.adapter.impl

import android.content.Context
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.utils.CommonUtils
import java.util.ArrayList

class DepLevelListAdapter(context: Context, data: ArrayList<Branch>) :
    CommonAdapter<Branch>(context, data, R.layout.item_level_hon_list) {

    private var listner:ItemClickListener? = null
    override fun bindData(holder: ViewHolder, data: Branch, position: Int) {

        val nameView = holder.getView<TextView>(R.id.tv_level_name)

        if(mData.isNotEmpty()){
            // With three branches, position 2 gets colorFF333333, while positions 0 and 1 get
            // color1E87F0.
            if(position == mData.size - 1){
                nameView.setTextColor(CommonUtils.getColor(mContext, R.color.colorFF333333))
            }else{
                nameView.setTextColor(CommonUtils.getColor(mContext, R.color.color1E87F0))
            }

            if (position == 0) {
                nameView.text = data.name
            } else {
                nameView.text = " >" + data.name
            }
        }

        if(position < mData.lastIndex){
            holder.setOnItemClickListener {
                if(listner != null){
                    // The position is read from adapterPosition when the click happens, not from
                    // the bound position, so it matches the row's current place.
                    listner?.onItemClick(holder.adapterPosition)
                }
            }
        } else {
            // Holders are recycled, so the last item gets an empty handler, which replaces any
            // click handler left from an earlier clickable item.
            holder.setOnItemClickListener { }
        }
    }

    fun setClickListener(listner: ItemClickListener){
        this.listner = listner
    }

    interface ItemClickListener{
        fun onItemClick(position: Int)
    }
}
