/*
 * RecyclerView adapter for a single-choice list of addresses. Each bound row shows the address
 * text and a check icon that is visible only when the item's isSelected is true. Tapping a row
 * clears every flag, marks that item, redraws the list and passes the item to the listener. The
 * adapter changes isSelected on the list it was given, so the caller's beans carry the selection.
 */
package com.dalvirix.personal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvirix.personal.R
import com.dalvirix.personal.bean.PersonAddressBean

class PersonAddressAdapter(
    list: MutableList<PersonAddressBean>?,
    context: Context,
    rv: RecyclerView,
    clickListener: MyItemClickListener
) : RecyclerView.Adapter<PersonAddressAdapter.Holder>() {

    /**
     * A null list becomes an empty ArrayList, so the later !! accesses do not throw.
     */
    private var dataList: MutableList<PersonAddressBean>? =
        if (list == null) ArrayList() else list
    private val mContext = context
    private var listener = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_personaddress_layout, parent, false)
        val holder = Holder(view)
        holder.itemView.tag = holder
        return holder
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tv_address = holder.itemView.findViewById<TextView>(R.id.tv_address_name)
        // The icon may be absent from the layout, in which case only the text is bound.
        holder.mItem_confirm_iv?.let {
            it.visibility =
                if (dataList!![position].isSelected) View.VISIBLE else View.INVISIBLE
        }
        tv_address.text = dataList!![position].address

        // The position is captured when the row is bound; notifyDataSetChanged rebinds every row,
        // so each listener gets a fresh position.
        holder.itemView.setOnClickListener {
            dataList!!.forEach { it.isSelected = false }

            dataList!![position].isSelected = true
            // A full refresh is needed because the previously selected row, which may be anywhere
            // in the list, must hide its icon.
            notifyDataSetChanged()
            listener.setOnItemClick(dataList!![position])
        }


    }


    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val mItem_confirm_iv: ImageView? = view.findViewById(R.id.item_confirm_iv)



    }

    fun setData(list: MutableList<PersonAddressBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    interface MyItemClickListener {
        fun setOnItemClick(personAddressBean: PersonAddressBean)
    }
}
