/*
 * Binds the rows of an organization member picker and toggles which departments and members are
 * selected, keeping that state in the activity's selectData. There are three row kinds: the top
 * department, sub-departments and members. onBindViewHolder reads selectData to choose each
 * checkbox image and stores the row's DeptAndMemberBean as a view tag. onClick reads that tag back
 * and uses getAllUserIds to gather a department's members and descendant department IDs
 * recursively. It then adds or removes them from selectData, with additions gated by
 * checkMaxSelect. Expanding or collapsing the top department rebuilds the adapter's list from
 * activity.sourceListData, and every tagged click ends with a full redraw and a refresh of the
 * activity's bottom selection bar.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.annotation.SuppressLint
import android.view.View
import com.bumptech.glide.Glide
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.DeptAndMemberBean
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.DeptHolder
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.ITEM_DEPT
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.ITEM_MENBER
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.ITEM_SUB_DEPT
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.MemberListAdapter
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.rootDeptBean

/**
 * Shares state with the activity passed in: it reads and changes activity.selectData and
 * activity.sourceListData directly, and it copies rows from sourceListData into the inherited data
 * list.
 */
class OrgMemberAdapter(
    private val activity: BaseOrgSelectMemberActivity,
    list: ArrayList<DeptAndMemberBean>
) : MemberListAdapter(activity, list) {

    /**
     * Chooses the layout branch from the holder's view type. The DEPT and SUB_DEPT branches cast
     * the row's data to OrgImportDeptBean without checking, so a row of those types holding any
     * other object throws ClassCastException.
     */
    override fun onBindViewHolder(holder: DeptHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_DEPT -> {
                val deptMonitorConfigBean = data[position].data as OrgImportDeptBean
                holder.tv_dept?.textSize = 15f
                holder.tv_dept!!.text = deptMonitorConfigBean.deptName
                holder.tv_desc?.apply {
                    visibility = View.VISIBLE
                    // Rows whose deptId equals the root department's get the whole-company hint;
                    // every other top-level row gets the company-name sub-department hint.
                    text = if (deptMonitorConfigBean.deptId == rootDeptBean?.deptId) {
                        "（选择则将全公司员工都选中）"
                    } else {
                        "（${activity.companyName}的子部门）"
                    }
                }
                holder.tv_dept!!.setTextColor(activity.resources.getColor(R.color.black_87alpha))
                // The top row hides both its expand area and its arrow, so navigating into a
                // department is left to sub-department rows.
                holder.ll_expend!!.visibility = View.GONE
                holder.ll_arraw!!.visibility = View.GONE

                //操作按钮
                if (activity.selectData.unSelectDepts.contains(deptMonitorConfigBean.deptId)) {
                    // A department in unSelectDepts takes precedence over selectDepts. With
                    // isNeedEdit it shows as selected; otherwise it shows the "none" image. Only
                    // departments not in unSelectDepts fall through to the selectDepts yes/no
                    // check.
                    if (activity.isNeedEdit) {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                    } else {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_none)
                    }
                } else {
                    if (activity.selectData.selectDepts.contains(deptMonitorConfigBean.deptId)) {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                    } else {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_no)
                    }
                }
                // The tag is how the shared onClick learns which row was tapped, so it must be set
                // again on every bind because holders are recycled.
                holder.bt_dept!!.tag = data[position]
                holder.bt_dept!!.setOnClickListener(this)

                //展开状态
                holder.img_expend!!.isSelected = data[position].isExpand
                holder.ll_expend!!.tag = data[position]
                // Only acts when the tagged row is ITEM_DEPT; it flips isExpand on the row and
                // also on the matching entry in sourceListData.
                holder.ll_expend!!.setOnClickListener { v ->
                    val deptAndMemberBean = v.tag as DeptAndMemberBean
                    if (deptAndMemberBean.type == ITEM_DEPT) {
                        //第一级
                        deptAndMemberBean.isExpand = !deptAndMemberBean.isExpand

                        //更新数据源
                        activity.sourceListData.find { it.data == deptAndMemberBean }?.apply {
                            isExpand =
                                !isExpand
                        }

                        // Expanding replaces data with the full sourceListData. Collapsing removes
                        // every ITEM_MENBER entry found in sourceListData, leaving department rows
                        // in place. For example, [DEPT, SUB, SUB, MEMBER, MEMBER] collapses to
                        // [DEPT, SUB, SUB].
                        if (deptAndMemberBean.isExpand) {
                            //展开
                            data.clear()
                            data.addAll(activity.sourceListData)
                        } else {
                            //收起，移除
                            val subDept = activity.sourceListData.filter { it.type == ITEM_MENBER }
                            subDept.forEach {
                                data.remove(it)
                            }
                        }
                        // A full refresh is used because rows were inserted or removed and
                        // positions shift.
                        notifyDataSetChanged()
                    }
                }
            }
            ITEM_SUB_DEPT -> {
                val deptMonitorConfigBean = data[position].data as OrgImportDeptBean
                holder.ll_expend!!.visibility = View.GONE
                // Sub-department rows show the arrow so the user can go one level deeper.
                holder.ll_arraw!!.visibility = View.VISIBLE
                holder.tv_dept?.textSize = 14f
                holder.tv_dept!!.text = deptMonitorConfigBean.deptName

                if (activity.selectData.unSelectDepts.contains(deptMonitorConfigBean.deptId)) {
                    if (activity.isNeedEdit) {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                    } else {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_none)
                    }
                } else {
                    if (activity.selectData.selectDepts.contains(deptMonitorConfigBean.deptId)) {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                    } else {
                        holder.bt_dept!!.setImageResource(R.drawable.ic_select_no)
                    }
                }
                holder.bt_dept!!.tag = data[position]
                holder.bt_dept!!.setOnClickListener(this)

                holder.ll_arraw!!.tag = data[position]
                // Calls activity.updateLevelView with the tapped department and the value 2, only
                // when the row's data really is an OrgImportDeptBean.
                holder.ll_arraw!!.setOnClickListener { v ->
                    val deptAndMemberBean = v.tag as DeptAndMemberBean
                    if (deptAndMemberBean.type == ITEM_SUB_DEPT && deptAndMemberBean.data is OrgImportDeptBean) {
                        //点击进去下一级
                        activity.updateLevelView(deptAndMemberBean.data as OrgImportDeptBean, 2)
                    }
                }

                // The whole row navigates the same way as the arrow. The checkbox has its own
                // click listener, so tapping it toggles selection instead of navigating.
                holder.itemView.tag = data[position]
                holder.itemView.setOnClickListener { v ->
                    val deptAndMemberBean = v.tag as DeptAndMemberBean
                    if (deptAndMemberBean.type == ITEM_SUB_DEPT && deptAndMemberBean.data is OrgImportDeptBean) {
                        //点击进去下一级
                        activity.updateLevelView(deptAndMemberBean.data as OrgImportDeptBean, 2)
                    }
                }
            }
            else -> {
                // Binds only ITEM_MENBER rows holding an OrgImportPeopleBean. Any other row
                // reaching this branch is left showing whatever the recycled holder last
                // displayed.
                if (data[position].type == ITEM_MENBER && data[position].data is OrgImportPeopleBean) {
                    val memberBean = data[position].data as OrgImportPeopleBean

                    val preIndex = position - 1
                    // Adds top padding only to the first member directly after a sub-department
                    // row. For [SUB, SUB, MEMBER, MEMBER], position 2 gets the padding and
                    // position 3 does not; position 0 never does, because preIndex is -1.
                    if (preIndex >= 0 && preIndex < data.size && data[preIndex].type != data[position].type && data[preIndex].type == ITEM_SUB_DEPT) {
                        holder.view_top_padding_2?.visibility = View.VISIBLE
                    } else {
                        holder.view_top_padding_2?.visibility = View.GONE
                    }

                    holder.tv_name!!.text = memberBean.name
                    // Requires the adapter's mContext to be non-null; the avatar is loaded from
                    // memberBean.headimg.
                    Glide.with(mContext!!).load(memberBean.headimg).into(holder.img_header!!)

                    holder.bt_member!!.tag = data[position]
                    holder.bt_member!!.setOnClickListener(this)

                    // Same precedence as departments: unSelectMembers decides first, and
                    // selectMemberIds is consulted only for members not in it.
                    if (activity.selectData.unSelectMembers.contains(memberBean.userId)) {
                        if (activity.isNeedEdit) {
                            holder.bt_member!!.setImageResource(R.drawable.ic_select_yes)
                        } else {
                            holder.bt_member!!.setImageResource(R.drawable.ic_select_none)
                        }
                    } else {
                        if (activity.selectData.selectMemberIds.contains(memberBean.userId)) {
                            holder.bt_member!!.setImageResource(R.drawable.ic_select_yes)
                        } else {
                            holder.bt_member!!.setImageResource(R.drawable.ic_select_no)
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the department tree depth-first. It returns every member not in unSelectMembers and
     * every department ID not in unSelectDepts, for dept and all its descendants. Example: A has
     * u1 and u2, with u2 excluded, and child B has u3; the result is ([u1, u3], [A, B]). A person
     * listed under two departments appears twice in the list.
     */
    fun getAllUserIds(
        dept: OrgImportDeptBean,
        cacheData: SelectData
    ): Pair<ArrayList<OrgImportPeopleBean>, List<String>> {
        val userList = arrayListOf<OrgImportPeopleBean>()
        val deptIds = arrayListOf<String>()

        // An excluded department adds no ID of its own, but its members and children are still
        // collected.
        if (!cacheData.unSelectDepts.contains(dept.deptId)) deptIds.add(dept.deptId)

        val deptCacheIds =
            dept.members.filter { !cacheData.unSelectMembers.contains(it.userId) }
        userList.addAll(deptCacheIds)

        dept.deptList.forEach {
            val childrenData = getAllUserIds(it, cacheData)
            userList.addAll(childrenData.first)
            deptIds.addAll(childrenData.second)
        }

        return Pair(userList, deptIds)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        // Views without a DeptAndMemberBean tag are ignored entirely, with no redraw.
        if (view.tag != null && view.tag is DeptAndMemberBean) {
            val deptAndMemberBean = view.tag as DeptAndMemberBean
            when (deptAndMemberBean.type) {
                ITEM_DEPT -> {
                    //部门级别
                    if (deptAndMemberBean.data is OrgImportDeptBean) {
                        val deptBean = deptAndMemberBean.data as OrgImportDeptBean
                        // Taps on departments in unSelectDepts change nothing.
                        if (!activity.selectData.unSelectDepts.contains(deptBean.deptId)) {
                            //点击选中当前部门，需要处理部门成员和子部门及子部门的递归
                            activity.showLog("点击选中当前部门，需要处理部门成员和子部门及子部门的递归")
                            val userIds = getAllUserIds(deptBean, activity.selectData)
                            // Selection is decided by whether this department's own ID is in
                            // selectDepts. Deselecting removes its ID, all descendant IDs, and
                            // every collected member, even members that were also picked
                            // individually.
                            if (activity.selectData.selectDepts.contains(deptBean.deptId)) {
                                //取消选中，不需要判断错误
                                activity.selectData.selectDepts.remove(deptBean.deptId)
                                activity.selectData.selectDepts.removeAll(userIds.second)

                                val removeData = userIds.first.map { it.userId }
                                // Filters into a new list before removeAll, so selectMembers and
                                // selectMemberIds lose the same user IDs and stay in step.
                                activity.selectData.selectMembers.removeAll(activity.selectData.selectMembers.filter { removeData.contains(it.userId) })
                                activity.selectData.selectMemberIds.removeAll(removeData)
                            } else {
                                //选中，需要判断超过最大选择人数
                                checkMaxSelect(activity, this, userIds.first.map { it.userId }.distinct().count { !activity.selectData.selectMemberIds.contains(it) }) {
                                    // The count passed to checkMaxSelect is the number of distinct
                                    // collected IDs not yet selected. For example, collected [u1,
                                    // u3, u1] with u3 already selected gives 1. Inside the action,
                                    // the selectMemberIds check also skips repeats within the same
                                    // list, because each ID is added as it goes.
                                    activity.selectData.selectDepts.addAll(userIds.second)
                                    userIds.first.forEach {
                                        if (!activity.selectData.selectMemberIds.contains(it.userId)) {
                                            activity.selectData.selectMembers.add(it)
                                            activity.selectData.selectMemberIds.add(it.userId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Sub-department taps follow exactly the same select and deselect rules as the top
                // department.
                ITEM_SUB_DEPT -> {
                    //子部门级别
                    if (deptAndMemberBean.data is OrgImportDeptBean) {
                        val deptBean = deptAndMemberBean.data as OrgImportDeptBean
                        if (!activity.selectData.unSelectDepts.contains(deptBean.deptId)) {
                            //点击选中当前子部门，需要处理部门成员和子部门及子部门的递归
                            activity.showLog("点击选中当前子部门，需要处理部门成员和子部门及子部门的递归")
                            val userIds = getAllUserIds(deptBean, activity.selectData)
                            //取消选中，不需要判断错误
                            if (activity.selectData.selectDepts.contains(deptBean.deptId)) {
                                activity.selectData.selectDepts.remove(deptBean.deptId)
                                activity.selectData.selectDepts.removeAll(userIds.second)

                                val removeData = userIds.first.map { it.userId }
                                activity.selectData.selectMembers.removeAll(activity.selectData.selectMembers.filter { removeData.contains(it.userId) })
                                activity.selectData.selectMemberIds.removeAll(removeData)
                            } else {
                                //选中，需要判断超过最大选择人数
                                checkMaxSelect(activity, this, userIds.first.map { it.userId }.distinct().count { !activity.selectData.selectMemberIds.contains(it) }) {
                                    activity.selectData.selectDepts.addAll(userIds.second)
                                    userIds.first.forEach {
                                        if (!activity.selectData.selectMemberIds.contains(it.userId)) {
                                            activity.selectData.selectMembers.add(it)
                                            activity.selectData.selectMemberIds.add(it.userId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    //成员
                    if (deptAndMemberBean.data is OrgImportPeopleBean) {
                        val deptMonitorConfigBean = deptAndMemberBean.data as OrgImportPeopleBean
                        // Taps on members in unSelectMembers change nothing.
                        if (!activity.selectData.unSelectMembers.contains(deptMonitorConfigBean.userId)) {
                            //点击选中成员，只需要处理当前成员
                            activity.showLog("点击选中成员，只需要处理当前成员")
                            // Whether a member is selected is judged from selectMembers by userId.
                            // Removal then clears both collections so they keep matching.
                            val existMember = activity.selectData.selectMembers.find { it.userId == deptMonitorConfigBean.userId }
                            //取消选中，不需要判断错误
                            if (existMember != null) {
                                activity.selectData.selectMembers.remove(existMember)
                                activity.selectData.selectMemberIds.remove(existMember.userId)
                            } else {
                                //选中，需要判断超过最大选择人数
                                checkMaxSelect(activity, this, 1) {
                                    // A single member counts as 1 toward the limit.
                                    activity.selectData.selectMembers.add(deptMonitorConfigBean)
                                    activity.selectData.selectMemberIds.add(deptMonitorConfigBean.userId)
                                }
                            }
                        }
                    }
                }
            }
            // Runs after every tagged click, including ignored taps and ones blocked by the limit.
            notifyDataSetChanged()
            activity.notifyBottomSelect()
        }
    }

    /**
     * A maxSelect of 0 or less means no limit. Otherwise, if the current selection plus
     * selectCount exceeds maxSelect, a toast is shown and action is skipped. With maxSelect 10 and
     * 8 selected, selectCount 3 is blocked (11 > 10) and 2 is allowed (10). The action runs
     * synchronously, before the caller's redraw.
     */
    private fun checkMaxSelect(activity: BaseOrgSelectMemberActivity, adapter: OrgMemberAdapter, selectCount: Int, action: () -> Unit) {
        if (activity.maxSelect > 0 && (activity.selectData.selectMemberIds.size + selectCount > activity.maxSelect)) {
            //已达到最多可选择人数
            adapter.mContext.toastShort("已达到最多可选择人数")
        } else {
            action()
        }
    }
}
