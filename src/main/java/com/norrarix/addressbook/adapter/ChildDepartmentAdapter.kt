/*
 * Lists child departments by name and reports row taps by position to the listener given through
 * setClickListener.
 */
package com.norrarix.addressbook.adapter

import android.content.Context

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.utils.ItemClickListener

import java.util.ArrayList

class ChildDepartmentAdapter(
    context: Context,
    data: ArrayList<Branch>,
    private var type: String
) : CommonAdapter<Branch>(
    context, data, R.layout.item_child_department
) {

    private var listner: ItemClickListener? = null

    override fun bindData(holder: ViewHolder, data: Branch, position: Int) {
        holder.setText(R.id.itemName, data.name)
        holder.setOnItemClickListener {
            // adapterPosition is read at tap time, so it stays correct after rows move; with no
            // listener set, the tap is ignored.
            listner?.onItemClick(holder.adapterPosition)
        }
    }

    fun setClickListener(listner: ItemClickListener) {
        this.listner = listner
    }


}
