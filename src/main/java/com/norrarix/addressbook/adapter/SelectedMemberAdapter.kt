/*
 * Shows members with a selection flag kept in each Member's positionId, where "1" means selected.
 * Selection therefore lives in the data list, and getSelectedMember reads it back by filtering on
 * "1". With type "depheadset" the list is single choice. Tapping a row notifies the listener from
 * setClickListener, then marks only the tapped member and refreshes. Any other type gives multiple
 * choice through the checkMember toggle, which flips the view state and positionId together
 * without a refresh.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

class SelectedMemberAdapter(context: Context, data: ArrayList<Member>,private var type:String) :
    CommonAdapter<Member>(context, data, R.layout.item_select_member) {
    /**
     * Stays null until setClickListener is called; clickEvent then skips the callback.
     */
    private var listner: ItemClickListener? = null
    override fun bindData(holder: ViewHolder, data: Member, position: Int) {
        val checkMember = holder.getView(R.id.checkMember) as ImageView
        val confirmIv = holder.getView(R.id.item_confirm_iv) as ImageView
        val icon = holder.getView(R.id.iv_user_icon) as ImageView
        val name = holder.getView(R.id.name) as TextView
        name.text = data.name
        if(StringUtils.isNotBlankAndEmpty(data.headimg)){
            ImageLoaderUtils.loadImage(mContext, icon, data.headimg)
        }else{
            icon.setImageDrawable(null)
        }
        // In single-choice mode the checkbox is hidden, and the confirm icon follows positionId on
        // every bind.
        if(type=="depheadset"){
            checkMember.visibility= View.GONE
            if(data.positionId=="1"){
                confirmIv.visibility = View.VISIBLE
            }else{
                confirmIv.visibility = View.GONE
            }
            // holder.adapterPosition is read when the click happens, so the reported position is
            // the row's position at that moment, not at bind time.
            holder.setOnItemClickListener {
                clickEvent(data, confirmIv, holder.adapterPosition)
            }
        }else{
            checkMember.isSelected = data.positionId=="1"
            // Flips only this row's view and data; no notify call is made, so other rows are
            // untouched.
            checkMember.setOnClickListener {
                if(checkMember.isSelected){
                    checkMember.isSelected=false
                    data.positionId = "0"
                }else{
                    checkMember.isSelected=true
                    data.positionId = "1"
                }
            }
        }
    }

    private fun clickEvent(data: Member, confirmIv: ImageView, adapterPosition: Int) {
        // The listener runs before the selection changes, so calling getSelectedMember inside the
        // callback still returns the previous choice.
        if (listner != null && listner != null) {
            listner?.onItemClick(adapterPosition)
        }
        // Clearing every member before marking the tapped one leaves at most one "1" after a tap.
        // notifyDataSetChanged then rebinds rows so other confirm icons hide.
        for (item in mData) {
            item.positionId = "0"
        }
        data.positionId = "1"
        confirmIv.visibility = View.VISIBLE
        notifyDataSetChanged()
    }


    fun setClickListener(listner: ItemClickListener) {
        this.listner = listner
    }

    interface ItemClickListener{
        fun onItemClick(position: Int)
    }

    /**
     * Returns marked members in list order, or an empty list when none is marked.
     */
    fun getSelectedMember(): ArrayList<Member> {
        val groupList = ArrayList<Member>()
        for (item in mData) {
            if (item.positionId=="1") {
                groupList.add(item)
            }
        }
        return groupList
    }

}
