/*
 * Lets the user pick a task deadline on a month calendar plus hour and minute wheels, and returns
 * it to the caller as text of the form "Y年M月D日 HH:mm". taskEndTime is the shared result: it
 * arrives through ARouter injection or an intent extra, initCalendar either parses it or builds a
 * default, and the calendar and wheel callbacks rebuild it from the date, hour and minute fields.
 * initLogic fills the wheels before initCalendar runs, so the hour and minute strings it selects
 * already exist as items. The 完成 title button returns taskEndTime, while noSetTime returns an
 * empty string.
 */
package com.belrizo.task.view

import cn.addapp.pickers.widget.WheelListView
import android.widget.TextView
import android.widget.ImageView
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import cn.addapp.pickers.common.LineConfig
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.haibin.calendarview.CalendarView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

@Route(path = "/task/SelectTaskEndTimeActivity")
class SelectTaskEndTimeActivity : MyUseBaseActivity(), CalendarView.OnCalendarSelectListener {
    /**
     * Each of these getters calls findViewById on every access; nothing is cached.
     */
    private val noSetTime: View get() = findViewById(R.id.noSetTime)
    private val datePrev: ImageView get() = findViewById(R.id.datePrev)
    private val dateNext: ImageView get() = findViewById(R.id.dateNext)
    private val calendarView: CalendarView get() = findViewById(R.id.calendarView)
    private val dateShowText: TextView get() = findViewById(R.id.dateShowText)
    private val dateYearMonth: TextView get() = findViewById(R.id.dateYearMonth)
    private val leftTimePicker: WheelListView get() = findViewById(R.id.leftTimePicker)
    private val rightTimePicker: WheelListView get() = findViewById(R.id.rightTimePicker)

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_task_endtime
    }

    /**
     * Exposed as a plain field so ARouter's injector can assign it; an empty value means there is
     * no existing deadline to show.
     */
    @JvmField
    @Autowired
    var taskEndTime: String = ""

    /**
     * When false, noSetTime is hidden and the default deadline becomes this time tomorrow instead
     * of today at 18:00.
     */
    @JvmField
    @Autowired
    var isTaskTime = true

    /**
     * date holds only the "Y年M月D日" part, while hour and minute are two-digit strings that must
     * match the wheel items exactly.
     */
    private var date = ""
    private var hour = ""
    private var minute = ""

    override fun initImmersion() {
        setPageTitle("截止时间")
        showBackButton(R.drawable.back_grey)
        setRightTitle("完成", this)
        // A non-blank extra overrides the injected value; a blank or missing one leaves it
        // unchanged.
        if (intent != null && StringUtils.isNotBlankAndEmpty(intent.getStringExtra("taskEndTime"))) {
            taskEndTime = intent.getStringExtra("taskEndTime") ?: ""
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        if (!isTaskTime) {
            noSetTime.visibility = View.GONE
        }
    }

    override fun initLogic() {
        initTimeWheel()
        initCalendar()
        datePrev.setOnClickListener(this)
        dateNext.setOnClickListener(this)
        noSetTime.setOnClickListener(this)
    }

    /**
     * tv_rightTitle is the 完成 title that initImmersion registers with this listener; both result
     * branches write into the intent that started this activity and hand it back with RESULT_OK.
     */
    override fun onNoDoubleClick(v: View) {
        if (v === datePrev) {
            calendarView.scrollToPre(true)
        } else if (v === dateNext) {
            calendarView.scrollToNext(true)
        } else if (v === tv_rightTitle) {
            intent.putExtra("taskEndTime", taskEndTime)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (v === noSetTime) {
            ToastUtil.show(mContext!!,"不设置截止时间")
            // An empty string tells the caller that no deadline was set.
            intent.putExtra("taskEndTime", "")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun initCalendar() {
        calendarView.setOnCalendarSelectListener(this)
        // A "日" in the text is taken to mean the full "Y年M月D日 HH:mm" form, which the steps below
        // split by position.
        if (StringUtils.isNotBlankAndEmpty(taskEndTime) && taskEndTime.contains("日")) {
            dateShowText.text = "截止时间$taskEndTime"
            // The first space separates date from time; for a time part "09:05", hour becomes "09"
            // and minute "05".
            val indexOfFirstSpace = taskEndTime.indexOf(" ")
            date = taskEndTime.substring(0, indexOfFirstSpace)
            val timeSet = taskEndTime.substring(indexOfFirstSpace + 1)
            hour = timeSet.substring(0, timeSet.indexOf(":"))
            minute = timeSet.substring(timeSet.indexOf(":") + 1)
            // Keeps everything up to and including 月, so the header shows "Y年M月".
            dateYearMonth.text = date.substring(0, date.indexOf("月") + 1)
            val year = date.substring(0, date.indexOf('年'))
            val month = date.substring(date.indexOf('年') + 1, date.indexOf('月'))
            // Stops one character before the space to drop the trailing 日.
            val day = date.substring(date.indexOf('月') + 1, indexOfFirstSpace - 1)
            calendarView.scrollToCalendar(year.toInt(), month.toInt(), day.toInt(), true)
            leftTimePicker.selectedItem = hour
            rightTimePicker.selectedItem = minute
        } else {
            if (!isTaskTime) {
                // The '-' and ':' in this pattern only act as split points; MM and dd are
                // zero-padded, so month 7 shows as "07" in the text, while toInt gives 7 for
                // scrolling.
                val sdf = SimpleDateFormat("yyyy-MM:dd")
                val c = Calendar.getInstance()
                // One day ahead at the current time of day.
                c.add(Calendar.DATE, 1)
                val str = sdf.format(c.time)
                val year = str.substring(0, str.indexOf("-"))
                val month = str.substring(str.indexOf("-") + 1, str.indexOf(":"))
                val day = str.substring(str.indexOf(":") + 1)
                dateYearMonth.text = "$year" + "年" + "$month" + "月"
                calendarView.scrollToCalendar(year.toInt(), month.toInt(), day.toInt(), true)
                // Calendar fields are zero-padded here so that 9 becomes "09" and matches a wheel item.
                hour = "%02d".format(c[Calendar.HOUR_OF_DAY])
                minute = "%02d".format(c[Calendar.MINUTE])
                dateShowText.text = "截止时间$year" + "年" + month + "月" + day + "日 $hour:$minute"
                leftTimePicker.selectedItem = hour
                rightTimePicker.selectedItem = minute
                date = "$year" + "年" + "$month" + "月" + day + "日"
                // Assigned here so that pressing 完成 without touching anything still returns this
                // default.
                taskEndTime = "$date $hour:$minute"
            } else {
                // Defaults to the calendar's current day at 18:00; curMonth and curDay are joined
                // as plain numbers without padding.
                hour = "18"
                minute = "00"
                dateShowText.text = "截止时间" + calendarView.curYear + "年" + calendarView.curMonth + "月" + calendarView.curDay + "日 $hour:$minute"
                dateYearMonth.text = "" + calendarView.curYear + "年" + calendarView.curMonth + "月"
                calendarView.scrollToCalendar(calendarView.curYear, calendarView.curMonth, calendarView.curDay, true)
                leftTimePicker.selectedItem = hour
                rightTimePicker.selectedItem = minute
                date = "" + calendarView.curYear + "年" + calendarView.curMonth + "月" + calendarView.curDay + "日"
                taskEndTime = "$date $hour:$minute"
            }
        }
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    @SuppressLint("SetTextI18n")
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
        // Rebuilds only the date and reuses whatever hour and minute the wheels last set.
        date = "" + calendar?.year + "年" + calendar?.month + "月" + calendar?.day + "日"
        taskEndTime = "$date $hour:$minute"
        dateShowText.text = "截止时间$date $hour:$minute"
        // The header follows the selected day as well as arrow scrolling.
        dateYearMonth.text = "" + calendar?.year + "年" + calendar?.month + "月"
    }

    @SuppressLint("SetTextI18n")
    private fun initTimeWheel() {
        leftTimePicker.apply {
            val hours = ArrayList<String>()
            // Produces "00" to "23", the same two-digit form initCalendar uses, so selecting an
            // item by its string finds it.
            for (i in 0..23) {
                if (i < 10) {
                    hours.add("0$i")
                } else {
                    hours.add("$i")
                }
            }
            setItems(hours)
        }
        rightTimePicker.apply {
            val minutes = ArrayList<String>()
            // Produces "00" to "59" in the same two-digit form.
            for (i in 0..59) {
                if (i < 10) {
                    minutes.add("0$i")
                } else {
                    minutes.add("$i")
                }
            }
            setItems(minutes)
        }

        // One LineConfig object is shared by both wheels.
        val config = LineConfig()
        config.alpha = 1
        leftTimePicker.lineConfig = config
        leftTimePicker.offset = 1
        leftTimePicker.setSelectedTextColor(CommonUtils.getColor(this.mContext!!, R.color.color1E87F0))
        leftTimePicker.setUnSelectedTextColor(CommonUtils.getColor(this.mContext!!, R.color.colorb2b2b2))
        rightTimePicker.lineConfig = config
        rightTimePicker.offset = 1
        rightTimePicker.setSelectedTextColor(CommonUtils.getColor(this.mContext!!, R.color.color1E87F0))
        rightTimePicker.setUnSelectedTextColor(CommonUtils.getColor(this.mContext!!, R.color.colorb2b2b2))

        // Each wheel change rebuilds the display and taskEndTime from the current date and the
        // other wheel's stored value.
        leftTimePicker.setOnWheelChangeListener { _, item ->
            hour = item
            dateShowText.text = "截止时间$date $hour:$minute"
            taskEndTime = "$date $hour:$minute"
        }
        rightTimePicker.setOnWheelChangeListener { _, item ->
            minute = item
            dateShowText.text = "截止时间$date $hour:$minute"
            taskEndTime = "$date $hour:$minute"
        }
    }

}
