/*
 * Binds each approver row to the item layout, showing either an add button or a
 * department-and-approver block. Taps go to four listeners that the screen sets. Each listener
 * gets the position captured when the row was bound, so positions stay correct only while the
 * owner redraws the list after every change.
 */
package com.belrizo.work.view.attend.manage.outclock

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R

class OutClockApproverAddListAdapter(
    context: Context,
    data: ArrayList<OutClockApproverItemData>
) : CommonAdapter<OutClockApproverItemData>(context, data, R.layout.item_out_clock_approve) {

    private var addListener: ItemClickListener? = null
    private var delListener: ItemClickListener? = null
    private var departClickListener: ItemClickListener? = null
    private var memberClickListener: ItemClickListener? = null

    /**
     * Label numbering is one-based, so the row at position 1 shows "选择部门2".
     */
    override fun bindData(holder: ViewHolder, data: OutClockApproverItemData, position: Int) {
        val selectDepartmentLabel = holder.getView<TextView>(R.id.select_department_label)
        selectDepartmentLabel.text = "选择部门${position + 1}"
        val deleteBtn = holder.getView<ImageView>(R.id.delete_select_department_btn)
        val addBtn = holder.getView<LinearLayout>(R.id.outclock_add_btn)
        val contentLayout = holder.getView<ConstraintLayout>(R.id.outclock_content_layout)

        val departLayout = holder.getView<LinearLayout>(R.id.depart_layout)
        val approveLayout = holder.getView<LinearLayout>(R.id.approve_layout)

        val departText = holder.getView<TextView>(R.id.department_content_tv)
        val approveText = holder.getView<TextView>(R.id.select_approve_text)

        val mData = mData[position]
        // The add-button row hides the label, the delete icon and the content block and shows only
        // the add button; every other row does the reverse.
        if (mData.isAddBtnItem) {
            selectDepartmentLabel.visibility = View.GONE
            deleteBtn.visibility = View.GONE
            addBtn.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
        } else {
            selectDepartmentLabel.visibility = View.VISIBLE
            deleteBtn.visibility = View.VISIBLE
            addBtn.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }
        // Texts are set on every row, including the add-button row, where the content block is
        // hidden.
        departText.text = mData.department
        approveText.text = mData.approverMemer

        // Listeners are replaced on each bind, so a recycled view never fires for its previous
        // position; a null listener makes the tap do nothing.
        deleteBtn.setOnClickListener {
            delListener?.onItemClick(position)
        }

        addBtn.setOnClickListener {
            addListener?.onItemClick(position)
        }

        departLayout.setOnClickListener {
            departClickListener?.onItemClick(position)
        }

        approveLayout.setOnClickListener { memberClickListener?.onItemClick(position) }

    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Each setter keeps a single listener; a later call replaces the earlier one.
     */
    fun setAddClickListener(listner: ItemClickListener) {
        this.addListener = listner
    }

    fun setDelClickListener(listner: ItemClickListener) {
        this.delListener = listner
    }

    fun selectDepartment(listener: ItemClickListener) {
        this.departClickListener = listener
    }

    fun selectMemeber(listener: ItemClickListener) {
        this.memberClickListener = listener
    }
}
