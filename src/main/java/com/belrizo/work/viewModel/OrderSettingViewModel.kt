/*
 * Backs an attendance-schedule editor: it builds picker label lists, keeps the chosen clock-in and
 * clock-out moments as epoch milliseconds, checks new clock and rest times against them, and opens
 * the time and duration dialogs. initData must run before any dialog, because the dialogs index
 * hourList and minuteList and load the other lists into wheels. mContext must be set before
 * showBottomTimeDialog or chooseAttendBefore, or the lateinit access throws. initClockData fills
 * selectedClockMap; checkAttendClock and checkRestClock read that map, and checkAttendClock writes
 * each accepted time back into it. The isToday field is shared between the day toggles and the
 * time picker's result callback.
 */
package com.belrizo.work.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.widget.WheelListView
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.belrizo.work.R
import com.belrizo.work.bean.TimeTag
import com.belrizo.work.view.attend.order.ClockTimePickerUtil
import com.miravia.lib.cachedweb.LogUtil
import java.util.Calendar

class OrderSettingViewModel: ViewModel(){
    /**
     * Must be assigned before any dialog method; ClockTimePickerUtil is built with whatever
     * context is set on its first use and is kept afterwards.
     */
    lateinit var mContext: Context

    private val beforeAfterTimeRange = ArrayList<Long>() //测试设置考勤时间有效修改范围
    /**
     * Keyed by slot index: 0 is the first clock-in, odd indices are clock-outs, and the highest
     * key is the last clock-out; checkAttendClock assumes the keys run from 0 to size-1 without
     * gaps.
     */
    private val selectedClockMap = HashMap<Int, Long>() //当前已经设定的上下班打卡时间段
    private val selectRestTime = HashMap<Int, Long>()  //选中的 休息时间

    /**
     * Ten minutes in milliseconds (600,000): the smallest gap allowed between neighboring clock
     * times and the shortest rest.
     */
    private val interval: Int = 10 * 60 * 1000
    /**
     * 24 hours in milliseconds (86,400,000); the span from the first clock-in to the last
     * clock-out must stay below it.
     */
    private val rangeInterval = 24 * 60 * 60 * 1000

    /**
     * Index equals the value, so hourList[9] is "09时"; showBottomTimeDialog relies on this to turn
     * the picked hour into its label.
     */
    private val hourList = ArrayList<String>() //小时列表
    private val minuteList = ArrayList<String>() //分钟列表
    /**
     * Holds "30分钟" followed by "1小时" to "12小时", thirteen entries; getHourAndMinute parses these
     * labels back into hours and minutes.
     */
    private val clockList = ArrayList<String>()//时间区间
    private val tipTimeList = ArrayList<String>() //提示时间点
    private val activeHour = ArrayList<String>()//0～9时
    private val activeMinute = ArrayList<String>()//0～59分

    /**
     * Day flag shared by the day toggles and the picker result; showBottomTimeDialog resets it
     * each time it opens.
     */
    private var isToday = false

    /**
     * Appends to the lists without clearing them, so a second call adds every entry again.
     */
    fun initData(){
        for (index in 0 until 24) {
            if (index < 10) {
                hourList.add("0" + index + "时")
            } else {
                hourList.add(index.toString() + "时")
            }
        }

        for (index in 0 until 60) {
            if (index < 10) {
                minuteList.add("0" + index + "分")
            } else {
                minuteList.add(index.toString() + "分")
            }
        }

        clockList.add("30分钟")
        for (index in 1 until 13) {
            clockList.add(index.toString() + "小时")
        }

        // The index 1 branch yields "5", the same as 1*5, so the list runs 5, 10, ... 60 in twelve
        // entries, used as reminder lead times in minutes.
        for (index in 1 until 13) {
            if (index == 1) {
                tipTimeList.add("5")
            } else {
                tipTimeList.add((index * 5).toString())
            }
        }

        for (index in 0 until 10) {
            activeHour.add(index.toString())
        }

        for (index in 0 until 60) {
            activeMinute.add(index.toString())
        }
    }

