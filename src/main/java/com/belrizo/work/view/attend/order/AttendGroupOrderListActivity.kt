/*
 * Shows a company's attendance shifts and attendance groups as two sections on one screen, each
 * with an add entry, a short list and a show-all toggle, and opens the setting screens to create
 * or edit entries. initView resolves the company id and binds an ItemHolder to each section
 * layout. initLogic observes the view model's two results and requests both lists. Every tap in a
 * section comes back to the activity as a numeric action code. The full results stay in
 * attendOrderList and attendGroupList, while each holder shows a copy of either the first two or
 * all entries, and a successful return from a setting screen reloads the list it changed.
 */
package com.belrizo.work.view.attend.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.base.isFuture2
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.bean.AteGroupBean
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.constract.RouteAte
import com.belrizo.work.viewModel.AttendOrderViewModel

/**
 * Registered with ARouter under this path, so other modules can open the screen by path as well as
 * by class.
 */
@Route(path = "/work/attendanceOrderListActivity")
class AttendGroupOrderListActivity : MyUseBaseActivity() {
    override fun getContentViewResId(): Int = R.layout.activity_attend_group_order_list
    override fun openArouterReceive(): Boolean = true
    override fun showToolBar(): Boolean = true
    /**
     * State of one section: type 0 is shifts and any other type is groups. list holds the rows
     * currently shown and is the very list the holder's adapter reads. hasMore tells whether the
     * full list has more than two entries. isExpand is computed once from the list size at
     * construction and is not recalculated when list changes.
     */
    class AttendType(val type: Int, val list: ArrayList<Any>, var hasMore: Boolean, private val isExpand: Boolean = list.size > 2)
    /**
     * Index 0 is the shift section and index 1 the group section. The same objects are handed to
     * the holders, so attendList[0].list is exactly what the shift adapter displays.
     */
    private val attendList = arrayListOf(AttendType(0, arrayListOf(), false), AttendType(1, arrayListOf(), false))
    private lateinit var viewModel: AttendOrderViewModel
    private var companyId = ""
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey){
            finish()
        }
        setPageTitle("考勤设置")
        // A companyId extra wins, and a null or missing extra falls back to the current
        // organisation. With neither, the method returns before the holders are built, companyId
        // stays empty and initLogic skips both requests.
        companyId = if (intent.hasExtra("companyId")) {
            intent.getStringExtra("companyId") ?: CompanyHolder.currentOrg?.companyId ?: return
        } else {
            CompanyHolder.currentOrg?.companyId ?: return
        }
        showLog("当前公司id为 $companyId")
        orderLayout = findViewById(R.id.order_layout)
        groupLayout = findViewById(R.id.group_layout)
        orderHolder = ItemHolder(orderLayout)
        groupHolder = ItemHolder(groupLayout)
        // The shift holder emits codes 1 to 3 and the group holder 11 to 13, so each section's
        // taps reach its own handler.
        orderHolder.initView(attendList[0]) { itemType, itemData ->
            onOrderAction(itemType, itemData)
        }
        groupHolder.initView(attendList[1]) { itemType, itemData ->
            onGroupAction(itemType, itemData)
        }
    }

    override fun initImmersion() {}
    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(AttendOrderViewModel::class.java)
        viewModel.attendOrderListResult.observe(this) {
            RequestHelper.onResponse(it, { data ->
                attendOrderList.clear()
                attendOrderList.addAll(data)
                // Only the first two entries are shown at first. For example, with 5 shifts the
                // section shows 2 rows and hasMore is true. subList is a view of attendOrderList,
                // but changeData copies it into the holder's own list.
                val showData = if (attendOrderList.size > 2) attendOrderList.subList(0, 2) else attendOrderList
                orderHolder.changeData(showData, attendOrderList.size > 2)
            }, { _, _ ->
                attendOrderList.clear()
                // On failure the stored list and the section are both emptied, which also hides
                // the rows and the toggle.
                orderHolder.changeData(arrayListOf(), false)
                toastShort(this, "获取考勤班次失败")
            }, {})
        }
        viewModel.getAttendGroupListResult.observe(this) {
            RequestHelper.onResponse(it, { data ->
                attendGroupList.clear()
                attendGroupList.addAll(data.ateGroupList)
                // Here the cut to two rows is decided by the response's count field, while hasMore
                // is taken from the number of groups actually received.
                val showData = if (data.count > 2) attendGroupList.subList(0, 2) else attendGroupList
                groupHolder.changeData(showData, attendGroupList.size > 2)
            }, {_,_->
                attendGroupList.clear()
                groupHolder.changeData(arrayListOf(), false)
                toastShort(this, "获取考勤组失败")
            }, {})
        }
        // Guards against the early return in initView; without an id neither list is requested.
        if (companyId.isNullOrBlank()) return
        viewModel.getAttendGroupList(companyId)
        viewModel.getAttendOrderList(companyId)
    }

    private lateinit var orderLayout: View
    private lateinit var groupLayout: View
    private lateinit var orderHolder: ItemHolder
    private lateinit var groupHolder: ItemHolder


    /**
     * Handles shift codes. 1 opens the shift setting screen to add (request 1001). 2 toggles
     * between two rows and all rows. 3 opens the same screen with the tapped shift's id (request
     * 2001).
     */
    private fun onOrderAction(itemType: Int, itemData: Any) {
        when (itemType) {
            1 -> {
                // 添加班次
                val intent = Intent(this@AttendGroupOrderListActivity, AttendOrderSettingActivity::class.java)
                intent.putExtra("companyId", companyId)
                startActivityForResult(intent, 1001)
            }
            2 -> {
                // 查看更多班次
                showLog("查看更多考勤班次")
                // The toggle is decided by what is shown now. With 5 shifts, 2 rows shown becomes
                // all 5, and 5 shown goes back to the first 2. hasMore stays true either way, so
                // the toggle stays visible while notifyDataChanged switches its label.
                val showData = if (attendList[0].list.size > 2) attendOrderList.subList(0, 2) else attendOrderList
                orderHolder.changeData(showData, attendOrderList.size > 2)
            }
            3 -> {
                // 编辑班次
                if (itemData is AttendOrderListBean) {
                    val intent = Intent(this@AttendGroupOrderListActivity, AttendOrderSettingActivity::class.java)
                    intent.putExtra("companyId", companyId)
                    intent.putExtra("modelId", itemData.id)
                    startActivityForResult(intent, 2001)
                }
            }
        }
    }

    /**
     * The group holder sends 11, 12 and 13. Taking the remainder by 10 maps them onto the same
     * meanings 1, 2 and 3 used by the shift handler.
     */
    private fun onGroupAction(itemType: Int, itemData: Any) {
        when (itemType % 10) {
            1 -> {
                // 添加考勤组
                showLog("点击添加考勤组")
                // The chosen mode decides the modelType extra (fixed, order or free) sent to the
                // group setting screen. All three use request 1002, so any newly added group
                // triggers one refresh.
                addAttendanceGroup { time ->
                    when (time) {
                        1 -> {
                            // 固定时间
                            val intent =
                                Intent(mContext!!, AttendGroupSettingActivity::class.java)
                            intent.putExtra("companyId", companyId)
                            intent.putExtra("modelType", "fixed")
                            startActivityForResult(intent, 1002)
                        }
                        2 -> {
                            // 按班次上下班
                            val intent =
                                Intent(mContext!!, AttendGroupSettingActivity::class.java)
                            intent.putExtra("companyId", companyId)
                            intent.putExtra("modelType", "order")
                            startActivityForResult(intent, 1002)
                        }
                        3 -> {
                            //自由工时
                            val intent = Intent(mContext!!, AttendGroupSettingActivity::class.java)
                            intent.putExtra("companyId", companyId)
                            intent.putExtra("modelType", "free")
                            startActivityForResult(intent, 1002)
                        }
                    }
                }
            }
            2 -> {
                // 查看更多考勤组
                showLog("查看更多考勤组")
                val showData = if (attendList[1].list.size > 2) attendGroupList.subList(0, 2) else attendGroupList
                groupHolder.changeData(showData, attendGroupList.size > 2)
            }
            3 -> {
                // 编辑考勤组
                if (itemData is AteGroupBean) {
                    val intent = Intent(this@AttendGroupOrderListActivity, AttendGroupSettingActivity::class.java)
                    intent.putExtra("companyId", companyId)
                    intent.putExtra("modelId", itemData.ateId)
                    // The edit screen receives the group id plus a mode that RouteAte.getRuleType
                    // derives from the group's schedule.
                    val type = RouteAte.getRuleType(itemData.ateSchedule)
                    intent.putExtra("modelType", type)
                    startActivityForResult(intent, 2002)
                }
            }
        }
    }

    /**
     * 添加考勤组类型选择，按班次上下班模式仅在 isFuture2 时可用
     */
    private fun addAttendanceGroup(result: (time: Int) -> Unit) {
        val dialog = MyDialog(mContext!!, 0, 0, "", false, false, 0)
        val attendView = View.inflate(mContext!!, R.layout.dialog_add_attendance_group2, null)
        dialog.setView(attendView, 0)
        val fixLayout = attendView.findViewById<View>(R.id.fixLayout)
        val orderLayout = attendView.findViewById<View>(R.id.orderLayout)
        //1. 固定工时  2. 按班次上下班  3. 自由工时
        fixLayout.setOnClickListener {
            dialog.dismiss()
            result.invoke(1)
        }
        // The shift-based option only gets a click listener when isFuture2() is true. Otherwise
        // its row is hidden, so the callback can then only receive 1 or 3.
        if (isFuture2()) {
            orderLayout.setOnClickListener {
                dialog.dismiss()
                result.invoke(2)
            }
        } else {
            orderLayout.visibility=View.GONE
        }
        attendView.findViewById<View>(R.id.freeLayout).setOnClickListener {
            dialog.dismiss()
            result.invoke(3)
        }
        // Cancel only dismisses the dialog; result is not invoked, so no screen is opened.
        attendView.findViewById<View>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Request codes pair add and edit: 1001/2001 for shifts and 1002/2002 for groups. Only
     * RESULT_OK reloads, and only the list that screen changed. The base class still receives
     * every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1001, 2001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    //添加或编辑班次成功，刷新
                    if (!companyId.isNullOrBlank()) {
                        viewModel.getAttendOrderList(companyId)
                    }
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
            1002, 2002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    //添加或编辑考勤组成功，刷新
                    if (!companyId.isNullOrBlank()) {
                        viewModel.getAttendGroupList(companyId)
                    }
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Full lists from the last successful load. The holders display copies of either the first two
     * entries or all of them.
     */
    private val attendOrderList = arrayListOf<AttendOrderListBean>()
    private val attendGroupList = arrayListOf<AteGroupBean>()

    /**
     * Binds one section layout. It finds the section's views, labels the add row by type, wires
     * taps to action codes and keeps the RecyclerView adapter over AttendType.list. initView must
     * run before changeData, since adapter and attendType are both set there.
     */
    class ItemHolder(private val itemView: View) {
        lateinit var adapter: MyAdapter<Any>
        private lateinit var attendType: AttendType
        fun initView(data: AttendType, action: (itemType: Int, itemData: Any) -> Unit) {
            this.attendType = data
            ivAttendAdd = itemView.findViewById(R.id.iv_attend_add)
            tvAttendAddTitle = itemView.findViewById(R.id.tv_attend_add_title)
            tvAttendAddTip = itemView.findViewById(R.id.tv_attend_add_tip)
            rvAttendList = itemView.findViewById(R.id.rv_attend_list)
            tvShowMore = itemView.findViewById(R.id.tv_show_more)
            // The shift section raises 1 (add) and 2 (toggle), and the group section raises 11 and
            // 12. The tip, the title and the icon all lead to the same add action.
            if (data.type == 0) {
                // 考勤班次
                tvAttendAddTip.text = "（点击新增班次）"
                tvAttendAddTitle.text = "新增班次"
                tvAttendAddTip.setOnClickListener {
                    action.invoke(1, "")
                }
                tvAttendAddTitle.setOnClickListener {
                    action.invoke(1, "")
                }
                ivAttendAdd.setOnClickListener {
                    action.invoke(1, "")
                }
                tvShowMore.setOnClickListener {
                    action.invoke(2, "")
                }
            } else {
                // 考勤组
                tvAttendAddTip.text = "（点击新增考勤组）"
                tvAttendAddTitle.text = "新增考勤组"
                tvAttendAddTip.setOnClickListener {
                    action.invoke(11, "")
                }
                tvAttendAddTitle.setOnClickListener {
                    action.invoke(11, "")
                }
                ivAttendAdd.setOnClickListener {
                    action.invoke(11, "")
                }
                tvShowMore.setOnClickListener {
                    action.invoke(12, "")
                }
            }
            when (data.type) {
                0 -> {  //考勤班次
                    // The adapter is built over attendType.list itself. That is why changeData
                    // fills this list in place instead of replacing it.
                    adapter = MyAdapter(itemView.context, R.layout.item_attend_order_list, attendType.list, { pos, itemData, itemView ->
                        if (itemData is AttendOrderListBean) {
                            // The spacer is hidden on the first row only, so rows are separated
                            // without a gap above the first one.
                            itemView.findViewById<View>(R.id.place_holder).visibility = if (pos == 0) View.GONE else View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tv_order_name).text = itemData.name
                            itemView.findViewById<TextView>(R.id.tv_order_clock).text = itemData.content
                            itemView.findViewById<View>(R.id.iv_selector).visibility = View.GONE
                            // Shifts are edited only through the edit icon (code 3); the adapter's
                            // second callback is left empty for this section.
                            itemView.findViewById<View>(R.id.iv_edit).setOnClickListener {
                                action.invoke(3, itemData)
                            }
                        }
                    }, { _, _, _ ->

                    })
                }

                else -> {  //考勤组
                    adapter = MyAdapter(itemView.context, R.layout.item_attend_group_list, attendType.list, { pos, itemData, itemView ->
                        if (itemData is AteGroupBean) {
                            itemView.findViewById<View>(R.id.place_holder).visibility = if (pos == 0) View.GONE else View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tv_group_name).text = itemData.ateName
                        }
                    }, { _, itemData, _ ->
                        if (itemData is AteGroupBean) {
                            // Group rows have no edit icon. The adapter's second callback forwards
                            // the group as code 13, which onGroupAction turns into an edit.
                            action.invoke(13, itemData)
                        }
                    })
                }
            }
            rvAttendList.layoutManager = LinearLayoutManager(itemView.context)
            rvAttendList.adapter = adapter
        }

        lateinit var ivAttendAdd: View
        lateinit var tvAttendAddTitle: TextView
        lateinit var tvAttendAddTip: TextView
        lateinit var rvAttendList: RecyclerView
        lateinit var tvShowMore: TextView

        /**
         * 改变数据
         */
        fun changeData(data: List<Any>, hasMore: Boolean) {
            // Clears and then copies, so the caller's list, often a subList of the activity's full
            // list, is never shared with the adapter.
            attendType.list.clear()
            if (!data.isNullOrEmpty()) {
                attendType.list.addAll(data)
            }
            attendType.hasMore = hasMore
            // Empty data hides both the rows and the toggle. Otherwise the rows are shown and the
            // toggle follows hasMore.
            if (data.isNullOrEmpty()) {
                // 空数据
                tvShowMore.visibility = View.GONE
                rvAttendList.visibility = View.GONE
            } else {
                // 有数据
                if (attendType.hasMore) {
                    tvShowMore.visibility = View.VISIBLE
                } else {
                    tvShowMore.visibility = View.GONE
                }
                rvAttendList.visibility = View.VISIBLE
            }
            notifyDataChanged()
        }

        // The label and the list height follow the number of rows shown. With more than two rows,
        // for example 5, the section counts as expanded: the label is 收起 and the list is fixed at
        // 290dp and scrolls inside. With 2 or fewer rows, the label is 查看全部 and the list wraps its
        // content.
        private fun notifyDataChanged() {
            val param: ConstraintLayout.LayoutParams
            if (attendType.list.size > 2) {
                tvShowMore.text = "收起"
                param = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(itemView.context, 290f))
            } else {
                tvShowMore.text = "查看全部"
                param = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }
            // A fresh LayoutParams replaces the one from the layout file. The constraint below the
            // add icon and the 15dp top margin must therefore be set again here, or the list would
            // lose its position.
            param.topToBottom = R.id.iv_attend_add
            param.topMargin = DeviceUtil.dip2px(itemView.context, 15f)
            rvAttendList.layoutParams = param
            // A full refresh is used because the whole list content has just been replaced.
            adapter.notifyDataSetChanged()
        }
    }
}
