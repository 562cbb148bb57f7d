/*
 * Creates or edits one attendance group of type "fixed", "order" or "free", as chosen by the
 * "modelType" extra, and submits it through AttendOrderViewModel. initIntent reads the extras
 * first, then initLogic wires the view-model observers. For an existing group it loads the detail
 * before calling initDetailView; for a new group it calls initDetailView directly, and that method
 * shapes the page per type and registers the click listeners. Each row opens a sub-page with a
 * request code from 1001 to 1009, and onActivityResult folds the returned data into tempDetail and
 * the local collections. Pressing save runs doGroupCreate, which validates everything and sends
 * tempDetail to create or update.
 */
package com.belrizo.work.view.attend.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.widget.WheelListView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendanceDepBean
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.TimeUserIdsSender
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.adapter.AttendanceLocationAdapter
import com.belrizo.work.bean.AteDayConfig
import com.belrizo.work.bean.AteDeptBean
import com.belrizo.work.bean.AteMember
import com.belrizo.work.bean.AteScheduleCycle
import com.belrizo.work.bean.AttendOrderGroupInfo
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.bean.DutyClockId
import com.belrizo.work.databinding.ActivityAttendGroupSettingBinding
import com.belrizo.work.util.AttendanceUtil
import com.belrizo.work.view.attend.manage.AttendanceSpecialDateActivity
import com.belrizo.work.view.attend.manage.AttendanceWifiActivity
import com.belrizo.work.view.attend.manage.TimeDeptSettingActivity
import com.belrizo.work.view.attend.manage.TimeMemberSetingActivity
import com.belrizo.work.viewModel.AttendOrderViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MapRouterType
import unnamed.TIANDITU_URL
import unnamed.wgs84ToBd09

/**
 * Group edits live in tempDetail plus selectOrderList, attendWeekDayOrder, intervalOrderList and
 * ateHolidaySelves, and they reach the view model only when doGroupCreate copies them into
 * tempDetail; delete and export are the only other calls that reach the server.
 */
class AttendGroupSettingActivity : MyUseBindingActivity<ActivityAttendGroupSettingBinding>() {