    /**
     * 设置考勤打卡时间列表，初始化使用
     */
    fun initClockData(dutyTags: HashMap<Int, TimeTag>,
                      type: Int = 1, onResult: (timeTags: ArrayList<TimeTag>) -> Unit) {
        // Clearing first keeps slots from an earlier schedule out, so the size-based lookups in
        // checkAttendClock see only the new pairs.
        selectedClockMap.clear() //首先清空原始选中的时间

        val currentTime = type

        //需要区分是当日还是次日，两天时间间隔
        val timeTagList = ArrayList<TimeTag>()

        // The case is the number of on/off pairs, for example four tags give case 2 with two
        // shifts. An empty map falls back to type. Any other count matches no branch, which leaves
        // both the result list and selectedClockMap empty.
        when (if (dutyTags.isNotEmpty()) {dutyTags.size / 2} else {currentTime}) {
            // Reached only when dutyTags is empty and type is 0: a single 9:00 to 18:00 pair on
            // the current day.
            0 -> {
                initTimeData(timeTagList, TimeTag(9, 0, true, index = 0))
                initTimeData(timeTagList, TimeTag(18, 0, true, index = 1))
            }

            // Missing keys fall back to the default tags; the map key picks the tag, but the slot
            // it is stored under comes from tag.index.
            1 -> {
                initTimeData(timeTagList, dutyTags[0] ?: TimeTag(9, 0, true, index = 0))
                initTimeData(timeTagList, dutyTags[1] ?: TimeTag(18, 0, true, index = 1))
            }

            // An odd tag count is rounded down, so five tags still take this branch and the tag at
            // key 4 is ignored. The defaults are 9:00, 12:00, 13:00 and 18:00, all on the current
            // day.
            2 -> {
                initTimeData(timeTagList, dutyTags[0] ?: TimeTag(9, 0, true, index = 0))
                initTimeData(timeTagList, dutyTags[1] ?: TimeTag(12, 0, true, index = 1))
                initTimeData(timeTagList, dutyTags[2] ?: TimeTag(13, 0, true, index = 2))
                initTimeData(timeTagList, dutyTags[3] ?: TimeTag(18, 0, true, index = 3))
            }

            3 -> {
                initTimeData(timeTagList, dutyTags[0] ?: TimeTag(9, 0, true, index = 0))
                initTimeData(timeTagList, dutyTags[1] ?: TimeTag(12, 0, true, index = 1))
                initTimeData(timeTagList, dutyTags[2] ?: TimeTag(13, 0, true, index = 2))
                initTimeData(timeTagList, dutyTags[3] ?: TimeTag(18, 0, true, index = 3))
                initTimeData(timeTagList, dutyTags[4] ?: TimeTag(19, 0, true, index = 4))
                initTimeData(timeTagList, dutyTags[5] ?: TimeTag(22, 0, true, index = 5))
            }
        }

        // The callback runs synchronously, also when no branch matched and the list is empty.
        onResult.invoke(timeTagList)
    }

    /**
     * Adds day days to today's date and sets the clock to hour:minute:00.000 in the default time
     * zone; for example (18, 0, 1) gives tomorrow at 18:00. A lenient Calendar rolls a day-of-year
     * past the year's end into the next year.
     */
    fun getTime(hour: Int, minute: Int, day: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + day)
        calendar.set(Calendar.HOUR_OF_DAY, hour) //小时
        calendar.set(Calendar.MINUTE, minute) //分钟
        calendar.set(Calendar.SECOND, 0) //秒
        calendar.set(Calendar.MILLISECOND, 0) //毫秒

