/*
 * Backs a RecyclerView with an ArrayList and a ViewBinding type: the subclass inflates a binding,
 * each BindingHolder keeps it, and onBindItem gets that binding with the item and position.
 * Outside code can replace the data only through setSourceList, which refreshes every row.
 */
package com.norrarix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.norrarix.common.adapter.support.BindingHolder
import com.norrarix.ddbeslibrary.utils.Loggerr

@Suppress("UNCHECKED_CAST")
abstract class CommonBindingAdapter<T, VB : ViewBinding>(
    val mContext: Context, mData: ArrayList<T>, private val mLayoutId: Int
) : RecyclerView.Adapter<BindingHolder<VB>>() {
    /**
     * The private setter leaves setSourceList as the only way to replace the list.
     */
    var mData: ArrayList<T> = mData
        private set
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        // inflateViewBinding is given only the shared inflater, not the parent.
        return BindingHolder(inflateViewBinding(mInflater))
    }

    abstract fun inflateViewBinding(layoutInflater: LayoutInflater): VB
    
    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        onBindItem(holder.binding, mData[position], position)
    }

    /**
     * item is declared nullable; onBindViewHolder passes mData[position].
     */
    protected abstract fun onBindItem(binding: VB, item: T?, position: Int)

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Defers to the default, so every row has the same view type.
        return super.getItemViewType(position)
    }

    fun setSourceList(list: List<T>?) {
        if (list != null) {
            // The list is cast, not copied, so the adapter shares the caller's ArrayList and later
            // changes by the caller show on the next rebind.
            mData = list as ArrayList<T>
            Loggerr.i("验证批量处理", "====显示数量=" + mData.size)
            notifyDataSetChanged()
        }

    }


}
