/*
 * Binds one punch-in row of an attendance screen. initView draws the row's timeline lines and
 * title from the day data (AttenHomeBean) and this row's RecordBean. updateView turns the current
 * wifi and location state in a SupportData into the button's text, colour and hints, and writes
 * the chosen attendStatus back into that same SupportData. The click listeners read that stored
 * status at tap time, check the wifi name, address and time, build a new SupportData and pass it
 * with the record to AttendMotionListener.onAttend. A refresh tap marks the shared SupportData as
 * refreshing and asks the fragment to reload.
 */
package com.belrizo.work.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.norrarix.ddbeslibrary.bean.RecordBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.belrizo.work.view.fragment.AttendFragment
import com.miravia.lib.cachedweb.LogUtil

import java.text.SimpleDateFormat

/**
 * Constructor values are kept for the row's lifetime. attendData is the whole day's data, of which
 * record is this row's entry; handLocation runs when the manual-location link is tapped.
 */
internal class NormalView(
    val fragment: AttendFragment,
    val activity: MyUseBindingActivity<*>,
    itemView: View,
    private val attendData: AttenHomeBean,
    val record: RecordBean,
    val attendListener: AttendMotionListener,
    val handLocation: () -> Unit
) {
    private val ivTag = itemView.findViewById<ImageView>(R.id.iv_tag_circle)  //左边圆点
    private val lineTop: View = itemView.findViewById(R.id.line_top)
    private val lineBottom: View = itemView.findViewById(R.id.line_bottom)
    private val ivTagState: ImageView =
        itemView.findViewById(R.id.iv_tag_right)  //右边状态标识
    private val ivClock = itemView.findViewById<View>(R.id.iv_clock)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    private val timeLayout = itemView.findViewById<ConstraintLayout>(R.id.timeLayout)  //时间
    private val tvRulTime = itemView.findViewById<TextView>(R.id.tv_rule_time)  //打卡时间
    private val tvState = itemView.findViewById<TextView>(R.id.tv_state)  //状态描述
    private val ivLocation: ImageView  //地址图标
    private val tvLocation: TextView  //地址

    private val ivWifi: ImageView //wifi图标
    private val tvWifi: TextView //wifi

    private val attendLayout = itemView.findViewById<View>(R.id.cl_attend_layout)  //打卡按钮
    private val tvName: TextView = itemView.findViewById(R.id.tv_name)
    /**
     * Public so its visibility can be toggled by showCameraImage; both click handlers log its
     * visibility when a punch is sent.
     */
    val cameraImageIv: ImageView = itemView.findViewById(R.id.camera_image_iv)   // 是否显示拍照图标

    private val tvTime: TextView = itemView.findViewById(R.id.tv_current_time)  //当前时间
    private val tvRangeTip: TextView = itemView.findViewById(R.id.tv_range_tip)  //是否进入考勤区域
    private val tvRefresh: TextView = itemView.findViewById(R.id.tv_refresh)  //刷新
    private val tvAttendTip: TextView = itemView.findViewById(R.id.tv_attend_tip)  //打卡点描述

    /**
     * Stays -1 until initView runs. refreshTime uses it to tell a bound row from an unbound one,
     * and both click handlers send it on as the row index.
     */
    internal var position = -1
    /**
     * Formats with the default locale and time zone in 24-hour form, e.g. 14:05:09.
     */
    private val mDateFormat2 =
        SimpleDateFormat("HH:mm:ss")

    init {
        ivLocation = itemView.findViewById(R.id.iv_location)
        tvLocation = itemView.findViewById(R.id.tv_location)
        ivWifi = itemView.findViewById(R.id.iv_wifi)
        tvWifi = itemView.findViewById(R.id.tv_wifi)
    }

    private var isLast = false
    fun initView(isLast: Boolean, position: Int) {
        this.position = position
        this.isLast = isLast

        // Hides the state icon, clock icon and state text on every bind, so reused row views start
        // without them.
        XUtil.hideView(ivTagState, ivClock, tvState)
        tvRulTime.text = record.clock
        // With ateSchedule 1 the whole time block is hidden, so the title is set only in the other
        // case: status 1 gives the record's per text followed by the time label, and any other
        // status gives the rest-day title.
        if (attendData.ateSchedule == 1) {
            //今日排班一个时间段
            timeLayout.visibility = View.GONE
        } else {
            timeLayout.visibility = View.VISIBLE
            tvTitle.text =
                if (attendData.status == 1) record.per + "时间 " else "休息日打卡"
        }
        when {
            // The first row never draws a connector above it.
            position == 0 -> {   //第一个上班点
                lineTop.visibility = View.GONE
            }
            // The line into this row is drawn selected unless the previous record has clockStatus
            // 3. Position 0 is handled above, so position - 1 is at least 0 here. Example: at
            // position 2, recordList[1].clockStatus 3 leaves the line unselected.
            attendData.status == 1 || attendData.ateSchedule == 1 -> {  //工作日或休息日多打卡点
                lineTop.visibility = View.VISIBLE
                val bean = attendData.recordList[position - 1]
                lineTop.isSelected = bean.clockStatus != 3
            }
            // Otherwise position 1 gets no top line (the else branch), and position 2 and later
            // get a selected one.
            position > 1 -> {  //正常考勤下班点
                lineTop.isSelected = true
                lineTop.visibility = View.VISIBLE
            }
            else -> {
                lineTop.visibility = View.GONE
            }
        }
        when {
            // The last row draws no bottom connector. Other rows draw an unselected one only on
            // the same status/ateSchedule condition used above.
            isLast -> {
                lineBottom.visibility = View.GONE
            }
            attendData.status == 1 || attendData.ateSchedule == 1 -> {  //工作日或休息日多打卡点
                lineBottom.visibility = View.VISIBLE
                lineBottom.isSelected = false
            }
            else -> lineBottom.visibility = View.GONE
        }
        ivTag.isSelected = true  //打勾或者打叉
        // Seeds the clock text at bind time; refreshTime overwrites it later.
        tvTime.text = mDateFormat2.format(System.currentTimeMillis())
    }

    fun updateView(data: SupportData) {
        // The wifi row shows only when wifi is required and wifiState is 0 or 1. Every other case
        // hides it.
        if (data.isNeedWifi) {
            when (data.wifiState) {
                0, 1 -> {
                    XUtil.showView(tvWifi, ivWifi)
                    tvWifi.text = data.wifiName
                }
                else -> XUtil.hideView(tvWifi, ivWifi)
            }
        } else {
            XUtil.hideView(tvWifi, ivWifi)
        }

        //是否需要定位
        if (data.isNeedLocation) {
            // States 0 and 1 show the plain address. Any other state either hides the location
            // row, when wifi is required and matched (wifiState 1), or appends a tappable
            // manual-location prompt to the address.
            when (data.locationState) {
                0, 1 -> {

                    XUtil.showView(tvLocation, ivLocation)
                    tvLocation.text = data.address
                }
                else -> {
                    //需要wifi并且wifi正确，就隐藏定位
                    if (data.isNeedWifi && data.wifiState == 1) {
                        XUtil.hideView(tvLocation, ivLocation)
                    } else {
                        XUtil.showView(tvLocation, ivLocation)
                        val span = SpannableStringBuilder()
                            .append(data.address)

                        val clickSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                Log.d("test", "===点击手动定位===")
                                // Calls the constructor's callback; the row itself does not fetch
                                // a location.
                                handLocation()
                            }
                        }
                        // 颜色和点击都只作用于追加的提示文字
                        val start = span.length
                        span.append("点击此处手动定位")
                        // With INCLUSIVE_EXCLUSIVE, text inserted at start would join the span and
                        // text appended after the end would not.
                        span.setSpan(
                            ForegroundColorSpan(Color.parseColor("#2479ed")),
                            start,
                            span.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        span.setSpan(
                            clickSpan,
                            start,
                            span.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        val text = SpannedString(span)
                        // A ClickableSpan receives taps only when the TextView has a link movement
                        // method.
                        tvLocation.movementMethod = LinkMovementMethod.getInstance()
                        tvLocation.text = text
                    }
                }
            }
        } else {
            XUtil.hideView(tvLocation, ivLocation)
        }

        // Cleared first, so branches that set no hint leave it empty instead of keeping text from
        // an earlier bind.
        tvAttendTip.text = ""
        // Driven by the day-level needPicture flag only, not by this SupportData.
        showCameraImage(attendData.needPicture == 1)   // 是否显示拍照图标


        //工作日处理
        if (data.isWorkDay) {
            XUtil.showView(tvAttendTip)
            when {
                // A pending refresh outranks wifi and location. Status 0 makes a tap do nothing
                // until updateView is called again with fresh data.
                data.isRefresh -> {
                    data.attendStatus = 0
                    tvName.text = "无法打卡"
                    tvRangeTip.text = ""
                    attendLayout.background = activity.resources.getDrawable(
                        drawable.shape_grey_corner
                    )
                }
                // A matched location or wifi (state 1) copies the record's status into
                // attendStatus. The range hint names the area only when location, not wifi,
                // matched.
                data.locationState == 1 || data.wifiState == 1 -> {//正常和迟到早退
                    if (data.locationState == 1) tvRangeTip.text =
                        "已进入考勤区域" else tvRangeTip.text = ""
                    data.attendStatus = record.status
                    // The status codes follow the list at the SupportData construction below. For
                    // a normal punch, the first row with clockStatus 1 is drawn grey but keeps
                    // attendStatus 1, so a tap still punches.
                    when (record.status) {
                        1 -> {
                            val attStr = if (attendData.needPicture == 1) "拍照打卡" else "打卡"
                            if (record.clockStatus == 1 && position == 0) {
                                attendLayout.background = activity.resources.getDrawable(
                                    drawable.shape_grey_corner
                                )
                                tvName.text = record.per + attStr
                                // per "上班" gives a "before" hint and any other per gives an
                                // "after" hint, e.g. clock 09:00 → "请于09:00前打卡".
                                tvAttendTip.text =
                                    if (record.per == "上班") "请于${record.clock}前打卡" else "请于${record.clock}后打卡"
                            } else {
                                attendLayout.background = activity.resources.getDrawable(
                                    drawable.shape_blue_corner
                                )
                                tvName.text = record.per + attStr
                                tvAttendTip.text =
                                    if (record.per == "上班") "请于${record.clock}前打卡" else "请于${record.clock}后打卡"
                            }
                        }
                        2 -> {
                            attendLayout.background = activity.resources.getDrawable(
                                drawable.shape_yellow_corner
                            )
                            val workDayLate = if (attendData.needPicture == 1) "迟到拍照打卡" else "迟到打卡"
                            tvName.text = workDayLate
                            tvAttendTip.text = "您已迟到"
                        }
                        3 -> {
                            attendLayout.background = activity.resources.getDrawable(
                                drawable.shape_yellow_corner
                            )
                            val early = if (attendData.needPicture == 1) "早退拍照打卡" else "早退打卡"
                            tvName.text = early
                            tvAttendTip.text = "请于${record.clock}后打卡"
                        }
                        else -> {
                            data.attendStatus = 0
                            tvName.text = "未到打卡时段"
                            if (record.status == 0 && record.clockStatus == 1 && position == 0) {
                                tvAttendTip.text =
                                    if (record.per == "上班") "请于${record.clock}前打卡" else "请于${record.clock}后打卡"
                            }
                            attendLayout.background = activity.resources.getDrawable(
                                drawable.shape_grey_corner
                            )
                        }
                    }
                }
                // Reached only when neither location nor wifi matched and locationState is 0,
                // which gives field punch status 4 and a green button. Below, the record's status
                // changes only the hint, except in the else branch, which resets to 0.
                data.locationState == 0 -> {//外勤
                    LogUtil.showLog("需要定位但是未定位到指定范围内 或者 需要WiFi但是未连接指定WiFi，判定为外勤打卡")
                    data.attendStatus = 4
                    val workDay = if (attendData.needPicture == 1) "外勤拍照打卡" else "外勤打卡"
                    tvName.text = workDay
                    attendLayout.background = activity.resources.getDrawable(
                        drawable.shape_green_corner
                    )
                    tvRangeTip.text = "未进入考勤区域"
                    when (record.status) {
                        1 -> {
                            if (record.clockStatus == 1 && position == 0) {
                                attendLayout.background = activity.resources.getDrawable(
                                    drawable.shape_grey_corner
                                )
                                tvAttendTip.text =
                                    if (record.per == "上班") "请于${record.clock}前打卡" else "请于${record.clock}后打卡"
                            } else {
                                tvAttendTip.text =
                                    if (record.per == "上班") "请于${record.clock}前打卡" else "请于${record.clock}后打卡"
                            }
                        }
                        2 -> tvAttendTip.text = "您已迟到"
                        3 -> tvAttendTip.text = "请于${record.clock}后打卡"
                        else -> {
                            data.attendStatus = 0
                            tvName.text = "未到打卡时段"
                            if (record.status == 0 && record.clockStatus == 1 && position == 0) {
                                tvAttendTip.text =
                                    if (record.per == "上班") "请于${record.clock}前打卡" else "请于${record.clock}后打卡"
                            }
                            attendLayout.background = activity.resources.getDrawable(
                                drawable.shape_grey_corner
                            )

                        }
                    }
                }
                else -> {
                    data.attendStatus = 0
                    tvName.text = "无法打卡"
                    tvRangeTip.text = ""
                    attendLayout.background = activity.resources.getDrawable(
                        drawable.shape_grey_corner
                    )
                }
            }
            // A new listener replaces the old one on each updateView and captures this data
            // instance. attendStatus and isRefresh are therefore read at tap time, so the refresh
            // tap's flag takes effect at once.
            attendLayout.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    //点击回调
                    if (data.isRefresh) {
                        return
                    }
                    // Status 0 with record status 0 only shows a toast. Any other record status
                    // opens the non-punch dialog through onNoAteClick.
                    if (data.attendStatus == 0) {
						if (record.status == 0) {
							//未到打卡时间
							ToastUtil.show(activity, "当前时间不可打卡")
						} else {
							onNoAteClick(activity, data)
						}
                        return
                    }


                    // The wifi name is sent only when the day has configured wifi and the name is
                    // not in NON_WIFI. The address is blanked when it is in NON_ADDR.
                    val wifiStr = if (attendData.wifiList.isNotEmpty() &&
                        !AttendanceUtil2.NON_WIFI.contains(data.wifiName)
                    )
                        data.wifiName
                    else ""
                    val locStr =
                        if (AttendanceUtil2.NON_ADDR.contains(data.address)) "" else data.address
                    // Blocks when both wifi and address are empty. The exception is a wifiName
                    // equal to that exact literal, which lets the tap through even with no
                    // address.
                    if (StringUtils.isEmpty(wifiStr) && data.wifiName != "未连接考勤WiFi" && StringUtils.isEmpty(locStr)) {
                        ToastUtil.show(
                            BaseApplication.norraRixContext,
                            "wifi和位置信息获取失败无法完成打卡"
                        )
                        return
                    }

                    // A field punch (status 4) on a day with configured scopes also needs an
                    // address.
                    if (StringUtils.isEmpty(locStr) && attendData.scopeList.isNotEmpty() && data.attendStatus == 4) {
                        ToastUtil.show(
                            BaseApplication.norraRixContext,
                            "位置获取失败，无法完成打卡"
                        )
                        return
                    }

                    val time =
                        data.time
                    val localTime =
                        data.localServerTime //本地时间
                    Logger.i("考勤时间", "==正常打卡==localTime=$localTime")
                    // Requires a positive server time of exactly 13 decimal digits; anything else
                    // returns silently, with no toast.
                    if (localTime <= 0 || localTime.toString().length != 13) {
                        return
                    }
                    // With a blank clock, attendStatus is overwritten by the record's status, e.g.
                    // field status 4 becomes record status 1. The 下班 branch only logs.
                    if (record.clock.isNullOrBlank()) {
                        data.attendStatus = record.status
                    } else if (record.per == "下班") {
                        Logger.i("考勤时间", "==正常打卡==data.attendStatus=${data.attendStatus}")
                    }


                    // The arguments are positional, in the same order as the rest-day call below.
                    // The workday path sends position unchanged.
                    val attendSuccessData = SupportData(
                        locStr,
                        data.locationState,
                        wifiStr,
                        data.wifiState,
                        //1：正常打卡，2：迟到打卡，3：早退打卡  4.外勤打卡
                        data.attendStatus,
                        "",
                        false,
                        false,
                        position,
                        time,
                        localTime,
                        data.clockDate,
                        "",
                        "",
                        data.isFreeze,
                        "",
                        false,
                        false,
                        data.isWorkDay,
                        false,
                        attendData.needPicture
                    )
                    LogUtil.showLog("正常打卡 ${GsonUtil.toJson(attendSuccessData)}")
                    Logger.i(
                        "拍照图片",
                        "=工作日==点击打卡时的显示状态=${cameraImageIv.visibility}=="
                    )
                    // The listener receives both the row's record and the checked punch data.
                    attendListener.onAttend(record, attendSuccessData)
                }
            })

        } else {  //非工作日（默认休息日）
            // Rest days show no time hint. Status is always 1 (normal) or 4 (field), with no late
            // or early case, and no refresh branch in the display; the tap handler checks
            // isRefresh instead.
            XUtil.hideView(tvAttendTip)
            when {
                data.locationState == 1 || data.wifiState == 1 -> {//正常和迟到早退

                    attendLayout.background = activity.resources.getDrawable(
                        drawable.shape_blue_corner
                    )
                    val workDay = if (attendData.needPicture == 1) "正常拍照打卡" else "正常打卡"
                    tvName.text = workDay
                    data.attendStatus = 1
                    if (data.locationState == 1) tvRangeTip.text =
                        "已进入考勤区域" else tvRangeTip.text = ""
                }
                data.locationState == 0 -> {//外勤
                    data.attendStatus = 4
                    val workDay = if (attendData.needPicture == 1) "外勤拍照打卡" else "外勤打卡"
                    tvName.text = workDay
                    attendLayout.background = activity.resources.getDrawable(
                        drawable.shape_green_corner
                    )
                    tvRangeTip.text = "未进入考勤区域"
                }
                else -> {
                    data.attendStatus = 0
                    tvName.text = "无法打卡"
                    tvRangeTip.text = ""
                    attendLayout.background = activity.resources.getDrawable(
                        drawable.shape_grey_corner
                    )
                }
            }

            attendLayout.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    //点击回调
                    if (data.isRefresh) return
                    if (data.attendStatus == 0) {
						if (record.status == 0) {
							//未到打卡时间
							ToastUtil.show(activity, "当前时间不可打卡")
						} else {
							onNoAteClick(activity, data)
						}
                        return
                    }
                    // Unlike the workday path, a blank time aborts the punch, and the server time
                    // is not length-checked.
                    if (data.time.isNullOrBlank()) {
                        return
                    }
                    val time = data.time
                    val wifiStr = if (attendData.wifiList.isNotEmpty() && !AttendanceUtil2.NON_WIFI.contains(data.wifiName)) data.wifiName else ""
                    val locStr =
                        if (AttendanceUtil2.NON_ADDR.contains(data.address)) "" else data.address
                    // Passes when a usable wifi name other than the literal exists or an address
                    // exists. Unlike the workday rule, that literal alone does not let an empty
                    // address through.
                    if ((wifiStr.isNullOrBlank() == false && data.wifiName != "未连接考勤WiFi") || locStr.isNullOrBlank() == false) {
                        if (StringUtils.isEmpty(locStr) && attendData.scopeList.isNotEmpty() && data.attendStatus == 4) {
                            ToastUtil.show(
                                BaseApplication.norraRixContext,
                                "位置获取失败，无法完成打卡"
                            )
                            return
                        }
                        // The sent index is position when ateSchedule is 1 and position - 1
                        // otherwise, e.g. row 2 → 1.
                        val attendSuccessData = SupportData(
                            locStr, data.locationState, wifiStr, data.wifiState,
                            data.attendStatus, "", false,
                            false, if (attendData.ateSchedule == 1) position else position - 1, time, data.localServerTime,
                            data.clockDate, "", "", data.isFreeze, "", false,
                            false, data.isWorkDay, false,attendData.needPicture
                        )
                        LogUtil.showLog("休息日正常打卡 ${GsonUtil.toJson(attendSuccessData)}")
                        Logger.i(
                            "拍照图片",
                            "=休息日==点击打卡时的显示状态=${cameraImageIv.visibility}=="
                        )
                        attendListener.onAttend(record, attendSuccessData)

                    } else {
                        ToastUtil.show(
                            BaseApplication.norraRixContext,
                            "wifi和位置信息获取失败无法完成打卡"
                        )
                    }
                }
            })
        }

        //刷新
        tvRefresh.setOnClickListener {
            // The flag lives on the current SupportData, so taps on the punch button are ignored
            // until updateView binds new data.
            data.isRefresh = true
            activity.getLoadingDialog("正在重新获取定位", true)
            LogUtil.showLog("---> 获取考勤数据 -2 5")
            fragment.refreshChild()
            it.postDelayed({
                // The dialog closes after 800 ms whether or not refreshChild has finished.
                activity.dismissDialog()
            }, 800)
        }
    }

    fun refreshTime(time: String) {
        // A bound row shows the supplied string; an unbound one (position -1) formats the local
        // clock instead.
        if (position >= 0) {
            tvTime.text = time
        } else {
            tvTime.text = mDateFormat2.format(System.currentTimeMillis())
        }
    }

    fun showCameraImage(isShow: Boolean) {
        Logger.i(
            "拍照图片",
            "===是否显示修改了=$isShow=="
        )
        if (isShow) {
            cameraImageIv.visibility = View.VISIBLE
        } else {
            // GONE, unlike INVISIBLE, also frees the icon's layout space.
            cameraImageIv.visibility = View.GONE
        }
    }

    internal fun onNoAteClick(activity: AppCompatActivity, supportData: SupportData) {
        // Dialog actions 1 to 4 open the matching app or system settings screen. Any other action
        // value re-requests location.
        AttendanceUtil2.showNonPunchDialog(activity, supportData) { action: Int ->
            when (action) {
                1 -> fragment.startAppWifiSettings()
                2 -> fragment.openWifiSetting()
                3 -> fragment.startAppLocationSettings()
                4 -> fragment.openGpsSetting()
                else -> fragment.refreshLocation()
            }
        }
    }
}
