/*
 * Runs the screen that creates or edits a report submission rule: the user picks a template,
 * submitters, a day/week/month cycle, allowed weekdays, start and end times, and holiday and
 * reminder switches, and the result goes to ReportViewModel as a parameter map. initImmersion
 * reads the intent extras, initView creates the grid and viewModel, and initLogic registers the
 * LiveData observers before building the adapter and requesting the template list. Start and end
 * times are kept as display strings (a day prefix plus "HH:00"), and saveRuleData parses them back
 * into day and hour fields. firstValue and secondValue are shared scratch for the two picker
 * columns; clockSelect, computeEndDateList, initClockPicker and the picker's confirm handler all
 * read and write them. In edit mode, times are restored only after the template list arrives,
 * because that observer sets the cycle first.
 */
package com.belrizo.work.view.report

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.listeners.OnMoreWheelListener
import cn.addapp.pickers.widget.WheelListView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.CustomTwoColumnTimePicker
import com.belrizo.work.R
import com.belrizo.work.adapter.ReportRuleTypeAdapter
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.bean.ReportRuleDetailBean
import com.belrizo.work.databinding.ActivityReportRuleBinding
import com.belrizo.work.viewModel.ReportViewModel
import me.jessyan.autosize.utils.ScreenUtils

/**
 * 汇报规则（新建/编辑）
 */
class ReportRuleActivity : MyUseBindingActivity<ActivityReportRuleBinding>() {

    /**
     * Grid adapter over the template list; the selected template is the item whose isSelected is
     * true, and its index is kept in ruleTypeValue.
     */
    private lateinit var adapter: ReportRuleTypeAdapter

    /**
     * Non-null only when the activity was opened with a "reportRule" extra; every edit-restoring
     * path dereferences it with !!.
     */
    private var reportRuleBean: ReportRuleDetailBean? = null

    /**
     * Index into adapter.mData of the chosen template; the click handler maps positions 0/1/2 to
     * 日/周/月 and any other position to 日, and saveRuleData reads modelId at this index.
     */
    private var ruleTypeValue = 0//0日报1周报2月报
    /**
     * Assigned in initView; getObservable and getModelList, which run from initLogic, dereference
     * it.
     */
    internal lateinit var viewModel: ReportViewModel

    override fun getContentViewResId(): Int
        = R.layout.activity_report_rule

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityReportRuleBinding =
        ActivityReportRuleBinding.inflate(layoutInflater)

    /**
     * Re-read from ruleNameEdit on every save; edit mode also pre-fills it from the bean.
     */
    private var ruleNameValue = ""
    /**
     * Replaced by the server list in the template observer, which then hands it to the adapter
     * through setSourceList.
     */
    private var ruleTypeList = ArrayList<ReportModelBean>()

    /**
     * Label shown in personTv after the member picker returns, e.g. "A、B、C等5人".
     */
    private var rulePersonValue = ""
    /**
     * User ids sent as "submitter". They are filled from the edited bean or from the picker
     * result, and saving is refused while the list is empty.
     */
    private val rulePersonUserIdS = ArrayList<String>()

    /**
     * One of 日/周/月. It decides which first-column list clockSelect builds, how dealStartTime and
     * dealEndTime parse the time strings, and the "period" value 0/1/2.
     */
    internal var ruleCommitCycleValue = "日"//汇报周期：日周月
    /**
     * Comma-joined weekday names such as "星期一,星期三". Only the 日 cycle requires and sends it, after
     * each name is turned into "01".."07".
     */
    internal var ruleCommitDateValue = ""//日：模型日可提交的日期
    /**
     * Format is a day prefix followed by "HH:00", e.g. "09:00" for a daily start, "星期三14:00" or
     * "本月05号08:00"; every parser takes the two characters before the colon as the hour and
     * everything before them as the day part.
     */
    internal var ruleCommitStartTimeValue = ""//可提交的开始时间
    /**
     * Same format as the start value, but it may carry a next-cycle prefix: "18:00", "次日08:00",
     * "次星期二18:00", "次月05号18:00".
     */
    internal var ruleCommitEndTimeValue = ""//可提交的截止时间
    /**
     * true means the holiday switch is on, which is sent and read back as holiday = 0.
     */
    private var ruleHolidayFlag = true//节假日开关
    /**
     * true means reminders are on, which is sent and read back as remind = 0; initLogic uses it to
     * show or hide the reminder-time row.
     */
    private var ruleRemindFlag = true//汇报提醒开关
    /**
     * Hours before the deadline as a bare number string; the reminder wheel shows the same values
     * with "小时" appended, from "1小时" to "12小时".
     */
    private var ruleRemindTimeValue = "1"//截至时间前多久，1-12小时

    /**
     * Empty unless the "companyId" extra is non-blank. It goes with the template request, the
     * member picker bundle, every save, and the refresh event.
     */
    private var companyId = ""

    /**
     * Scratch for the picker's first column (day part) and second column (hour). Wheel callbacks
     * overwrite them, the confirm handler joins them into the start or end string and then clears
     * both, and dealStartAndEndEditShow uses them as temporaries.
     */
    internal var firstValue = ""
    internal var secondValue = ""

    /**
     * A non-empty value means edit mode: template clicks are ignored, saving calls
     * editReportCommitRule, and delete sends this id.
     */
    internal var statisticsId = ""//编辑时的id