        return calendar.timeInMillis //设置的预计处理时间
    }

    /**
     * Records the tag's moment under tag.index, using the next day when isToday is false, and adds
     * the tag to the caller's list.
     */
    private fun initTimeData(timeTagList: ArrayList<TimeTag>, timeTag: TimeTag) {
        selectedClockMap[timeTag.index] = getTime(timeTag.hour, timeTag.minute, if (timeTag.isToday) 0 else 1)
        timeTagList.add(timeTag)
    }

    /**
     * 选择打卡时间，上下班打卡时间设置
     */
    fun chooseClockTime(view: View, index: Int, onResult: (times: HashMap<Int, String>) -> Unit) {
        // Index 0, and any index outside 1 to 7, keeps this first clock-in title.
        var title = "设置第一次上班打卡时间"

        when (index) {
            1 -> { title = "设置第一次下班打卡时间" }
            2 -> { title = "设置第二次上班打卡时间" }
            3 -> { title = "设置第二次下班打卡时间" }
            4 -> { title = "设置第三次上班打卡时间" }
            5 -> { title = "设置第三次下班打卡时间" }
            6 -> { title = "设置休息开始时间" }
            7 -> { title = "设置休息结束时间" }
        }

        //弹出底部的dialog进行对象的选择，并且进行回调出去
        showBottomTimeDialog(view, index + 1, title) {
            onResult.invoke(it)
        }
    }

    lateinit var clockTimePick: ClockTimePickerUtil

    private fun showBottomTimeDialog(targetView: View,
                                     status: Int, title: String,
                                     back: (times: HashMap<Int, String>) -> Unit) {

        // The picker is created once and reused by later dialogs.
        if (!this::clockTimePick.isInitialized) {
            clockTimePick = ClockTimePickerUtil(mContext)
        }

        isToday = true //默认是当日，根据之前的设置时间进行选中状态显示
        // Without a TimeTag on the target view, the picker opens at 08:00 on the current day.
        var hour = 8
        var minute = 0

        (targetView.getTag()).let { tag ->
            if (tag != null && tag is TimeTag) {
                isToday = tag.isToday
                hour = tag.hour
                minute = tag.minute
            }
        }

        // This callback sets up the custom layout. The two day views act as a toggle that writes
        // isToday, and the result callback below reads it when the user confirms.
        clockTimePick.initCustomTimeRangePicker(R.layout.layout_attendace_clock, hourList, minuteList, null) {
            LogUtil.showLog("回调 初始化 时间选择器")
            it.findViewById<View>(R.id.nowOrNextLayout).visibility = if (status == 1) View.GONE else View.VISIBLE
            val currentDay = it.findViewById<View>(R.id.tv_today)
            val nextDay = it.findViewById<View>(R.id.tv_tomorrow)
            currentDay.isSelected = isToday
            nextDay.isSelected = !isToday

            currentDay.setOnClickListener {
                isToday = true
                currentDay.isSelected = isToday
                nextDay.isSelected = !isToday
            }

            nextDay.setOnClickListener {
                isToday = false
                currentDay.isSelected = isToday
                nextDay.isSelected = !isToday
            }
        }

        // The lambda's hour and minute shadow the locals above and are the picked indices; for
        // example, hour 9 and minute 5 give {0: "当日", 1: "09时", 2: "05分"}.
        clockTimePick.showCustomRangePicker(targetView, title, hour, minute, 0) { hour, minute, second ->
            LogUtil.showLog("选中了 today=" + isToday + " " + hour + " " + minute + " " + second)
            val times = hashMapOf<Int, String>()
            times[0] = if (isToday) "当日" else "次日"
            times[1] = hourList[hour]
            times[2] = minuteList[minute]
            back.invoke(times)
        }
    }

    /**
     * Accepts clockTime only when it stays more than interval away from its stored neighbors, and
     * only then writes it to selectedClockMap, so a rejected value leaves the previous one in
     * place. A neighbor missing from the map reads as 0, which makes a gap to the next slot
     * negative and a gap to the previous slot huge.
     */
    fun checkAttendClock(index: Int, clockTime: Long, result: (status: Boolean, msg: String) -> Unit) {
        LogUtil.showLog("选中了 index=" + index + " " + clockTime)

        // The gap test is strict, so exactly 10 minutes counts as too close. Example: next slot
        // 18:00 and a new first clock-in at 17:55 give 300,000 ms, which is not above 600,000, so
        // it is rejected.
        if (index == 0) {
            //如果是第一次上班打卡 那么就需要与第一次下班打卡时间比较
            val nextTime = selectedClockMap[index + 1] ?: 0L

            val max =
                (selectedClockMap[selectedClockMap.size - 1] ?: 0L) - clockTime //首次上班打卡与最后一次下班打卡时间差

            if (nextTime - clockTime > interval) {
                //需要判断两次上下班的时间间隔
                if (max < rangeInterval) {
                    selectedClockMap[index] = clockTime
                    result.invoke(true, "")
                } else {
                    result.invoke(false, "第一次和最后一次打卡间隔不可超过24小时")
                }
            } else {
                //相隔太近需要提示
                result.invoke(false, "两次打卡时间间隔不能小于10分钟")
            }
        } else if (index == selectedClockMap.size - 1) {  //如果是最后一次下班打卡
            //与前一次打卡时间比较
            val lastTime = selectedClockMap[index - 1] ?: 0L

            // Example: first clock-in at 09:00 today and a new last clock-out at 09:30 the next
            // day give 24.5 hours, which is not below rangeInterval, so it is rejected.
            val max =
                clockTime - (selectedClockMap[0] ?: 0L) //第一次与最后一次的间隔时间差

            if (clockTime - lastTime > interval) {
                //需要判断两次上下班的时间间隔
                if (max < rangeInterval) {
                    selectedClockMap[index] = clockTime
                    result.invoke(true, "")
                } else {
                    result.invoke(false, "第一次和最后一次打卡间隔不可超过24小时")
                }
            } else {
                //相隔太近需要提示
                result.invoke(false, "两次打卡时间间隔不能小于10分钟")
            }

        } else {
            //中间的打卡时间，与前后两次打卡时间比较
            val lastTime = selectedClockMap[index - 1] ?: 0L
            val nextTime = selectedClockMap[index + 1] ?: 0L

            if (nextTime - clockTime > interval && clockTime - lastTime > interval) {
                selectedClockMap[index] = clockTime
                result.invoke(true, "")
            } else {
                //相隔太近需要提示
                result.invoke(false, "两次打卡时间间隔不能小于10分钟")
            }
        }
    }

    /**
     * 检查该休息时间是否合理负责提示
     */
    fun checkRestClock(restBegin: Long, restEnd: Long, result: (status: Boolean, msg: String) -> Unit) {
        // Only the first pair, slots 0 and 1, bounds the rest period, and nothing is stored on
        // either outcome. Example: clock-in 09:00 and clock-out 18:00 with rest 12:00 to 13:00
        // passes every check; rest 09:05 to 12:00 is in range but starts 5 minutes after clock-in,
        // so it gets the too-close message.
        val firstOn = selectedClockMap[0] ?: 0L //第一次上班时间
        val lastOff = selectedClockMap[1] ?: 0L  //第一次下班时间

        // The bounds are inclusive, yet the distance check below needs more than 10 minutes at
        // each edge, so a rest that touches a clock time passes here and fails there.
        if (restBegin >= firstOn && restEnd <= lastOff) {

            //如果休息时间的 开始时间晚于结束时间，需要进行提示
            if (restBegin > restEnd) {
                result.invoke(false, "休息开始时间不能晚于结束时间")
                return
            }

            //休息时长不能少于最小间隔
            if (restEnd - restBegin < interval) {
                result.invoke(false, "休息时间间隔不能少于10分钟")
                return
            }

            if (restBegin - firstOn > interval && lastOff - restEnd > interval) {
                result.invoke(true, "")  //设置休息时间成功与失败的提示
            } else {
                result.invoke(false, "休息时间距离考勤打卡时间太近了！")
            }
        } else {
            result.invoke(false, "休息时间需要在考勤范围内")
        }
    }

    /**
     * Returns 0 for null, blank or non-numeric text, because the NumberFormatException from toInt
     * is swallowed; "12" gives 12.
     */
    fun getInt(data: String?): Int {
        var tag = 0
        try {
            tag = if (data.isNullOrBlank()) { 0 } else { data.toInt() }
        } catch (e: Exception) {

        }
        return tag
    }

    /**
     * 从"分钟"或"小时"的时间区间文字中解析出小时与分钟
     */
    fun getHourAndMinute(clockString: String, defaultHour: Int, defaultMinute: Int, result: (hour:Int, minute: Int) -> Unit) {
        if (clockString.isBlank()) {
            result.invoke(defaultHour, defaultMinute)
            return
        }

        // "30分钟" gives (0, 30) and "3小时" gives (3, 0); a remainder that is not a number makes
        // toInt throw, and that is not caught here.
        if (clockString.contains("分钟")) {
            result.invoke(0, clockString.replace("分钟", "").toInt())
        } else if (clockString.contains("小时")) {
            result.invoke(clockString.replace("小时", "").toInt(), 0)
        } else {
            result.invoke(defaultHour, defaultMinute)
        }
    }

    /**
     * 打卡时候提前与延后的时间、迟到早退时长及上班提醒时间的选择
     */
    @SuppressLint("SetTextI18n")
    fun chooseAttendBefore(timeTag: TimeTag, onResult: (hour: String, minute: String) -> Unit) {
        LogUtil.showLog(timeTag)
        val datePicker: WheelListView //分钟或者小时
        val datePicker2: WheelListView //分钟
        val dialog: AlertDialog
        // The selections start at "0" and change only through the wheel listeners, so the callback
        // returns whatever each wheel last reported. For indices 0 and 1 only the second wheel is
        // visible, so a label such as "2小时" arrives as the minute argument, in the form
        // getHourAndMinute parses.
        var selectHour = "0"
        var selectMinute = "0"
        val view =
            View.inflate(mContext, R.layout.dialog_attend_clock_center, null) //获取dialog_attend_clock_center.xml布局文件

        dialog = BottomDialogUtil.showBottomDialog(mContext, view, Gravity.CENTER)
        dialog.setView(view)

        datePicker = view.findViewById(R.id.wlv_hour)
        datePicker2 = view.findViewById(R.id.wlv_remind)

        val title = view.findViewById<TextView>(R.id.title)
        val hourStr = view.findViewById<TextView>(R.id.toDo1)
        val minuteStr = view.findViewById<TextView>(R.id.toDo2)
        // dealDialogViewStatus fills the wheels and shows or hides the unit labels before the
        // listeners below are attached.
        title.text = dealDialogViewStatus(timeTag, datePicker, datePicker2, hourStr, minuteStr)

        // Both wheels share this one LineConfig and the same selected and unselected colors.
        val config = LineConfig()
        config.setAlpha(1)

        datePicker.setLineConfig(config)
        datePicker.setOffset(1)
        datePicker.setSelectedTextColor(CommonUtils.getColor(mContext, color.color1E87F0))
        datePicker.setUnSelectedTextColor(CommonUtils.getColor(mContext, color.colorb2b2b2))

        datePicker.setOnWheelChangeListener { jon: Int, attendTime: String ->
            LogUtil.showLog("选中小时数 $attendTime")
            selectHour = attendTime
        }

        datePicker2.setLineConfig(config)
        datePicker2.setOffset(1) //偏移量量
        datePicker2.setSelectedTextColor(CommonUtils.getColor(mContext, color.color1E87F0))
        datePicker2.setUnSelectedTextColor(CommonUtils.getColor(mContext, color.colorb2b2b2))

        datePicker2.setOnWheelChangeListener { jon: Int, attendTime: String ->
            LogUtil.showLog("选中分钟数 $attendTime")
            selectMinute = attendTime
        }

        // The view with id confirm dismisses the dialog and hands back the selections; the one
        // with id cancel, set up below, only dismisses. The ?. calls skip either button if the
        // layout lacks that id.
        val cancel = view.findViewById<TextView>(R.id.confirm)
        cancel?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                dialog.dismiss()
                onResult.invoke(selectHour, selectMinute)
            }
        }

        val order = view.findViewById<TextView>(R.id.cancel)
        order?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.show()
    }


    /**
     * Here timeTag.index selects the kind of setting, not a clock slot. Indices 0 and 1 offer
     * clockList on the second wheel only, 2 and 3 offer hours and minutes, and 4 offers reminder
     * minutes. Any other index returns an empty title and leaves the wheels without items.
     */
    private fun dealDialogViewStatus(timeTag: TimeTag,
                                     datePicker: WheelListView, datePicker2: WheelListView,
                                     hourStr: TextView, minuteStr: TextView): String {
        return when (timeTag.index) {
            0 -> {
                hourStr.visibility = View.GONE
                minuteStr.visibility = View.GONE
                datePicker.visibility = View.GONE
                datePicker2.setItems(clockList)
                datePicker2.selectedItem = timeTag.timeInfo3
                "第一次上班打卡可提前"
            }
            1 -> {
                hourStr.visibility = View.GONE
                minuteStr.visibility = View.GONE
                datePicker.visibility = View.GONE
                datePicker2.setItems(clockList)
                datePicker2.selectedItem = timeTag.timeInfo3
                "最后一次下班打卡可延迟"
            }
            2 -> {
                hourStr.visibility = View.VISIBLE
                minuteStr.visibility = View.VISIBLE
                hourStr.text = "小时"
                minuteStr.text = "分钟"

                datePicker.visibility = View.VISIBLE
                // The hour wheel holds only 0 to 9, so a preset hour of 10 or more matches no
                // item.
                datePicker.setItems(activeHour)
                datePicker2.setItems(activeMinute)

                datePicker.selectedItem = timeTag.hour.toString()
                datePicker2.selectedItem = timeTag.minute.toString()
                "上班最多可晚到"
            }
            3 -> {
                hourStr.visibility = View.VISIBLE
                minuteStr.visibility = View.VISIBLE
                hourStr.text = "小时"
                minuteStr.text = "分钟"

                datePicker.visibility = View.VISIBLE
                datePicker.setItems(activeHour)
                datePicker2.setItems(activeMinute)

                datePicker.selectedItem = timeTag.hour.toString()
                datePicker2.selectedItem = timeTag.minute.toString()
                "下班最多可早走"
            }
            4 -> {
                hourStr.visibility = View.VISIBLE
                minuteStr.visibility = View.VISIBLE
                hourStr.text = "上班"
                minuteStr.text = "分钟前"
                datePicker.visibility = View.GONE
                datePicker2.setItems(tipTimeList)
                // The preset matches an item only when timeTag.minute is a multiple of 5 from 5 to
                // 60.
                datePicker2.selectedItem = timeTag.minute.toString()
                "请设置上班打卡提醒时间"
            }
            else -> ""
        }
    }

}
