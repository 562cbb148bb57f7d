/*
 * Drives the parent column of a two-level industry picker, where type 1 marks the selected entry
 * and type 2 an unselected one. Clicking a parent row selects it, clears the other parents and all
 * their children, and makes sure the chosen parent has a selected child. It then hands that
 * parent's children to the IndustryAdapter2 passed in and refreshes both lists, so the two
 * adapters share the same child objects and their type flags.
 */
package com.norrarix.addressbook.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.R as LibR

import java.util.ArrayList

class IndustryAdapter(
    private val mcontext: Activity,
    private val list: ArrayList<JobChoiceBean>,
    val adapter2: IndustryAdapter2
) : CommonAdapter<JobChoiceBean>(mcontext, list, R.layout.item_industry) {

    /**
     * Rows whose name is blank are not filled in and get no click handler.
     */
    override fun bindData(holder: ViewHolder, data: JobChoiceBean, position: Int) {
        if (StringUtils.isNotBlankAndEmpty(data.name)) {

            val tv1 = holder.getView(R.id.tv1_item_industry) as TextView
            val iv1 = holder.getView<View>(R.id.iv1_item_industry)

            tv1.text = data.name
            if (data.type == 1) {
                //被选中的
                holder.itemView.setBackgroundColor(mcontext.resources.getColor(LibR.color.white))
                tv1.setTextColor(mcontext.resources.getColor(LibR.color.main_blue))
                iv1.visibility = View.VISIBLE
            } else {
                //未被选中的
                holder.itemView.setBackgroundColor(mcontext.resources.getColor(LibR.color.bg_lowgray))
                tv1.setTextColor(mcontext.resources.getColor(LibR.color.text_black))
                iv1.visibility = View.INVISIBLE
            }

            // The handler captures the position this row was bound at, which stays correct because
            // every click ends in a full refresh.
            holder.setOnItemClickListener {
                // Example with three parents where index 1 is clicked and none of its children is
                // selected: parent 1 and its first child become type 1, while parents 0 and 2 and
                // every child of theirs become type 2.
                for (i in mData.indices) {
                    if (i == position) {
                        mData[i].type = 1
                        var isSelect = false
                        // Every parent's son list must be non-null, and the clicked one non-empty,
                        // or the !! and the [0] below throw.
                        for (i2Bean in mData[i].son!!) {
                            if (i2Bean.type == 1) {
                                isSelect = true
                            }
                        }
                        if (!isSelect) {
                            //没有选中项时，默认选中第一个
                            mData[i].son!![0].type = 1
                        }
                    } else {
                        for (i2Bean in mData[i].son!!) {
                            i2Bean.type = 2
                        }
                        mData[i].type = 2
                    }
                }

                // The child adapter now shows the clicked parent's children, including the child
                // that was just picked by default.
                adapter2.setSourceList(mData[position].son)
                adapter2.notifyDataSetChanged()

                notifyDataSetChanged()
            }
        }
    }


}
