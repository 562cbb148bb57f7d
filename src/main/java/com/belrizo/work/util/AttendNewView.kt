/*
 * Renders one day's attendance timeline in a RecyclerView and turns taps on its rows into punch,
 * update or note requests for an AttendMotionListener. initView must run first to bind the views
 * and build a MultiTypeAdapter whose type function picks finished, active, waiting or
 * holiday-title rows. showAttendList then copies the server's AttenHomeBean into a shared
 * SupportData and refills the list. Location and Wi-Fi results from the fragment land in that same
 * SupportData and are pushed to the active NormalView. A one-second RxJava ticker advances a
 * Calendar seeded from server time, writes the ticking time into SupportData and asks the listener
 * to reload when its countdown ends, while release disposes it and drops the activity, fragment
 * and NormalView references.
 */
package com.belrizo.work.util

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import com.miravia.lib.cachedweb.LogUtil.showLog

/**
 * Implements the fragment's RefreshAttendInfo so the fragment can push location and Wi-Fi results
 * in; handLocation is handed unchanged to every NormalView built for an active row.
 */
class AttendNewView(fragment: AttendFragment?, val handLocation: () -> Unit) : AttendFragment.RefreshAttendInfo {
    /**
     * Set from the constructor and cleared only by release; the active-row binder skips building a
     * NormalView while it is null.
     */
    var fragment: AttendFragment? = fragment
        private set
    /**
     * Holds the bean from the last showAttendList call; the adapter's type function reads its
     * status on every bind, so rows are typed against the latest data.
     */
    var attendData: AttenHomeBean?=null
        private set
    var activity: MyUseBindingActivity<*>?=null
        private set
    /**
     * Only one NormalView is kept: each bind of a type-1 row replaces it, and location or Wi-Fi
     * updates reach only the latest one.
     */
    private var normalView: NormalView?=null
    lateinit var noAttendGroupView: PageEmptyView
    lateinit var rvList: RecyclerView
    lateinit var list: MutableList<RecordBean>
    lateinit var adapter: MultiTypeAdapter<RecordBean>
    /**
     * Must be set before any active row is bound, because the type-1 binder passes it with !!.
     */
    var attendListener: AttendMotionListener? = null
    /**
     * The single live ticker; autoRefresh and showAttendList dispose it before a new one is
     * started on their paths.
     */
    private var observer: DisposableObserver<Long>? = null
    /**
     * Adapter position of the last bound active row, or -1 when none. updateView uses it as a
     * gate, and the type-1 binder reads that row's rule clock through it.
     */
    private var currentNormal = -1
    /**
     * Shared state for the whole view: server times, rule flags, location and Wi-Fi results and
     * ticker output all accumulate here. Values are copied out into new SupportData objects when a
     * punch or note is sent.
     */
    private val supportData = SupportData()

    /**
     * Parses full server timestamps and the composed clockDate-plus-rule-time strings in
     * autoRefresh.
     */
    @SuppressLint("SimpleDateFormat")
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Formats the ticking Calendar as time of day only, for display in the active row.
     */
    @SuppressLint("SimpleDateFormat")
    private val mDateFormat2 = SimpleDateFormat("HH:mm:ss")
    /**
     * Seeded from server time in autoRefresh and advanced one second per tick in startClock, so
     * between reloads it carries the running estimate of server time.
     */
    private val mCalender = Calendar.getInstance()

