/*
 * Binds copy recipients into person cells with a rounded avatar, a name and an external tag. The
 * cell at index 9 (spanCount 5 × 2 − 1) whose headimg is "--" becomes a more button that hands its
 * item to onShowMore.
 */
package com.norrarix.approval.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.approval.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.XUtil
import java.util.ArrayList

class AprDetailCopyPersonAdapter(
    context: Context,
    dataList: ArrayList<SearchMemberBean>,
    private val onShowMore: (SearchMemberBean) -> Unit
) : CommonAdapter<SearchMemberBean>(context, dataList, R.layout.item_person_list) {
    private val spanCount = 5

    override fun bindData(holder: ViewHolder, data: SearchMemberBean, position: Int) {
        val itemView = holder.itemView
        val personImage = itemView.findViewById<ImageView>(R.id.iv_pic)
        val personName = itemView.findViewById<TextView>(R.id.tv_name)
        DeviceUtil.getTextWidth("担当办公", personName.textSize)
        // Example: with spanCount 5 this check matches position 9 only, so a "--" headimg at any
        // other position gets a named cell with no avatar loaded.
        if (position == spanCount * 2 - 1 && data.headimg == "--") {
            XUtil.hideView(personName)
            personImage.setImageResource(R.drawable.ic_person_more)
            personImage.setOnClickListener {
                onShowMore.invoke(data)
            }
        } else {
            XUtil.showView(personName)
            personName.text = data.name
            // The avatar is loaded with a 4 dp corner radius converted to pixels.
            if (isNotBlankAndEmpty(data.headimg) && data.headimg != "--")
                XUtil.loadRoundImage(mContext, data.headimg, personImage, DeviceUtil.dip2px(mContext, 4f))
        }
        val externalTag = itemView.findViewById<TextView>(R.id.externalTag)
        // Any isOuter value other than 0 shows the external tag.
        if (data.isOuter == 0) {
            externalTag.visibility = View.GONE
        } else {
            externalTag.visibility = View.VISIBLE
        }
    }
}
