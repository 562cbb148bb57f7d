/*
 * Renders the user's organization list, where each WorkStationBean becomes one of three row kinds:
 * a section title when companyId is "0", an external company row when isOuter is set, or a full
 * organization card. Every bind first hides all three layouts and clears the row click, because
 * recycled holders keep the previous row's state. For cards, permissions come from deptId "0" or
 * the power value checked by ORG_PERMISS_TYPE; they decide which entry points are visible and are
 * passed to ItemClickListener callbacks. All callbacks receive only the adapter position and do
 * nothing until a listener is set.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

import java.util.ArrayList

class MineOrganizationAdapter(context: Context, dataList: ArrayList<WorkStationBean>) :
    CommonAdapter<WorkStationBean>(context, dataList, R.layout.item_mine_organization_new) {

    private var itemClickListener: ItemClickListener? = null
    private var noticeCompanyId: String = ""

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun bindData(holder: ViewHolder, data: WorkStationBean, position: Int) {
        // These flags are captured by the click lambdas below, so each card's callbacks report the
        // permissions worked out at its own bind.
        var orgPermission = false
        var invitePermission = false

        val titleLayout = holder.getView(R.id.itemTitleLayout) as View
        val externalLayout = holder.getView(R.id.externalCompanyLayout) as View
        val orgInfoLayout = holder.getView(R.id.cl_org_item_root) as View
        titleLayout.visibility = View.GONE
        externalLayout.visibility = View.GONE
        orgInfoLayout.visibility = View.GONE
        // An empty handler replaces any row click left from an external-company row that this
        // holder showed before.
        holder.setOnItemClickListener { }

        when {
            data.companyId == "0" -> {
                titleLayout.visibility = View.VISIBLE
                holder.setText(R.id.tv_item, data.name)
            }
            data.isOuter -> {
                externalLayout.visibility = View.VISIBLE
                holder.setText(R.id.orgName, data.name)

                ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.orgLogo) as ImageView,
                    data.logo
                )
                holder.setOnItemClickListener {
                    itemClickListener?.orgCooperClick(position)
                }
            }
            else -> {
                orgInfoLayout.visibility = View.VISIBLE
                // The bottom spacer shows only when another card follows; it is hidden for the
                // last item and before a section title, e.g. a card at index 2 followed by a title
                // at index 3 gets no spacer.
                if (position != mData.lastIndex && mData[position + 1].companyId != "0") {
                    orgInfoLayout.findViewById<View>(R.id.pd_bottom).visibility = View.VISIBLE
                } else {
                    orgInfoLayout.findViewById<View>(R.id.pd_bottom).visibility = View.GONE
                }

                // A deptId of "0" grants both organization and invite rights whatever the power
                // value holds.
                orgPermission = data.deptId == "0" || ORG_PERMISS_TYPE.checkSuperPermission(data.power)
                invitePermission = data.deptId == "0" || ORG_PERMISS_TYPE.checkInvitePermission(data.power)
                // 拒绝加入时不可拜访；无邀请权限且拒绝邀请时也不可拜访
                val visitPermission =
                    data.rejectJoin == 0 && (invitePermission || data.rejectInvitation == 0)

                // INVISIBLE rather than GONE keeps the space of the more entry, so the rest of the
                // card does not shift.
                if (orgPermission) {//有编辑组织和部门权限的入口
                    holder.setViewVisibility(R.id.cl_more_layout, View.VISIBLE)
                } else {
                    holder.setViewVisibility(R.id.cl_more_layout, View.INVISIBLE)
                }

                // Example: rejectJoin 0, no invite permission and rejectInvitation 1 gives false,
                // so the visit entry is removed with GONE.
                if (visitPermission) {//有拜访权限的入口
                    holder.setViewVisibility(R.id.ll_visit_layout, View.VISIBLE)
                } else {
                    holder.setViewVisibility(R.id.ll_visit_layout, View.GONE)
                }

                holder.setText(R.id.tv_name, data.name)
                if (StringUtils.isNotBlankAndEmpty(data.logo)) {
                    ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.iv_logo) as ImageView,
                        data.logo
                    )
                } else {
                    (holder.getView(R.id.iv_logo) as ImageView).setImageDrawable(null)
                }

                (holder.getView(R.id.cl_member_watch) as ConstraintLayout).setOnClickListener {
                    // The invite flag, not the organization flag, is passed as the second argument
                    // here.
                    itemClickListener?.orgMemberClick(position, invitePermission)
                }

                (holder.getView(R.id.cl_watch_info) as ConstraintLayout).setOnClickListener {
                    itemClickListener?.orgInfoClick(position, orgPermission)
                }

                (holder.getView(R.id.cl_external_layout) as ConstraintLayout).setOnClickListener {
                    itemClickListener?.orgExternalClick(position, orgPermission)
                }

                // The more entry is clickable only while visible; clearing the listener otherwise
                // stops a recycled card from keeping a click meant for an earlier row.
                if ((holder.getView(R.id.cl_more_layout) as ConstraintLayout).visibility == View.VISIBLE) {
                    (holder.getView(R.id.cl_more_layout) as ConstraintLayout).setOnClickListener {
                        itemClickListener?.orgMoreClick(position)
                    }
                } else {
                    (holder.getView(R.id.cl_more_layout) as ConstraintLayout).setOnClickListener(null)
                }

                (holder.getView(R.id.ll_visit_layout) as LinearLayout).setOnClickListener {
                    itemClickListener?.visitClick(position)
                }
            }
        }
    }

    /**
     * Callers map the position back to the list themselves; title rows never trigger any callback.
     */
    interface ItemClickListener {
        fun orgMemberClick(position: Int, orgPermission: Boolean)
        fun orgInfoClick(position: Int, orgPermission: Boolean)
        fun orgExternalClick(position: Int, orgPermission: Boolean)
        fun orgMoreClick(position: Int)
        fun visitClick(position: Int)
        fun orgCooperClick(position: Int)
    }
}
