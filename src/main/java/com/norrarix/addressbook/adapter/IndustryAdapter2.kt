/*
 * Lists the children of one industry as a single-choice list, using type 1 for the selected child
 * and type 2 for the others. A click marks the clicked child selected and every other child in the
 * list unselected, records it in selBean for callers to read, and refreshes the list.
 */
package com.norrarix.addressbook.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.R as LibR

import java.util.ArrayList

class IndustryAdapter2(
    val mcontext: Activity,
    private val list: ArrayList<JobChoiceBean.IndustrysBean>
) : CommonAdapter<JobChoiceBean.IndustrysBean>(mcontext, list, R.layout.item_industry2) {

    /**
     * Holds the last clicked child and stays null until a row is clicked; it is not set from
     * children already marked type 1 when the list is loaded.
     */
    var selBean: JobChoiceBean.IndustrysBean? = null

    override fun bindData(holder: ViewHolder, data: JobChoiceBean.IndustrysBean, position: Int) {

        if (StringUtils.isNotBlankAndEmpty(data.name)) {

            val tv2 = holder.getView(R.id.tv2_item_industry) as TextView
            val iv2 = holder.getView(R.id.iv2_item_industry) as ImageView
            tv2.text = data.name
            if (data.type == 1) {
                tv2.setTextColor(mcontext.resources.getColor(LibR.color.main_blue))
                iv2.visibility = View.VISIBLE
            } else {
                tv2.setTextColor(mcontext.resources.getColor(LibR.color.text_black))
                iv2.visibility = View.INVISIBLE
            }

            holder.setOnItemClickListener {
                // Exactly one child ends up with type 1: the clicked one.
                for (i in mData.indices) {
                    if (i == position) {
                        mData[i].type = 1
                    } else {
                        mData[i].type = 2
                    }
                }

                // The loop has just set the clicked child to type 1, so this restyles the tapped
                // row as selected straight away, before the refresh redraws every row.
                if (mData[position].type == 1) {
                    tv2.setTextColor(mcontext.resources.getColor(LibR.color.main_blue))
                    iv2.visibility = View.VISIBLE
                } else {
                    tv2.setTextColor(mcontext.resources.getColor(LibR.color.text_black))
                    iv2.visibility = View.INVISIBLE
                }
                selBean = mData[position]
                notifyDataSetChanged()
            }
        }
    }
}