    /**
     * Reads the launch extras. Edit mode itself is decided later by statisticsId being non-empty,
     * not by the bean's presence.
     */
    override fun initImmersion() {
        setPageTitle("汇报规则")
        showBackButton(drawable.back_grey)
        if (intent != null) {
            //公司id，用于选人和获取模板列表
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            // A rule bean adds the red "删除" right title. Its clicks reach onNoDoubleClick as
            // tv_rightTitle, because this activity is passed as the listener.
            if (intent.getSerializableExtra("reportRule") != null) {
                reportRuleBean =
                    intent.getSerializableExtra("reportRule") as ReportRuleDetailBean
                //走编辑页面
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("statisticsId"))) {
                    statisticsId = intent.getStringExtra("statisticsId") ?: ""
                }
                setRightTitleColor(CommonUtils.getColor(mContext!!, color.colorFA603A), "删除", this)
            }

        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        //初始化recyclerview
        val spaceWidth =
            ScreenUtils.getScreenSize(mContext)[0] - DeviceUtil.dip2px(mContext, 19f) * 2 - DeviceUtil.dip2px(mContext, 99f) * 3
        binding.ruleTypeRv.addItemDecoration(SpaceItemDecoration(spaceWidth / 6, 3))
        binding.ruleTypeRv.layoutManager = GridLayoutManager(mContext, 3)
        // Must happen here, before initLogic, because the observers and the template request
        // dereference viewModel.
        viewModel = getModel(ReportViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        getObservable()

        // Only new rules can change the template. A different position moves the isSelected flag,
        // refreshes both rows, derives the cycle from the position, and then resets the times,
        // because a start such as "星期一09:00" cannot be parsed under another cycle.
        val listener = object : ItemClickListener {
            override fun onItemClick(position: Int) {
                if (StringUtils.isEmpty(statisticsId)) {
                    //点击的位置不是原来的位置
                    if (ruleTypeValue != position) {
                        adapter.mData[position].isSelected = true
                        adapter.mData[ruleTypeValue].isSelected = false
                        adapter.notifyItemChanged(ruleTypeValue)
                        adapter.notifyItemChanged(position)
                        ruleTypeValue = position
                        ruleCommitCycleValue = if (ruleTypeValue == 0) {
                            "日"
                        } else if (ruleTypeValue == 1) {
                            "周"
                        } else if (ruleTypeValue == 2) "月" else "日"
                        dealRuleCycleShowEvent()
                    }
                }
            }
        }

        // Starts over the still-empty ruleTypeList; the template observer supplies the real items.
        adapter = ReportRuleTypeAdapter(mContext!!, ruleTypeList, listener)
        binding.ruleTypeRv.adapter = adapter

        //获取模板列表
        getModelList()

        // Edit mode restores the name, switches, submitters and weekdays now. Start and end times
        // wait for the template observer, which first sets the cycle they depend on.
        if (StringUtils.isNotBlankAndEmpty(statisticsId)) {
            editDataShow()
        } else {
            // setCheckedNoEvent keeps the switches from firing change listeners while defaults are
            // applied.
            binding.holidaySwitch.setCheckedNoEvent(ruleHolidayFlag)
            binding.remindSwitch.setCheckedNoEvent(ruleRemindFlag)
        }

        //提醒时间显示
        if (ruleRemindFlag) {
            binding.ruleRemindTimeLayout.visibility = View.VISIBLE
            binding.ruleRemindTimeTv.text = "截止时间前${ruleRemindTimeValue}小时"
        } else {
            binding.ruleRemindTimeLayout.visibility = View.GONE
        }

        //开始时间和截止时间的cycle
        binding.cycleTv.text = ruleCommitCycleValue
        binding.cycleTv.setTextColor(CommonUtils.getColor(mContext!!, color.colorFF333333))
        // The date row starts visible; dealRuleCycleShowEvent hides it when a week or month cycle
        // is chosen or restored.
        binding.ruleCommitDate.visibility = View.VISIBLE

        // Each of these views is handled in onNoDoubleClick, which matches the clicked view by
        // identity.
        binding.ruleCommitPersonLayout.setOnClickListener(this)
        binding.ruleCommitCycle.setOnClickListener(this)
        binding.ruleCommitDate.setOnClickListener(this)
        binding.ruleRemindTimeLayout.setOnClickListener(this)
        binding.ruleCommitStartTime.setOnClickListener(this)
        binding.ruleCommitEndTime.setOnClickListener(this)
        binding.saveRule.setOnClickListener(this)

        // Only updates the flag and the row's visibility; saveRuleData reads the switch state
        // itself.
        binding.remindSwitch.setOnCheckedChangeListener { _, isChecked ->
            ruleRemindFlag = isChecked
            if (ruleRemindFlag) {
                binding.ruleRemindTimeLayout.visibility = View.VISIBLE
            } else {
                binding.ruleRemindTimeLayout.visibility = View.GONE
            }
        }

    }

