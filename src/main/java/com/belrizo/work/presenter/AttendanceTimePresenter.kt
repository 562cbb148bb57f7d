/*
 * Drives the dialogs of an attendance-time editing screen and writes every choice back into fields
 * of the AttendanceTimeDetailActivity given to setActivity, which must be called before any other
 * method and cleared with destory. A tap on a clock slot goes clockClickCustomEvent, then
 * getPickDefaultTime or invalidateData, then clockSelect, which builds a bottom dialog with a day
 * toggle and a fresh CustomTimePicker. Confirming runs confirmDeal, which puts the picked TimeTag
 * on the edited TextView's tag and has the activity check and store it. attendanceClockRemind
 * shows a single wheel for reminder and early or late windows, and calUpClockTime and calDownTime
 * turn those windows into display strings by shifting a fixed calendar day.
 * getClockTimeAndContentTime joins the stored choice strings into AteClockBean entries and a
 * summary text.
 */
package com.belrizo.work.presenter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.listeners.OnMoreWheelListener
import cn.addapp.pickers.widget.WheelListView

import com.norrarix.ddbeslibrary.bean.AteClockBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.CustomTimePicker
import com.belrizo.work.R
import com.belrizo.work.util.TimeTag
import com.belrizo.work.view.attend.manage.AttendanceTimeDetailActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Holds no state besides the activity reference and the formatter; every access goes through
 * mContext with !!, so any call before setActivity or after destory throws a NullPointerException.
 */
class AttendanceTimePresenter {
    /**
     * Shared mutable screen state lives on this activity: day model, hour, minute, choice list,
     * picker and edited TextView are all read and written here.
     */
    private var mContext: AttendanceTimeDetailActivity? = null

    /**
     * One pattern serves both parsing the anchored day strings in calUpClockTime and calDownTime
     * and formatting the shifted millis back, in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

    fun setActivity(mContext: AttendanceTimeDetailActivity) {
        this.mContext = mContext
    }

    /**
     * Shows the minimum-interval message and closes it after two seconds; the timer's disposable
     * is stored on the activity, replacing whatever it held, so the activity owns its disposal.
     */
    private fun clockIntervalDialog() {
        val dialog = MyDialog(
            mContext!!, 280, 140,
            "两次打卡间隔请间隔10分钟以上",
            true, false, 0
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        mContext!!.disposable =
            Flowable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    //两秒后关闭提示
                    dialog.dismiss()
                }
    }

    /**
     * Expects "day hour:minute", e.g. "次日 08:30" gives mDayModel "次日", mHour "08", mMinute "30"; a
     * string without a space or colon throws an index exception.
     */
    private fun getPickDefaultTime(picktime: String) {
        mContext!!.mDayModel = picktime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[0]
        mContext!!.mHour = picktime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        mContext!!.mMinute = picktime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
    }

    /**
     * 计算两个考勤时间之间相差的天数、秒数或分钟数
     *
     * @param type      1:相差天数，2:相差秒数，3:相差分钟数，其他返回0
     */
    fun calculationTime(
        timeTag1: TimeTag?,
        timeTag2: TimeTag?,
        type: Int
    ): Long {
        // Both calendars start at the current instant and only hour, minute and second are
        // overwritten, so the dates cancel out; a null tag leaves its side at the current time.
        val ca = Calendar.getInstance()//得到一个Calendar的实例
        val ca1 = Calendar.getInstance() //得到一个Calendar的实例
        var times = 0L
        if (null != timeTag1) {
            ca.set(Calendar.HOUR_OF_DAY, timeTag1.hour.toInt())
            ca.set(Calendar.MINUTE, timeTag1.minute.toInt())
            ca.set(Calendar.SECOND, 0)
            // A next-day tag is pushed forward a full day so that times after midnight compare as
            // later than same-day times.
            if (timeTag1.timeModel == "次日") {
                ca.add(Calendar.HOUR_OF_DAY, 24)
            }
        }
        if (null != timeTag2) {
            ca1.set(Calendar.HOUR_OF_DAY, timeTag2.hour.toInt())
            ca1.set(Calendar.MINUTE, timeTag2.minute.toInt())
            ca1.set(Calendar.SECOND, 0)
            if (timeTag2.timeModel == "次日") {
                ca1.add(Calendar.HOUR_OF_DAY, 24)
            }
        }
        // Example: timeTag1 次日 01:00 and timeTag2 当日 23:00 give 7,200,000 ms, so type 2 returns
        // 7200 and type 3 returns 120.
        times = ca.time.time - ca1.time.time
        // Long division truncates toward zero, so -90 seconds under type 3 yields -1, not -2.
        return when (type) {
            1 -> times / 86400000  //得到两个日期相差的天数
            2 -> times / 1000  //得到两个日期相差的秒数
            3 -> times / 60000 //得到两个日期相差的分钟数
            else -> 0
        }
    }

