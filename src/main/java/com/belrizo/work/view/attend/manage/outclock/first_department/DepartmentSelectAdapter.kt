/*
 * Renders a list of departments as rows showing each name and a checkbox icon, and sends taps back
 * to the host by position. The whole row and the checkbox each have their own listener, so a tap
 * on the row and a tap on the checkbox can be handled differently. Both listeners are optional and
 * are set after construction.
 */
package com.belrizo.work.view.attend.manage.outclock.first_department

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R

class DepartmentSelectAdapter(context: Context, data: ArrayList<DepartmentItemData>) :
    CommonAdapter<DepartmentItemData>(
        context, data, R.layout.item_outclock_department_select
    ) {
    /**
     * Stays null until setItemClickListener is called; until then row taps do nothing.
     */
    private var itemListener: ItemClickListener? = null
    private var checkListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun bindData(holder: ViewHolder, data: DepartmentItemData, position: Int) {
        val depLayout = holder.getView(R.id.department_layout) as ConstraintLayout
        val depLabel = holder.getView(R.id.select_department_label) as TextView
        // Row values are read from mData at this position, not from the data parameter.
        val depData = mData[position]
        val checkBox = holder.getView(R.id.department_checkBox) as ImageView

        // Position is captured when the row is bound, and the listener field is read at tap time,
        // so a listener set after binding still gets the tap.
        depLayout.setOnClickListener {
            itemListener?.onItemClick(position)
        }
        checkBox.setOnClickListener {
            checkListener?.onItemClick(position)
        }

        depLabel.text = depData.name
        // This is the only place the icon is set, so a changed selected flag is not shown until
        // the row is bound again.
        if (depData.selected) {
            checkBox.setImageResource(R.drawable.ic_select_yes)
        } else {
            checkBox.setImageResource(R.drawable.ic_select_no)
        }
    }

    fun setItemClickListener(listner: ItemClickListener) {
        itemListener = listner
    }

    fun setCheckItemClickListener(listner: ItemClickListener) {
        checkListener = listner
    }
}
