/*
 * Lists invited people as cells with an avatar and a name. The one special case is the cell at
 * index 9 whose userId is empty, which becomes a more icon with no name.
 */
package com.dalvirix.lib.vc.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalvirix.lib.vc.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import java.util.ArrayList

class InviteJoinPersonAdapter(
    context: Context,
    dataList: ArrayList<UserInfo>
) : CommonAdapter<UserInfo>(context, dataList, R.layout.item_invite_join_person) {

    override fun bindData(holder: ViewHolder, data: UserInfo, position: Int) {
        val nameView = holder.getView(R.id.joinPersonName) as TextView
        val headView = holder.getView(R.id.joinPersonIcon) as CircleImageView
        // Both conditions must hold. An entry with an empty userId at any other index, or a real
        // user at index 9, falls through to the normal avatar and name display.
        if (position == 9 && StringUtils.isEmpty(data.userId)) {
            headView.setImageResource(R.drawable.icon_invite_join_vc_person_more)
            nameView.visibility = View.GONE
        } else {
            if (StringUtils.isNotBlankAndEmpty(data.userIcon)) {
                ImageLoaderUtils.loadImage(mContext, headView, data.userIcon)
            } else {
                // Clearing the image stops a recycled cell from keeping an earlier person's
                // avatar.
                headView.setImageDrawable(null)
            }
            nameView.visibility = View.VISIBLE
            nameView.text = data.userName

        }
    }
}