    fun destory() {
        mContext = null
    }

    /**
     * Takes a difference in seconds; h is whole hours and i the leftover whole minutes. The test
     * holds exactly when result is below 60, e.g. 59 gives true and 60 gives false.
     */
    fun dealTimeResultSame(result: Long): Boolean {
        val h = (result / 3600).toInt()
        val i = (result / 60).toInt() - h * 60
        if (h < 0 || (h == 0 && i <= 0)) {
            return true
        }
        return false
    }

    /**
     * Mirror of dealTimeResultSame: true exactly when result is above -60 seconds, e.g. -59 gives
     * true and -60 gives false.
     */
    fun dealTimeResultSameReverse(result: Long): Boolean {
        val h = (result / 3600).toInt()
        val i = (result / 60).toInt() - h * 60
        if (h > 0 || (h == 0 && i >= 0)) {
            return true
        }
        return false
    }

    /**
     * h must be 0, so the magnitude stays under an hour, and whole minutes at most 10; true for
     * -3599 through 659 seconds, e.g. 600 is true and 660 is false.
     */
    fun dealTimeResult(result: Long): Boolean {
        val h = (result / 3600).toInt()
        val i = (result / 60).toInt() - h * 60
        if (h == 0 && i <= 10) {
            return true
        }
        return false
    }

    /**
     * True for -659 through 3599 seconds: -600 gives true, -660 gives false because i becomes -11.
     */
    fun dealTimeResultReverse(result: Long): Boolean {
        val h = (result / 3600).toInt()
        val i = (result / 60).toInt() - h * 60
        if (h == 0 && i >= -10) {
            return true
        }
        return false
    }

    /**
     * Fills workTimeList in place, selects the stored value on the wheel, writes a default into
     * the activity when that value is blank, and returns the dialog title; an unknown status
     * leaves the list empty and returns title unchanged.
     */
    private fun dealDiaglogViewStatus(
        setStatus: String,
        title: String,
        workTimeList: ArrayList<String>,
        remindTimePicker: WheelListView,
        toDo1: TextView,
        toDo2: TextView
    ): String {
        var dialogTitle = title
        when (setStatus) {
            "上班提醒" -> {
                // Yields "05", "10" up to "60", twelve entries; only the first is built by hand to
                // keep two digits. Default selection is "10".
                for (i in 1..12) {
                    if (i == 1) {
                        workTimeList.add("05")
                    } else {
                        workTimeList.add(
                            (i * 5).toString()
                        )
                    }
                }
                remindTimePicker.setItems(workTimeList)
                if (!isNotBlankAndEmpty(mContext!!.remindTime)) {
                    mContext!!.remindTime = "10"
                }
                remindTimePicker.setSelectedItem(mContext!!.remindTime)
                dialogTitle = "请设置上班打卡提醒时间"
            }
            "第一次上班" -> {
                // Thirteen entries, "30分钟" then "1小时" to "12小时"; calUpClockTime and calDownTime
                // parse exactly these two forms.
                workTimeList.add("30分钟")
                for (i in 1..12) {
                    workTimeList.add("$i" + "小时")
                }
                remindTimePicker.setItems(workTimeList)
                if (!isNotBlankAndEmpty(mContext!!.upClockTime)) {
                    mContext!!.upClockTime = "1小时"
                }
                remindTimePicker.setSelectedItem(mContext!!.upClockTime)
                dialogTitle = "第一次上班打卡可提前"
            }
            "最后一次下班" -> {
                workTimeList.add("30分钟")
                for (i in 1..12) {
                    workTimeList.add("$i" + "小时")
                }
                remindTimePicker.setItems(workTimeList)
                if (!isNotBlankAndEmpty(mContext!!.downClockTime)) {
                    mContext!!.downClockTime = "3小时"
                }
                remindTimePicker.setSelectedItem(mContext!!.downClockTime)
                dialogTitle = "最后一次下班打卡可延迟"
            }
        }
        // The two extra text views belong only to the reminder variant.
        if (setStatus == "上班提醒") {
            toDo1.visibility = View.VISIBLE
            toDo2.visibility = View.VISIBLE
        } else {
            toDo1.visibility = View.GONE
            toDo2.visibility = View.GONE
        }
        return dialogTitle
    }