    /**
     * Must run before showAttendList, onNoData or release, since those touch the lateinit views,
     * list and adapter assigned here.
     */
    fun initView(activity: MyUseBindingActivity<*>, rootView: View) {
        this.activity = activity
        noAttendGroupView = rootView.findViewById(R.id.layout_empty_layout)
        rvList = rootView.findViewById(R.id.rv_list)
        list = mutableListOf()
        // Type function: a row with a createTime is already punched (0). For a status-1 bean, a
        // clockStatus 1 row is the active slot (1) only at position 0 and waiting (2) elsewhere; 2
        // and 3 count as finished and anything else is active. For every other status, 99 is the
        // holiday title row, 2 and 3 are finished and the rest active.
        adapter = MultiTypeAdapter(activity, list, { position, item ->
            when {
                StringUtils.isNotBlankAndEmpty(item.createTime) -> {
                    //已打卡
                    0
                }
                attendData?.status == 1 -> {
                    //正常工作日
                    when (item.clockStatus) {
                        1 -> {
                            if (position == 0) {
                                1
                            } else {
                                2
                            }
                        }
                        2, 3 -> {
                            0
                        }
                        else -> {
                            1
                        }
                    }
                }
                else -> {
                    //节假日
                    when (item.clockStatus) {
                        2, 3 -> {
                            0
                        }
                        99 -> {
                            99
                        }
                        else -> {
                            1
                        }
                    }
                }
            }
        }, {
            // Maps the type codes above to layouts; type 2 falls to the else branch and gets the
            // waiting layout.
            when (it) {
                0 -> R.layout.item_attend_over_layout
                1 -> R.layout.item_attend_normal_layout
                99 -> R.layout.item_attend_holi_title_layout
                else -> R.layout.item_attend_wait_layout
            }

        }, { position, itemData, itemView ->
            when (adapter.getItemViewType(position)) {
                // Finished rows. Only the last row starts a ticker, passing the same string as
                // target and current time, so the countdown is the default 60 seconds. isOver is
                // true there, so no NormalView time is refreshed.
                0 -> {
                    initAttendOver(
                        itemView,
                        itemData,
                        position,
                        attendData?.status == 0,
                        attendData?.needPicture ?: 0
                    )
                    if (list.isNotEmpty() && position == list.size - 1) {
                        val cur = supportData.serverTime
                        autoRefresh(supportData.serverTime, cur, position == list.lastIndex) {
                            supportData.isRefresh = true
                            attendListener?.onRefresh(supportData.clockDate)
                        }
                    }
                }
                2 -> {
                    initAttendWait(itemView, itemData, position)
                }
                // Active row: remember its position, rebuild the NormalView over this item view
                // and give it the current SupportData before starting the countdown to the row's
                // rule time.
                1 -> {
                    currentNormal = position
                    if (attendData != null && fragment != null) {
                        normalView =
                            NormalView(fragment!!, activity, itemView, attendData!!, itemData, attendListener!!, handLocation)
                        normalView!!.initView(position == list.lastIndex, position)
                        normalView!!.updateView(supportData)
                        val cur = supportData.serverTime
                        val clock = list[currentNormal].clock
                        // With a rule clock the target is clockDate plus that time with seconds
                        // :00. For example, server time 08:59:20 and clock 09:00 give 40000 ms, so
                        // a 40-second countdown. Without a rule clock the target equals the
                        // current time and the ticker falls back to 60 seconds.
                        val compare = if (null != clock && clock.isNotBlank()) {
                            "${supportData.clockDate} ${list[currentNormal].clock}:00"
                        } else {
                            supportData.serverTime
                        }
                        autoRefresh(compare, cur, false) {
                            supportData.isRefresh = true
                            attendListener?.onRefresh(supportData.clockDate)
                        }
                    } else {
                        //没有数据
                        normalView = null
                    }
                }
            }
        }, { _, _, _ ->

        })
        rvList.layoutManager = LinearLayoutManager(activity)
        rvList.adapter = adapter
    }

    /**
     * Hides the list and shows the empty view, whose action invokes onClick; a later
     * showAttendList hides the empty view again.
     */
    fun onNoData(tip: String, icon: Int, onClick: () -> Unit) {
        rvList.visibility = View.GONE
        noAttendGroupView.setContent(tip)
        noAttendGroupView.show()
        noAttendGroupView.setClickListener(object : OnEmptyClickListener {
            override fun onAction(actionCode: Int) {
                onClick.invoke()
            }
        })
    }

    /**
     * Used when the bean has no records: shows a fixed message and sets no click action.
     */
    private fun onFreeAttendanceNoData() {
        rvList.visibility = View.GONE
        noAttendGroupView.setContent("暂无打卡记录")
        noAttendGroupView.show()
    }

