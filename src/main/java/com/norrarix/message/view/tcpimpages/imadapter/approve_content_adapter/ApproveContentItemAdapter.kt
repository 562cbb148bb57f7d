/*
 * Renders a list of ApproveContentUIData as rows that show either two side-by-side texts or one
 * centred text. updateData swaps in a new list and rebinds every row. onBindViewHolder then picks
 * the columns for each row from whether the right value is empty, and the centred column reuses
 * the left value.
 */
package com.norrarix.message.view.tcpimpages.imadapter.approve_content_adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrarix.message.R

import timber.log.Timber

class ApproveContentItemAdapter(context: Context) : RecyclerView.Adapter<ApproveContentItemAdapter.TitleHolder>() {
    /**
     * Replaced, not merged, by updateData; it starts empty, so no rows show until data arrives.
     */
    private var dataList = arrayListOf<ApproveContentUIData>()

    class TitleHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val leftTitle: TextView? = view.findViewById(R.id.approve_content_left)
        val rightTitle: TextView? = view.findViewById(R.id.approve_content_right)
        val middleTitle: TextView? = view.findViewById(R.id.approve_content_middle)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_approve_content_item, parent, false)
        return TitleHolder(
            view
        )
    }

    /**
     * Keeps the caller's list by reference, so later changes to it reach the screen only after
     * another notify.
     */
    fun updateData(list: ArrayList<ApproveContentUIData>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        // All three views are hidden first because recycled holders keep the visibility set for
        // their previous row.
        holder.leftTitle?.visibility = View.GONE
        holder.rightTitle?.visibility = View.GONE
        holder.middleTitle?.visibility = View.GONE
        val data = dataList[position]
        Timber.i("遍历： ${data.left} , ${data.right}")
        // With a right value show both side columns, otherwise only the centered one
        if (data.right.isNotEmpty()) {
            holder.leftTitle?.visibility = View.VISIBLE
            holder.rightTitle?.visibility = View.VISIBLE
        } else {
            holder.middleTitle?.visibility = View.VISIBLE
        }

        holder.leftTitle?.text = data.left
        holder.rightTitle?.text = data.right
        // The middle text repeats left, so left "Total" with right "" shows only "Total", centred.
        holder.middleTitle?.text = data.left
    }
}
