/*
 * Loads one month of work/rest statuses through the injected presenter, shows them as scheme marks
 * on a CalendarView and lets the user switch the status of a selected future day. The selected
 * year, month and day records drive everything: getMonthDateData requests their month, and
 * dealDateStatus reads list at the selected day. dealData builds each entry's status in layers:
 * first the server value from currentState, then any pending edit from saveChangeMap. It then
 * repaints the marks. The presenter is injected in initView, which has to run before initLogic
 * triggers the first fetch.
 */
package com.belrizo.work.view.attend.manage

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityAttendanceSpecialDateBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import javax.inject.Inject

/**
 * Shows a month of work/rest statuses and lets the user flip future days. Edits are kept in
 * saveChangeMap, keyed by yyyy-MM-dd, and returned as "intentData" only on 完成; back discards
 * them.
 */
class AttendanceSpecialDateActivity :
    MyUseBindingActivity<ActivityAttendanceSpecialDateBinding>(),
    CalendarView.OnCalendarSelectListener {
    /**
     * Month of the selected date as the CalendarView reports it; it is zero-padded to two digits
     * wherever a yyyy-MM key or request string is built.
     */
    private var monthRecord = 0
    private var yearRecord = 0
    private var dayRecord = 0
    private var weekRecord = ""
    override fun getContentViewResId(): Int {
        return com.belrizo.work.R.layout.activity_attendance_special_date
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceSpecialDateBinding {
        return ActivityAttendanceSpecialDateBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var presenter: AttendanceConstract.AttendancePresenter

    /**
     * Sent as the model id on every fetch unless a non-blank "modelId" extra replaces it.
     */
    private var ateId: String = "0"

    private var companyId: String = ""

    private var sourceList = arrayListOf<AteHolidaySelf>()
    /**
     * dealDateStatus reads this with list[dayRecord - 1], which relies on the entries being in day
     * order starting at day 1.
     */
    private var list: List<AteHolidaySelf> = arrayListOf()
    private var saveChangeMap = hashMapOf<String, AteHolidaySelf>()
    // Status of each date as loaded from the server, keyed by yyyy-MM-dd
    private val currentState = hashMapOf<String, Int>()

    override fun initImmersion() {
        setPageTitle("工作日特殊调整")
        showBackButton(R.drawable.back_grey) {
            finish()
        }
        setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.main_blue), "完成") {
            saveEditData()
        }
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("modelId"))) {
                ateId = intent.getStringExtra("modelId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId")!!
            }
            if (intent.getSerializableExtra("intentData") != null) {
                // Earlier unsaved edits passed back in are reused, so reopening the screen keeps
                // them and dealData reapplies them over server values.
                saveChangeMap = intent.getSerializableExtra("intentData") as HashMap<String, AteHolidaySelf>
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Injection has to happen here because initLogic calls getMonthDateData, which uses
        // presenter.
        DaggerAttendanceComponent.builder().build().inject(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        // onNoDoubleClick compares the clicked view against these two arrows.
        binding.datePrev.setOnClickListener(this)
        binding.dateNext.setOnClickListener(this)
        binding.calendarView.setOnCalendarSelectListener(this)
        // The records start at today's date, so the first fetch loads the current month.
        monthRecord = binding.calendarView.curMonth
        yearRecord = binding.calendarView.curYear
        dayRecord = binding.calendarView.curDay
        binding.dateYearMonth.text = "${yearRecord}年 ${monthRecord}月"
        getMonthDateData()
    }

    /**
     * The status is stored as scheme text, "1" for work and "0" for rest.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.scheme = text
        return calendar
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {}

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // A fetch happens whenever the selected day's month or year differs from the recorded one.
        // Otherwise only the records are updated.
        val monthChanged = monthRecord != calendar.month || yearRecord != calendar.year
        // The records are updated before fetching because getMonthDateData builds its month string
        // from them.
        monthRecord = calendar.month
        yearRecord = calendar.year
        dayRecord = calendar.day
        if (monthChanged) {
            getMonthDateData()
        }
        // After a month change, list was just cleared by getMonthDateData, so both buttons stay
        // disabled until the success callback reaches dealDateStatus again through dealData.
        dealDateShow(calendar)
        dealDateStatus()
    }

    private fun getMonthDateData() {
        getLoadingDialog("考勤日历加载中。。。。", false)
        // Clearing the list keeps the previous month's entries from being indexed while the
        // request is in flight.
        list = arrayListOf()
        presenter.initCalenera(
            bindToLifecycle(),
            ateId,
            "$yearRecord-${if (monthRecord < 10) "0$monthRecord" else monthRecord}",
            accessToken!!, companyId, { res ->
                dismissDialog()
                // Clickability is restored only on success; a failure turns it off, separately
                // from the isEnabled state set by dealDateStatus.
                binding.workStatus.isClickable = true
                binding.restStatus.isClickable = true
                list = res
                // Passing true makes dealData record the fresh server statuses in currentState as
                // the baseline for later edits.
                dealData(true)
            }, {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
                binding.workStatus.isClickable = false
                binding.restStatus.isClickable = false
            })
    }

    /**
     * Each entry gets a yyyy-MM-dd key; for example, monthRecord 3 and ateDate "7" give
     * "<year>-03-07". The server status is recorded only when checkSource is true. The status is
     * then reset to currentState, and a pending edit in saveChangeMap overrides it, so an edit
     * always wins over the baseline.
     */
    private fun dealData(checkSource: Boolean = false) {
        val map = hashMapOf<String, Calendar>()
        for (it in list) {
            val monthStrRecord =
                if (monthRecord < 10) "0$monthRecord" else monthRecord.toString()
            val dateStr =  if (it.ateDate.toInt() < 10) "0${it.ateDate}" else it.ateDate
            val dateTime = "$yearRecord-$monthStrRecord-$dateStr"
            if (checkSource) {
                currentState[dateTime] = it.status
            }
            // On a call without checkSource, this puts back the server value, so a date whose edit
            // was removed reverts on the calendar.
            currentState[dateTime]?.let { itIn ->
                it.status = itIn
            }
            saveChangeMap[dateTime]?.let { changeItem ->
                it.status = changeItem.status
            }
        }
        // An empty response leaves the existing scheme marks and the button state as they were.
        if (list.isNotEmpty()) {
            for (index in list.indices) {
                val schemeCalendar: Calendar = getSchemeCalendar(
                    yearRecord, monthRecord, list[index].ateDate.toInt(), list[index].status.toString()
                )
                // Entries are keyed by the Calendar's own string form, as setSchemeDate takes
                // them.
                map[schemeCalendar.toString()] = schemeCalendar
            }
            dealDateStatus()
            binding.calendarView.setSchemeDate(map)
        }
    }

    /**
     * Both buttons start disabled and the selected day's current status is highlighted. Today and
     * earlier dates stop at the toast. Later dates enable the buttons and get fresh click
     * listeners for that date.
     */
    private fun dealDateStatus() {
        val nowYear = binding.calendarView.curYear
        val nowMonth = binding.calendarView.curMonth
        val nowDay = binding.calendarView.curDay
        binding.workStatus.isEnabled = false
        binding.restStatus.isEnabled = false
        // dayRecord 0 or an empty list falls back to showing rest.
        if (dayRecord - 1 >= 0 && list.isNotEmpty()) {
            if (list[dayRecord - 1].status == 1) {
                setWorkStatus()
            } else {
                setRestStatus()
            }
        } else {
            setRestStatus()
        }
        // For example, if today is the 10th of the current month, selecting the 10th or earlier
        // stops here with the buttons disabled, while the 11th continues. The toast shows on every
        // call for such a date, including the one after data loads.
        if (yearRecord < nowYear || yearRecord == nowYear && monthRecord < nowMonth || yearRecord == nowYear && monthRecord == nowMonth && dayRecord <= nowDay) {
            ToastUtil.show(mContext!!, "当前日期不可做状态调整")
            return
        }
        val monthStrRecord =
            if (monthRecord < 10) "0$monthRecord" else monthRecord.toString()
        val dayStrRecord =
            if (dayRecord < 10) "0$dayRecord" else dayRecord.toString()
        if (list.isNotEmpty()) {
            binding.workStatus.isEnabled = true
            binding.restStatus.isEnabled = true
            val dateTime = "$yearRecord-$monthStrRecord-$dayStrRecord"
            // The listeners capture this call's dateTime and are replaced on each dealDateStatus
            // call, so they always act on the latest selected day.
            binding.workStatus.setOnClickListener {
                setWorkStatus()
                // Choosing the status the server already has drops the pending edit.
                // saveChangeMap therefore only holds real differences (1 is work, 0 is rest).
                if (currentState[dateTime] != null && currentState[dateTime] == 1) {
                    saveChangeMap.remove(dateTime)
                } else {
                    // An edit is stored only when the status actually changes, so repeated taps
                    // add nothing.
                    if (list[dayRecord - 1].status != 1) {
                        list[dayRecord - 1].status = 1
                        val changeDate = AteHolidaySelf(dateTime, 1)
                        saveChangeMap[dateTime] = changeDate
                    }
                }
                // Called without checkSource, dealData keeps the server baseline and only
                // reapplies edits and repaints the marks.
                dealData()
            }
            binding.restStatus.setOnClickListener {
                setRestStatus()
                // This mirrors the work button with status 0.
                if (currentState[dateTime] != null && currentState[dateTime] == 0) {
                    saveChangeMap.remove(dateTime)
                } else if (list[dayRecord - 1].status != 0) {
                    list[dayRecord - 1].status = 0
                    val changeDate = AteHolidaySelf(dateTime, 0)
                    saveChangeMap[dateTime] = changeDate
                }
                dealData()
            }
        }
    }

    /**
     * Only the button highlight changes here; list and saveChangeMap are left alone.
     */
    private fun setRestStatus() {
        binding.restStatus.setBackgroundResource(com.belrizo.work.R.drawable.rounded_blue_3d87f1_12)
        binding.workStatus.setTextColor(CommonUtils.getColor(mContext!!, R.color.black))
        binding.restStatus.setTextColor(CommonUtils.getColor(mContext!!, R.color.white))
        binding.workStatus.background = null
    }

    private fun setWorkStatus() {
        binding.workStatus.setBackgroundResource(com.belrizo.work.R.drawable.rounded_blue_3d87f1_12)
        binding.restStatus.setTextColor(CommonUtils.getColor(mContext!!, R.color.black))
        binding.workStatus.setTextColor(CommonUtils.getColor(mContext!!, R.color.white))
        binding.restStatus.background = null
    }

    @SuppressLint("SetTextI18n")
    private fun dealDateShow(calendar: Calendar) {
        weekRecord = CommonUtils.getWeekDay(calendar.week)
        binding.timeShowText.text =
            "$yearRecord" + "年" + "$monthRecord" + "月" + dayRecord + "日" + " " + weekRecord
        binding.dateYearMonth.text = "$yearRecord" + "年" + " " + "$monthRecord" + "月"
    }

    /**
     * Only the pending differences from server values are returned, under the same "intentData"
     * key that initImmersion reads.
     */
    private fun saveEditData() {
        intent.putExtra("intentData", saveChangeMap)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onNoDoubleClick(v: View) {
        if (v == binding.datePrev) {
            // The arrows only scroll the calendar; fetching is driven by onCalendarSelect when the
            // selected month changes.
            binding.calendarView.scrollToPre(true)
        } else if (v == binding.dateNext) {
            binding.calendarView.scrollToNext(true)
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