    /**
     * Maps slot index 0 to 5 onto its label and opens clockSelect with status index + 1, so
     * statuses run 1 to 6; other indices fall back to the first label but keep their own status.
     */
    fun clockClickCustomEvent(index: Int, clockOneUpText: TextView) {
        var cardTip: String = when (index) {
            0 -> "第一次上班卡"
            1 -> "第一次下班卡"
            2 -> "第二次上班卡"
            3 -> "第二次下班卡"
            4 -> "第三次上班卡"
            5 -> "第三次下班卡"
            else -> "第一次上班卡"
        }
        if (mContext!!.mChoiceTimes.isEmpty()) {
            invalidateData()
        } else {
            // Index 0 always exists once the list is non-empty, so only later indices need the
            // size check; an index past the end keeps whatever day, hour and minute the last edit
            // left.
            if (index == 0) {
                getPickDefaultTime(mContext!!.mChoiceTimes[index]!!)
            } else {
                if (mContext!!.mChoiceTimes.size > index) {
                    getPickDefaultTime(mContext!!.mChoiceTimes[index]!!)
                }
            }
        }
        clockSelect(index + 1, clockOneUpText, cardTip)
    }

    /**
     * Blank hour and minute make initClockPicker skip preselection, and 当日 selects the same-day
     * toggle.
     */
    private fun invalidateData() {
        mContext!!.mDayModel = "当日"
        mContext!!.mHour = ""
        mContext!!.mMinute = ""
    }

