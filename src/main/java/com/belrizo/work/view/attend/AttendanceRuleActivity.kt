/*
 * Shows the rules of one attendance group. It reads the group id from the "modelId" extra and
 * takes an optional version through routing injection. It then asks the injected presenter for the
 * rule and fills the page from the result. The rule drives three areas: the group type with its
 * schedule details, a location list with the allowed clock-in range, and a Wi-Fi list. Wi-Fi
 * entries are turned into location beans so both lists share one adapter class. initView must
 * finish before initLogic, because the presenter that the request uses is injected there.
 */
package com.belrizo.work.view.attend

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R as WorkR
import com.belrizo.work.adapter.AttendanceRuleAdapter
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityAttendanceRuleBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import javax.inject.Inject

/**
 * 考勤组规则
 * */
@Route(path = "/work/AttendanceRuleActivity")
class AttendanceRuleActivity : MyUseBindingActivity<ActivityAttendanceRuleBinding>() {

    override fun getContentViewResId(): Int = WorkR.layout.activity_attendance_rule

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceRuleBinding = ActivityAttendanceRuleBinding.inflate(layoutInflater)

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("考勤规则")
    }

    /**
     * Both adapters are the same class and differ only by the rule type set in initAdapter,
     * "location" or "wifi".
     */
    private lateinit var locationAdapter: AttendanceRuleAdapter
    private lateinit var wifiAdapter: AttendanceRuleAdapter
    @Inject
    lateinit var presenter: AttendanceConstract.AttendancePresenter
    /**
     * Set from the "version" intent extra by the router's injector and passed unchanged to
     * watchAteRule; stays null when absent.
     */
    @JvmField
    @Autowired
    var version:String?=null
    /**
     * Handed to the location adapter at first, then replaced by the server's list object on
     * success.
     */
    private var locationList = arrayListOf<AttendanceLocationBean>()
    /**
     * Kept as the same list object for the whole page life: refilled in place on success rather
     * than replaced.
     */
    private var wifiList = arrayListOf<AttendanceLocationBean>()
    private var ateId: String = ""

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()

        // A missing extra becomes "", and a blank id makes getAttendanceRuleList skip the request
        // entirely.
        ateId = intent.getStringExtra("modelId") ?: ""

        binding.locationListRev.layoutManager = LinearLayoutManager(this@AttendanceRuleActivity)
        binding.wifiListRev.layoutManager = LinearLayoutManager(this@AttendanceRuleActivity)

        // Fills the @Inject presenter, which getAttendanceRuleList needs later in initLogic.
        DaggerAttendanceComponent.builder().build().inject(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        initAdapter()
        getAttendanceRuleList()
    }

    private fun initAdapter() {
        // mContext!! throws if the base activity has not set a context yet.
        locationAdapter = AttendanceRuleAdapter(mContext!!, locationList)
        wifiAdapter = AttendanceRuleAdapter(mContext!!, wifiList)
        binding.locationListRev.adapter = locationAdapter
        binding.wifiListRev.adapter = wifiAdapter
        locationAdapter.setRuleType("location")
        wifiAdapter.setRuleType("wifi")
    }

    @SuppressLint("SetTextI18n")
    private fun getAttendanceRuleList() {
        // With a blank group id, no dialog is shown and no request is sent, so the page keeps its
        // layout defaults.
        if(ateId.isNotBlank()){
            getLoadingDialog("加载考勤组规则",false)
            // accessToken!! throws when no token is held. The first lambda handles the loaded rule
            // and the second receives an error message to toast.
            presenter.watchAteRule(bindToLifecycle(),accessToken!!,ateId,version,{
                dismissDialog()
                if (StringUtils.isNotBlankAndEmpty(it.ateGroupName)) {
                    binding.attendanceName?.text = it.ateGroupName
                }
                initOldView(it, this@AttendanceRuleActivity)
                // Each section is made visible only when its list is non-empty. An empty list
                // leaves that section as the layout defines it.
                if (it.scopeList.isNotEmpty()) {
                    binding.locationTitle.visibility = View.VISIBLE
                    binding.locationListRev.visibility = View.VISIBLE
                    // A scope of 300 gives "考勤地点（可打卡范围300米）".
                    binding.locationTitle.text = "考勤地点（可打卡范围${it.scope}米）"
                    // The cast expects the returned list to be an ArrayList. The adapter then
                    // works on the server's list instead of the original one.
                    locationList = it.scopeList as ArrayList<AttendanceLocationBean>
                    locationAdapter.setSourceList(locationList)
                }
                if (it.wifiList.isNotEmpty()) {
                    binding.wifiTitle.visibility = View.VISIBLE
                    binding.wifiListRev.visibility = View.VISIBLE
                    // Clearing before refilling keeps entries from doubling if this success
                    // callback runs more than once.
                    if (wifiList.isNotEmpty()) {
                        wifiList.clear()
                    }
                    // Each Wi-Fi entry becomes a location bean with 0.0 coordinates, carrying the
                    // Wi-Fi name and id.
                    it.wifiList.forEach { wifiBean ->
                        wifiList.add(AttendanceLocationBean(0.0, 0.0, wifiBean.wifiName, wifiBean.wifiId))
                    }
                    wifiAdapter.setSourceList(wifiList)
                }
            },{
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun transDate(attendanceDate: String?): String {
        var date = ""
        if (attendanceDate.isNullOrBlank()) {
            return date
        }
        if (attendanceDate.toCharArray().isEmpty()) {
            return date
        }
        val weekDays = ArrayList<String>()
        for (i in attendanceDate.indices) {
            if (attendanceDate[i].toString() == "1") {
                weekDays.add(CommonUtils.getWeekDay(i + 1).replace("周", ""))
            }
        }
        date = "周"
        // The separator is appended after every name except the last one.
        for (i in 0 until weekDays.size) {
            date = if (i == weekDays.size - 1) {
                date + weekDays[i]
            } else {
                "$date${weekDays[i]}、"
            }
        }
        return date
    }

    /**
     * Only ateSchedule 0 fills the clock time, reminder and day text. Any other value hides the
     * time layout and labels the group as free clock-in.
     */
    private fun initOldView(bean: AteRuleBean, activity: AttendanceRuleActivity) {
        if(bean?.ateSchedule==0){
            // Content with a '#' shows only the text after the first '#'; for example
            // "A#09:00-18:00" shows "09:00-18:00".
            if (StringUtils.isNotBlankAndEmpty(bean.content) && bean.content.contains('#')) {
                activity.binding.clockTime.text = bean.content.substring(bean.content.indexOf("#") + 1)
            } else {
                activity.binding.clockTime.text = bean?.content
            }
            activity.binding.clockRemind.text = "第一次上班打卡最早时间：" + bean.earlyClock + "\n" +
                    "最后一次下班打卡最晚时间：" + bean.lateClock
            activity.binding.ateDate.text = activity.transDate(bean.attendance)
        }
        if(bean.ateSchedule == 0){
            activity.binding.attendanceRuleTimeLayout.visibility = View.VISIBLE
            activity.binding.attendanceTypeTv.text = "固定班次考勤组"
        }else{
            activity.binding.attendanceRuleTimeLayout.visibility = View.GONE
            activity.binding.attendanceTypeTv.text = "自由打卡考勤组"
        }
    }

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = true
}
