/*
 * Callbacks that MySection delegates to: the init methods build the header and row holders from
 * inflated views, and the bind methods fill those holders with a group or a single model.
 */
package com.norrarix.approval.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.data.ModelData
import com.norrarix.approval.data.ModelGroup

interface OnSectionListener {
    fun onGroupClick(resId: Int, group: ModelGroup)
    fun onChildClick(resId: Int, child: ModelData)
    fun initHeader(itemView: View):RecyclerView.ViewHolder
    fun initChild(itemView: View):RecyclerView.ViewHolder
    fun bindHeader(holder: RecyclerView.ViewHolder, group: ModelGroup)
    fun bindChild(holder: RecyclerView.ViewHolder, childBean: ModelData)
}
