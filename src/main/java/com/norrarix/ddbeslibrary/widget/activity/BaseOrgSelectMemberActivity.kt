/*
 * Lets the user pick members from a department tree and returns them. A subclass loads the tree
 * and calls onLoadData. The current department is then shown as a flat RecyclerView list: a header
 * row, its sub-department rows, then its direct member rows. Taps change the shared selectData,
 * recursively for departments and capped by maxSelect, while a horizontal bottom list shows
 * selectMembers. Opening a sub-department is left to goNextLevel. The companion's static state
 * (root tree, flat department list, breadcrumb and page stack) is shared by every stacked
 * instance, which close one another through "select_member_finish" EventBus events.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrarix.common.adapter.impl.DepLevelListAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseObserver
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//通讯录-组织架构-选择员工列表
abstract class BaseOrgSelectMemberActivity : MyUseBaseActivity() {
    override fun getContentViewResId(): Int = R.layout.activity_org_select_member

    /**
     * Assigned in initView and read with !! afterwards, so it must not be used before initView
     * runs.
     */
    private var rvList: RecyclerView? = null
    private lateinit var rvSelectList: RecyclerView
    private lateinit var levelView: RecyclerView
    private var layoutNoSearch: View? = null
    private var layoutData: View? = null
    private lateinit var mSearchEdt: EditText
    private lateinit var cancelSearch: View
    /**
     * When true, the confirm button sits in the layout rather than the toolbar, the result is
     * posted over EventBus, and locked rows are drawn with the selected icon instead of the
     * disabled one.
     */
    var isNeedEdit = false
        private set
    /**
     * Decides how initLogic fills the list: true calls loadMember for the top level, false takes
     * the department and selection from this page's intent in loadByPage.
     */
    private var needLoad = true
    /**
     * Used as the EventBus event code for the selected members when confirming; a non-blank value
     * also forces that EventBus path even when isNeedEdit is false.
     */
    protected var pageFlag = ""
        private set

    var companyName = ""
        private set
    var companyId = ""
        private set
    /**
     * Keeps "0" unless the intent supplies a non-blank "deptId"; initLogic passes the literal "0",
     * not this field, to loadMember.
     */
    var targetDeptId = "0"
        private set
    var targetDeptName = ""
        private set
    var titleInfo = ""
        private set
    var confirmTitle = ""
        private set
    var topHintValue = ""
        private set
    /**
     * A limit on how many member ids may be selected; checkMaxSelect enforces it only when it is
     * greater than zero, so the default -1 means no limit.
     */
    var maxSelect = -1
        private set
    protected lateinit var tvSelectCount: TextView

    /**
     * Holds the selection for the whole picker. The click handlers add to and remove from
     * selectMembers and selectMemberIds together; ids in unSelectMembers and unSelectDepts mark
     * locked rows that taps do not change.
     */
    val selectData = SelectData()

    /**
     * Snapshot of listData taken after each onReceiveData, used by the expand toggle to bring
     * collapsed member rows back.
     */
    val sourceListData = ArrayList<DeptAndMemberBean>()
    /**
     * The same list instance the member adapter uses as its data, so every change here must be
     * followed by a notify call on the adapter.
     */
    protected val listData = ArrayList<DeptAndMemberBean>()
    /**
     * Holds the department list while a search is showing; it is filled only when empty, so
     * repeated searches keep the first snapshot. cancelSearch restores it and then empties it.
     */
    private val swapListData = ArrayList<DeptAndMemberBean>()
    private var adapter: MemberListAdapter? = null
    private lateinit var selectAdapter: SelectMemberAdapter
    private lateinit var levelAdapter: DepLevelListAdapter

    /**
     * Another page posts the ids of the departments whose pages must close; this page finishes if
     * its own current department id is among them. Example: ids [C, B] closes the pages for C and
     * B, while the page for A stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBusEvent: EventBusEvent<ArrayList<String>>) {
        when (eventBusEvent.code) {
            "select_member_finish" -> {
                val deptIds = eventBusEvent.data
                // During a search listData holds member rows, so the department header is read
                // from the saved list. Otherwise the first row is expected to be the header added
                // by onReceiveData; if it is missing or not a department, the event is ignored.
                val currentBean = if (swapListData.isNotEmpty()) {
                    swapListData[0].data as OrgImportDeptBean
                } else {
                    listData.firstOrNull()?.data as? OrgImportDeptBean ?: return
                }
                if (!deptIds.isNullOrEmpty() && deptIds.contains(currentBean.deptId)) {
                    finish()
                }
            }
        }
    }

    /**
     * Reads the launch extras. A string extra overwrites its default only when it is non-blank, so
     * a blank "pageTitle" still leaves the default title.
     */
    override fun initImmersion() {
        if (intent != null) {
            needLoad = intent.getBooleanExtra("needLoad", true)
            // Members passed as "depMember" are locked: they go into unSelectMembers, so taps on
            // them are ignored and they draw as locked.
            if (intent.getStringArrayListExtra("depMember") != null) {
                intent.getStringArrayListExtra("depMember")?.let {
                    if (it.isNotEmpty() && !selectData.unSelectMembers.containsAll(it)) {
                        selectData.unSelectMembers.addAll(it)
                    }
                }
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyName"))) {
                companyName = intent.getStringExtra("companyName") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("deptId"))) {
                targetDeptId = intent.getStringExtra("deptId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depName"))) {
                targetDeptName = intent.getStringExtra("depName") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("pageTitle"))) {
                titleInfo = intent.getStringExtra("pageTitle") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("confirmTitle"))) {
                confirmTitle = intent.getStringExtra("confirmTitle") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("topHintValue"))) {
                topHintValue = intent.getStringExtra("topHintValue") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("pageFlag"))) {
                pageFlag = intent.getStringExtra("pageFlag") ?: ""
            }
            isNeedEdit = intent.getBooleanExtra("isNeedEdit", false)
            // Read on every launch; a missing extra gives -1, which means no limit.
            maxSelect = intent.getIntExtra("maxSelect", -1)
        }
        if (StringUtils.isNotBlankAndEmpty(titleInfo)) {
            setPageTitle(titleInfo)
        } else {
            setPageTitle("导入员工")
        }
        showBackButton(R.drawable.back_grey) { onBackPressed() }
        // pageList is static and shared with the pages below this one, so it is created only when
        // missing or empty; a deeper page keeps the stack it inherits.
        if (pageList == null || pageList?.isEmpty() == true) {
            pageList = LinkedList()
        }
    }

    /**
     * Wires the member list, the bottom selected list, the search box and the confirm button;
     * initLevelView runs last because it needs the layout to be inflated.
     */
    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        rvList = findViewById(R.id.rv_member_list)
        rvList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvList!!.itemAnimator = DefaultItemAnimator()
        adapter = getAdapter()
        rvList!!.adapter = adapter

        rvSelectList = findViewById(R.id.rv_select_list)
        rvSelectList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        selectAdapter = getSelectAdapter()
        rvSelectList.adapter = selectAdapter

        tvSelectCount = findViewById(R.id.num_sel_tv)
        layoutNoSearch = findViewById(R.id.non_search_layout)
        layoutData = findViewById(R.id.ll_data_layout)
        mSearchEdt = findViewById(R.id.edt_search_time)
        cancelSearch = findViewById(R.id.ll_cancle)
        cancelSearch.setOnClickListener {
            if (it.visibility == View.VISIBLE) {
                cancelSearch()
                return@setOnClickListener
            }
        }
        // 3 matches EditorInfo.IME_ACTION_SEARCH. The keyboard is hidden first. A non-blank query
        // starts the search and consumes the action; a blank one only hides the cancel button.
        mSearchEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 3) {
                if (currentFocus != null) {
                    if (currentFocus!!.windowToken != null) {
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            currentFocus!!.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
                if (StringUtils.isNotBlankAndEmpty(mSearchEdt.text.toString())) {
                    cancelSearch.visibility = View.VISIBLE
                    search(mSearchEdt.text.toString())
                    return@setOnEditorActionListener true
                } else {
                    cancelSearch.visibility = View.GONE
                }
            }
            // Returning false lets the system handle any other editor action as usual.
            false
        }
        val confirm = if (confirmTitle.isNotBlank()) confirmTitle else "完成"
        // Both confirm variants use this activity as their click listener; onNoDoubleClick accepts
        // either the toolbar-right id or tv_confirm.
        if (isNeedEdit) {
            findViewById<View>(R.id.line_confirm).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_confirm).let {
                it.visibility = View.VISIBLE
                it.text = confirm
                it.setOnClickListener(this)
            }
        } else {
            setRightTitleColor2(R.color.main_blue, confirm, this)
        }
        initLevelView()
    }

    /**
     * Shares the selectData.selectMembers list by reference, so notifyBottomSelect only needs to
     * redraw it after the click handlers change that list.
     */
    open fun getSelectAdapter() = SelectMemberAdapter(this, selectData.selectMembers, true)

    /**
     * Builds the adapter that draws the three row types and handles taps on their select buttons;
     * subclasses can override it to change binding or selection.
     */
    open fun getAdapter(): MemberListAdapter {
        return object : MemberListAdapter(this, listData) {
            override fun onBindViewHolder(holder: DeptHolder, position: Int) {
                // Header row for the current department. Its hint says that picking the root
                // selects the whole company; for any other department it names companyName, which
                // updateLevelView sets to the root's name.
                if (holder.itemViewType == ITEM_DEPT) {
                    val bean = data[position].data as OrgImportDeptBean
                    holder.tv_dept?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
                    holder.tv_dept!!.text = bean.deptName
                    holder.tv_desc?.let {
                        it.visibility = View.VISIBLE
                        val text = if (bean.deptId == rootDeptBean?.deptId) {
                            "（选择则将全公司员工都选中）"
                        } else {
                            "（$companyName" + "的子部门）"
                        }
                        it.text = text
                    }
                    holder.tv_dept!!.setTextColor(resources.getColor(R.color.black_87alpha))
                    holder.ll_expend!!.visibility = View.GONE
                    holder.ll_arraw!!.visibility = View.GONE
                    // The checks run in this order: a locked id wins over a selected one. In edit
                    // mode a locked row shows as selected, otherwise as disabled; a selected row
                    // shows the selected icon; every other row shows the unselected icon.
                    when {
                        selectData.unSelectDepts.contains(bean.deptId) -> {
                            if (isNeedEdit) {
                                holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                            } else {
                                holder.bt_dept!!.setImageResource(R.drawable.ic_select_none)
                            }
                        }
                        selectData.selectDepts.contains(bean.deptId) -> {
                            holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                        }
                        else -> {
                            holder.bt_dept!!.setImageResource(R.drawable.ic_select_no)
                        }
                    }
                    holder.bt_dept!!.tag = data[position]
                    holder.bt_dept!!.setOnClickListener(this)

                    // Collapsing removes every member row from the adapter data, and expanding
                    // copies all of sourceListData back. Both paths end with a full redraw.
                    holder.img_expend!!.isSelected = data[position].isExpand
                    holder.ll_expend!!.tag = data[position]
                    holder.ll_expend!!.setOnClickListener {
                        val deptAndMemberBean = it.tag as DeptAndMemberBean
                        if (deptAndMemberBean.type == ITEM_DEPT) {
                            deptAndMemberBean.isExpand = !deptAndMemberBean.isExpand

                            sourceListData.find { item ->
                                item.data == deptAndMemberBean
                            }?.isExpand = !(sourceListData.find { item ->
                                item.data == deptAndMemberBean
                            }?.isExpand ?: false)

                            if (deptAndMemberBean.isExpand) {
                                data.clear()
                                data.addAll(sourceListData)
                            } else {
                                val tempList = ArrayList<DeptAndMemberBean>()
                                sourceListData.forEach { item ->
                                    if (item.type == ITEM_MENBER) {
                                        tempList.add(item)
                                    }
                                }
                                tempList.forEach { item ->
                                    data.remove(item)
                                }
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
                else if (holder.itemViewType == ITEM_SUB_DEPT) {
                    // Sub-department row: smaller text and a visible arrow. Only its select button
                    // changes the selection; the arrow and the rest of the row open that
                    // department.
                    val bean = data[position].data as OrgImportDeptBean
                    holder.ll_expend!!.visibility = View.GONE
                    holder.ll_arraw!!.visibility = View.VISIBLE
                    holder.tv_dept?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                    holder.tv_dept!!.text = bean.deptName
                    when {
                        selectData.unSelectDepts.contains(bean.deptId) -> {
                            if (isNeedEdit) {
                                holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                            } else {
                                holder.bt_dept!!.setImageResource(R.drawable.ic_select_none)
                            }
                        }
                        selectData.selectDepts.contains(bean.deptId) -> {
                            holder.bt_dept!!.setImageResource(R.drawable.ic_select_yes)
                        }
                        else -> {
                            holder.bt_dept!!.setImageResource(R.drawable.ic_select_no)
                        }
                    }
                    holder.bt_dept!!.tag = data[position]
                    holder.bt_dept!!.setOnClickListener(this)
                    holder.ll_arraw!!.tag = data[position]
                    // updateLevelView with type 2 appends the department to the breadcrumb and
                    // hands it to the subclass's goNextLevel.
                    holder.ll_arraw!!.setOnClickListener {
                        val deptAndMemberBean = it.tag as DeptAndMemberBean
                        if (deptAndMemberBean.type == ITEM_SUB_DEPT && deptAndMemberBean.data is OrgImportDeptBean) {
                            updateLevelView(
                                deptAndMemberBean.data,
                                2
                            )
                        }
                    }
                    holder.itemView.tag = data[position]
                    holder.itemView.setOnClickListener {
                        val deptAndMemberBean = it.tag as DeptAndMemberBean
                        if (deptAndMemberBean.type == ITEM_SUB_DEPT && deptAndMemberBean.data is OrgImportDeptBean) {
                            updateLevelView(
                                deptAndMemberBean.data,
                                2
                            )
                        }
                    }
                } else {
                    // Member row. Its icon state follows the same order as the department rows:
                    // locked first, then selected, then unselected.
                    if (data[position].type == ITEM_MENBER && data[position].data is OrgImportPeopleBean) {
                        val bean = data[position].data as OrgImportPeopleBean
                        // The top spacer shows only on the first member that directly follows a
                        // sub-department row. Example: [header, subA, m1, m2] gives m1 the spacer
                        // and m2 none; [header, m1] gives m1 none, because the row before it is
                        // the header.
                        if (position - 1 >= 0 && position - 1 < data.size && data[position - 1].type != data[position].type) {
                            if (data[position - 1].type == ITEM_SUB_DEPT) {
                                holder.view_top_padding_2?.visibility = View.VISIBLE
                            } else {
                                holder.view_top_padding_2?.visibility = View.GONE
                            }
                        } else {
                            holder.view_top_padding_2?.visibility = View.GONE
                        }
                        holder.tv_name!!.text = bean.name
                        Glide.with(mContext).load(bean.headimg).into(holder.img_header!!)
                        holder.bt_member!!.tag = data[position]
                        holder.bt_member!!.setOnClickListener(this)
                        when {
                            selectData.unSelectMembers.contains(bean.userId) -> {
                                if (isNeedEdit) {
                                    holder.bt_member!!.setImageResource(R.drawable.ic_select_yes)
                                } else {
                                    holder.bt_member!!.setImageResource(R.drawable.ic_select_none)
                                }
                            }
                            selectData.selectMemberIds.contains(bean.userId) -> {
                                holder.bt_member!!.setImageResource(R.drawable.ic_select_yes)
                            }
                            else -> {
                                holder.bt_member!!.setImageResource(R.drawable.ic_select_no)
                            }
                        }
                    }
                }
            }

            /**
             * Recursively collects all members of the department and its descendants that are not
             * locked, plus the ids of those departments that are not locked. A locked department's
             * children are still walked. Example: A(u1,u2) with child B(u2,u3) and u3 locked gives
             * [u1,u2,u2] and [A,B]; members of several departments repeat.
             */
            fun getAllUserIds(
                dept: OrgImportDeptBean,
                cacheData: SelectData
            ): Pair<ArrayList<OrgImportPeopleBean>, List<String>> {
                val tempAllUserId = ArrayList<OrgImportPeopleBean>()
                val tempAllDeptId = ArrayList<String>()
                if (!cacheData.unSelectDepts.contains(dept.deptId)) {
                    tempAllDeptId.add(dept.deptId)
                }
                tempAllUserId.addAll(dept.members.filter {
                    !cacheData.unSelectMembers.contains(
                        it.userId
                    )
                }.toList())
                dept.deptList.forEach { item ->
                    getAllUserIds(item, cacheData).let {
                        tempAllUserId.addAll(it.first)
                        tempAllDeptId.addAll(it.second)
                    }
                }
                return Pair(tempAllUserId, tempAllDeptId)
            }

            /**
             * Every select button carries its row wrapper as its tag, set during binding; this
             * method branches on the row type.
             */
            @SuppressLint("SetTextI18n")
            override fun onClick(view: View) {
                if (view.tag != null && view.tag is DeptAndMemberBean) {
                    val tempData = view.tag as DeptAndMemberBean
                    // Taps on locked departments are ignored. A department counts as selected only
                    // when its own id is in selectDepts, whatever the state of its members.
                    if (tempData.type == ITEM_DEPT) {
                        if (tempData.data is OrgImportDeptBean && !selectData.unSelectDepts.contains(
                                tempData.data.deptId
                            )
                        ) {
                            showLog("点击选中当前部门，需要处理部门成员和子部门及子部门的递归")
                            val targetBean = tempData.data
                            val allUserIds = getAllUserIds(targetBean, selectData)
                            // Deselecting removes the department, its descendant departments and
                            // all their members, including members that were first picked one by
                            // one.
                            if (selectData.selectDepts.contains(targetBean.deptId)) {
                                selectData.selectDepts.remove(targetBean.deptId)
                                selectData.selectDepts.removeAll(allUserIds.second)
                                val userIds = allUserIds.first.map { item -> item.userId }
                                selectData.selectMembers.removeAll(selectData.selectMembers.filter {
                                    userIds.contains(
                                        it.userId
                                    )
                                })
                                selectData.selectMemberIds.removeAll(userIds)
                            } else {
                                // Only distinct ids not yet selected count against maxSelect, so
                                // duplicates from overlapping departments and members already
                                // picked do not block the tap.
                                checkMaxSelect(
                                    this@BaseOrgSelectMemberActivity,
                                    this,
                                    allUserIds.first.map { it.userId }.distinct().count { !selectData.selectMemberIds.contains(it) }
                                ) {
                                    // Members are added only if their id is absent, so
                                    // selectMembers gets no duplicates even though
                                    // allUserIds.first may repeat a user.
                                    selectData.selectDepts.addAll(allUserIds.second)
                                    allUserIds.first.forEach { item ->
                                        if (!selectData.selectMemberIds.contains(item.userId)) {
                                            selectData.selectMembers.add(item)
                                            selectData.selectMemberIds.add(item.userId)
                                        }
                                    }
                                }
                            }
                        }
                    } else if (tempData.type == ITEM_SUB_DEPT) {
                        // Same toggle as the header row, applied to the tapped sub-department's
                        // subtree.
                        if (tempData.data is OrgImportDeptBean && !selectData.unSelectDepts.contains(
                                tempData.data.deptId
                            )
                        ) {
                            showLog("点击选中当前子部门，需要处理部门成员和子部门及子部门的递归")
                            val targetBean = tempData.data
                            val allUserIds = getAllUserIds(targetBean, selectData)
                            if (selectData.selectDepts.contains(targetBean.deptId)) {
                                selectData.selectDepts.remove(targetBean.deptId)
                                selectData.selectDepts.removeAll(allUserIds.second)
                                val userIds = allUserIds.first.map { item -> item.userId }
                                selectData.selectMembers.removeAll(selectData.selectMembers.filter {
                                    userIds.contains(
                                        it.userId
                                    )
                                })
                                selectData.selectMemberIds.removeAll(userIds)
                            } else {
                                checkMaxSelect(
                                    this@BaseOrgSelectMemberActivity,
                                    this,
                                    allUserIds.first.map { it.userId }.distinct().count { !selectData.selectMemberIds.contains(it) }
                                ) {
                                    selectData.selectDepts.addAll(allUserIds.second)
                                    allUserIds.first.forEach { item ->
                                        if (!selectData.selectMemberIds.contains(item.userId)) {
                                            selectData.selectMembers.add(item)
                                            selectData.selectMemberIds.add(item.userId)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A member tap toggles only that member; selectDepts is left as it is, so
                        // a department can stay marked after one of its members is removed.
                        if (tempData.data is OrgImportPeopleBean && !selectData.unSelectMembers.contains(
                                tempData.data.userId
                            )
                        ) {
                            showLog("点击选中成员，只需要处理当前成员")
                            val targetBean = tempData.data
                            // Matched by userId rather than by object, because the same person can
                            // arrive as different bean instances from different departments.
                            selectData.selectMembers.find { item -> item.userId == targetBean.userId }
                                .let { item ->
                                    if (item != null) {
                                        selectData.selectMembers.remove(
                                            item
                                        )
                                        selectData.selectMemberIds.remove(item.userId)
                                    } else {
                                        checkMaxSelect(
                                            this@BaseOrgSelectMemberActivity,
                                            this,
                                            1
                                        ) {
                                            selectData.selectMembers.add(targetBean)
                                            selectData.selectMemberIds.add(targetBean.userId)
                                        }
                                    }
                                }
                        }
                    }
                    // A full redraw is needed because a department toggle can change many rows.
                    // The bottom list and the count are refreshed afterwards.
                    notifyDataSetChanged()
                    notifyBottomSelect()
                }
            }

            private fun checkMaxSelect(
                activity: BaseOrgSelectMemberActivity,
                memberAdapter: MemberListAdapter,
                selectCount: Int,
                function: () -> Unit
            ) {
                // Callers count only the members not yet selected. Example: maxSelect 5 with 4
                // selected, and a department of 3 members of whom 1 is already selected: 4 + 2 =
                // 6 > 5, so a toast is shown and nothing is added.
                if (activity.maxSelect > 0 && activity.selectData.selectMemberIds.size + selectCount > activity.maxSelect) {
                    toastShort(memberAdapter.mContext, "已达到最多可选择人数")
                } else {
                    function()
                }
            }
        }
    }


    /**
     * The breadcrumb is backed by the static levelList, so stacked pages share one breadcrumb; the
     * separator line above it is always hidden.
     */
    private fun initLevelView() {
        findViewById<View>(R.id.line_level_layout).visibility = View.GONE
        levelView = findViewById<View>(R.id.level_layout)
            .findViewById<View>(R.id.rv_level_list) as RecyclerView
        levelView.visibility = View.VISIBLE
        levelView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        if (levelList == null) {
            levelList = ArrayList()
        }
        levelAdapter = DepLevelListAdapter(this, levelList!!)
        levelAdapter.setClickListener(object : DepLevelListAdapter.ItemClickListener {
            // Keeps the entries up to and including the tapped one. Example: [Root, A, B, C] and a
            // tap on position 1 gives dropLast(4-1-1=2), so [Root, A] remains, and updateList(A)
            // runs.
            override fun onItemClick(position: Int) {
                levelList?.let { list ->
                    val kept = list.dropLast(list.size - position - 1)
                    list.clear()
                    list.addAll(kept)
                    updateList(list.last())
                }
            }
        })
        levelView.adapter = levelAdapter
    }

    /**
     * Looks up the breadcrumb's department in the flat tree; if found, onJump closes the pages
     * stacked above it. Without a loaded tree nothing happens.
     */
    private fun updateList(branch: Branch) {
        if (!allDeptList.isNullOrEmpty()) {
            val currentBean = allDeptList!!.find { item -> item.deptId == branch.deptId }
            currentBean?.let {
                showLog(it)
                onJump(it.deptId)
            }
        }
    }

    /**
     * Loads or restores the list, then draws the initial count and the bottom list, so a restored
     * selection shows at once.
     */
    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        super.initLogic()
        if (needLoad) {
            loadMember(companyId, "0")
        } else {
            loadByPage()
        }
        notifyBottomSelect()
    }

    /**
     * Used by a deeper page: the department arrives as the "bean" extra and the selection as
     * "selectData". A missing bean leaves the list empty, because onReceiveData ignores null.
     */
    private fun loadByPage() {
        val bean = if (intent.getSerializableExtra("bean") != null) {
            intent.getSerializableExtra("bean") as OrgImportDeptBean
        } else {
            null
        }
        onReceiveData(bean)
        if (intent.getSerializableExtra("selectData") != null) {
            selectData.`catch`(intent.getSerializableExtra("selectData") as SelectData)
        }
    }

    /**
     * With members selected, the EventBus path posts them under pageFlag and closes every stacked
     * page; otherwise the ids go to the subclass. An empty selection only closes the pages. This
     * page's own department is in pageList, so its receiveEvent finishes it too.
     */
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        if(v.id == R.id.tv_toolbar_right || v.id == R.id.tv_confirm){
            if (selectData.selectMembers.isNotEmpty()) {
                if (isNeedEdit || pageFlag.isNotBlank()) {
                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            pageFlag,
                            selectData.selectMembers
                        )
                    )
                    closeAll()
                } else {
                    onBackSelectResult(selectData.selectMemberIds)
                }
            } else {
                closeAll()
            }
        }
    }


    /**
     * Entry point for a subclass after it loads the tree. The copy becomes the static root with
     * needSelAll 0, the tree is flattened for breadcrumb lookups, the root starts the breadcrumb,
     * and finally the list is built.
     */
    fun onLoadData(bean: OrgImportDeptBean) {
        listData.clear()
        val tempData = OrgImportDeptBean()
        tempData.deptId = bean.deptId
        tempData.deptName = bean.deptName
        tempData.members = bean.members
        tempData.deptList = bean.deptList
        tempData.allMembers = bean.allMembers ?: ArrayList()
        tempData.needSelAll = 0
        rootDeptBean = tempData
        allDeptList = getAllDeptList(rootDeptBean!!)
        dismissDialog()
        updateLevelView(tempData, 1)
        onReceiveData(rootDeptBean)
    }

    // type 1: root level, otherwise jump to the next level page
    internal fun updateLevelView(bean: OrgImportDeptBean, type: Int) {
        // Types 1 and 2 add a breadcrumb entry; a larger type skips the breadcrumb but still goes
        // to goNextLevel.
        if (type <= 2) {
            levelList?.add(Branch(bean.deptId, bean.deptName))
        }
        if (type == 1) {
            companyName = bean.deptName
            levelAdapter.notifyDataSetChanged()
        } else {
            goNextLevel(bean)
        }
    }

    /**
     * Pushes the department id onto the page stack, then appends the header (marked expanded), its
     * sub-departments and its direct members. It appends rather than replaces, so callers start
     * from an empty listData, as onLoadData does by clearing it.
     */
    private fun onReceiveData(currentDeptBean: OrgImportDeptBean?) {
        if (currentDeptBean != null) {
            addPage(currentDeptBean.deptId)
            val deptLevel = DeptAndMemberBean(ITEM_DEPT, currentDeptBean, isExpand = true)
            listData.add(deptLevel)
            if (!currentDeptBean.deptList.isNullOrEmpty()) {
                listData.addAll(currentDeptBean.deptList.map { item ->
                    DeptAndMemberBean(
                        ITEM_SUB_DEPT,
                        item
                    )
                })
            }
            if (!currentDeptBean.members.isNullOrEmpty()) {
                listData.addAll(currentDeptBean.members.map { item ->
                    DeptAndMemberBean(
                        ITEM_MENBER,
                        item
                    )
                })
            }
            sourceListData.clear()
            sourceListData.addAll(listData)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * updateLevelInfo lets the subclass show the count, for example 3 when three members are
     * selected; the bottom list then redraws from the shared selectMembers.
     */
    internal fun notifyBottomSelect() {
        updateLevelInfo(selectData.selectMembers.size)
        selectAdapter.notifyDataSetChanged()
    }

    /**
     * Pops one breadcrumb level; at the last one it clears all static state. The current selection
     * goes back as the result, so the page below can merge it in onActivityResult.
     */
    override fun onBackPressed() {
        if (!levelList.isNullOrEmpty()) {
            if (1 == levelList?.size) {
                showLog("回到首层页面，清空所有成员数据")
                clearAll()
            } else {
                showLog("回到上一层页面")
                levelList!!.removeAt(levelList!!.lastIndex)
            }
        }
        onBackPage()
        val intent = Intent()
        intent.putExtra("selectData", selectData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Only an OK result with request code 2333 and data is merged into selectData; anything else
     * goes to the superclass.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2333 && data != null) {
            if (data.getSerializableExtra("selectData") != null) {
                selectData.`catch`(data.getSerializableExtra("selectData") as SelectData)
            }
            notifyBottomSelect()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Searches the whole tree from the static root, not only the current department, with a
     * case-insensitive name match. The breadcrumb and the list stay hidden until onComplete
     * chooses between the results and the no-result view. Without a root the list stays empty and
     * the no-result view shows.
     */
    private fun search(key: String) {
        if (swapListData.isEmpty()) {
            swapListData.addAll(listData)
        }
        listData.clear()
        levelView.visibility = View.GONE
        layoutData?.visibility = View.GONE
        if (rootDeptBean != null) {
            getLoadingDialog("正在查询中..", true)
            Observable.create<Any> {
                // Members who belong to several departments are not de-duplicated, so they can
                // appear more than once in the results.
                val tempList = getAllMembers(rootDeptBean!!)
                    .filter { item ->
                        (item.data as OrgImportPeopleBean).name.contains(
                            key,
                            true
                        )
                    }
                    .toMutableList()
                // Runs on the computation scheduler. Results are added to the list in onNext and
                // redrawn in onComplete, both on the main thread.
                if (tempList.isNotEmpty()) {
                    it.onNext(tempList)
                }
                it.onComplete()
            }.compose(this.bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : BaseObserver<Any>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(ex: ApiException) {
                }

                // Runs even when nothing matched, because onNext is skipped for an empty result,
                // so the no-result view still appears.
                override fun onComplete() {
                    dismissDialog()
                    if (listData.isNotEmpty()) {
                        layoutNoSearch!!.visibility = View.GONE
                        layoutData!!.visibility = View.VISIBLE
                    } else {
                        layoutNoSearch!!.visibility = View.VISIBLE
                        layoutData!!.visibility = View.GONE
                    }
                    adapter?.notifyDataSetChanged()
                }

                // Takes only DeptAndMemberBean items from the emitted list, so any other item type
                // is dropped without an error.
                override fun onNext(t: Any) {
                    (t as? List<*>)?.filterIsInstance<DeptAndMemberBean>()?.let { listData.addAll(it) }
                }

            })
        } else {
            adapter!!.notifyDataSetChanged()
            if (listData.isNotEmpty()) {
                layoutNoSearch!!.visibility = View.GONE
                layoutData!!.visibility = View.VISIBLE
            } else {
                layoutNoSearch!!.visibility = View.VISIBLE
                layoutData!!.visibility = View.GONE
            }
        }
    }

    /**
     * Restores the department list saved by search and empties the saved list, so the next search
     * takes a fresh snapshot.
     */
    private fun cancelSearch() {
        cancelSearch.visibility = View.GONE
        mSearchEdt.setText("")
        levelView.visibility = View.VISIBLE
        listData.clear()
        listData.addAll(swapListData)
        swapListData.clear()
        adapter!!.notifyDataSetChanged()
        if (listData.isNotEmpty()) {
            layoutNoSearch!!.visibility = View.GONE
            layoutData!!.visibility = View.VISIBLE
        } else {
            layoutNoSearch!!.visibility = View.VISIBLE
            layoutData!!.visibility = View.GONE
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * Hooks for subclasses: load the root (ending in onLoadData), open a sub-department, show the
     * selected count, and return the selected ids.
     */
    abstract fun loadMember(companyId: String, deptId: String)
    abstract fun goNextLevel(bean: OrgImportDeptBean)
    abstract fun updateLevelInfo(count: Int)
    abstract fun onBackSelectResult(memberIds: ArrayList<String>)

    /**
     * Static state shared by every instance in the process, so it links the stacked pages of one
     * picking session; clearAll resets it.
     */
    companion object {
        // Row types, also used directly as RecyclerView view types.
        val ITEM_DEPT = 0
        val ITEM_SUB_DEPT = 1
        val ITEM_MENBER = 2
        // The full tree, read by search and by the root hint on header rows.
        var rootDeptBean: OrgImportDeptBean? = null
        // Pre-order flattening of rootDeptBean, used to find breadcrumb targets by id.
        var allDeptList: ArrayList<OrgImportDeptBean>? = null
        // Breadcrumb entries from the root to the current department, in order.
        var levelList: ArrayList<Branch>? = null
        // Department ids of the open pages, newest first, because addPage pushes to the front.
        var pageList: LinkedList<String>? = null

        // data holds an OrgImportDeptBean for both department types and an OrgImportPeopleBean for
        // ITEM_MENBER; the binding and click code cast it based on type.
        data class DeptAndMemberBean(
            val type: Int,
            val data: Any,
            private var isSelect: Boolean = false,
            var isExpand: Boolean = false
        )

        // Looks up only the views that belong to its row type, so the other fields stay null; the
        // binding code uses !! only on fields that match the row type.
        class DeptHolder(itemView: View, viewType: Int) : ViewHolder(itemView) {

            var img_header: CircleImageView? = null
                private set
            var tv_name: TextView? = null
                private set
            var bt_member: ImageView? = null
                private set
            private var view_top_padding: View? = null
            var view_top_padding_2: View? = null
                private set
            var tv_dept: TextView? = null
                private set
            var tv_desc: TextView? = null
                private set
            var bt_dept: ImageView? = null
                private set
            var ll_arraw: View? = null
                private set
            var ll_expend: View? = null
                private set
            var img_expend: View? = null
                private set
            private val viewType: Int = viewType
            init {
                if (viewType == ITEM_MENBER) {
                    img_header = getView(R.id.iv_avatar) as CircleImageView
                    tv_name = getView(R.id.tv_name) as TextView
                    bt_member = getView(R.id.iv_select) as ImageView
                    view_top_padding_2 = getView(R.id.view_top)
                } else {
                    tv_dept = getView(R.id.dept_tv) as TextView
                    tv_desc = getView(R.id.tv_desc) as TextView
                    bt_dept = getView(R.id.bt_time_dept) as ImageView
                    ll_arraw = getView(R.id.ll_arraw_time)
                    ll_expend = getView(R.id.ll_expend_time)
                    img_expend = getView(R.id.img_expend_time)
                    view_top_padding = getView(R.id.view_top)
                }
            }
        }

        // Member rows use the member layout and both department types share one layout. Subclasses
        // supply binding and click handling.
        abstract class MemberListAdapter(
            val mContext: Context,
            val data: ArrayList<DeptAndMemberBean>
        ) :
            RecyclerView.Adapter<DeptHolder>(), View.OnClickListener {
            override fun getItemViewType(position: Int): Int {
                return data[position].type
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeptHolder {
                val view = if (viewType == ITEM_MENBER) {
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_member_select_list, parent, false)
                } else {
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.item_org_dept_select_list, parent, false)
                }
                return DeptHolder(view, viewType)
            }

            override fun getItemCount(): Int {
                return data.size
            }
        }

        class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var sel_img: CircleImageView
                private set
            var tv_sel_name: TextView
                private set

            init {
                sel_img = itemView.findViewById(R.id.img_sel_header)
                tv_sel_name = itemView.findViewById(R.id.tv_sel_name)
            }
        }

        // needName shows or hides the name under each avatar. The avatar is loaded only when the
        // image URL is not blank.
        class SelectMemberAdapter(
            private val mContext: Context,
            private val memberList: ArrayList<OrgImportPeopleBean>,
            private val needName: Boolean
        ) : RecyclerView.Adapter<MemberHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_org_selected_member_list, parent, false)
                return MemberHolder(view)
            }

            override fun onBindViewHolder(holder: MemberHolder, position: Int) {
                val bean = memberList[position]
                if (!bean.headimg.isNullOrBlank()) {
                    Glide.with(mContext).load(bean.headimg).into(holder.sel_img)
                }
                if (needName) {
                    holder.tv_sel_name.visibility = View.VISIBLE
                    holder.tv_sel_name.text = bean.name
                } else {
                    if (holder.tv_sel_name.visibility != View.GONE) {
                        holder.tv_sel_name.visibility = View.GONE
                    }
                }
            }

            override fun getItemCount(): Int {
                return memberList.size
            }
        }


        // Pops ids from the front of pageList until the target is first, then posts the popped ids
        // so those pages finish. Example: [C, B, A, Root] with target A removes C and B, posts [C,
        // B] and leaves [A, Root]. If the target is absent, every id is popped.
        fun onJump(targetDeptId: String) {
            val tempList = ArrayList<String>()
            if (pageList != null && pageList?.isNotEmpty() == true) {
                for (i in pageList!!.indices) {
                    if (pageList!!.peekFirst() == targetDeptId) {
                        break
                    }
                    tempList.add(pageList!!.removeFirst())
                }
            }
            closePage(tempList)
        }

        fun addPage(currentDeptId: String) {
            pageList?.addFirst(currentDeptId)
        }

        // pollFirst returns null on an empty deque, so this does nothing once the stack is empty
        // or cleared.
        fun onBackPage() {
            pageList?.pollFirst()
        }

        // Copies every open page id before clearAll drops the stack, so all stacked pages receive
        // the finish event.
        fun closeAll() {
            val tempList = ArrayList<String>()
            if (pageList != null && pageList?.isNotEmpty() == true) {
                tempList.addAll(pageList!!.asIterable())
            }
            closePage(tempList)
            clearAll()
        }

        private fun closePage(deptIds: ArrayList<String>) {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "select_member_finish",
                    deptIds
                )
            )
        }

        // Drops all shared state; the next page launch recreates pageList in initImmersion and
        // levelList in initLevelView.
        fun clearAll() {
            rootDeptBean = null
            allDeptList = null
            pageList = null
            levelList = null
        }


        // Pre-order walk: a parent comes before each child's subtree. Example: Root(A(A1), B)
        // gives [Root, A, A1, B].
        private fun getAllDeptList(bean: OrgImportDeptBean): ArrayList<OrgImportDeptBean> {
            val tempList = ArrayList<OrgImportDeptBean>()
            tempList.add(bean)
            if (!bean.deptList.isNullOrEmpty()) {
                bean.deptList.forEach {
                    tempList.addAll(getAllDeptList(it))
                }
            }
            return tempList
        }

        // Lists the department's direct members first, then each child subtree's members, each
        // wrapped as a member row.
        private fun getAllMembers(bean: OrgImportDeptBean): List<DeptAndMemberBean> {
            val tempList = ArrayList<DeptAndMemberBean>()
            tempList.addAll(bean.members.map { item ->
                DeptAndMemberBean(ITEM_MENBER, item)
            }.toList())
            bean.deptList.forEach {
                tempList.addAll(getAllMembers(it))
            }
            return tempList
        }

    }
}
