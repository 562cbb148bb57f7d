/*
 * Lists special dates with a check icon and reports taps through an optional CheckListener set
 * with setCheckListener. The adapter does not change the item or the icon itself. It passes the
 * requested state to the listener, and the icon keeps its old state until the row is bound again.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.widget.ImageView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.bean.SpecialDateBean
import java.util.ArrayList

class SpecialDateAdapter(private val context: Context, list: ArrayList<SpecialDateBean>) :
    CommonAdapter<SpecialDateBean>(context, list, R.layout.item_special_date) {

    fun setCheckListener(listener: CheckListener){
        this.listener = listener
    }
    private var listener: CheckListener? = null

    override fun bindData(holder: ViewHolder, data: SpecialDateBean, position: Int) {
        // Rows with a blank date are left unbound.
        if (StringUtils.isNotBlankAndEmpty(data.date)) {
            holder.setText(R.id.weekText, data.date)

            (holder.getView(R.id.selectedDate) as ImageView).run {
                this.isSelected = data.isSelected
                this.setOnClickListener {
                    // The second argument is the inverse of the icon's current state, meaning the
                    // state the tap asks for. For example, tapping a selected row reports false.
                    listener?.check(holder.adapterPosition, !this.isSelected )
                }
            }

        }
    }

    interface CheckListener{
        fun check(position: Int, isSelected: Boolean)
    }
}
