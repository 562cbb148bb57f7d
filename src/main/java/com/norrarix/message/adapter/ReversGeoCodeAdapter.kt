/*
 * Lists Baidu map POI results by name and address, tracks one chosen row and reports taps to a
 * listener. setDataList fills the list and preselects the first entry. Tapping a row stores its
 * index, calls the listener with adapterType and rebinds every row so the tick follows the choice.
 * getChoicePoiInfo reads back the chosen entry.
 */
package com.norrarix.message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.search.core.PoiInfo
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.message.R

class ReversGeoCodeAdapter(private val context : Context,private val adapterType:String): RecyclerView.Adapter<ReversGeoCodeAdapter.MyHolder>() {

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private val list: MutableList<PoiInfo> = ArrayList()

    interface OnItemClickListener {
        fun onItemClick(view:View,poiInfo: PoiInfo,type:String)
    }

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Index into list of the chosen entry; -1 means nothing is chosen yet.
     */
    private var mCurrentChoicePoiInfo = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.select_location_item_layout, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val model = list[position]
        // onSelectPoi reads the row position back from this tag.
        holder.itemView.tag = position
        holder.itemView.findViewById<TextView>(R.id.tv_location_name).text = model.name
        holder.itemView.findViewById<TextView>(R.id.tv_location_address).text = model.address
        //是否选择的位置，是的话iv_select_tag显示√ ，否的话iv_select_tag隐藏


        if (StringUtils.isEmpty(adapterType)){
            holder.itemView.findViewById<ImageView>(R.id.iv_select_tag).visibility = View.INVISIBLE
        }else{
            if(mCurrentChoicePoiInfo==position){
                holder.itemView.findViewById<ImageView>(R.id.iv_select_tag).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<ImageView>(R.id.iv_select_tag).visibility = View.INVISIBLE
            }
        }


        holder.itemView.setOnClickListener {
            onSelectPoi(it)
        }
    }

    private fun onSelectPoi(view : View){
        val position = view.tag as Int
        // The range check skips a tag that no longer points into list, for example after clearData
        // has emptied it.
        if (position in 0 until list.size) {
            mCurrentChoicePoiInfo = position
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(view, list[position],adapterType)
            }
        }

        // A full refresh is needed because the previously ticked row must also be rebound to hide
        // its mark.
        notifyDataSetChanged()
    }

    fun setDataList(list: List<PoiInfo>?) {
        this.list.clear()
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            // On an empty or null input the old index is kept, so getChoicePoiInfo must check it
            // against the size.
            mCurrentChoicePoiInfo = 0
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener : OnItemClickListener){
        this.onItemClickListener = onItemClickListener
    }

    fun getChoicePoiInfo(): PoiInfo? {
        val size: Int = list.size
        // For example, after clearData the size is 0, so a stored index of 0 returns null.
        return if (mCurrentChoicePoiInfo < 0 || mCurrentChoicePoiInfo >= size) {
            null
        } else {
            list[mCurrentChoicePoiInfo]
        }
    }

    fun clearData(){
        this.list.clear()
        notifyDataSetChanged()
    }
}
