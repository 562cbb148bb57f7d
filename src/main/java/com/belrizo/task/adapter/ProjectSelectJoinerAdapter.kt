/*
 * Binds project members to rows with an avatar, name, position, selection check, transfer icon and
 * section titles, and reports taps through DealPersonClickListener. A row's behaviour depends on
 * three settings read at bind time: type ("home", "select" or "search"), the constructor's from
 * value and the viewer's userIdentity. The row's own identity then labels owners and managers and
 * can hide the transfer icon again. showJoinerTopTitle adds a participants header based on list
 * order. Rows bound before a setting changes keep their old look until they are bound again.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.belrizo.task.R

open class ProjectSelectJoinerAdapter(context: Context,
                                       dataList: ArrayList<ProjectJoinerBean>,
                                       from: String?)
    : CommonAdapter<ProjectJoinerBean>(context, dataList, R.layout.item_project_joiner) {
    private var listener: DealPersonClickListener? = null
    private var type: String = ""
    /**
     * Filled as a side effect of binding a row with identity 1. It stays empty until such a row is
     * bound and then holds the name from the last one bound.
     */
    var managerName: String = ""
        private set
    private val from = from
    private var userIdentity = 2   // 用户身份：0 拥有者，1 管理员，2 参与人员

    fun setUserIdentity(userIdentity: Int) {
        this.userIdentity = userIdentity
    }

    fun setType(type: String) {
        this.type = type
    }

    fun setListener(listener: DealPersonClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: ProjectJoinerBean, position: Int) {
        val selectCheck = holder.getView<ImageView>(R.id.select_check)
        val iconIv = holder.getView<CircleImageView>(R.id.iconIv)
        val nameTv = holder.getView<TextView>(R.id.nameTv)
        val transferIv = holder.getView<ImageView>(R.id.personDealIv)
        val positionEr = holder.getView<TextView>(R.id.positionEr)
        if (StringUtils.isNotBlankAndEmpty(data.userName)) {
            nameTv.visibility = View.VISIBLE
            nameTv.text = data.userName
        } else {
            nameTv.visibility = View.GONE
        }
        if (StringUtils.isNotBlankAndEmpty(data.positionName)) {
            positionEr.visibility = View.VISIBLE
            positionEr.text = data.positionName
        } else {
            positionEr.visibility = View.GONE
        }
        // Without an avatar, the click listener is removed as well, so a recycled row cannot
        // report iconClick for a member without a picture.
        if (StringUtils.isNotBlankAndEmpty(data.avatar)) {
            ImageLoaderUtils.loadImage(mContext, iconIv, data.avatar)
            iconIv.setOnClickListener { listener?.iconClick(holder.adapterPosition) }
        } else {
            iconIv.setImageDrawable(null)
            iconIv.setOnClickListener(null)
            iconIv.isClickable = false
        }
        when {
            type == "home" -> {
                selectCheck.visibility = View.GONE
                if (from == "transfer") {
                    transferIv.visibility = View.GONE
                } else {
                    // Which viewers see the transfer icon: an owner (0) on every row, a manager
                    // (1) on all rows except managers, and a participant (2) on none.
                    when (userIdentity) {
                        0 -> {
                            transferIv.visibility = View.VISIBLE
                        }
                        1 -> {
                            transferIv.visibility = if (data.identity == 1) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                        2 -> {
                            transferIv.visibility = View.GONE
                        }
                    }
                }
                holder.itemView.setOnClickListener {
                    listener?.itemClick(holder.adapterPosition)
                }
            }
            type == "select" -> {
                selectCheck.visibility = View.VISIBLE
                transferIv.visibility = View.GONE
                selectCheck.isSelected = data.isSelected
                holder.itemView.setOnClickListener {
                    // The check is flipped in the view and its new state is passed to
                    // selectPerson; data.isSelected is not changed here, so the listener must
                    // store it for the next bind.
                    selectCheck.isSelected = !selectCheck.isSelected
                    listener?.selectPerson(position, selectCheck.isSelected)
                }
            }
        }

        // Reset first because rows are recycled; only a participant row with isClaim 1 shows the
        // tag.
        holder.setViewVisibility(R.id.createFreeClaimTag, View.GONE)
        // Runs after the type block, so an owner row hides the transfer icon whatever userIdentity
        // says.
        when (data.identity) {
            0 -> {
                holder.setViewVisibility(R.id.title, View.VISIBLE)
                holder.setText(R.id.title, "项目拥有者")
                transferIv.visibility = View.GONE
            }
            1 -> {
                managerName = data.userName
                holder.setViewVisibility(R.id.title, View.VISIBLE)
                holder.setText(R.id.title, "项目管理员")
            }
            2 -> {
                if (data.isClaim == 1) {
                    holder.setViewVisibility(R.id.createFreeClaimTag, View.VISIBLE)
                } else {
                    holder.setViewVisibility(R.id.createFreeClaimTag, View.GONE)
                }
                holder.setViewVisibility(R.id.title, View.GONE)
            }
        }

        if (type == "search") {
            holder.setViewVisibility(R.id.title, View.GONE)
        } else {
            showJoinerTopTitle(position, data, holder)
        }

        transferIv.setOnClickListener { listener?.onclick(holder.adapterPosition) }
    }

    /**
     * Puts the participants header on the first participant, assuming the owner comes first and at
     * most one manager follows. With [owner, manager, member, member], position 2 gets the header;
     * with [owner, member, member], position 1 does. Participant rows elsewhere keep the title
     * hidden by the identity block.
     */
    private fun showJoinerTopTitle(position: Int, bean: ProjectJoinerBean, holder: ViewHolder) {
        if (mData.isEmpty()) {
            return
        }
        val hasManager = mData.firstOrNull { it.identity == 1 } != null
        if (hasManager) {
            if (position == 2 && bean.identity == 2) {
                holder.setViewVisibility(R.id.title, View.VISIBLE)
                holder.setText(R.id.title, "项目参与人员")
            }
        } else {
            if (position == 1 && bean.identity == 2) {
                holder.setViewVisibility(R.id.title, View.VISIBLE)
                holder.setText(R.id.title, "项目参与人员")
            }
        }
    }

    /**
     * 回调
     */
    interface DealPersonClickListener {
        fun selectPerson(position: Int, isSelect: Boolean)

        fun onclick(position: Int)

        fun iconClick(position: Int)

        fun itemClick(position: Int)
    }
}