    /**
     * Resets per-load state from the bean before touching the list. isWorkDay requires a schedule
     * that is not frozen (ateSchedule not 1) and status 1. Location and Wi-Fi count as needed when
     * the bean's scope or Wi-Fi lists are non-empty.
     */
    fun showAttendList(attendData: AttenHomeBean, companyId: String) {
        this.attendData = attendData
        supportData.isWorkDay = attendData.ateSchedule != 1 && attendData.status == 1
        supportData.isNeedLocation = attendData.scopeList.isNotEmpty()
        supportData.isNeedWifi = attendData.wifiList.isNotEmpty()
        supportData.serverTime = attendData.currentTime
        supportData.clockDate = attendData.clockDate
        supportData.earlyClock = attendData.earlyClock
        supportData.lateClock = attendData.lateClock
        supportData.isFreeze = attendData.ateSchedule == 1
        // Cleared on each load; a countdown completion sets it back to true before asking the
        // listener to reload.
        supportData.isRefresh = false
        // No row is active until the adapter binds a type-1 row, so location and Wi-Fi updates are
        // only stored until then.
        currentNormal = -1
        noAttendGroupView.visibility = View.GONE
        rvList.visibility = View.VISIBLE
        list.clear()
        // On a non-workday that is not frozen, a synthetic clockStatus 99 record goes first so the
        // holiday title occupies position 0. That is why holiday rows show their top connector
        // only from position 2.
        if (!supportData.isWorkDay && attendData.ateSchedule != 1) {
            if (attendData.recordList?.isNotEmpty() == true) {
                //有记录不是冻结
                list.add(
                    RecordBean(99, "", "", "", "", -1, "", "", -1, "", "", "")
                )
            }
        }
        // The list is empty on this path, because the title row above is only added for a
        // non-empty record list.
        if (attendData.recordList.isEmpty()) {
            onFreeAttendanceNoData()
        } else {
            list.addAll(attendData.recordList)
            // The previous ticker is stopped before rebinding, because binding the rows starts a
            // fresh one.
            observer?.run {
                if (!isDisposed) {
                    dispose()
                    observer = null
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Stores the location result, where state 1 means in range, and pushes it to the active
     * NormalView.
     */
    override fun refreshLocation(name: String, state: Int) {
        LogUtil.showLog("定位 数据刷新，name = $name , state = $state, inRange = ${state == 1}")
        supportData.locationState = state
        supportData.address = name
        updateView()
    }

    /**
     * Stores the Wi-Fi result, where state 1 means connected, and pushes it the same way.
     */
    override fun refreshWifi(name: String, state: Int) {
        LogUtil.showLog("wifi 数据刷新，name = $name, state = $state, isConnect = ${state == 1}")
        supportData.wifiState = state
        supportData.wifiName = name
        updateView()
    }

    /**
     * Does nothing until a type-1 row has been bound since the last load or release.
     */
    private fun updateView() {
        if (currentNormal >= 0) {
            normalView?.updateView(supportData)
        }
    }

    /**
     * Waiting rows show only the rule period and time. The connector above is hidden on the first
     * row and the one below on the last.
     */
    private fun initAttendWait(itemView: View, record: RecordBean, position: Int) {
        val ivTagCircle = itemView.findViewById<ImageView>(R.id.iv_tag_circle)
        val lineTop = itemView.findViewById<View>(R.id.line_top)
        val lineBottom = itemView.findViewById<View>(R.id.line_bottom)
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val time = itemView.findViewById<TextView>(R.id.tv_rule_time).apply {
            text = record.clock
        }
        StringBuilder().run {
            append(record.per)
            append("时间 ")
            title.text = toString()
        }
        if (position == 0) {
            lineTop.visibility = View.GONE
        } else {
            lineTop.visibility = View.VISIBLE
        }
        if (position == list.lastIndex) {
            lineBottom.visibility = View.GONE
        } else {
            lineBottom.visibility = View.VISIBLE
        }
    }

    /**
     * Reports a label and background through the callback: statuses 1 to 4 (normal, late, early
     * leave, field) each get their own. Any other value yields an empty label and icon 0, which
     * callers treat as a signal to hide the badge.
     */
    private fun getAttendRecordInfo(status: Int, result: (String, Int) -> Unit) {
        val info: String
        val icon: Int
        when (status) {
            1 -> {
                icon = com.norrarix.ddbeslibrary.R.drawable.shape_button_corner
                info = "正常"
            }
            2 -> {
                icon = R.drawable.shape_button_corner2
                info = "迟到"
            }
            3 -> {
                icon = R.drawable.shape_button_corner3
                info = "早退"
            }
            4 -> {
                icon = R.drawable.shape_button_corner4
                info = "外勤"
            }
            else -> {
                icon = 0
                info = ""
            }
        }
        result.invoke(info, icon)
    }

    /**
     * Binds a punched row in one of three styles: holiday for status-0 beans, a missed-rule style
     * for clockStatus 3, and otherwise the punched style with note and update actions. The
     * optional views are hidden first so a recycled item view keeps nothing from its previous row.
     */
    private fun initAttendOver(
        itemView: View,
        record: RecordBean,
        position: Int,
        isHoliday: Boolean,
        needPicture: Int
    ) {
        val ivTagCircle = itemView.findViewById<ImageView>(R.id.iv_tag_circle)
        val ivTagRight = itemView.findViewById<ImageView>(R.id.iv_tag_right)
        val lineTop = itemView.findViewById<View>(R.id.line_top)
        val lineBottom = itemView.findViewById<View>(R.id.line_bottom)
        val ivClock = itemView.findViewById<View>(R.id.iv_clock)
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val time = itemView.findViewById<TextView>(R.id.tv_rule_time)
        val state = itemView.findViewById<TextView>(R.id.tv_state)
        val checkState = itemView.findViewById<TextView>(R.id.tv_check_status)
        val ivLocation = itemView.findViewById<ImageView>(R.id.iv_location)
        val tvLocation = itemView.findViewById<TextView>(R.id.tv_location)
        val ivWifi = itemView.findViewById<ImageView>(R.id.iv_wifi)
        val tvWifi = itemView.findViewById<TextView>(R.id.tv_wifi)
        val tvCheck = itemView.findViewById<TextView>(R.id.tv_check)
        val tvUpdate = itemView.findViewById<TextView>(R.id.tv_update)
        val attendState = itemView.findViewById<TextView>(R.id.tv_state2)
        if (position == list.lastIndex) {
            lineBottom.visibility = View.GONE
        } else {
            lineBottom.visibility = View.VISIBLE
        }
        XUtil.hideView(ivClock, title, state, ivLocation, tvLocation, ivWifi, tvWifi, tvCheck, tvUpdate, attendState)
        // Rows needing review of a field punch show a review badge: 0 pending, 1 approved, 2
        // rejected, and any other value unknown with the default background.
        if (record.needOutclockReviewAck == 1) {
            checkState.run {
                visibility = View.VISIBLE
                val info = when (record.outclockReviewStatus) {
                    0 -> "审核中"
                    1 -> "已同意"
                    2 -> "已拒绝"
                    else -> "未知"
                }
                val icon = when (record.outclockReviewStatus) {
                    0 -> com.norrarix.ddbeslibrary.R.drawable.shape_button_corner
                    1 -> R.drawable.shape_button_corner4
                    2 -> R.drawable.shape_button_corner3
                    else -> com.norrarix.ddbeslibrary.R.drawable.shape_button_corner
                }
                text = info
                background = activity?.resources?.getDrawable(icon)
            }
        } else {
            checkState.visibility = View.GONE
        }
        when {
            // Holiday rows start at position 1 behind the title row, so the top connector appears
            // only from position 2.
            isHoliday -> {
                if (position > 1) {
                    lineTop.visibility = View.VISIBLE
                } else {
                    lineTop.visibility = View.GONE
                }
                XUtil.showView(ivClock, time, state)
                time.text = record.createTime
                // Location and Wi-Fi lines appear only for real values; placeholders listed in
                // AttendanceUtil2.NON_ADDR and NON_WIFI are hidden the same way as blanks.
                if (StringUtils.isNotBlankAndEmpty(record.location) && !AttendanceUtil2.NON_ADDR.contains(record.location)) {
                    XUtil.showView(ivLocation, tvLocation)
                    tvLocation.text = record.location
                } else {
                    XUtil.hideView(ivLocation, tvLocation)
                }
                if (StringUtils.isNotBlankAndEmpty(record.wifi) && !AttendanceUtil2.NON_WIFI.contains(record.wifi)) {
                    XUtil.showView(ivWifi, tvWifi)
                    tvWifi.text = record.wifi
                } else {
                    XUtil.hideView(ivWifi, tvWifi)
                }
                // All connectors and tags are selected, so holiday rows draw as completed.
                lineTop.isSelected = true
                lineBottom.isSelected = true
                ivTagCircle.isSelected = true
                ivTagRight.isSelected = true
                tvCheck.visibility = View.GONE
                getAttendRecordInfo(record.status) { info, icon ->
                    if (info.isBlank()) {
                        state.visibility = View.GONE
                    } else {
                        if (icon > 0) {
                            state.background = activity?.resources?.getDrawable(icon)
                        }
                        state.text = info
                    }
                }
            }
            // clockStatus 3: only the rule period and time are shown, with every connector and tag
            // deselected.
            record.clockStatus == 3 -> {
                if (position == 0) {
                    lineTop.visibility = View.GONE
                } else {
                    lineTop.visibility = View.VISIBLE
                }
                XUtil.showView(title, attendState)
                title.isSelected = false
                time.isSelected = false
                StringBuilder().run {
                    append(record.per)
                    append("时间 ")
                    title.text = toString()
                }
                time.text = record.clock
                ivTagCircle.isSelected = false
                ivTagRight.isSelected = false
                lineTop.isSelected = false
                lineBottom.isSelected = false
            }
            else -> {
                if (position == 0) {
                    lineTop.visibility = View.GONE
                } else {
                    lineTop.visibility = View.VISIBLE
                }
                XUtil.showView(ivClock, state)
                time.isSelected = true
                time.text = record.createTime
                ivTagCircle.isSelected = true
                ivTagRight.isSelected = true
                // A connector is selected unless the neighbour on that side is a clockStatus 3
                // row. For example, if row 2 has clockStatus 3, row 1 gets an unselected bottom
                // line and row 3 an unselected top line. The bounds checks keep the outer side of
                // the first and last rows selected.
                lineTop.isSelected = position <= 0 || list[position - 1].clockStatus != 3
                lineBottom.isSelected = position >= list.size - 1 || list[position + 1].clockStatus != 3
                if (StringUtils.isNotBlankAndEmpty(record.location) && !AttendanceUtil2.NON_ADDR.contains(record.location)) {
                    XUtil.showView(ivLocation, tvLocation)
                    tvLocation.text = record.location
                } else {
                    XUtil.hideView(ivLocation, tvLocation)
                }
                if (StringUtils.isNotBlankAndEmpty(record.wifi) && !AttendanceUtil2.NON_WIFI.contains(record.wifi)) {
                    XUtil.showView(ivWifi, tvWifi)
                    tvWifi.text = record.wifi
                } else {
                    XUtil.hideView(ivWifi, tvWifi)
                }
                getAttendRecordInfo(record.status) { info, icon ->
                    if (info.isBlank()) {
                        state.visibility = View.GONE
                    } else {
                        if (icon > 0) {
                            state.background = activity?.resources?.getDrawable(icon)
                        }
                        state.text = info
                    }
                }
                // Any status other than 1 offers the note action. The note returned by
                // AttendanceUtil2.showNote goes out through recordClick in a new SupportData. That
                // object is built from the record's location, Wi-Fi, status and createTime plus
                // the live location and Wi-Fi states.
                if (record.status != 1) {
                    tvCheck.run {
                        XUtil.showView(this)
                        setOnClickListener(object : OnNoDoubleClickListener {
                            override fun onNoDoubleClick(v: View) {
                                AttendanceUtil2.showNote(activity!!, record) {
                                    val data = SupportData(
                                        record.location,
                                        supportData.locationState,
                                        record.wifi,
                                        supportData.wifiState,
                                        record.status,
                                        it,
                                        true,
                                        false,
                                        position,
                                        record.createTime,
                                        supportData.localServerTime,
                                        supportData.clockDate,
                                        isFreeze = supportData.isFreeze,
                                        isWorkDay = supportData.isWorkDay,
                                        needPicture = needPicture
                                    )
                                    recordClick(record, data)
                                }
                            }
                        })
                    }
                } else {
                    XUtil.hideView(tvCheck)
                }
                tvUpdate.run {
                    // The update action exists only on clockStatus 2 rows; other rows hide it.
                    if (record.clockStatus == 2) {
                        XUtil.showView(this)
                        setOnClickListener(object : OnNoDoubleClickListener {
                            @SuppressLint("SimpleDateFormat")
                            override fun onNoDoubleClick(v: View) {
                                val time = supportData.time
                                val time2 = supportData.localServerTime
                                Logger.i("考勤时间", "==更新打卡==time2=$time2")
                                // Nothing happens unless localServerTime is a positive 13-digit
                                // millisecond value. The ticker writes that value on each tick.
                                if (time2 > 0 && time2.toString().length == 13) {
                                    // Decides the new status. On a workday, being in range by
                                    // location or Wi-Fi derives it from the rule clock. A location
                                    // state that is neither 0 nor in range aborts with a dialog or
                                    // toast, and state 0 becomes a field punch (4). Non-workdays
                                    // give 1 when in range, with the same abort and field cases.
                                    val ateStatus = when {
                                        supportData.isWorkDay -> {
                                            when {
                                                supportData.locationState == 1 || supportData.wifiState == 1 -> {
                                                    val clock = record.clock
                                                    if (clock != null && clock.isNotBlank()) {
                                                        // 上班 is checked against the start rule (1 or 2), and
                                                        // 下班 against the end rule, which allows an overnight
                                                        // shift (1 or 3). Any other period yields 0. A blank
                                                        // rule clock keeps the record's own status.
                                                        when (record.per) {
                                                            "上班" -> getUpPunchState(
                                                                supportData.clockDate,
                                                                supportData.earlyClock,
                                                                record.clock,
                                                                time2
                                                            )
                                                            "下班" -> {
                                                                val currentStatus = getDownPunchState(
                                                                    supportData.clockDate,
                                                                    supportData.earlyClock,
                                                                    record.clock,
                                                                    time2,
                                                                    record.clockPre
                                                                )
                                                                Logger.i("考勤时间", "==更新打卡==currentStatus=$currentStatus")
                                                                currentStatus
                                                            }
                                                            else -> 0
                                                        }
                                                    } else {
                                                        record.status
                                                    }
                                                }
                                                supportData.locationState != 0 -> {
                                                    if (record.clockStatus == 2) {
                                                        onNoAteClick(activity!!, supportData)
                                                    } else {
                                                        ToastUtil.show(activity!!, "当前时间不可更新打卡")
                                                        fragment?.refreshLocation()
                                                    }
                                                    // This return leaves onNoDoubleClick, so no update
                                                    // dialog follows the prompt.
                                                    return
                                                }
                                                else -> {
                                                    // 外勤打卡
                                                    LogUtil.showLog("外勤打卡")
                                                    4
                                                }
                                            }
                                        }
                                        supportData.locationState == 1 || supportData.wifiState == 1 -> {
                                            1
                                        }
                                        supportData.locationState != 0 -> {
                                            if (record.clockStatus == 2) {
                                                onNoAteClick(activity!!, supportData)
                                            } else {
                                                ToastUtil.show(activity!!, "当前时间不可更新打卡")
                                                fragment?.refreshLocation()
                                            }
                                            return
                                        }
                                        else -> {
                                            // 外勤打卡
                                            4
                                        }
                                    }
                                    //如果没有wifi和地址 则直接提示不能打卡
                                    val currentWifi = if (attendData?.wifiList?.isNotEmpty() == true && !AttendanceUtil2.NON_WIFI.contains(supportData.wifiName)) supportData.wifiName else ""
                                    val address =
                                        if (attendData != null && !AttendanceUtil2.NON_ADDR.contains(supportData.address)) supportData.address else ""
                                    // Empty strings mark unusable values: currentWifi needs rule
                                    // Wi-Fi in the bean and a non-placeholder name, and address
                                    // needs a non-placeholder name.
                                    val emptyAddress = StringUtils.isEmpty(address)
                                    // Both values missing stops the update, unless the Wi-Fi name
                                    // is the not-connected text. A missing address also stops it
                                    // when the bean has location rules and
                                    // supportData.attendStatus is 4.
                                    if (StringUtils.isEmpty(currentWifi) && supportData.wifiName != "未连接考勤WiFi" && emptyAddress) {
                                        ToastUtil.show(BaseApplication.norraRixContext, "wifi和位置信息获取失败无法完成打卡")
                                    } else if (emptyAddress && attendData!!.scopeList.isNotEmpty() && supportData.attendStatus == 4) {
                                        ToastUtil.show(BaseApplication.norraRixContext, "位置获取失败，无法完成打卡")
                                    } else {
                                        //弹出已经打卡状态的提示，点击继续再打卡
                                        val data = SupportData(
                                            address,
                                            supportData.locationState,
                                            currentWifi,
                                            supportData.wifiState,
                                            ateStatus,
                                            record.note ?: "",
                                            false,
                                            true,
                                            position,
                                            time,
                                            supportData.localServerTime,
                                            supportData.clockDate,
                                            isFreeze = supportData.isFreeze,
                                            isWorkDay = supportData.isWorkDay,
                                            needPicture = needPicture
                                        )
                                        // The note from the dialog replaces the one copied from
                                        // the record before onAttend sends the update.
                                        AttendanceUtil2.showUpdateDialog(activity!!, record, data) { note ->
                                            data.note = note
                                            LogUtil.showLog("更新打卡 ${GsonUtil.toJson(data)}")
                                            attendListener?.onAttend(record, data)
                                        }
                                    }
                                }
                            }
                        })
                    } else {
                        XUtil.hideView(this)
                    }
                }
            }
        }
    }

    /**
     * Shares the listener path used by the update action; only the logged text differs.
     */
    private fun recordClick(record: RecordBean, data: SupportData) {
        LogUtil.showLog("查看打卡原因并更新原因 ${GsonUtil.toJson(data)}")
        attendListener?.onAttend(record, data)
    }

    /**
     * Maps the no-punch dialog's choice to a fragment call: 1 startAppWifiSettings, 2
     * openWifiSetting, 3 startAppLocationSettings, 4 openGpsSetting. Any other choice calls
     * refreshLocation again.
     */
    private fun onNoAteClick(activity: AppCompatActivity, supportData: SupportData) {
        AttendanceUtil2.showNonPunchDialog(activity, supportData) {
            when (it) {
                1 -> fragment?.startAppWifiSettings()
                3 -> fragment?.startAppLocationSettings()
                4 -> fragment?.openGpsSetting()
                2 -> fragment?.openWifiSetting()
                else -> {
                    fragment?.refreshLocation()
                }
            }
        }
    }

    /**
     * Seeds mCalender with currentTime and counts down to currentClock. A target 1000 to 59999 ms
     * ahead gives its whole seconds, for example 40000 ms gives 40. A gap under one second
     * truncates to 0, which startClock treats as already due. A past, equal or distant target
     * gives 60.
     */
    private fun autoRefresh(
        currentClock: String,
        currentTime: String,
        isOver: Boolean,
        onComplete: () -> Unit
    ) {
        // Both strings must match yyyy-MM-dd HH:mm:ss, so a rule clock must be HH:mm before :00 is
        // appended; otherwise parse throws ParseException.
        mCalender.time = mDateFormat.parse(currentTime)
         Calendar.getInstance().run {
             time = mDateFormat.parse(currentClock)
             val interval = timeInMillis - mCalender.timeInMillis
             val times = if (mCalender.before(this) && interval > 0 && interval < 60000) {
                 (interval / 1000).toInt()
             } else {
                 60
             }
             // Disposing here keeps a rebind from leaving an older countdown running beside the
             // new one.
             observer?.run {
                 if (!isDisposed) {
                     //取消上次的刷新，重新进行刷新
                     dispose()
                     observer = null
                 }
             }
             startClock(times, { count, timeValue ->
                 supportData.time = count
                 supportData.localServerTime = timeValue
                 if (!isOver) {
                     normalView?.refreshTime(count)
                 }
             }, onComplete)
        }
    }

    @SuppressLint("CheckResult", "SimpleDateFormat")
    private fun startClock(times: Int, callback: (String, Long) -> Unit, complete: () -> Unit) {
        var count = 0
        if (times > 0) {
            observer = object : DisposableObserver<Long>() {
                override fun onNext(t: Long) {
                    count++
                    if (count == 60 || count == times) {
                        complete.invoke()
                    }
                    mCalender.add(Calendar.SECOND, 1)
                    val time = mDateFormat2.format(mCalender.time)
                    callback.invoke(time, mCalender.timeInMillis)
                }
                // Completion and errors are ignored; the ticker stops only through dispose or the
                // lifecycle binding.
                override fun onComplete() {}
                override fun onError(e: Throwable) {}
            }
            // Needs activity from initView, since it is dereferenced with !!.
            Observable.interval(1, TimeUnit.SECONDS)
                .compose(activity!!.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer!!)
        } else {
            complete.invoke()
        }
    }

    /**
     * Stops the ticker and drops the activity, fragment and NormalView references. The list and
     * adapter stay but are emptied, so initView must have run before this.
     */
    fun release() {
        observer?.dispose()
        observer = null
        currentNormal = -1
        activity = null
        fragment = null
        normalView = null
        list.clear()
        adapter.notifyDataSetChanged()
    }
}

/**获取上班时的打卡状态*/
fun getUpPunchState(attendDate: String,early: String, clock: String, time: Long): Int {
    // 1正常 2迟到
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    //打卡时间
    val calendar = Calendar.getInstance()
    // time is the punch instant in epoch millis. The rule instant is attendDate plus clock with
    // :00 seconds, so clock is expected as HH:mm.
    calendar.timeInMillis = time
    val clockDate = Calendar.getInstance()
    clockDate.time = format.parse("$attendDate $clock:00")
    val clockTimeStr = XUtil.turnToTimeStr(clockDate.timeInMillis)
    val punchTimeStr = XUtil.turnToTimeStr(time)
    showLog("上班时间为：$clockTimeStr ，打卡时间为 $punchTimeStr")
    // A punch not after the rule instant is on time (1), and a later one is late (2). For example,
    // with rule 09:00, a punch at 09:00:00.000 gives 1 and one at 09:00:01 gives 2.
    return if (!calendar.after(clockDate)) 1
    else 2
}

/**获取下班时的打卡状态*/
fun getDownPunchState(attendDate: String, early: String, clock: String, time: Long, clockPre: Int): Int {
    // 1正常 3早退
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    //打卡时间
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    //下班时间点
    val clockDate = Calendar.getInstance()
    // For clockPre 2 the next statement moves the end rule to the following day, and the lenient
    // Calendar carries the day of year past the year's end.
    clockDate.time = format.parse("$attendDate $clock:00")
    //跨夜班
    if (clockPre == 2) clockDate.set(Calendar.DAY_OF_YEAR, clockDate.get(Calendar.DAY_OF_YEAR) + 1)
    val clockTimeStr = XUtil.turnToTimeStr(clockDate.timeInMillis)
    val punchTimeStr = XUtil.turnToTimeStr(calendar.timeInMillis)
    showLog("下班时间为：$clockTimeStr ，打卡时间为 $punchTimeStr")
    // Leaving before the rule instant is early (3), otherwise normal (1). For example, attendDate
    // D with clock 02:00 and clockPre 2 puts the rule at D+1 02:00, so a punch at D 23:30 gives 3.
    return if (calendar.before(clockDate)) 3
    else 1
}
