/*
 * Lists CompanyBean search results using a layout chosen once by the type argument: "searchOrg"
 * inflates the company row, and anything else inflates the user row. updateView labels the entry
 * whose companyId equals the id from setUserId, colours the first occurrence of the setEditText
 * text in the name, loads the logo, and shows a logout marker when logout is 1. setUserId and
 * setEditText only store values. Rows reflect them on their next bind, for example after
 * setDataSourceList replaces the list and calls notifyDataSetChanged.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.miravia.lib.cachedweb.LogUtil

class SearchUserListAdapter(
    context: Context,
    dataList: List<CompanyBean>,
    private val type: String
) : BaseAdapter<CompanyBean>(dataList, context) {
    private var editText: String = ""
    private var userId: String = ""
    private var context: Context = context

    fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun setDataSourceList(list: List<CompanyBean>?) {
        // The !! throws on a null list instead of keeping the current one.
        mList = list!!
        notifyDataSetChanged()
    }

    override fun creatView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(mContext)
        return if (type == "searchOrg") {
            inflater.inflate(R.layout.item_search_company_result_new, parent, false)
        } else {
            inflater.inflate(R.layout.item_search_user_result_new, parent, false)
        }
    }

    override fun updateView(holder: BaseViewHolder, position: Int) {
        val itemView = holder.itemView
        val name = itemView.findViewById<TextView>(R.id.name)
        val icon = itemView.findViewById<ImageView>(R.id.iv_user_icon)
        val edit = itemView.findViewById<TextView>(R.id.edit)
        val editLine = itemView.findViewById<View>(R.id.editLine)
        val line = itemView.findViewById<View>(R.id.line)
        val friend = mList!![position]
        LogUtil.showLog("当前好友信息为：${GsonUtil.toJson(friend)}")
        // The stored user id is compared with the entry's companyId. A match shows the literal
        // label; every other row hides it, so a recycled view loses a stale label.
        if (userId == friend.companyId) {
            edit.visibility = View.VISIBLE
            edit.text = "自己"
        } else {
            edit.visibility = View.GONE
        }
        // Both divider views are hidden on every bind, in either layout.
        editLine.visibility = View.GONE
        line.visibility = View.GONE
        if (StringUtils.isNotBlankAndEmpty(editText) && StringUtils.isNotBlankAndEmpty(friend.name)
            && friend.name.contains(editText)
        ) {
            // Only the first, case-sensitive occurrence is coloured. For example, name "Anna
            // Annabel" with text "Ann" gives "" + coloured "Ann" + "a Annabel".
            val matchIndex = friend.name.indexOf(editText)
            val textBefore = friend.name.substring(0, matchIndex)
            val textAfter = friend.name.substring(matchIndex + editText.length)
            val spanny = Spanny().append(textBefore).append(
                editText,
                ForegroundColorSpan(
                    CommonUtils.getColor(context, com.norrarix.ddbeslibrary.R.color.color1E87F0)
                )
            ).append(textAfter)
            name.text = spanny
        } else {
            name.text = friend.name
        }
        //判断不为空时，才请求图片显示
        if (StringUtils.isNotBlankAndEmpty(friend.logo)) {
            ImageLoaderUtils.loadImage(
                context,
                icon,
                friend.logo ?: ""
            )
        } else {
            icon.setImageDrawable(null)
        }
        // Only a value of exactly 1 shows the logout marker; any other value hides it.
        if (friend.logout == 1) {
            itemView.findViewById<View>(R.id.view_logout).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.view_logout).visibility = View.GONE
        }
    }

    fun setEditText(text: String) {
        this.editText = text
    }
}
