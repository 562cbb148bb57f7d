/*
 * Feeds a RecyclerView from a nullable list, leaving view creation to creatView and row filling to
 * updateView in subclasses. Every holder is a BaseViewHolder wrapping whatever creatView returns.
 * If a click listener is set before rows are bound, each bound row reports taps with its position,
 * and setDataSourceList swaps the list later.
 */
package com.norrarix.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class BaseAdapter<T>(list: List<T>?, val mContext: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<BaseAdapter.BaseViewHolder>() {
    var mList: List<T>? = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(creatView(parent))
    }

    abstract fun creatView(parent: ViewGroup): View

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are requested.
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // This is checked at bind time, so a listener set after rows are bound reaches only rows
        // bound later.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(View.OnClickListener { view ->
                if (onItemClickListener != null) {
                    // layoutPosition is read when the tap happens, so it reflects the row's place
                    // in the current layout rather than the bind-time position.
                    onItemClickListener!!.onItemClick(view, holder.layoutPosition)
                }
            })
        }
        if (mList!!.size > 0) {
            updateView(holder, position)
        }
    }

    abstract fun updateView(holder: BaseViewHolder, position: Int)

    /** 换一组数据并刷新列表 */
    open fun setDataSourceList(list: List<T>?) {
        mList = list
        notifyDataSetChanged()
    }


    class BaseViewHolder internal constructor(itemView: View) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Null until setOnItemClickListener is called; only onBindViewHolder and the click handler it
     * installs read it.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

}