    override fun getContentViewResId(): Int {
        return R.layout.activity_attend_group_setting
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendGroupSettingBinding {
        return ActivityAttendGroupSettingBinding.inflate(layoutInflater)
    }

    /**
     * The save text in the title bar gets this activity as its listener, and onNoDoubleClick
     * matches it through tv_rightTitle. initIntent runs here because initView and initLogic read
     * attendGroupType, ateId and companyId.
     */
    override fun initImmersion() {
        showBackButton(drawable.back_grey)
        initIntent()
        setRightTitle("保存", this@AttendGroupSettingActivity)
    }

    /**
     * Assigned in initLogic; any use of it before then throws because it is lateinit.
     */
    lateinit var viewModel: AttendOrderViewModel
    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(AttendOrderViewModel::class.java)
        // On a successful result the caller receives RESULT_OK and the page closes. Both failure
        // callbacks only show the message, so the user keeps the edits and can retry.
        viewModel.createAttendGroupResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                {
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                { _, msg -> toastShort(this, msg) },
                { msg -> toastShort(this, msg) }
            )
        }
        // The loaded detail replaces tempDetail entirely through turnToInfo(companyId). The page
        // is drawn only after that, so in edit mode the click listeners and the location adapter
        // don't exist until the response arrives.
        viewModel.getAttendGroupDetailResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                { detail ->
                    tempDetail = detail.turnToInfo(companyId)
                    initDetailView()
                },
                { _, msg -> toastShort(this, msg) },
                { msg -> toastShort(this, msg) }
            )
        }
        // Same success path as create: RESULT_OK, then finish, so the caller can refresh its list.
        viewModel.deleteAttendGroupResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                {
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                { _, msg -> toastShort(this, msg) },
                { msg -> toastShort(this, msg) }
            )
        }
        // The export is never preceded by showLoading, so this observer doesn't hide it. Success
        // shows nothing here.
        viewModel.exportAttendGroupResult.observe(this) {
            RequestHelper.onResponse(
                it,
                { },
                { _, msg -> toastShort(this, msg) },
                { msg -> toastShort(this, msg) }
            )
        }
        // An empty ateId means a new group, so there is nothing to load and the page is drawn from
        // the default tempDetail.
        if (ateId.isNotEmpty()) {
            showLoading()
            viewModel.getAttendGroupDetail(ateId,companyId)
        } else {
            initDetailView()
        }
    }

    var companyId = ""
    private var attendGroupType = ""
    var ateId = ""
    var tempDetail = AttendOrderGroupInfo()
    /**
     * Holds the fixed-schedule days keyed 0 to 6 for Monday to Sunday, following the labels in
     * updateDayOrderInfo. Key 7 marks the automatic holiday rest option and key -1 holds the
     * default order. A key being present means the day is a workday, and a null value means the
     * day was selected but has no order yet.
     */
    val attendWeekDayOrder = HashMap<Int,AttendOrderListBean?>()
    /**
     * The repeating sequence for "order" groups, filled in ascending key order from request 1003.
     * Its size becomes the cycle length on save.
     */
    val intervalOrderList = arrayListOf<AttendOrderListBean>()
    /**
     * Round-trips with the special-date page; ateHolidaySelves is rebuilt from its values every
     * time that page returns.
     */
    private var specialMap = HashMap<String, AteHolidaySelf>()
    /**
     * Returns the first selected order and throws IndexOutOfBoundsException when nothing is
     * selected, so every caller checks selectOrderList for emptiness first.
     */
    private fun getDefaultOrder(): AttendOrderListBean {
        return selectOrderList[0]
    }
    val selectOrderList = ArrayList<AttendOrderListBean>()
    /**
     * Order ids that the day map or the cycle still reference. For fixed groups,
     * updateUsedOrderIds then drops the ids that are currently selected. The list is passed to the
     * order picker on each open.
     */
    val usedOrderIds = arrayListOf<String>()
    var ateHolidaySelves = ArrayList<AteHolidaySelf>()
    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns before
     * anything is sent. Fields already written into tempDetail stay there, but the next save
     * rewrites them.
     */
    private fun doGroupCreate() {
        val groupName = binding.etGroupName.text?.toString() ?: ""
        if (groupName.isBlank()) {
            toastShort(this, "请设置考勤组名称")
            return
        }
        tempDetail.ateGroupName = groupName
        // Always builds seven AteDayConfig entries, Monday first. A present day gets its order id
        // with status 1 and an absent day gets ("0", 0). A present day with a null value falls
        // back to the default order. For example, keys {0..4} all on order A give five (A, 1)
        // entries, two ("0", 0) entries and dutyClockIds [A].
        if (attendGroupType == "fixed") {//只有固定班次需要这些
            tempDetail.ateSchedule = 0
            if (selectOrderList.isEmpty()) {
                toastShort(this, "请选择考勤班次")
                return
            }
            tempDetail.isOpenHoliday = if (attendWeekDayOrder.containsKey(7)) 1 else 0
            tempDetail.ateRuleDefaultDTOS.clear()
            // Keys -1 and 7 are markers, not weekdays, so they are excluded before checking that
            // at least one working day exists.
            val days = attendWeekDayOrder.keys.filter { it != -1 && it!= 7 }.toSortedSet()
            listOf(0,1,2,3,4,5,6).forEach { day ->
                val attendOrderListBean = attendWeekDayOrder[day] ?: getDefaultOrder()
                tempDetail.ateRuleDefaultDTOS.add(
                if (attendWeekDayOrder.containsKey(day)) {
                    AteDayConfig(attendOrderListBean.id,1)
                } else {
                    AteDayConfig("0",0)
                }
                )
            }
            tempDetail.dutyClockIds.clear()
            if (tempDetail.ateRuleDefaultDTOS.isNotEmpty()) {
                // distinct() keeps each order id once even when several days share it.
                tempDetail.dutyClockIds.addAll(tempDetail.ateRuleDefaultDTOS.filter { it.status == 1 }.map { it.dutyClockId }.distinct())
            }
            if (days.isEmpty()) {
                toastShort(this, "请设置考勤日期")
                return
            }
        } else if (attendGroupType == "order") {
            if (selectOrderList.isEmpty()) {
                toastShort(this, "请选择考勤班次")
                return
            }
            tempDetail.dutyClockIds.clear()
            if (selectOrderList.isNotEmpty()) {
                tempDetail.dutyClockIds.addAll(selectOrderList.map { it.id })
            }
            if (tempDetail.dutyClockIds.isEmpty()) {
                toastShort(this, "请选择考勤班次")
                return
            }
            tempDetail.ateSchedule = 2
            if (binding.tvAttendDate.text.isNullOrBlank() || intervalOrderList.isEmpty()) {
                toastShort(this, "请设置考勤周期")
                return
            }
            val items = arrayListOf<DutyClockId>()
            items.addAll(intervalOrderList.map { DutyClockId(it.id) })
            tempDetail.ateScheduleCycle = AteScheduleCycle(items, binding.tvAttendDate.text.toString(), intervalOrderList.size)
        } else {
            tempDetail.ateSchedule = 1
        }
        // A group needs at least one place or one WiFi entry. With a place present, the scope must
        // also be positive; the range picker only offers 100 to 1000.
        if (tempDetail.ateWifi.isEmpty() && tempDetail.atePlace.isEmpty()) {
            toastShort(this, "请设置考勤地点或者考勤WiFi")
            return
        }
        if (tempDetail.atePlace.isNotEmpty() && tempDetail.scope <= 0) {
            toastShort(this, "请设置打卡范围")
            return
        }
        // At least one member or one department is required; the empty branch just lets validation
        // continue.
        if (tempDetail.ateMember.isNotEmpty() || tempDetail.ateDept.isNotEmpty()) {

        } else {
            toastShort(this, "请设置考勤成员或者考勤关联部门")
            return
        }
        // These two flags record explicitly when one of the two lists was left empty.
        tempDetail.deptIsNull = tempDetail.ateDept.isEmpty()
        tempDetail.memberIsNull = tempDetail.ateMember.isEmpty()
        // The special dates are copied in again on every save, so edits made on the special-date
        // page take effect only here.
        tempDetail.ateHolidaySelves.clear()
        tempDetail.ateHolidaySelves.addAll(ateHolidaySelves)
        showLog("当前提交考勤组数据为:${GsonUtil.toJson(tempDetail)}")
        showLoading()
        // A non-blank ateId means an existing group, so it is updated instead of created.
        if (ateId.isNotBlank()) {
            viewModel.updateAttendGroup(tempDetail)
        } else {
            viewModel.createAttendGroup(tempDetail)
        }
    }


    /**
     * Blank extras leave the defaults in place. companyId is also written into tempDetail because
     * a new group is submitted from that object, and a loaded detail gets it again through
     * turnToInfo.
     */
    private fun initIntent() {
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("modelType"))) {
                attendGroupType = intent.getStringExtra("modelType").toString()
            }
            ateId = intent.getStringExtra("modelId") ?: ""
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId").toString()
                tempDetail.companyId = companyId
            }
        }
    }
    private lateinit var locationAdapter: AttendanceLocationAdapter
    /**
     * Hides the time section for "free" before any data arrives; initDetailView sets it again per
     * type.
     */
    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        binding.locationListRev.layoutManager = LinearLayoutManager(this)
        if (attendGroupType == "free") {
            binding.attendanceTimeLayout.visibility = View.GONE
        } else {
            binding.attendanceTimeLayout.visibility = View.VISIBLE
        }
    }
    @SuppressLint("SetTextI18n")
    fun initDetailView() {
        binding.etGroupName.setText(tempDetail.ateGroupName)
        when (attendGroupType) {
            "freeChange" -> {
                setPageTitle("修改考勤组")
            }
            "fixChange" -> {
                setPageTitle("修改考勤组")
            }
            "free" -> {
                if (ateId.isNotBlank()) {
                    setPageTitle("修改考勤组")
                    binding.tvGroupDel.visibility = View.VISIBLE
                    binding.llGroupManage.visibility = View.VISIBLE
                    binding.tvGroupExport.visibility = View.VISIBLE
                } else {
                    setPageTitle("自由打卡考勤组设置")
                }
                binding.attendanceTimeLayout.visibility = View.GONE
            }
            "fixed" -> {
                binding.tvAttendDateTitle.text = "考勤日期"
                if (ateId.isNotBlank()) {
                    setPageTitle("修改考勤组")
                    binding.tvGroupDel.visibility = View.VISIBLE
                    binding.llGroupManage.visibility = View.VISIBLE
                    binding.tvGroupExport.visibility = View.VISIBLE
                } else {
                    setPageTitle("固定班次考勤组设置")
                    // A new fixed group starts with Monday to Friday selected and no order
                    // assigned. The null values are filled with the default order when the date
                    // page opens.
                    binding.tvAttendDate.text = "每周一、二、三、四、五"
                    attendWeekDayOrder[0] = null
                    attendWeekDayOrder[1] = null
                    attendWeekDayOrder[2] = null
                    attendWeekDayOrder[3] = null
                    attendWeekDayOrder[4] = null
                }
                // With no orders selected yet, this clears the order label and sets the -1 entry
                // to null.
                updateOrderInfo()
                updateDayOrderInfo()
                updateSpecialDayInfo(true)
                binding.clSpecailDayConfig.visibility = View.VISIBLE
                binding.attendanceTimeLayout.visibility = View.VISIBLE
            }
            "order" -> {
                if (ateId.isNotBlank()) {
                    setPageTitle("修改考勤组")
                    binding.tvGroupDel.visibility = View.VISIBLE
                    binding.llGroupManage.visibility = View.VISIBLE
                    binding.tvGroupPreviewOrder.visibility = View.VISIBLE
                    binding.tvGroupExport.visibility = View.VISIBLE
                } else {
                    setPageTitle("排班制考勤组设置")
                }
                binding.tvAttendDateTitle.text = "排班周期"
                binding.tvAttendDate.hint = "请设置考勤周期"
                binding.tvAttendOrderTip.visibility = View.VISIBLE
                binding.attendanceTimeLayout.visibility = View.VISIBLE
                updateOrderInfo()
                updateUsedOrderIds()
            }
        }
        // These always run last, whatever the type, so every layout gets listeners and current
        // summaries.
        initClickListener()
        initLocationAdapter()
        updateScopeInfo()
        updateWifiInfo()
        updateMemberInfo()
        updateDeptInfo()
    }

    /**
     * Each view passes this activity as its listener; the dispatch happens in onNoDoubleClick.
     */
    private fun initClickListener() {
        binding.clAttendOrder.setOnClickListener(this)
        binding.clAttendDate.setOnClickListener(this)
        binding.clSpecailDayConfig.setOnClickListener(this)
        binding.rangeLayout.setOnClickListener(this)
        binding.wifiLayout.setOnClickListener(this)
        binding.locationLayout.setOnClickListener(this)
        binding.personLayout.setOnClickListener(this)
        binding.depLayout.setOnClickListener(this)
        binding.tvGroupDel.setOnClickListener(this)
        binding.tvGroupPreviewOrder.setOnClickListener(this)
        binding.tvGroupExport.setOnClickListener(this)
    }

    /**
     * The adapter is built on tempDetail.atePlace. addLocation and delLocation change that list
     * and notify this adapter, so they depend on this method having run first.
     */
    private fun initLocationAdapter() {
        if (tempDetail.atePlace.isNotEmpty()) {
            binding.locationListRev.visibility = View.VISIBLE
            binding.scopeTopLine.visibility = View.VISIBLE
        } else {
            binding.locationListRev.visibility = View.GONE
            binding.scopeTopLine.visibility = View.GONE
        }
        locationAdapter = AttendanceLocationAdapter(mContext!!, tempDetail.atePlace)
        locationAdapter.setDelListener(object : AttendanceLocationAdapter.DelListener {
            override fun del(position: Int) {
                delLocation(position)
            }
        })
        binding.locationListRev.adapter = locationAdapter
    }

    override fun onNoDoubleClick(v: View) {
        when {
            // The title text is compared with ==, and the bound views by identity.
            v == tv_rightTitle -> {
                doGroupCreate()
            }
            v === binding.clAttendOrder -> {
                chooseAttendOrder()
            }
            v === binding.clAttendDate -> {
                enterDateSelectActivity()
            }
            v === binding.clSpecailDayConfig -> {
                enterSpecialDateActivity()
            }
            // The location page is opened with request 1004, and its coordinates come back through
            // onActivityResult into addLocation.
            v === binding.locationLayout -> {
                val url = LinkBuilder.generate()
                    .getResultUrl(TIANDITU_URL + "?mapViewPageType=" + MapRouterType.GET_LOCATION.type)
                ARouter.getInstance()
                    .build("/dalvirixLib/common_web_activity")
                    .withString("paramsUrl", url)
                    .withString("type", "addAttendanceLocation")
                    .withInt("backspaceKey", 1)
                    .withString("titleName", "添加考勤地点")
                    .navigation(this@AttendGroupSettingActivity, 1004)
            }
            v === binding.rangeLayout -> {
                showAttendanceRange(binding.rangeText)
            }
            v === binding.wifiLayout -> {
                enterWifiSelectActivity()
            }
            v === binding.personLayout -> {
                enterPersonSelectActivity()
            }
            v === binding.depLayout -> {
                enterDeptSelectActivity()
            }
            // Passes the current month, formatted as "yyyy-MM", so the preview opens on that month
            // for this group.
            v === binding.tvGroupPreviewOrder -> {
                val url = XUtil.turnToTimeStr(System.currentTimeMillis(), "yyyy-MM")
                ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                    .withInt("modelType", 1)
                    .withString("companyId", companyId)
                    .withString("paramsUrl", LinkBuilder.generate(this).getAttendOrderSetting(companyId,tempDetail.ateId,url))
                    .navigation()
            }
            v === binding.tvGroupExport -> {
                exportGroup()
            }
            // The group is deleted right away; on success deleteAttendGroupResult returns
            // RESULT_OK and closes the page.
            v === binding.tvGroupDel -> {
                showLoading()
                viewModel.deleteAttendGroup(ateId,companyId)
            }
        }
    }

    /**
     * The date range starts with offsets of 30 and 1 from the current date. On confirm, each
     * "yyyy-MM-dd" text is parsed and reformatted with a fixed time, so a day D is sent as "D
     * 00:00:00" through "D 23:59:59", covering both whole days.
     */
    private fun exportGroupDealExportNext() {
        val myDialog = MyDialog(mContext!!, 280, 144, "", true, true, 0)
        val view = View.inflate(mContext, R.layout.dialog_export_attendance_next, null)
        val startTime = view.findViewById<TextView>(R.id.exportStartTime)
        val endTime = view.findViewById<TextView>(R.id.exportEndTime)
        val changeDate = view.findViewById<ImageView>(R.id.changeDate)
        endTime.text = CommonUtils.calTimeFrontDate(CommonUtils.getCurrentDate(), 1)
        startTime.text = CommonUtils.calTimeFrontDate(CommonUtils.getCurrentDate(), 30)
        changeDate.setOnClickListener {
            // swap start and end dates
            val endText = endTime.text.toString()
            endTime.text = startTime.text.toString()
            startTime.text = endText
        }
        startTime.setOnClickListener {
            AttendanceUtil.selectExportDateNew(this@AttendGroupSettingActivity, startTime.text.toString(), startTime, endTime, "start")
        }
        endTime.setOnClickListener {
            AttendanceUtil.selectExportDateNew(this@AttendGroupSettingActivity, endTime.text.toString(), startTime, endTime, "end")
        }
        myDialog.setView(view, Gravity.CENTER)
        myDialog.setCanceledOnTouchOutside(true)
        myDialog.setBtnRightlistener {
            myDialog.dismiss()
            viewModel.exportAttendanceGroup(
                companyId,
                ateId,
                XUtil.turnToTimeStr(
                    XUtil.turnToTimeLong(startTime.text.toString(), "yyyy-MM-dd"),
                    "yyyy-MM-dd 00:00:00"
                ),//开始时间
                XUtil.turnToTimeStr(
                    XUtil.turnToTimeLong(endTime.text.toString(), "yyyy-MM-dd"),
                    "yyyy-MM-dd 23:59:59"
                )//结束时间
            )

        }
        myDialog.show()
    }

    /**
     * Rebuilds usedOrderIds and the date label from the map. For example, keys {0, 2, 4} give
     * "每周一、三、五、", and the trailing separator is cut off. If no key from 0 to 6 is present, only
     * the two-character prefix remains and the label becomes empty.
     */
    private fun updateDayOrderInfo() {
        usedOrderIds.clear()
        val validDays = attendWeekDayOrder.filter { it.key != -1 && it.key != 7 }.toList()
        if (validDays.isNotEmpty()) {
            val result = StringBuilder("每周")
            if (attendWeekDayOrder.containsKey(0)) {
                result.append("一、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[0]?.id)
            }
            if (attendWeekDayOrder.containsKey(1)) {
                result.append("二、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[1]?.id)
            }
            if (attendWeekDayOrder.containsKey(2)) {
                result.append("三、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[2]?.id)
            }
            if (attendWeekDayOrder.containsKey(3)) {
                result.append("四、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[3]?.id)
            }
            if (attendWeekDayOrder.containsKey(4)) {
                result.append("五、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[4]?.id)
            }
            if (attendWeekDayOrder.containsKey(5)) {
                result.append("六、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[5]?.id)
            }
            if (attendWeekDayOrder.containsKey(6)) {
                result.append("日、")
                updateDayOrderInfoAddOrderId(attendWeekDayOrder[6]?.id)
            }
            if (attendWeekDayOrder.containsKey(7)) {
                showLog("打开了节假日自动排休")
            }
            // The label is written before updateUsedOrderIds trims the ids, so the label and the
            // collected ids come from the same pass over the map.
            binding.tvAttendDate.text = result.toString().let {
                if (it.length == 2) "" else it.substring(0, it.length - 1)
            }
            updateUsedOrderIds()
        } else {
            binding.tvAttendDate.text = "请选择考勤日期"
        }
    }

    /**
     * Skips blank ids and duplicates so each order is listed once.
     */
    private fun updateDayOrderInfoAddOrderId(orderId: String?) {
        if (!orderId.isNullOrBlank() && !usedOrderIds.contains(orderId)) {
            usedOrderIds.add(orderId)
        }
    }

    /**
     * Keeps only ids that are referenced but no longer selected. For example, days that use A and
     * B with a selection of [A] leave [B].
     */
    private fun updateUsedOrderIds(){
        val currOrderIds = selectOrderList.map { it.id }
        showLog("before remove useIds is ${GsonUtil.toJson(usedOrderIds)}")
        usedOrderIds.removeAll { currOrderIds.contains(it) }
        showLog("after remove useIds is ${GsonUtil.toJson(usedOrderIds)}")
    }

    /**
     * For fixed groups, the -1 entry is set to the default before the loop. After that, only
     * values of existing keys are replaced, which doesn't change a HashMap's key set, so iterating
     * keys while writing is allowed. Every day that already had an order is moved to the first
     * selected order, and days with null stay null.
     */
    private fun updateOrderInfo(isNewRange: Boolean = false) {
        if (selectOrderList.isNotEmpty()) {
            binding.tvAttendOrder.text = selectOrderList.joinToString("、") { it.name }
            when (attendGroupType) {
                "fixed" -> {
                    attendWeekDayOrder[-1] = getDefaultOrder()
                    attendWeekDayOrder.keys.forEach {
                        if (attendWeekDayOrder[it] != null) {
                            attendWeekDayOrder[it] = getDefaultOrder()
                        }
                    }
                }
                "order" -> {
                }
            }
        } else {
            binding.tvAttendOrder.text = ""
            if (attendGroupType == "fixed") {
                attendWeekDayOrder[-1] = null
            }
        }
    }
    /**
     * Passing reload=true drops the "保存后生效" suffix, used when the list came from the server. For
     * example, three adjusted days show "已调整3天" on load and "已调整3天，保存后生效" after editing.
     */
    private fun updateSpecialDayInfo(reload: Boolean = false) {
        binding.specialDateText.text = if (ateHolidaySelves.isNotEmpty()) {
           "已调整${ateHolidaySelves.size}天${if (reload) "" else "，保存后生效"}"
        } else {
            ""
        }
    }

    private fun updateScopeInfo() {
        // Shows the raw scope, so an unset scope of 0 reads "0米".
        binding.rangeText.text = "${tempDetail.scope}米"
    }

    private fun updateWifiInfo() {
        if (tempDetail.ateWifi.isNotEmpty()) {
            binding.wifiText.text = "已设置${tempDetail.ateWifi.size}个"
        } else {
            binding.wifiText.text = "未设置"
        }
    }

    private fun updateMemberInfo() {
        binding.personText.text = "${tempDetail.ateMember.size}人"
    }

    fun updateDeptInfo() {
        binding.depText.text = if (tempDetail.ateDept.isNotEmpty()) "${tempDetail.ateDept.size}个" else ""
    }

    private fun chooseAttendOrder() {
        val intent = Intent(this,AttendOrderListActivity::class.java)
        // A fixed group allows only one order to be selected. The current selection and
        // usedOrderIds go along so the list can show them, and the result returns as request 1001.
        intent.putExtra("selectOne",attendGroupType == "fixed")
        intent.putExtra("selectedList",selectOrderList)//传递已选班次信息
        intent.putExtra("usedOrderIds",usedOrderIds)
        intent.putExtra("companyId",companyId)
        showLog("传递给班次页面已选择班次信息 ${GsonUtil.toJson(selectOrderList)}")
        startActivityForResult(intent,1001)
    }
    private fun enterDateSelectActivity() {
        // Refuses to open without an order and sets the -1 entry to null. Otherwise, it fills the
        // -1 entry and every null day with the default before sending the map, so the date page
        // receives a complete assignment.
        if (attendGroupType == "fixed") {
            val intent = Intent(mContext,AttendanceDateActivity2::class.java)
            intent.putExtra("companyId",companyId)
            if (selectOrderList.isEmpty()) {
                attendWeekDayOrder[-1] = null
                toastShort(this,"请选择考勤班次")
                return
            }
            attendWeekDayOrder[-1] = getDefaultOrder()
            attendWeekDayOrder.keys.forEach {
                if (attendWeekDayOrder[it] == null) {
                    attendWeekDayOrder[it] = getDefaultOrder()
                }
            }
            showLog("传递给考勤日期页面 日期班次信息 ${GsonUtil.toJson(attendWeekDayOrder)}")
            intent.putExtra("dayOrderList",attendWeekDayOrder)
            startActivityForResult(intent,1002)
        } else if (attendGroupType == "order"){
            if (selectOrderList.isNotEmpty()) {
                val intent = Intent(mContext,AttendIntervalActivity::class.java)
                intent.putExtra("orderList",selectOrderList)
                intent.putExtra("intervalList",intervalOrderList)
                intent.putExtra("intervalName",binding.tvAttendDate.text)
                startActivityForResult(intent,1003)
            } else {
                toastShort(this,"请选择考勤班次")
            }
        }
    }

    private fun showAttendanceRange(rangeText: TextView) {
        val attendanceRangeView = View.inflate(mContext!!, R.layout.dialog_attendance_location_range, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, attendanceRangeView, Gravity.BOTTOM)
        val rangePicker = attendanceRangeView.findViewById<WheelListView>(R.id.rangePicker)
        val confirmText = attendanceRangeView.findViewById<TextView>(R.id.confirm)
        val cancelText = attendanceRangeView.findViewById<TextView>(R.id.cancel)
        val rangeList = arrayListOf<String>()
        // Builds ten choices, "100米" through "1000米", in steps of 100.
        for (i in 1..10) {
            rangeList.add("${i * 100}米")
        }
        rangePicker.setItems(rangeList)
        // An unset scope of 0 preselects 500, matching the initial value of picked below.
        if (tempDetail.scope != 0) {
            rangePicker.selectedItem = "${tempDetail.scope}米"
        } else {
            rangePicker.selectedItem = "500米"
        }
        val lineConfig = LineConfig().apply {
            setColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.line_grey))
            alpha = 100 // 直接设置分割线的透明度
            thick = ScreenUtils.dip2px(mContext, 1f).toFloat() // 直接设置分割线粗细
            setShadowVisible(false) // 设置分割线是否显示阴影
        }
        rangePicker.lineConfig = lineConfig
        rangePicker.setSelectedTextColor(
            CommonUtils.getColor(mContext!!, color.color1E87F0)
        )
        rangePicker.setUnSelectedTextColor(
            CommonUtils.getColor(mContext!!, color.colorb2b2b2)
        )
        // The wheel only tracks the choice; confirm stores it in tempDetail.scope and refreshes the
        // label. Each item has the form "N米", so stripping "米" always leaves a parseable integer.
        var picked = if (tempDetail.scope != 0) tempDetail.scope else 500
        // The listener fires only when the wheel moves, so confirming without scrolling keeps
        // picked at the preselected value.
        rangePicker.setOnWheelChangeListener { _, newItem -> picked = newItem.replace("米", "").toInt() }
        confirmText.setOnClickListener {
            tempDetail.scope = picked
            dialog.dismiss()
            updateScopeInfo()
        }
        cancelText.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the current state is kept.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // The selection is replaced, not merged. A missing or empty list leaves it empty
                // and clears the order label.
                1001 -> {
                    selectOrderList.clear()//清除已选班次数据
                    val orderList = data.getSerializableExtra("orderList") as ArrayList<AttendOrderListBean>?//数据转换
                    if (orderList != null && orderList.isNotEmpty()) {
                        selectOrderList.addAll(orderList)
                    }
                    updateOrderInfo(true)//更新展示信息
                }
                1002 -> {
                    // The map is cleared before the result is checked. A missing or empty result
                    // therefore leaves no days and doesn't refresh the label.
                    val result = data.getSerializableExtra("weekOrder") as HashMap<Int,AttendOrderListBean?>?
                    attendWeekDayOrder.clear()
                    if (result != null && result.isNotEmpty()) {
                        attendWeekDayOrder.putAll(result)
                        updateDayOrderInfo()
                    }
                }
                1003 -> {
                    // The cycle name is stored in the label, and doGroupCreate later reads it back
                    // from there.
                    binding.tvAttendDate.text = data.getStringExtra("intervalName") ?: ""
                    val intervalData = data.getSerializableExtra("intervalList") as HashMap<Int,AttendOrderListBean>?
                    intervalOrderList.clear()
                    usedOrderIds.clear()
                    if (intervalData != null && intervalData.isNotEmpty()) {
                        // Keys are sorted so the cycle keeps its positions; keys {2, 0, 1} add the
                        // orders at 0, 1 and 2 in that order. A null value at any key throws.
                        intervalData.keys.sorted().forEach {
                            val order = intervalData[it]!!
                            showLog("转换周期数据存储到集合中 $it $order")
                            intervalOrderList.add(order)
                        }
                        if (intervalOrderList.isNotEmpty()) {
                            // For "order" groups, usedOrderIds becomes the distinct cycle ids.
                            // Nothing is removed against the selection here.
                            usedOrderIds.addAll(intervalOrderList.map { it.id }.distinct())
                        }
                    }
                }
                1008 -> {
                    dealSpecialActivityReturn(data)
                }
                1004 -> {
                    binding.locationListRev.visibility = View.VISIBLE
                    addLocation(data)
                }
                1005 -> {
                    dealWifiActivityReturn(data)
                }
                1007 -> {
                    dealDeptActivityReturn(data)
                }
                1006 -> {
                    dealPersonActivityReturn(data)
                }
                // Code 1009 is the request code that exportGroupCheckEmail passes to the email
                // page.
                1009 -> {
                    toastShort(this,"设置邮箱成功")
                }
            }
        }
    }

    /**
     * Missing coordinates default to 0.0 before going through wgs84ToBd09. A result without a
     * title or address is dropped without any message.
     */
    private fun addLocation(data: Intent) {
        val position = wgs84ToBd09(
            data.getDoubleExtra("latitude", 0.0),
            data.getDoubleExtra("longitude", 0.0)
        )
        Log.d(
            "test",
            "=====考勤坐标wgs转bd09========lat==" + position.lat + "===lon===" + position.lon + "==="
        )
        val attendanceLocationBean = AttendanceLocationBean(
            position.lat,
            position.lon,
            data.getStringExtra("title"),
            data.getStringExtra("address")
        )
        if (attendanceLocationBean.address.isNullOrBlank()
            || attendanceLocationBean.location.isNullOrBlank()) {
            return
        }
        // Lets the user rename the place before it is added. A blank name keeps the returned
        // title, and cancelling adds nothing.
        val myDialog = MyDialog(mContext!!, 0, 0, "", true, true, 0)
        val view = View.inflate(mContext, R.layout.dialog_addlocation, null)
        val name = view.findViewById<EditText>(R.id.nameEdit)
        name.setText(attendanceLocationBean.location)
        val address = view.findViewById<TextView>(R.id.addressText)
        address.text = attendanceLocationBean.address
        myDialog.setView(view, Gravity.CENTER)
        myDialog.setCanceledOnTouchOutside(false)
        myDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                binding.scopeTopLine.visibility = View.VISIBLE

                if (StringUtils.isNotBlankAndEmpty(name.text.toString())) {
                    attendanceLocationBean.location = name.text.toString()
                }
                tempDetail.atePlace.add(attendanceLocationBean)
                locationAdapter.notifyDataSetChanged()
            }
        })
        myDialog.show()
    }

    /**
     * After confirmation, the place at position is removed from tempDetail.atePlace, the adapter
     * is told about the removal, and the list and its divider are hidden once no place remains.
     */
    fun delLocation(position: Int) {
        val myDialog = MyDialog(mContext!!, 280, 140, "您确定要删除这个考勤地点吗？", true, true, 0)
        myDialog.setCanceledOnTouchOutside(true)
        myDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                locationAdapter.notifyItemRemoved(position)
                tempDetail.atePlace.removeAt(position)
                if (tempDetail.atePlace.isEmpty()) {
                    binding.scopeTopLine.visibility = View.GONE
                    binding.locationListRev.visibility = View.GONE
                }
                toastShort(this@AttendGroupSettingActivity, "删除成功")
            }
        })
        myDialog.show()
    }

    /**
     * The current specialMap is sent along, so the page reopens with earlier edits, and the result
     * returns as 1008.
     */
    private fun enterSpecialDateActivity() {
        val intent = Intent(mContext, AttendanceSpecialDateActivity::class.java)
        intent.putExtra("modelId",ateId)
        intent.putExtra("companyId",companyId)
        intent.putExtra("intentData",specialMap)
        startActivityForResult(intent, 1008)
    }

    @SuppressLint("SetTextI18n")
    private fun dealSpecialActivityReturn(data: Intent) {
        if (data.getSerializableExtra("intentData") != null) {
            specialMap = data.getSerializableExtra("intentData") as HashMap<String, AteHolidaySelf>
            ateHolidaySelves.clear()
            if (specialMap.isNotEmpty()) {
                ateHolidaySelves.addAll(specialMap.values.toList())
            }
        }
        updateSpecialDayInfo()
    }

    /**
     * The WiFi list is sent only when it has entries, and the result replaces it entirely as
     * request 1005.
     */
    private fun enterWifiSelectActivity() {
        val intent = Intent(mContext,AttendanceWifiActivity::class.java)
        if (tempDetail.ateWifi.isNotEmpty()) {
            intent.putExtra("intentData",tempDetail.ateWifi)
        }
        startActivityForResult(intent,1005)
    }
    /**
     * For a new group that already has members, their user ids are put into ObjectStore under
     * "editUsers" before the member page opens.
     */
    private fun enterPersonSelectActivity() {
        val intent = Intent(mContext,TimeMemberSetingActivity::class.java)
        intent.putExtra("companyId",companyId)
        intent.putExtra("groupId",this.ateId)
        intent.putExtra("needLoad", true)
        if (ateId.isBlank() && tempDetail.ateMember.isNotEmpty()) {
            ObjectStore.add("editUsers",ArrayList(tempDetail.ateMember.map { it.userId }))
        }
        startActivityForResult(intent,1006)
    }

    /**
     * Existing departments are converted to AttendanceDepBean pairs of dept and parent id for the
     * department page.
     */
    private fun enterDeptSelectActivity() {
        val intent = Intent(mContext, TimeDeptSettingActivity::class.java)
        intent.putExtra("companyId", companyId)
        intent.putExtra("groupId", ateId)
        if (tempDetail.ateDept.isNotEmpty()) {
            val deptList = ArrayList(tempDetail.ateDept.map { AttendanceDepBean(it.deptId, it.parentId) })
            intent.putExtra("editDepts", deptList)
        }
        startActivityForResult(intent, 1007)
    }
    @SuppressLint("SetTextI18n")
    private fun dealWifiActivityReturn(data: Intent) {
        val result = data.getSerializableExtra("result_data") as ArrayList<Nothing>?
        tempDetail.ateWifi.clear()
        if (result != null && result.isNotEmpty()) {
            tempDetail.ateWifi.addAll(result)
        }
        updateWifiInfo()
    }
    @SuppressLint("SetTextI18n")
    private fun dealPersonActivityReturn(data: Intent) {
        val isNull = data.getStringExtra("memberIsNull") != null && data.getStringExtra("memberIsNull") == "true"
        val choice = data.getStringArrayListExtra("choiceUsers")!!
        tempDetail.ateMember.clear()
        if (choice.isNotEmpty()) {
            tempDetail.ateMember.addAll(choice.map {
                AteMember(it)
            })
        }
        binding.personText.text = "${tempDetail.ateMember.size}人"
    }

    /**
     * Replaces the departments, stamping each with this page's companyId. A missing or empty
     * choice leaves none.
     */
    private fun dealDeptActivityReturn(data: Intent) {
        val isNull = StringUtils.isNotBlankAndEmpty(data.getStringExtra("deptIsNull")) && data.getStringExtra("deptIsNull") == "true"
        val choice = data.getSerializableExtra("choiceDepartment") as ArrayList<AttendanceDepBean>?
        tempDetail.ateDept.clear()
        if (choice != null && choice.isNotEmpty()) {
            tempDetail.ateDept.addAll(choice.map {
                AteDeptBean(
                    companyId = companyId,
                    deptId = it.deptId,
                    parentId = it.parentId,
                )
            })
        }
        updateDeptInfo()
    }
    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * EventBus delivers this on the main thread. User ids take precedence over department ids, and
     * each set is wrapped in an Intent so the same handlers as the activity results apply it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUsers(bean: TimeUserIdsSender) {
        if (bean.userIds != null && bean.userIds.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("choiceUsers",bean.userIds)
            intent.putExtra("memberIsNull",bean.memberIsNull)
            dealPersonActivityReturn(intent)
        } else if (bean.ids != null && bean.ids.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("deptIsNull","false")
            intent.putExtra("choiceDepartment",bean.ids)
            dealDeptActivityReturn(intent)
        }
    }

    /**
     * Opens the "checkEmail" page through the router-provided service with the current user's
     * email and request code 1009. Only a "success" reply goes on to the date dialog.
     */
    private fun exportGroupCheckEmail() {
        val bundle = Bundle()
        bundle.putString("type", "email")
        bundle.putString("name", UserHolder.getCurrentUser()?.email)
        bundle.putInt("requestCode", 1009)
        val work = ARouter.getInstance().build("/work/workProvider").navigation() as RouteServiceProvider
        work.openPageWithResult(this@AttendGroupSettingActivity, "checkEmail", bundle) { permission ->
            if (permission == "success") {
                exportGroupDealExportNext()
            }
        }
    }
    /**
     * Every export starts with the email check.
     */
    private fun exportGroup() {
        exportGroupCheckEmail()
    }

}
