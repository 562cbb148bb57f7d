/*
 * Shows a screen for editing an attendance shift as one, two or three clock-in/clock-out pairs,
 * plus how early the first clock-in and how late the last clock-out may happen, and an optional
 * reminder before work. initIntent reads the incoming extras, initView injects ownPresenter and
 * hands it this activity, and initLogic builds the views from mChoiceTimes and wires the clicks.
 * Each time TextView carries a TimeTag as its view tag, and the string in mChoiceTimes under keys
 * 0–5 mirrors it; the checks and calculations read the tags. Taps go through onNoDoubleClick to
 * the presenter. The public methods and fields below are open to it. When the user leaves,
 * saveData puts the results on the intent and sets RESULT_OK.
 */
package com.belrizo.work.view.attend.manage

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.widget.CustomTimePicker
import com.belrizo.work.databinding.ActivityAttendanceTimeBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.belrizo.work.presenter.AttendanceTimePresenter
import com.belrizo.work.util.TimeTag
import io.reactivex.disposables.Disposable

class AttendanceTimeDetailActivity : MyUseBindingActivity<ActivityAttendanceTimeBinding>() {

    /**
     * The back button handler saves before finishing, so leaving through the toolbar returns the
     * same result as the system back key.
     */
    override fun getContentViewResId(): Int = com.belrizo.work.R.layout.activity_attendance_time
    override fun initImmersion() {
        // initIntent runs here because ateId must be read before the title is chosen; a nonzero
        // ateId means an existing shift is being edited.
        initIntent()
        if (ateId != 0) {
            setPageTitle("编辑班次")
        } else {
            setPageTitle("考勤时间")
        }
        showBackButton(R.drawable.back_grey) {
            saveData()
            finish()
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceTimeBinding {
        return ActivityAttendanceTimeBinding.inflate(layoutInflater)
    }

    /**
     * saveData runs before super so setResult is in place before the activity finishes.
     */
    override fun onBackPressed() {
        saveData()
        super.onBackPressed()
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        // ownPresenter is lateinit and initData calls it through calculationClockTime, so this
        // injection must happen before initLogic.
        DaggerAttendanceComponent.builder().build().inject(this)
        ownPresenter.setActivity(this)
    }

    override fun initLogic() {
        initData()
        initClickEvent()
    }

    /**
     * Slot indices sent to the presenter run from 0 to 5. Even numbers are clock-ins and odd
     * numbers are clock-outs, so pair n uses 2(n-1) and 2n-1. The text view and its arrow icon in
     * each row lead to the same action.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.timeCountOne -> {
                clockNumOneClickEvent()
            }
            binding.timeCountTwo -> {
                clockNumTwoClickEvent()
            }
            binding.timeCountThree -> {
                clockNumThreeClickEvent()
            }
            binding.clockLayout.clockOneUpText,binding.clockLayout.clockOneUpNextIv -> {
                ownPresenter.clockClickCustomEvent(0, binding.clockLayout.clockOneUpText)
            }
            binding.clockLayout.clockOneDownText,binding.clockLayout.clockOneDownNextIv -> {
                ownPresenter.clockClickCustomEvent(1, binding.clockLayout.clockOneDownText)
            }
            binding.clockLayout.clockTwoUpText,binding.clockLayout.clockTwoUpNextIv -> {
                ownPresenter.clockClickCustomEvent(2, binding.clockLayout.clockTwoUpText)
            }
            binding.clockLayout.clockTwoDownText,binding.clockLayout.clockTwoDownNextIv -> {
                ownPresenter.clockClickCustomEvent(3, binding.clockLayout.clockTwoDownText)
            }
            binding.clockLayout.clockThreeUpText,binding.clockLayout.clockThreeUpNextIv -> {
                ownPresenter.clockClickCustomEvent(4, binding.clockLayout.clockThreeUpText)
            }
            binding.clockLayout.clockThreeDownText,binding.clockLayout.clockThreeDownNextIv -> {
                ownPresenter.clockClickCustomEvent(5, binding.clockLayout.clockThreeDownText)
            }
            // These three labels are the exact strings that singleTimePickerConfirmEvent matches
            // on, so they must stay identical in both places.
            binding.clockFirstText,binding.clockFirstNextIv -> {
                ownPresenter.attendanceClockRemind("第一次上班")
            }
            binding.clockLastText,binding.clockLastNextIv -> {
                ownPresenter.attendanceClockRemind("最后一次下班")
            }
            binding.remindTimeText,binding.remindTimeNextIv -> {
                ownPresenter.attendanceClockRemind("上班提醒")
            }
            else -> {
            }
        }
    }

    /**
     * The subscription is disposed only if it is still live, and the presenter is torn down before
     * the base class destroys the activity.
     */
    override fun onDestroy() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
        ownPresenter.destory()
        super.onDestroy()
    }

    //===================================data================================================================

    private fun initIntent() {
        // Each extra replaces a default only when it is nonzero, true or non-blank. A remindTime
        // of 0 keeps "" and a missing upClockTime keeps "1小时". choiceTimes is cast unchecked to a
        // map from slot index to a "day HH:mm" string.
        intent?.run {
            if (getIntExtra("clockNum", 0) != 0) {
                clockNum = getIntExtra("clockNum", 0)
            }
            if (getIntExtra("ateId", 0) != 0) {
                ateId = getIntExtra("ateId", 0)
            }
            if (getBooleanExtra("isRmd", false)) {
                isRmd = getBooleanExtra("isRmd", false)
            }
            if (getIntExtra("remindTime", 0) != 0) {
                remindTime = getIntExtra("remindTime", 0).toString()
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("upClockTime"))) {
                upClockTime = getStringExtra("upClockTime")!!
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("downClockTime"))) {
                downClockTime = getStringExtra("downClockTime")!!
            }

            if (getSerializableExtra("choiceTimes") != null) {
                mChoiceTimes = getSerializableExtra("choiceTimes") as HashMap<Int, String>
            }

        }
    }

    /**
     * Number of clock-in/clock-out pairs in use, from 1 to 3. Only the show methods in this class
     * change it.
     */
    var clockNum = 0 //几上几下
        private set
    private var ateId = 0 //考勤id
    private var isRmd = false//上班提醒

    var hourTime = ""
    var minuteTime = ""

    /**
     * Windows shown as "提前…" and "推迟…". singleTimePickerConfirmEvent replaces them, and saveData
     * returns them unchanged.
     */
    var upClockTime = "1小时"
    var downClockTime = "3小时"
    var remindTime = ""
    lateinit var ownPresenter: AttendanceTimePresenter

    /**
     * Day label, hour and minute that storageTimeList joins into the text of mEditorDataTv, as in
     * "当日 09:00".
     */
    var mDayModel: String = "当日"
    var mHour: String = ""
    var mMinute: String = ""
    /**
     * The time view that storageTimeList writes into. It must be set before that call, because the
     * !! there throws on null.
     */
    var mEditorDataTv: TextView? = null
    /**
     * Keys 0–5 map to pair 1 in, pair 1 out, pair 2 in, and so on through pair 3 out. The size, 2,
     * 4 or 6, decides clockNum in initData.
     */
    var mChoiceTimes: HashMap<Int, String> = hashMapOf()
        private set

    /**
     * calculationClockTime and saveData only read these. calculationClockTime reads them right
     * after its two presenter calls.
     */
    var calUpClockTime = ""
    var calDownClockTime = ""
    var isWorkTimerError = false
    lateinit var clockPicker: CustomTimePicker//自定义时间选择
    /**
     * Disposed in onDestroy if it is still live.
     */
    var disposable: Disposable? = null

    /**
     * The pair count comes from the map size. For example, 4 entries give clockNum 2, and an odd
     * size such as 3 falls back to one pair showing keys 0 and 1. The switch state is set silently
     * before the listener is attached, so the initial value does not reach the listener. Inside
     * the listener, the lambda parameter shadows the field, so this.isRmd is needed.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        if (mChoiceTimes.isNotEmpty()) {
            clockNum = when (mChoiceTimes.size) {
                2 -> {
                    1
                }
                4 -> {
                    2
                }
                6 -> {
                    3
                }
                else -> {
                    1
                }
            }
            when (clockNum) {
                1 -> clockNumOneShow()
                2 -> clockNumTwoShow()
                3 -> clockNumThreeShow()
            }
        } else {
            clockNumOneShow()
        }
        calculationClockTime()
        binding.upRemindSwitch.setCheckedNoEvent(isRmd)
        switchStatus()
        binding.upRemindSwitch.setOnCheckedChangeListener { buttonView, isRmd ->
            this.isRmd = isRmd
            switchStatus()
        }
        binding.clockFirstText.text = "提前$upClockTime"
        binding.clockLastText.text = "推迟$downClockTime"

    }

    /**
     * Turning the reminder on with no value stored sets remindTime to "10". That default is then
     * shown and later returned by saveData.
     */
    @SuppressLint("SetTextI18n")
    private fun switchStatus() {
        if (isRmd) {
            binding.remindTimeLayout.visibility = View.VISIBLE
            if (StringUtils.isEmpty(remindTime)) {
                remindTime = "10"
            }
            binding.remindTimeText.text = "上班${remindTime}分钟前"
        } else {
            binding.remindTimeLayout.visibility = View.GONE
        }
    }

    /**
     * All rows route to onNoDoubleClick through this activity as the single listener, so a new
     * clickable view needs a registration here and a branch there.
     */
    private fun initClickEvent() {
        //点击事件
        binding.timeCountOne.setOnClickListener(this)
        binding.timeCountTwo.setOnClickListener(this)
        binding.timeCountThree.setOnClickListener(this)
        binding.clockLayout.clockOneUpText.setOnClickListener(this)
        binding.clockLayout.clockOneUpNextIv.setOnClickListener(this)
        binding.clockLayout.clockOneDownText.setOnClickListener(this)
        binding.clockLayout.clockOneDownNextIv.setOnClickListener(this)
        binding.clockLayout.clockTwoUpText.setOnClickListener(this)
        binding.clockLayout.clockTwoUpNextIv.setOnClickListener(this)
        binding.clockLayout.clockTwoDownText.setOnClickListener(this)
        binding.clockLayout.clockTwoDownNextIv.setOnClickListener(this)
        binding.clockLayout.clockThreeUpText.setOnClickListener(this)
        binding.clockLayout.clockThreeUpNextIv.setOnClickListener(this)
        binding.clockLayout.clockThreeDownText.setOnClickListener(this)
        binding.clockLayout.clockThreeDownNextIv.setOnClickListener(this)
        binding.clockFirstText.setOnClickListener(this)
        binding.clockFirstNextIv.setOnClickListener(this)
        binding.clockLastText.setOnClickListener(this)
        binding.clockLastNextIv.setOnClickListener(this)
        binding.remindTimeText.setOnClickListener(this)
        binding.remindTimeNextIv.setOnClickListener(this)
    }

    /**
     * The hidden pairs get null tags, so the checks and calculationClockTime see those slots as
     * empty rather than keeping values from an earlier layout.
     */
    private fun clockNumOneShow() {
        clockNum = 1
        binding.clockLayout.clockOneUpText.setTag(TimeTag(mChoiceTimes[0]))
        binding.clockLayout.clockOneUpText.text = mChoiceTimes[0]
        binding.clockLayout.clockOneDownText.setTag(TimeTag(mChoiceTimes[1]))
        binding.clockLayout.clockOneDownText.text = mChoiceTimes[1]
        binding.clockLayout.clockTwoUpText.setTag(null)
        binding.clockLayout.clockTwoDownText.setTag(null)
        binding.clockLayout.clockThreeUpText.setTag(null)
        binding.clockLayout.clockThreeDownText.setTag(null)
        binding.timeCountOne.isSelected = true
        binding.timeCountTwo.isSelected = false
        binding.timeCountThree.isSelected = false
        binding.clockLayout.clockTwoLayout.visibility = View.GONE
        binding.clockLayout.clockThreeLayout.visibility = View.GONE
    }

    /**
     * Each count button throws away the current times and loads a fixed preset. For example, one
     * pair is 09:00–18:00 on the same day. The earliest and latest summary is then recalculated.
     */
    private fun clockNumOneClickEvent() {
        mChoiceTimes.clear()
        mChoiceTimes[0] = "当日 09:00"
        mChoiceTimes[1] = "当日 18:00"
        clockNumOneShow()
        calculationClockTime()
    }

    /**
     * Every one of the six slots gets a tag and text from keys 0–5, and both extra rows become
     * visible.
     */
    private fun clockNumThreeShow() {
        clockNum = 3

        binding.clockLayout.clockOneUpText.setTag(TimeTag(mChoiceTimes[0]))
        binding.clockLayout.clockOneUpText.text = mChoiceTimes[0]
        binding.clockLayout.clockOneDownText.setTag(TimeTag(mChoiceTimes[1]))
        binding.clockLayout.clockOneDownText.text = mChoiceTimes[1]
        binding.clockLayout.clockTwoUpText.setTag(TimeTag(mChoiceTimes[2]))
        binding.clockLayout.clockTwoUpText.text = mChoiceTimes[2]
        binding.clockLayout.clockTwoDownText.setTag(TimeTag(mChoiceTimes[3]))
        binding.clockLayout.clockTwoDownText.text = mChoiceTimes[3]
        binding.clockLayout.clockThreeUpText.setTag(TimeTag(mChoiceTimes[4]))
        binding.clockLayout.clockThreeUpText.text = mChoiceTimes[4]
        binding.clockLayout.clockThreeDownText.setTag(TimeTag(mChoiceTimes[5]))
        binding.clockLayout.clockThreeDownText.text = mChoiceTimes[5]
        binding.timeCountOne.isSelected = false
        binding.timeCountTwo.isSelected = false
        binding.timeCountThree.isSelected = true
        binding.clockLayout.clockTwoLayout.visibility = View.VISIBLE
        binding.clockLayout.clockThreeLayout.visibility = View.VISIBLE
    }

    /**
     * The preset splits the day into 09:00–12:00, 13:00–18:00 and 19:00–22:00.
     */
    private fun clockNumThreeClickEvent() {
        mChoiceTimes.clear()
        mChoiceTimes[0] = "当日 09:00"
        mChoiceTimes[1] = "当日 12:00"
        mChoiceTimes[2] = "当日 13:00"
        mChoiceTimes[3] = "当日 18:00"
        mChoiceTimes[4] = "当日 19:00"
        mChoiceTimes[5] = "当日 22:00"
        clockNumThreeShow()
        calculationClockTime()
    }

    /**
     * The tags for pair three are cleared and its row hidden, so only slots 1–4 count in the
     * checks.
     */
    private fun clockNumTwoShow() {
        clockNum = 2
        binding.clockLayout.clockOneUpText.setTag(TimeTag(mChoiceTimes[0]))
        binding.clockLayout.clockOneUpText.text = mChoiceTimes[0]
        binding.clockLayout.clockOneDownText.setTag(TimeTag(mChoiceTimes[1]))
        binding.clockLayout.clockOneDownText.text = mChoiceTimes[1]
        binding.clockLayout.clockTwoUpText.setTag(TimeTag(mChoiceTimes[2]))
        binding.clockLayout.clockTwoUpText.text = mChoiceTimes[2]
        binding.clockLayout.clockTwoDownText.setTag(TimeTag(mChoiceTimes[3]))
        binding.clockLayout.clockTwoDownText.text = mChoiceTimes[3]
        binding.clockLayout.clockThreeUpText.setTag(null)
        binding.clockLayout.clockThreeDownText.setTag(null)
        binding.clockLayout.clockTwoLayout.visibility = View.VISIBLE
        binding.clockLayout.clockThreeLayout.visibility = View.GONE
        binding.timeCountOne.isSelected = false
        binding.timeCountTwo.isSelected = true
        binding.timeCountThree.isSelected = false
    }

    /**
     * The preset is two pairs, 09:00–12:00 and 13:00–18:00.
     */
    private fun clockNumTwoClickEvent() {
        mChoiceTimes.clear()
        mChoiceTimes[0] = "当日 09:00"
        mChoiceTimes[1] = "当日 12:00"
        mChoiceTimes[2] = "当日 13:00"
        mChoiceTimes[3] = "当日 18:00"
        clockNumTwoShow()
        calculationClockTime()
    }

    /**
     * Routes a picked value by label. The reminder label changes only the text. The other two
     * labels also recalculate, because the early and late windows shift the earliest and latest
     * summary. An unknown label is ignored.
     */
    @SuppressLint("SetTextI18n")
    fun singleTimePickerConfirmEvent(status: String, timeRecord: String) {
        when (status) {
            "上班提醒" -> {
                remindTime = timeRecord
                binding.remindTimeText.text = "上班${remindTime}分钟前"
            }
            "第一次上班" -> {
                upClockTime = timeRecord
                binding.clockFirstText.text = "提前$upClockTime"
                calculationClockTime()
            }
            "最后一次下班" -> {
                downClockTime = timeRecord
                binding.clockLastText.text = "推迟$downClockTime"
                calculationClockTime()
            }
        }
    }


    //检查空数据
    fun checkEmptyData(status: Int): Boolean {
        // For status n, this checks the tags of slots 1 to n-1 in order with timeIsNotEmpty. It
        // returns false at the first slot where that call returns true, and true otherwise. Status
        // 1, or any value outside 2–6, returns true without a check, and the slot 6 tag is never
        // read.
        val timeTagOne = binding.clockLayout.clockOneUpText.tag as TimeTag?
        val timeTagTwo = binding.clockLayout.clockOneDownText.tag as TimeTag?
        val timeTagThree = binding.clockLayout.clockTwoUpText.tag as TimeTag?
        val timeTagFour = binding.clockLayout.clockTwoDownText.tag as TimeTag?
        val timeTagFive = binding.clockLayout.clockThreeUpText.tag as TimeTag?
        when (status) {
            2 -> {
                return !ownPresenter.timeIsNotEmpty(timeTagOne, "1上班")
            }
            3 -> {
                if (ownPresenter.timeIsNotEmpty(timeTagOne, "1上班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagTwo, "1下班")) return false
                return true
            }
            4 -> {
                if (ownPresenter.timeIsNotEmpty(timeTagOne, "1上班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagTwo, "1下班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagThree, "2上班")) return false
                return true
            }
            5 -> {
                if (ownPresenter.timeIsNotEmpty(timeTagOne, "1上班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagTwo, "1下班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagThree, "2上班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagFour, "2下班")) return false
                return true
            }
            6 -> {
                if (ownPresenter.timeIsNotEmpty(timeTagOne, "1上班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagTwo, "1下班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagThree, "2上班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagFour, "2下班")) return false
                if (ownPresenter.timeIsNotEmpty(timeTagFive, "3上班")) return false
                return true
            }
        }
        return true
    }


    //检查工作时长
    fun checkWorkTimer(status: Int): Boolean {
        // Compares the last clock-out of the active layout with the first clock-in using
        // compareTimeResult(last, first), and returns false when it reports true. Status 1 picks
        // the last slot by clockNum. Statuses 2, 4 and 6 check only when they are the last slot of
        // the current layout, for example status 4 only when clockNum is 2. A null last tag, or
        // any other status, returns true.
        val timeTagOne = binding.clockLayout.clockOneUpText.tag as TimeTag?
        val timeTagTwo = binding.clockLayout.clockOneDownText.tag as TimeTag?
        val timeTagFour = binding.clockLayout.clockTwoDownText.tag as TimeTag?
        val timeTagSix = binding.clockLayout.clockThreeDownText.tag as TimeTag?
        when (status) {
            1 -> {
                when (clockNum) {
                    1 -> {
                        if (timeTagTwo != null) {
                            if (ownPresenter.compareTimeResult(timeTagTwo, timeTagOne)) {
                                return false
                            }
                        }
                    }
                    2 -> {
                        if (timeTagFour != null) {
                            if (ownPresenter.compareTimeResult(timeTagFour, timeTagOne)) {
                                return false
                            }
                        }
                    }
                    3 -> {
                        if (timeTagSix != null) {
                            if (ownPresenter.compareTimeResult(timeTagSix, timeTagOne)) {
                                return false
                            }
                        }
                    }
                }
            }
            2 -> {
                if (clockNum == 1) {
                    if (timeTagTwo != null) {
                        if (ownPresenter.compareTimeResult(timeTagTwo, timeTagOne)) {
                            return false
                        }
                    }
                }
            }
            4 -> {
                if (clockNum == 2) {
                    if (timeTagFour != null) {
                        if (ownPresenter.compareTimeResult(timeTagFour, timeTagOne)) {
                            return false
                        }
                    }
                }
            }
            6 -> {
                if (clockNum == 3) {
                    if (timeTagSix != null) {
                        if (ownPresenter.compareTimeResult(timeTagSix, timeTagOne)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    //检查时间异常
    fun checkDataValid(status: Int): Boolean {
        // For status n, this first compares slot n with the slot before it through
        // calculationTime(n, n-1, 2) and dealTimeResultSame/dealTimeResult. If slot n+1 has a tag,
        // it then compares n with n+1 using the Reverse variants. Status 1 has no earlier slot,
        // and status 6 has no later one. The first check that reports true returns false.
        val timeTagOne = binding.clockLayout.clockOneUpText.tag as TimeTag?
        val timeTagTwo = binding.clockLayout.clockOneDownText.tag as TimeTag?
        val timeTagThree = binding.clockLayout.clockTwoUpText.tag as TimeTag?
        val timeTagFour = binding.clockLayout.clockTwoDownText.tag as TimeTag?
        val timeTagFive = binding.clockLayout.clockThreeUpText.tag as TimeTag?
        val timeTagSix = binding.clockLayout.clockThreeDownText.tag as TimeTag?
        when (status) {
            1 -> {
                if (timeTagTwo != null) {
                    val clockTwo = ownPresenter.calculationTime(timeTagOne, timeTagTwo, 2)
                    if (ownPresenter.dealTimeResultSameReverse(clockTwo)) {
                        return false
                    }
                    if (ownPresenter.dealTimeResultReverse(clockTwo)) {
                        return false
                    }
                }
                return true
            }
            2 -> {
                val clockOneTwo = ownPresenter.calculationTime(timeTagTwo, timeTagOne, 2)
                if (ownPresenter.dealTimeResultSame(clockOneTwo)) {
                    return false
                }
                if (ownPresenter.dealTimeResult(clockOneTwo)) {
                    return false
                }
                if (timeTagThree != null) {
                    val clockTwo = ownPresenter.calculationTime(timeTagTwo, timeTagThree, 2)
                    if (ownPresenter.dealTimeResultSameReverse(clockTwo)) {
                        return false
                    }
                    if (ownPresenter.dealTimeResultReverse(clockTwo)) {
                        return false
                    }
                }
                return true
            }
            3 -> {

                val clockThreeOne = ownPresenter.calculationTime(timeTagThree, timeTagTwo, 2)
                if (ownPresenter.dealTimeResultSame(clockThreeOne)) {
                    return false
                }
                if (ownPresenter.dealTimeResult(clockThreeOne)) {
                    return false
                }
                if (timeTagFour != null) {
                    val clockTwo = ownPresenter.calculationTime(timeTagThree, timeTagFour, 2)
                    if (ownPresenter.dealTimeResultSameReverse(clockTwo)) {
                        return false
                    }
                    if (ownPresenter.dealTimeResultReverse(clockTwo)) {
                        return false
                    }
                }
                return true
            }
            4 -> {

                val clockFourThree = ownPresenter.calculationTime(timeTagFour, timeTagThree, 2)
                if (ownPresenter.dealTimeResultSame(clockFourThree)) {
                    return false
                }
                if (ownPresenter.dealTimeResult(clockFourThree)) {
                    return false
                }
                if (timeTagFive != null) {
                    val clockTwo = ownPresenter.calculationTime(timeTagFour, timeTagFive, 2)
                    if (ownPresenter.dealTimeResultSameReverse(clockTwo)) {
                        return false
                    }
                    if (ownPresenter.dealTimeResultReverse(clockTwo)) {
                        return false
                    }
                }
                return true
            }
            5 -> {

                val clockSixFive = ownPresenter.calculationTime(timeTagFive, timeTagFour, 2)
                if (ownPresenter.dealTimeResultSame(clockSixFive)) {
                    return false
                }
                if (ownPresenter.dealTimeResult(clockSixFive)) {
                    return false
                }
                if (timeTagSix != null) {
                    val clockTwo = ownPresenter.calculationTime(timeTagFive, timeTagSix, 2)
                    if (ownPresenter.dealTimeResultSameReverse(clockTwo)) {
                        return false
                    }
                    if (ownPresenter.dealTimeResultReverse(clockTwo)) {
                        return false
                    }
                }
                return true
            }
            6 -> {

                val clockSixFive = ownPresenter.calculationTime(timeTagSix, timeTagFive, 2)
                if (ownPresenter.dealTimeResultSame(clockSixFive)) {
                    return false
                }
                if (ownPresenter.dealTimeResult(clockSixFive)) {
                    return false
                }
                return true
            }
        }
        return true
    }


    /**
     * Writes the chosen time into the edited view. The earliest and latest summary is recalculated
     * only when that view is slot 1 in or a clock-out slot, because only those tags feed
     * calculationClockTime. The map entry comes from the slot's tag, not from the text just
     * written. For example, status 3 with a tag of timeModel "次日", hour "08" and minute "30"
     * stores "次日 08:30" under key 2. A null tag stores "".
     */
    @SuppressLint("SetTextI18n")
    fun storageTimeList(status: Int) {
        mEditorDataTv!!.text = "$mDayModel $mHour:$mMinute"
        if (mEditorDataTv == binding.clockLayout.clockOneUpText ||
            mEditorDataTv == binding.clockLayout.clockOneDownText ||
            mEditorDataTv == binding.clockLayout.clockTwoDownText ||
            mEditorDataTv == binding.clockLayout.clockThreeDownText
        ) {

            //计算最早上班时间
            calculationClockTime()
        }
        val timeTagOne = binding.clockLayout.clockOneUpText.tag as TimeTag?
        val timeTagTwo = binding.clockLayout.clockOneDownText.tag as TimeTag?
        val timeTagThree = binding.clockLayout.clockTwoUpText.tag as TimeTag?
        val timeTagFour = binding.clockLayout.clockTwoDownText.tag as TimeTag?
        val timeTagFive = binding.clockLayout.clockThreeUpText.tag as TimeTag?
        val timeTagSix = binding.clockLayout.clockThreeDownText.tag as TimeTag?
        when (status) {
            1 -> {
                mChoiceTimes[status - 1] = timeTagOne?.let { "${it.timeModel} ${it.hour}:${it.minute}" }
                    ?: ""
            }
            2 -> {
                mChoiceTimes[status - 1] = timeTagTwo?.let { "${it.timeModel} ${it.hour}:${it.minute}" }
                    ?: ""
            }
            3 -> {
                mChoiceTimes[status - 1] = timeTagThree?.let { "${it.timeModel} ${it.hour}:${it.minute}" }
                    ?: ""
            }
            4 -> {
                mChoiceTimes[status - 1] = timeTagFour?.let { "${it.timeModel} ${it.hour}:${it.minute}" }
                    ?: ""
            }
            5 -> {
                mChoiceTimes[status - 1] = timeTagFive?.let { "${it.timeModel} ${it.hour}:${it.minute}" }
                    ?: ""
            }
            6 -> {
                mChoiceTimes[status - 1] = timeTagSix?.let { "${it.timeModel} ${it.hour}:${it.minute}" }
                    ?: ""
            }
        }
    }

    /**
     * Passes the first clock-in tag and every clock-out tag to the presenter. Hidden pairs carry
     * null tags, so they contribute nothing. It then shows calUpClockTime and calDownClockTime as
     * they stand after those calls.
     */
    @SuppressLint("SetTextI18n")
    private fun calculationClockTime() {
        val timeTagOne = binding.clockLayout.clockOneUpText.tag as TimeTag?
        val timeTagTwo = binding.clockLayout.clockOneDownText.tag as TimeTag?
        val timeTagFour = binding.clockLayout.clockTwoDownText.tag as TimeTag?
        val timeTagSix = binding.clockLayout.clockThreeDownText.tag as TimeTag?

        //计算最早上班时间
        ownPresenter.calUpClockTime(timeTagOne)

        //计算最晚下班时间
        ownPresenter.calDownTime(timeTagTwo, timeTagFour, timeTagSix)

        binding.timeTitle3.text = "每天最早上班时间${calUpClockTime}，最晚下班时间${calDownClockTime}"
    }

    /**
     * 保存数据
     */
    private fun saveData() {
        // The presenter supplies the clock list and content time placed on the result. remindTime
        // is added only while the reminder is on.
        val pair = ownPresenter.getClockTimeAndContentTime()
        val clockTimeList = pair.first
        val contentTime = pair.second
        if (isRmd) {
            intent.putExtra("remindTime", remindTime)
        }
        intent.putExtra("upClockTime", upClockTime)
        intent.putExtra("downClockTime", downClockTime)
        // A "昨日" prefix marks the earliest time as the previous day: earlyPre becomes 2 and the
        // first two characters, the prefix, are dropped from earlyClock. Any other value sends
        // earlyPre 1 and the whole string.
        if (calUpClockTime.startsWith("昨日")) {
            intent.putExtra("earlyPre", 2)
            intent.putExtra("earlyClock", calUpClockTime.substring(2))
        } else {
            intent.putExtra("earlyPre", 1)
            intent.putExtra("earlyClock", calUpClockTime)
        }
        // "次日" and "后日" both give latePre 2 with the two-character prefix removed. Any other value
        // gives latePre 1 and the full string.
        if (calDownClockTime.startsWith("次日") || calDownClockTime.startsWith("后日")) {
            intent.putExtra("latePre", 2)
            intent.putExtra("lateClock", calDownClockTime.substring(2))
        } else {
            intent.putExtra("latePre", 1)
            intent.putExtra("lateClock", calDownClockTime)
        }
        intent.putExtra("isRmd", isRmd)
        intent.putExtra("clockList", clockTimeList)
        intent.putExtra("contentTime", contentTime)
        // The extras are written into the intent that started this activity, and that same intent
        // is returned as the result.
        setResult(Activity.RESULT_OK, intent)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
