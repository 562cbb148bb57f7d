/*
 * Backs a RecyclerView with an ArrayList, inflating one fixed layout (mLayoutId) for every row and
 * passing each row's holder, item and position to the subclass's bindData. mData is public and can
 * be reassigned directly or through setSourceList, which also refreshes every row. The JvmName
 * annotations rename mData's Java accessors so they do not clash with the explicit getMData
 * function.
 */
package com.norrarix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.utils.Loggerr

abstract class CommonAdapter<T>(
    val mContext: Context,
    @get:JvmName("mDataList") @set:JvmName("putMData") var mData: ArrayList<T>,
    private val mLayoutId: Int
) : RecyclerView.Adapter<ViewHolder>() {
    /** 与 mData 相同，供按方法读取的调用方使用 */
    fun getMData(): ArrayList<T> = mData
    private val mInflater: LayoutInflater

    init {
        // The inflater is created once from mContext and reused for every row.
        mInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false resolves the row's layout params against the
        // RecyclerView while leaving it to add the view itself.
        val view = mInflater.inflate(mLayoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // mData is indexed directly, so the adapter must be notified after mData changes.
        bindData(holder, mData[position], position)
    }

    protected abstract fun bindData(holder: ViewHolder, data: T, position: Int)

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Defers to the default, so every row has the same view type.
        return super.getItemViewType(position)
    }

    fun setSourceList(list: List<T>?) {
        if (list != null) {
            // An ArrayList is kept without copying; any other list is copied into a new one. A
            // null list leaves the current data unchanged.
            mData = list as? ArrayList<T> ?: ArrayList(list)
            Loggerr.i("验证批量处理", "====显示数量=" + mData.size)
            notifyDataSetChanged()
        }

    }
}