    /**
     * 重新选择类型时，开始时间和截止时间的显示和提示语的改变
     */
    private fun dealRuleCycleShowEvent() {
        binding.startTimeTv.text = "请选择"
        binding.endTimeTv.text = "请选择"
        binding.startTimeTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))
        binding.endTimeTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))

        ruleCommitStartTimeValue = ""//可提交的开始时间
        ruleCommitEndTimeValue = ""//可提交的截止时间
        firstValue = ""
        secondValue = ""

        if (StringUtils.isNotBlankAndEmpty(ruleCommitCycleValue)) {
            binding.cycleTv.text = ruleCommitCycleValue
            binding.cycleTv.setTextColor(CommonUtils.getColor(mContext!!, color.colorFF333333))
            if (ruleCommitCycleValue == "日") {
                binding.ruleCommitDate.visibility = View.VISIBLE
            } else {
                binding.ruleCommitDate.visibility = View.GONE
            }
        } else {
            binding.cycleTv.text = "请选择"
            binding.ruleCommitDate.visibility = View.VISIBLE
            binding.cycleTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))
        }
    }

    /**
     * 获取模板列表
     */
    private fun getModelList() {
        viewModel.getReportModelList(bindToLifecycle(), accessToken!!, companyId)
    }

    /**
     * 编辑数据回显
     */
    @SuppressLint("SetTextI18n")
    private fun editDataShow() {
        //规则名称
        ruleNameValue = reportRuleBean!!.ruleName
        binding.ruleNameEdit.setText(ruleNameValue)
        //汇报提醒
        ruleRemindTimeValue =
            if (reportRuleBean!!.advance == 0) "1" else "${reportRuleBean!!.advance}"
        ruleRemindFlag = reportRuleBean!!.remind == 0
        binding.remindSwitch.setCheckedNoEvent(ruleRemindFlag)
        ruleHolidayFlag = reportRuleBean!!.holiday == 0
        binding.holidaySwitch.setCheckedNoEvent(ruleHolidayFlag)

        //选人
        if (!reportRuleBean?.users.isNullOrEmpty()) {
            val nameBuilder = StringBuilder()
            val userList = reportRuleBean!!.users.map {
                nameBuilder.append("${it.userName}、")
                it.userId
            }
            rulePersonUserIdS.addAll(userList)
            val name = nameBuilder.substring(0, nameBuilder.lastIndex)
            binding.personTv.text = "${name}等${rulePersonUserIdS.size}人"
        }

        //日期
        val weekStr = GsonUtil.fromJson<String>(
            reportRuleBean!!.week,
            object : TypeToken<List<String>>() {}.type
        )
        if (!weekStr.isNullOrEmpty()) {
            val nameBuilder = StringBuilder()
            weekStr.map {
                nameBuilder.append("${weekTimeNumValueToString(it)},")
                it
            }
            ruleCommitDateValue = nameBuilder.substring(0, nameBuilder.lastIndex)
            if (weekStr.size == 7) {
                binding.dateTv.text = "每天"
            } else {
                binding.dateTv.text = ruleCommitDateValue
            }
            binding.dateTv.setTextColor(CommonUtils.getColor(mContext!!, color.colorFF333333))
        }

    }

    /**
     * 编辑显示，起始时间的显示
     */
    private fun dealStartAndEndEditShow() {
        //截止时间
        //词：次日、次星期一、次月01号
        //01/02/03/04/05/06/07
        //1-31
        if (reportRuleBean!!.pre == 0) {
            firstValue = if (ruleCommitCycleValue == "日") {
                ""
            } else if (ruleCommitCycleValue == "周") {
                weekTimeNumValueToString(reportRuleBean!!.endDay)
            } else {
                "本月${reportRuleBean!!.endDay}号"
            }
        } else {
            firstValue = if (ruleCommitCycleValue == "日") {
                "次日"
            } else if (ruleCommitCycleValue == "周") {
                "次${weekTimeNumValueToString(reportRuleBean!!.endDay)}"
            } else {
                "次月${reportRuleBean!!.endDay}号"
            }
        }
        // The stored hour gets ":00" appended; the parsers later read the two characters before
        // the colon as the hour.
        secondValue = "${reportRuleBean!!.end}:00"

        ruleCommitEndTimeValue = firstValue + secondValue
        binding.endTimeTv.text = ruleCommitEndTimeValue

        //开始时间
        //01/02/03/04/05/06/07
        //1-31
        firstValue = if (ruleCommitCycleValue == "日") {
            ""
        } else if (ruleCommitCycleValue == "周") {
            weekTimeNumValueToString(reportRuleBean!!.startDay)
        } else {
            "本月${reportRuleBean!!.startDay}号"
        }
        secondValue = "${reportRuleBean!!.start}:00"

        ruleCommitStartTimeValue = firstValue + secondValue
        binding.startTimeTv.text = ruleCommitStartTimeValue
        // Scratch is cleared so the next clockSelect starts from the strings just built.
        firstValue = ""
        secondValue = ""
    }

    /**
     * Turns a day code "01".."07" into Monday..Sunday. Any other value, null included, maps to
     * Monday. transformWeekStringValueToNumValue does the reverse.
     */
    private fun weekTimeNumValueToString(weekValue: String?): String {
        return when (weekValue) {
            "01" -> "星期一"
            "02" -> "星期二"
            "03" -> "星期三"
            "04" -> "星期四"
            "05" -> "星期五"
            "06" -> "星期六"
            "07" -> "星期日"
            else -> {
                "星期一"
            }
        }
    }

    /**
     * Success for a new rule returns RESULT_OK with "commitComplete" = "end" on this activity's
     * own intent. Success for edit or delete instead posts the list-refresh event with companyId.
     * Each error hides the loading dialog and shows the message.
     */
    private fun getObservable() {
        //新建规则
        viewModel.addReportCommitRuleSuccessObservable.observe(this) {
            dismissDialog()
            intent.putExtra("commitComplete", "end")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        viewModel.addReportCommitRuleErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this, it)
        }
        //编辑规则
        viewModel.editReportCommitRuleSuccessObservable.observe(this) {
            dismissDialog()
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_report_statistics_list", companyId))
            finish()
        }
        viewModel.editReportCommitRuleErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this, it)
        }
        //获取模板列表
        viewModel.getReportModelListSuccessObservable.observe(this) {
            if (!it.isNullOrEmpty()) {
                // In edit mode, the first template whose modelId matches the bean is selected, and
                // the cycle is taken from period (1 week, 2 month, anything else day). The fields
                // are then reset and the times restored. If nothing matches, no template is
                // selected and the times stay empty. A new rule selects item 0, which matches the
                // default ruleTypeValue.
                ruleTypeList = it as ArrayList<ReportModelBean>
                //若是编辑过来的，需要找到自己对应的模板，且走编辑的逻辑
                if (reportRuleBean != null) {
                    for (i in ruleTypeList.indices) {
                        if (ruleTypeList[i].modelId == reportRuleBean!!.modelId) {
                            ruleTypeList[i].isSelected = true
                            adapter.notifyItemChanged(i)
                            ruleTypeValue = i
                            ruleCommitCycleValue = if (reportRuleBean!!.period == 1) {
                                "周"
                            } else if (reportRuleBean!!.period == 2) {
                                "月"
                            } else {
                                "日"
                            }
                            dealRuleCycleShowEvent()
                            dealStartAndEndEditShow()
                            break
                        }
                    }
                } else {
                    ruleTypeList[0].isSelected = true
                }
                // The adapter receives the list only here, after the isSelected flags are set.
                adapter.setSourceList(ruleTypeList)
            }
        }
        // Only a toast; no loading dialog is shown while the templates load.
        viewModel.getReportModelListErrorObservable.observe(this) {
            toastShort(this, it)
        }

        //删除规则
        viewModel.deleteReportRuleErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this, it)
        }
        viewModel.deleteReportRuleSuccessObservable.observe(this) {
            dismissDialog()
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_report_statistics_list", companyId))
            finish()
        }
    }

    /**
     * Dispatches on the clicked view; unmatched views do nothing.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.ruleCommitPersonLayout -> {
                //选人
                val bundle = Bundle()
                bundle.putString("title", "选择提交人员")
                bundle.putString("companyId", companyId)
                bundle.putInt("maxSelect", -1)
                jump(bundle)
            }
            binding.ruleCommitCycle -> selectCycleDialog()
            binding.ruleCommitDate -> selectDateDialog()
            binding.ruleRemindTimeLayout -> {
                //时长控件
                attendanceClockRemind()
            }
            binding.ruleCommitStartTime -> {
                //开始时间
                clockSelect("提交开始时间")
            }
            binding.ruleCommitEndTime -> {
                //截止时间
                if (StringUtils.isEmpty(ruleCommitStartTimeValue)) {
                    toastShort(this, "请先选择开始时间")
                    return
                }
                clockSelect("提交截止时间")
            }
            tv_rightTitle -> {
                //删除
                val deleteDialog = MyDialog(
                    mContext!!,
                    280,
                    140,
                    "删除后将无法查看日志提交统计，确定删除吗",
                    true, true, 0
                )
                deleteDialog.setBtnLeftText("取消")
                deleteDialog.setBtnRightText("好的")
                // Confirming closes this dialog, shows the loading dialog, and sends statisticsId;
                // the delete observers close the loading dialog and either finish or show the
                // error.
                deleteDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                    override fun clickRightBtn() {
                        deleteDialog.cancel()
                        getLoadingDialog("删除中...", false)
                        viewModel.deleteReportRule(
                            bindToLifecycle(),
                            accessToken,
                            statisticsId
                        )
                    }
                })
                deleteDialog.setCanceledOnTouchOutside(true)
                deleteDialog.show()
            }
            binding.saveRule -> {
                //保存规则
                saveRuleData()
            }
        }
    }

    /**
     * 保存规则
     */
    private fun saveRuleData() {
        ruleNameValue = binding.ruleNameEdit.text.toString()
        if (StringUtils.isEmpty(ruleNameValue)) {
            ToastUtil.show(mContext!!, "统计规则名称不能为空")
            return
        }
        if (ruleCommitCycleValue == "日" && StringUtils.isEmpty(ruleCommitDateValue)) {
            ToastUtil.show(mContext!!, "请选择提交日期")
            return
        }
        if (rulePersonUserIdS.isEmpty()) {
            ToastUtil.show(mContext!!, "请选择需要提交的人员")
            return
        }
        //组装提交参数
        val params = HashMap<String, Any>()
        params["companyId"] = companyId

        // If the string field is empty but the label shows a real value rather than the "请选择"
        // placeholder, the label text is used as the start string.
        if (StringUtils.isEmpty(ruleCommitStartTimeValue)
            && StringUtils.isNotBlankAndEmpty(binding.startTimeTv.text.toString())
            && binding.startTimeTv.text.toString() != "请选择"
        ) {
            ruleCommitStartTimeValue = binding.startTimeTv.text.toString()
        }
        // dealStartTime must run before dealEndTime, because the end checks for week and month
        // read data["startDay"].
        if (StringUtils.isNotBlankAndEmpty(ruleCommitStartTimeValue)
            && ruleCommitStartTimeValue.contains(":")
        ) {
            //处理开始时间
            dealStartTime(params)
        } else {
            toastShort(this, "请选择开始时间")
            return
        }
        if (StringUtils.isEmpty(ruleCommitEndTimeValue)
            && StringUtils.isNotBlankAndEmpty(binding.endTimeTv.text.toString())
            && binding.endTimeTv.text.toString() != "请选择"
        ) {
            ruleCommitEndTimeValue = binding.endTimeTv.text.toString()
        }
        if (StringUtils.isNotBlankAndEmpty(ruleCommitEndTimeValue)
            && ruleCommitEndTimeValue.contains(":")
        ) {
            //处理截止时间
            dealEndTime(params)
            //截止时间校验未通过
            if (!params.containsKey("end")) {
                return
            }
        } else {
            toastShort(this, "请选择截止时间")
            return
        }
        //holiday
        params["holiday"] = if (binding.holidaySwitch.isChecked) 0 else 1
        //period
        params["period"] = when (ruleCommitCycleValue) {
            "日" -> {
                0
            }
            "周" -> {
                1
            }
            "月" -> {
                2
            }
            else -> 0
        }
        //advance与remind
        if (binding.remindSwitch.isChecked) {
            // Sends the hour string, e.g. "3", when reminders are on, and the integer 0 when they
            // are off.
            params["advance"] = ruleRemindTimeValue
        } else {
            params["advance"] = 0
        }
        params["remind"] = if (binding.remindSwitch.isChecked) 0 else 1

        //ruleName
        params["ruleName"] = ruleNameValue
        //submitter
        params["submitter"] = rulePersonUserIdS
        //week:[]
        val weekList = ArrayList<String>()
        // Only daily rules send weekdays. "星期一,星期三" becomes ["01","03"]; weekly and monthly rules
        // send an empty list.
        if (ruleCommitCycleValue == "日") {
            val weekArray = ruleCommitDateValue.split(",")
            if (!weekArray.isNullOrEmpty()) {
                weekArray.map {
                    weekList.add(transformWeekStringValueToNumValue(it))
                }
            }
        }
        params["week"] = weekList
        //若是编辑的话
        if (StringUtils.isNotBlankAndEmpty(statisticsId)) {
            params["statisticsId"] = statisticsId
            params["change"] = 0
            getLoadingDialog("", false)
            viewModel.editReportCommitRule(
                bindToLifecycle(),
                accessToken,
                params
            )
        } else {
            //新建的话
            if (adapter.mData.isNullOrEmpty()) {
                toastShort(this, "暂时无法创建")
            } else {
                // New rules send the modelId of the template at ruleTypeValue; an empty template
                // list blocks creation with a toast.
                params["modelId"] =
                    (adapter.mData[ruleTypeValue] as ReportModelBean).modelId
                getLoadingDialog("", false)
                viewModel.addReportCommitRule(bindToLifecycle(), accessToken, params)
            }
        }
    }

    /**
     * 处理开始时间
     */
    private fun dealStartTime(data: HashMap<String, Any>) {
        //ruleCommitStartTimeValue
        //可能是：1.01:00  2.本月01号01:00   3.星期一00:00
        val startIndex = ruleCommitStartTimeValue.indexOf(":")
        val dayTime = when (ruleCommitCycleValue) {
            "日" -> {
                //直接使用00
                "00"
            }
            "周" -> {
                //转为 01~07
                transformWeekStringValueToNumValue(
                    ruleCommitStartTimeValue.substring(0, startIndex - 2).replace("星期", "")
                )
            }
            "月" -> {
                ruleCommitStartTimeValue.substring(0, startIndex - 2)
                    .replace("本月", "")
                    .replace("号", "")
            }
            else -> "00"
        }
        val hourTime = ruleCommitStartTimeValue.substring(startIndex - 2, startIndex)
        data["startDay"] = dayTime
        data["start"] = hourTime
    }

    /**
     * Removes "星期" and maps 一..六 and 日 to "01".."07"; anything else becomes "01".
     */
    private fun transformWeekStringValueToNumValue(sourceString: String): String {
        val finalString = sourceString.replace("星期", "")
        return when (finalString) {
            "一" -> "01"
            "二" -> "02"
            "三" -> "03"
            "四" -> "04"
            "五" -> "05"
            "六" -> "06"
            "日" -> "07"
            else -> "01"
        }
    }

    /**
     * 处理结束时间
     */
    private fun dealEndTime(data: HashMap<String, Any>) {
        //ruleCommitEndTimeValue
        //可能是：1.次日01:00  2.星期一/次星期一 01:00   3.本月01号/次月01号 01:00
        val startIndex = ruleCommitEndTimeValue.indexOf(":")
        var isNextDayFlag = false
        val dayTime = when (ruleCommitCycleValue) {
            "日" -> {
                val isNextDay = ruleCommitEndTimeValue.substring(0, startIndex - 2)
                if (isNextDay == "次日") {
                    isNextDayFlag = true
                    "01"
                } else {
                    "00"
                }
            }
            "周" -> {
                val weekDayString = ruleCommitEndTimeValue.substring(0, startIndex - 2)
                var finalString: String
                if (weekDayString.contains("次")) {
                    //次星期一 ... 次星期日
                    isNextDayFlag = true
                    finalString = weekDayString.replace("次星期", "")
                } else {
                    finalString = weekDayString.replace("星期", "")
                }
                //转为 01~07
                transformWeekStringValueToNumValue(finalString)
            }
            "月" -> {
                val monthDayString = ruleCommitEndTimeValue.substring(0, startIndex - 2)
                var finalString = ""
                //本月01号/次月01号
                if (monthDayString.contains("次")) {
                    isNextDayFlag = true
                    finalString = monthDayString.replace("次月", "")
                        .replace("号", "")
                } else {
                    finalString = monthDayString.replace("本月", "")
                        .replace("号", "")
                }
                finalString
            }
            else -> "00"
        }
        val hourTime = ruleCommitEndTimeValue.substring(startIndex - 2, startIndex)

        //截止时间至少比开始时间晚一小时，且不能覆盖下一周期的开始时间
        if (ruleCommitCycleValue == "日") {
            if (!isNextDayFlag) {
                if (hourTime.toInt() <= ruleCommitStartTimeValue.substring(
                        ruleCommitStartTimeValue.indexOf(":") - 2,
                        ruleCommitStartTimeValue.indexOf(":")
                    ).toInt()
                ) {
                    toastShort(this, "提交开始时间至少比提交截止时间早一个小时")
                    binding.endTimeTv.text = "请选择"
                    binding.endTimeTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))
                    return
                }
            } else {
                //截止时间提交了次日
                if (hourTime.toInt() > ruleCommitStartTimeValue.substring(
                        ruleCommitStartTimeValue.indexOf(":") - 2,
                        ruleCommitStartTimeValue.indexOf(":")
                    ).toInt()
                ) {
                    toastShort(this, "提交截止时间不能覆盖次日开始时间")
                    binding.endTimeTv.text = "请选择"
                    binding.endTimeTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))
                    return
                }
            }
        } else {
            //周、月：同一天时比较小时
            val startDay = data["startDay"] as String
            if (!isNextDayFlag) {
                if (dayTime.toInt() == startDay.toInt() && hourTime.toInt() <= ruleCommitStartTimeValue.substring(
                        ruleCommitStartTimeValue.indexOf(":") - 2,
                        ruleCommitStartTimeValue.indexOf(":")
                    ).toInt()
                ) {
                    //天数一样的情况下，也要大一个小时
                    toastShort(this, "提交开始时间至少比提交截止时间早一个小时")
                    // On a failed check the end label goes back to the grey placeholder, and the
                    // function returns before any end keys are written.
                    binding.endTimeTv.text = "请选择"
                    binding.endTimeTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))
                    return
                }
            } else {
                //截止时间在下一周期
                if (dayTime.toInt() == startDay.toInt() && hourTime.toInt() > ruleCommitStartTimeValue.substring(
                        ruleCommitStartTimeValue.indexOf(":") - 2,
                        ruleCommitStartTimeValue.indexOf(":")
                    ).toInt()
                ) {
                    toastShort(this, "提交截止时间不能覆盖次日开始时间")
                    binding.endTimeTv.text = "请选择"
                    binding.endTimeTv.setTextColor(CommonUtils.getColor(mContext!!, color.color999999))
                    return
                }
            }

        }
        data["endDay"] = dayTime
        // pre = 1 marks an end that falls in the next day, week or month.
        data["pre"] = if (isNextDayFlag) 1 else 0
        data["end"] = hourTime
    }

    /**
     * 截止时间前多久提醒
     */
    @SuppressLint("SetTextI18n")
    fun attendanceClockRemind() {
        val dataList = ArrayList<String>()
        var timeRecord = "${ruleRemindTimeValue}小时"
        val remindTimeView = View.inflate(mContext!!, R.layout.dialog_attendaceclock_remind, null)
        val bottomDialog: AlertDialog =
            BottomDialogUtil.showBottomDialog(mContext!!, remindTimeView!!, Gravity.CENTER)
        bottomDialog.setView(remindTimeView)
        val remindTimePicker = remindTimeView.findViewById<WheelListView>(R.id.remindTimePicker)
        val title = remindTimeView.findViewById<TextView>(R.id.title)
        val toDo1 = remindTimeView.findViewById<TextView>(R.id.toDo1)
        val toDo2 = remindTimeView.findViewById<TextView>(R.id.toDo2)

        dealDialogViewStatus(dataList, remindTimePicker!!, toDo1!!, toDo2!!)

        title.text = "请设置汇报提交提醒时间"
        val config = LineConfig()
        config.alpha = 1
        remindTimePicker.setLineConfig(config)
        remindTimePicker.setOffset(1)
        remindTimePicker.setSelectedTextColor(CommonUtils.getColor(mContext!!, color.color1E87F0))
        remindTimePicker.setUnSelectedTextColor(CommonUtils.getColor(mContext!!, color.colorb2b2b2))

        remindTimePicker.setOnWheelChangeListener { _, item ->
            timeRecord = item
        }

        remindTimeView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            bottomDialog.dismiss()
            ruleRemindTimeValue = timeRecord.replace("小时", "")
            binding.ruleRemindTimeTv.text = "截止时间前${ruleRemindTimeValue}小时"
        }
        remindTimeView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            bottomDialog.dismiss()
        }

        bottomDialog.show()
    }

    /**
     * Hides the two unused action views, fills the list with 12 hourly items, and preselects the
     * item that matches ruleRemindTimeValue.
     */
    private fun dealDialogViewStatus(
        dataList: ArrayList<String>,
        remindTimePicker: WheelListView,
        toDo1: TextView,
        toDo2: TextView,
    ) {
        toDo1.visibility = View.GONE
        toDo2.visibility = View.GONE
        for (i in 1..12) {
            dataList.add("${i}小时")
        }
        remindTimePicker.setItems(dataList)
        remindTimePicker.setSelectedItem("${ruleRemindTimeValue}小时")
    }

    /**
     * 选择时间
     */
    @SuppressLint("SetTextI18n")
    private fun clockSelect(titleText: String) {
        val clockView = View.inflate(mContext!!, R.layout.dialog_rule_time_clock, null)
        val bottomDialog: AlertDialog =
            BottomDialogUtil.showBottomDialog(mContext!!, clockView!!, Gravity.BOTTOM)
        val title = clockView.findViewById<TextView>(R.id.title)
        title.text = "请设置${titleText}时间"
        val confirm = clockView.findViewById<TextView>(R.id.confirm)
        val cancel = clockView.findViewById<TextView>(R.id.cancel)

        //日：当日/次日  周：星期/次星期  月：本月01~31号/次月01~31号，时间为整点

        //找到上一个的两个值
        if (titleText == "提交开始时间") {
            if (StringUtils.isNotBlankAndEmpty(ruleCommitStartTimeValue) && ruleCommitStartTimeValue.contains(
                    ":"
                )
            ) {
                firstValue =
                    ruleCommitStartTimeValue.substring(0, ruleCommitStartTimeValue.indexOf(":") - 2)
                secondValue = ruleCommitStartTimeValue.substring(
                    ruleCommitStartTimeValue.indexOf(":") - 2,
                    ruleCommitStartTimeValue.indexOf(":")
                )
            }
        } else {
            if (StringUtils.isNotBlankAndEmpty(ruleCommitEndTimeValue) && ruleCommitEndTimeValue.contains(
                    ":"
                )
            ) {
                firstValue =
                    ruleCommitEndTimeValue.substring(0, ruleCommitEndTimeValue.indexOf(":") - 2)
                secondValue = ruleCommitEndTimeValue.substring(
                    ruleCommitEndTimeValue.indexOf(":") - 2,
                    ruleCommitEndTimeValue.indexOf(":")
                )
            }
        }

        //数据动态联动
        val firstList = when (ruleCommitCycleValue) {
            "日" -> {
                if (titleText == "提交开始时间") {
                    arrayListOf("当日")
                } else {
                    arrayListOf("当日", "次日")
                }
            }
            "周" -> {
                if (titleText == "提交开始时间") {
                    arrayListOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
                } else {
                    //开始时间不覆盖截止时间，星期一\次星期一...
                    computeEndDateList(
                        arrayListOf(
                            "星期一",
                            "星期二",
                            "星期三",
                            "星期四",
                            "星期五",
                            "星期六",
                            "星期日",
                            "次星期一",
                            "次星期二",
                            "次星期三",
                            "次星期四",
                            "次星期五",
                            "次星期六",
                            "次星期日"
                        )
                    )
                }
            }
            "月" -> {
                if (titleText == "提交开始时间") {
                    val firstList = ArrayList<String>()
                    for (i in 1..31) {
                        firstList.add("本月${if (i < 10) "0${i}" else "$i"}号")
                    }
                    firstList
                } else {
                    //开始时间不覆盖截止时间：本月1号...本月31号，次月1号，次月2号...
                    val firstList = ArrayList<String>()
                    for (i in 1..31) {
                        firstList.add("本月${if (i < 10) "0${i}" else "$i"}号")
                    }
                    for (i in 1..31) {
                        firstList.add("次月${if (i < 10) "0${i}" else "$i"}号")
                    }
                    computeEndDateList(firstList)
                }
            }
            else -> ArrayList()
        }
        // Starts offer 00:00–23:00 (24 items) and ends offer 01:00–23:00 (23 items), so an end can
        // never be 00:00.
        val secondList = ArrayList<String>()
        if (titleText == "提交开始时间") {
            for (i in 0..23) {
                if (i < 10) {
                    secondList.add("0${i}:00")
                } else {
                    secondList.add("${i}:00")
                }
            }
        } else {
            for (i in 1..23) {
                if (i < 10) {
                    secondList.add("0${i}:00")
                } else {
                    secondList.add("${i}:00")
                }
            }
        }

        //初始化时间选择器
        initClockPicker(clockView, firstList as ArrayList<String>, secondList)

        // Builds the final string from the scratch fields. For 日, "当日" is dropped, so a same-day
        // time is stored as just "18:00". An untouched first column defaults to 星期一 or 本月01号. A
        // missing hour defaults to 00:00 for a start and 01:00 for an end, and a bare hour gets
        // ":00". The scratch is cleared afterwards.
        confirm!!.setOnClickListener {
            //需要类型
            when (ruleCommitCycleValue) {
                "日" -> {
                    //当日不显示
                    if (firstValue == "当日") firstValue = ""
                }
                "周" -> {
                    //需要【星期一/次星期一...】
                    if (StringUtils.isEmpty(firstValue)) {
                        firstValue = "星期一"
                    }
                }
                "月" -> {
                    //需要【日期1~31/次日期1~31】
                    if (StringUtils.isEmpty(firstValue)) {
                        firstValue = "本月01号"
                    }
                }
                else -> {
                    //这边不会到的
                    firstValue = ""
                }
            }
            //补全分钟
            if (titleText == "提交开始时间") {
                if (StringUtils.isEmpty(secondValue)) {
                    secondValue = "00:00"
                } else if (!secondValue.contains(":")) {
                    secondValue += ":00"
                }
                ruleCommitStartTimeValue = firstValue + secondValue
                binding.startTimeTv.text = ruleCommitStartTimeValue
            } else {
                if (StringUtils.isEmpty(secondValue)) {
                    secondValue = "01:00"
                } else if (!secondValue.contains(":")) {
                    secondValue += ":00"
                }
                ruleCommitEndTimeValue = firstValue + secondValue
                binding.endTimeTv.text = ruleCommitEndTimeValue
            }
            bottomDialog.dismiss()
            firstValue = ""
            secondValue = ""
        }
        cancel!!.setOnClickListener {
            bottomDialog.dismiss()
        }
        bottomDialog.show()
    }

    /**
     * 开始时间不覆盖截止时间：本月1号...本月31号，次月1号，次月2号...
     */
    private fun computeEndDateList(dateList: ArrayList<String>): ArrayList<String> {
        if (StringUtils.isNotBlankAndEmpty(ruleCommitStartTimeValue) && ruleCommitStartTimeValue.contains(
                ":"
            )
        ) {
            val dateStartFragment =
                ruleCommitStartTimeValue.substring(0, ruleCommitStartTimeValue.indexOf(":") - 2)
            // This also leaves firstValue holding the start day fragment, and the picker
            // preselection then uses it.
            firstValue = dateStartFragment
            if (firstValue.contains("本")) {
                firstValue = firstValue.replace("本", "")
            }
            //找到次的那个值，找不到时只保留第一项
            var index = 0
            for (i in dateList.indices) {
                if (dateList[i] == "次$firstValue") {
                    index = i
                    break
                }
            }
            firstValue = dateStartFragment
            val finalList = ArrayList<String>()
            for (i in dateList.indices) {
                if (i <= index) {
                    finalList.add(dateList[i])
                }
            }
            return finalList
        } else {
            return dateList
        }
    }

    /**
     * Creates the picker inside the dialog's timePicker container. It preselects only when both
     * scratch values are set; for 日 an empty first value becomes "当日". The wheel callbacks write
     * firstValue and secondValue, which the confirm handler reads, and the third-wheel callback is
     * ignored.
     */
    private fun initClockPicker(
        timePickerView: View,
        firstList: ArrayList<String>,
        secondList: ArrayList<String>,
    ) {
        val linearLayout =
            timePickerView.findViewById<LinearLayout>(R.id.timePicker)
        val testPicker = CustomTwoColumnTimePicker(this, firstList, secondList)
        testPicker.setWeightEnable(true)
        if (StringUtils.isEmpty(firstValue)) {
            if (ruleCommitCycleValue == "日") {
                firstValue = "当日"
            }
        }
        if (StringUtils.isNotBlankAndEmpty(firstValue) && StringUtils.isNotBlankAndEmpty(
                secondValue
            )
        ) {
            testPicker.setSelectedItem(firstValue, secondValue)
        }
        testPicker.setColumnWeight(0.5f, 0.5f, 1f)
        testPicker.setWheelModeEnable(true)
        testPicker.setTextSize(17)
        testPicker.setSelectedTextColor(CommonUtils.getColor(mContext!!, color.color1E87F0))
        testPicker.setUnSelectedTextColor(CommonUtils.getColor(mContext!!, color.colorb2b2b2))
        testPicker.setCanLoop(false)
        testPicker.setOffset(3)
        testPicker.setOnMoreWheelListener(object : OnMoreWheelListener {
            override fun onFirstWheeled(index: Int, date: String) {
                firstValue = date
            }

            override fun onSecondWheeled(index: Int, hour: String) {
                secondValue = hour
            }

            override fun onThirdWheeled(index: Int, minute: String) {

            }
        })
        linearLayout.addView(testPicker.contentView)
    }

    /**
     * 提交周期选择
     */
    private fun selectCycleDialog() {
        val dialogHolder = CycleSelectDialog(this, R.layout.dialog_report_rule_cycle)
        dialogHolder.initView()
        dialogHolder.show(true)
    }

    /**
     * 日周月，相应周期内提交内容
     */
    private fun selectDateDialog() {
        val dialogHolder = DateSelectDialog(this, R.layout.dialog_report_rule_cycle)
        dialogHolder.initView()
        dialogHolder.show(true)
    }

    /**
     * Handles only request 802 with RESULT_OK. The "members" JSON replaces the submitter ids, and
     * the label names at most three people: five members A..E give "A、B、C等5人", two give "A、B等2人".
     * A blank or empty result keeps the previous selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            //选人
            if (requestCode == 802) {
                val selectMemberString = data.getStringExtra("members")
                if (StringUtils.isNotBlankAndEmpty(selectMemberString)) {
                    val members = GsonUtil.getList2(selectMemberString, SearchMemberBean::class.java)
                    if (!members.isNullOrEmpty()) {
                        rulePersonUserIdS.clear()
                        val builder = StringBuilder()
                        for (i in members.indices) {
                            val member = members[i]
                            if (members.size > 3) {
                                if (i < 3) {
                                    builder.append(member.name)
                                        .append(if (i == 2) "" else "、")
                                }
                            } else {
                                builder.append(member.name)
                                    .append(if (i == members.size - 1) "" else "、")
                            }
                            rulePersonUserIdS.add(member.userId)
                        }
                        rulePersonValue = builder.append("等${members.size}人").toString()
                        binding.personTv.text = rulePersonValue
                    }
                }
            }
        }
    }

    private fun jump(bundle: Bundle?) {
        // the member picker; its 802 result carries the chosen submitters
        ARouter.getInstance().build("/approval/select_person").with(bundle).navigation(this, 802)
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

}