    @SuppressLint("SetTextI18n")
    fun attendanceClockRemind(status: String) {
        // timeRecord starts empty and changes only in the wheel listener, so confirming without
        // scrolling passes an empty string to singleTimePickerConfirmEvent.
        var workTimeList = ArrayList<String>()
        var timeRecord = ""
        //加载弹窗布局文件
        val view: View = View.inflate(mContext!!, R.layout.dialog_attendaceclock_remind, null)
        val dialog: AlertDialog =
            BottomDialogUtil.showBottomDialog(
                mContext!!,
                view,
                Gravity.CENTER
            )
        dialog.setView(view)

        val remindTimePicker = view.findViewById<WheelListView>(R.id.remindTimePicker)

        val title = view.findViewById<TextView>(R.id.title)
        val toDo1 = view.findViewById<TextView>(R.id.toDo1)
        val toDo2 = view.findViewById<TextView>(R.id.toDo2)

        // Runs before the wheel styling so items and selection are already in place when offset
        // and colors are applied.
        title.text =
            dealDiaglogViewStatus(status, "", workTimeList, remindTimePicker, toDo1, toDo2)

        val config = LineConfig()
        config.alpha = 1
        remindTimePicker.lineConfig = config
        remindTimePicker.setOffset(1)
        remindTimePicker.setSelectedTextColor(
            CommonUtils.getColor(
                mContext!!,
                com.norrarix.ddbeslibrary.R.color.color1E87F0
            )
        )
        remindTimePicker.setUnSelectedTextColor(
            CommonUtils.getColor(
                mContext!!,
                com.norrarix.ddbeslibrary.R.color.colorb2b2b2
            )
        )
        // Records only the item; the index is unused.
        remindTimePicker.setOnWheelChangeListener { index, item ->
            timeRecord = item
        } //滚动监听

        // Dismisses first, then hands the status and recorded item to the activity, which applies
        // the chosen value.
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            dialog.dismiss()
            mContext!!.singleTimePickerConfirmEvent(status, timeRecord)
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    //计算第一次上班卡时间
    fun calUpClockTime(timeOneTag: TimeTag?) {
        // A null tag or a blank hour or minute leaves calUpClockTime unchanged.
        timeOneTag?.let {
            if (!isNotBlankAndEmpty(it.hour)
                || !isNotBlankAndEmpty(it.minute)
            ) {
                return //防止空数据
            }
            // "30分钟" maps to 30 minutes; any other value is stripped of 小时 and parsed as hours,
            // e.g. "2小时" gives 7,200,000 ms, and a non-numeric rest throws NumberFormatException.
            val timeInterval: Long = if (mContext!!.upClockTime == "30分钟") {
                1 * 30L * 60L * 1000L
            } else {
                mContext!!.upClockTime.replace("小时", "").toInt() * 60L * 60L * 1000L
            }
            // The time is anchored on a fixed day ending in 2, so subtracting at most 12 hours
            // lands on day 1 or day 2 and the last digit of the date tells them apart.
            val oneString = "2019-1-2" + " " + it.hour + ":" + it.minute
            val one = sdf.parse(oneString)
            val aTime = one.time
            val twoTime = aTime - timeInterval
            val upString = sdf.format(twoTime)
            val upDay = upString.split(" ").toTypedArray()[0].last()
            // Example: 01:30 with "3小时" shifts to day 1 at 22:30 and gives "昨日22:30"; 09:00 with
            // "1小时" stays on day 2 and gives "08:00".
            mContext!!.calUpClockTime = if (upDay.toString() == "1") { //昨日
                "昨日" + sdf.format(twoTime).split(" ").toTypedArray()[1]
            } else {
                sdf.format(twoTime).split(" ").toTypedArray()[1]
            }
        }
    }

    //计算最后一次下班卡时间
    fun calDownTime(
        offTimeOneTag: TimeTag?,
        offTimeTwoTag: TimeTag?,
        offTimeThreeTag: TimeTag?
    ) {
        // Same parsing rule as calUpClockTime, applied to downClockTime.
        var timeInterval: Long = 0
        timeInterval = if (mContext!!.downClockTime == "30分钟") {
            1 * 30L * 60L * 1000L
        } else {
            mContext!!.downClockTime.replace("小时", "").toInt() * 60L * 60L * 1000L
        }
        var tempModel: String
        var oneString: String
        // clockNum picks the last down-clock tag: 3 the third, 2 the second, anything else the
        // first; the chosen tag must be non-null or !! throws.
        when (mContext!!.clockNum) {
            3 -> {
                tempModel = offTimeThreeTag!!.timeModel
                oneString = offTimeThreeTag.hour + ":" + offTimeThreeTag.minute
            }
            2 -> {
                tempModel = offTimeTwoTag!!.timeModel
                oneString = offTimeTwoTag.hour + ":" + offTimeTwoTag.minute
            }
            1 -> {
                tempModel = offTimeOneTag!!.timeModel
                oneString = offTimeOneTag.hour + ":" + offTimeOneTag.minute
            }
            else -> {
                tempModel = offTimeOneTag!!.timeModel
                oneString = offTimeOneTag.hour + ":" + offTimeOneTag.minute
            }
        }
        // Same-day times anchor on the day ending in 2, any other model on the day ending in 3, so
        // adding up to 12 hours lands on day 2, 3 or 4.
        if (tempModel == "当日") {
            oneString = "2019-1-2" + " " + oneString
        } else {
            oneString = "2019-1-3" + " " + oneString
        }
        val one = sdf.parse(oneString)
        val aTime = one.time
        val twoTime = aTime + timeInterval
        val downString = sdf.format(twoTime)
        val downDay = downString.split(" ").toTypedArray()[0].last()
        // Example: 次日 20:00 with "6小时" reaches day 4 at 02:00 and gives "后日02:00"; 当日 18:00 with
        // "3小时" gives "21:00".
        mContext!!.calDownClockTime = if (downDay.toString() == "2") { //当日
            sdf.format(twoTime).split(" ").toTypedArray()[1]
        } else {
            if (downDay.toString() == "3") { //次日
                "次日" + sdf.format(twoTime).split(" ").toTypedArray()[1]
            } else {
                "后日" + sdf.format(twoTime).split(" ").toTypedArray()[1]
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun clockSelect(status: Int, showTextView: TextView, titleText: String) {
        // Set before the empty-data check so checkEmptyData, showData and confirmDeal all act on
        // this TextView; confirmDeal clears it again.
        mContext!!.mEditorDataTv = showTextView

        if (!(mContext!!.checkEmptyData(status))) {
            return
        }

        val view: View = View.inflate(mContext!!, R.layout.dialog_attendace_clock, null)
        val alertDialog =
            BottomDialogUtil.showBottomDialog(
                mContext!!,
                view,
                Gravity.BOTTOM
            )

        var nowOrNextLayout = view.findViewById<ConstraintLayout>(R.id.nowOrNextLayout)

        val title = view.findViewById<TextView>(R.id.title)
        title.text = "请设置$titleText"+"时间"
        // Status 1 is the first up-clock slot, which has no next-day choice.
        if (status == 1) {
            //第一次上班不存在选择次日
            nowOrNextLayout.visibility = View.GONE
        } else {
            nowOrNextLayout.visibility = View.VISIBLE
        }

        val nowView = view.findViewById<TextView>(R.id.now)
        val nextView = view.findViewById<TextView>(R.id.next)

        val confirmView = view.findViewById<TextView>(R.id.confirm)

        val cleanView = view.findViewById<TextView>(R.id.cancel)


        // Any day model other than 当日 selects the next-day toggle.
        if (mContext!!.mDayModel == "当日") {
            nowView.isSelected = true
            nextView.isSelected = false
        } else {
            nowView.isSelected = false
            nextView.isSelected = true
        }

        // Tapping the already selected toggle does nothing, so exactly one of the two stays
        // selected.
        nowView.setOnClickListener {
            if (!nowView.isSelected) {
                dealSelectedDate(nowView, nextView)
            }
        }

        nextView.setOnClickListener {
            if (!nextView.isSelected) {
                dealSelectedDate(nowView, nextView)
            }
        }

        // Builds a new picker and stores it on the activity; confirmDeal later reads its selected
        // items.
        initClockPicker(view)

        confirmView.setOnClickListener {
            alertDialog.dismiss()
            //确认按钮
            confirmDeal(status)
        }

        cleanView.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()

    }

    /**
     * Returns true, with a toast naming text, only when timeTag is null; a non-null tag returns
     * false.
     */
    fun timeIsNotEmpty(timeTag: TimeTag?, text: String): Boolean {
        if (timeTag == null) {
            ToastUtil.show(mContext!!, "考勤阶段$text" + "时间不能为空")
            return true
        }
        return false
    }

    /**
     * Flips both toggles together, keeping them opposite, and derives mDayModel from the same-day
     * toggle.
     */
    private fun dealSelectedDate(
        nowView: TextView,
        nextView: TextView
    ) {
        nowView.isSelected = !nowView.isSelected
        nextView.isSelected = !nextView.isSelected
        mContext!!.mDayModel = if (nowView.isSelected) {
            "当日"
        } else {
            "次日"
        }
    }

    private fun confirmDeal(status: Int) {
        // Picker items carry unit suffixes, e.g. "08时" becomes "08" and "30分" becomes "30".
        mContext!!.mHour = mContext!!.clockPicker.selectedFirstItem.replace("时", "")
        mContext!!.mMinute = mContext!!.clockPicker.selectedSecondItem.replace("分", "")
        // The new tag is written to the TextView before validation, since checkDataValid works
        // from it; the returned previous tag lets a rejected choice be rolled back.
        val cacheTimeTag = showData()
        if (!mContext!!.checkDataValid(status)) {
            //时间选择错误
            clockIntervalDialog()
            // Restores the earlier tag, possibly null, so the rejected time is not kept on the
            // TextView.
            mContext!!.mEditorDataTv!!.tag = cacheTimeTag
        } else {

            //对选中的时间进行状态存储
            if (mContext!!.checkWorkTimer(status)) {
                mContext!!.storageTimeList(status)
            }
        }
        // Cleared after every confirm, valid or not, so the next edit must go through clockSelect
        // again.
        mContext!!.mEditorDataTv = null
    }

    fun compareTimeResult(firstTag: TimeTag?, lastTag: TimeTag?): Boolean {
        // 第一次上班时间和最后一次下班时间差不小于24小时时，提示：第一次和最后一次打卡时间间隔不可超过24小时
        val timesPost = calculationTime(firstTag, lastTag, 2)
        // Callers pass the last down time as firstTag and the first up time as lastTag.
        // The difference is firstTag minus lastTag in seconds, truncated to whole hours. Only a
        // value of 24 or more shows the toast and sets workTimerError. Example: 次日 09:00 against
        // 当日 08:00 gives 25.
        val dayPost = (timesPost / 3600).toInt()
        // Negative differences, e.g. a first up time later than the last down time on the same
        // day, also fall below 24 and return false.
        if (dayPost<24){
            return false
        }
        if (dayPost>=24){
            ToastUtil.show(mContext!!,"第一次和最后一次打卡时间间隔不可超过24小时")
            mContext!!.isWorkTimerError = true
            return true
        }
        return false
    }

    /**
     * 显示所选的数据，返回之前缓存的时间
     */
    private fun showData(): TimeTag? {
        // The previous tag may be null on a first edit; a tag of another type would throw
        // ClassCastException on this cast.
        var tag = mContext!!.mEditorDataTv!!.tag as TimeTag?
        val timeTag = TimeTag()
        timeTag.timeModel = mContext!!.mDayModel
        timeTag.hour = mContext!!.mHour
        timeTag.minute = mContext!!.mMinute
        mContext!!.mEditorDataTv!!.tag = timeTag
        return tag
    }

    private fun initClockPicker(view: View) {

        val content = view.findViewById<LinearLayout>(R.id.timePicker)
        // Each dialog gets a fresh picker that replaces the activity's previous one.
        mContext!!.clockPicker = CustomTimePicker(mContext!!)
        mContext!!.clockPicker.setWeightEnable(true)

        // Preselects only when both parts are non-blank, so after invalidateData the wheels start
        // at their own default.
        if (isNotBlankAndEmpty(mContext!!.mHour)
            && isNotBlankAndEmpty(mContext!!.mMinute)
        ) {
            mContext!!.clockPicker.setSelectedItem(
                mContext!!.mHour,
                mContext!!.mMinute
            )
        }
        mContext!!.clockPicker.setColumnWeight(0.5f, 0.5f, 1.0f)
        mContext!!.clockPicker.setWheelModeEnable(true)
        mContext!!.clockPicker.setTextSize(17)

        mContext!!.clockPicker.setSelectedTextColor(
            CommonUtils.getColor(
                mContext!!,
                com.norrarix.ddbeslibrary.R.color.color1E87F0
            )
        )
        mContext!!.clockPicker.setUnSelectedTextColor(
            CommonUtils.getColor(
                mContext!!,
                com.norrarix.ddbeslibrary.R.color.colorb2b2b2
            )
        )
        mContext!!.clockPicker.setCanLoop(false)
        mContext!!.clockPicker.setOffset(3)

        // The listener fills hourTime and minuteTime on the activity; the third wheel is ignored,
        // and confirmDeal reads the selected items directly.
        mContext!!.clockPicker.setOnMoreWheelListener(object :
            OnMoreWheelListener {
            override fun onFirstWheeled(index: Int, item: String) {
                mContext!!.hourTime = item
            }

            override fun onSecondWheeled(index: Int, item: String) {
                mContext!!.minuteTime = item
            }

            override fun onThirdWheeled(index: Int, item: String) {

            }

        })

        content.addView(mContext!!.clockPicker.contentView)

    }

    fun getClockTimeAndContentTime(): Pair<java.util.ArrayList<AteClockBean>, String> {
        val resultList: java.util.ArrayList<AteClockBean> = ArrayList()
        //自动生成上下班打卡时间
        var contentTime = ""
        // An empty choice list, or a clockNum other than 1 to 3, returns an empty list and an
        // empty summary without any toast.
        if (!mContext!!.mChoiceTimes.isEmpty()) {
            when (mContext!!.clockNum) {
                3 -> {
                    // Three rounds need exactly six entries, while two and one rounds need at
                    // least four and two, so extra entries are ignored there.
                    if (mContext!!.mChoiceTimes.size == 6) { //3次
                        val one = getNeedTimePair(1)
                        val two = getNeedTimePair(2)
                        val three = getNeedTimePair(3)
                        val four = getNeedTimePair(4)
                        val five = getNeedTimePair(5)
                        contentTime =
                            mContext!!.mChoiceTimes[0]!!
                                .replace("当日 ", "") + "-" + one.second + "," + two.second + "-" + three.second + "," + four.second + "-" + five.second
                        val mChoiceTimes = mContext!!.mChoiceTimes[0]!!
                            .replace("当日 ", "")
                        // The first up time is stored with model 1 and its 当日 prefix stripped,
                        // since status 1 never offers a next-day choice.
                        resultList.add(AteClockBean(1, mChoiceTimes, one.first, one.second))
                        resultList.add(AteClockBean(two.first, two.second, three.first, three.second))
                        resultList.add(AteClockBean(four.first, four.second, five.first, five.second))
                    } else {
                        contentTime = ""
                        ToastUtil.show(mContext!!, "请至少选择三次上下班打卡时间")
                    }
                }
                2 -> {
                    if (mContext!!.mChoiceTimes.size >= 4) { //2次
                        val one = getNeedTimePair(1)
                        val two = getNeedTimePair(2)
                        val three = getNeedTimePair(3)
                        contentTime =
                            mContext!!.mChoiceTimes[0]!!
                                .replace("当日 ", "") + "-" + one.second + "," + two.second + "-" + three.second
                        val mChoiceTimes = mContext!!.mChoiceTimes[0]!!
                            .replace("当日 ", "")
                        resultList.add(AteClockBean(1, mChoiceTimes, one.first, one.second))
                        resultList.add(AteClockBean(two.first, two.second, three.first, three.second))
                    } else {
                        contentTime = ""
                        ToastUtil.show(mContext!!, "请至少选择两次上下班打卡时间")
                    }
                }
                1 -> {
                    if (mContext!!.mChoiceTimes.size >= 2) { //1次
                        val one = getNeedTimePair(1)
                        // Example: ["当日 09:00", "次日 01:00"] gives "09:00-01:00" and one bean (1,
                        // "09:00", 2, "01:00").
                        contentTime =
                            mContext!!.mChoiceTimes[0]!!.replace("当日 ", "") + "-" + one.second
                        val mChoiceTimes = mContext!!.mChoiceTimes[0]!!
                            .replace("当日 ", "")
                        resultList.add(AteClockBean(1, mChoiceTimes, one.first, one.second))
                    } else {
                        contentTime = ""
                        ToastUtil.show(mContext!!, "请至少选择一次上下班打卡时间")
                    }
                }
            }
        }
        return Pair(resultList, contentTime)
    }

    /**
     * Returns model 1 with "当日 " stripped for same-day entries, otherwise model 2 with "次日 "
     * stripped, e.g. "次日 01:00" becomes (2, "01:00"); needNum must be within mChoiceTimes.
     */
    private fun getNeedTimePair(needNum: Int): Pair<Int, String> {
        var needModel: Int = 2
        var needTime: String = ""
        if (mContext!!.mChoiceTimes[needNum]!!.startsWith("当日")) {
            needModel = 1
            needTime = mContext!!.mChoiceTimes[needNum]!!.replace("当日 ", "")
        } else {
            needTime = mContext!!.mChoiceTimes[needNum]!!.replace("次日 ", "")
        }
        return Pair(needModel, needTime)
    }
}
