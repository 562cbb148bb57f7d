/*
 * Shows an attendance group's rules on a toolbar page opened through an ARouter route. initView
 * reads the group and company ids from the intent, sets up both lists and injects the presenter.
 * initLogic then binds the adapters and asks the presenter for the rule. The success callback
 * fills in the group name and the location and Wi-Fi lists, then passes the rule to initRuleView,
 * which builds one child view per shift according to the schedule type. Roster groups get a link
 * to a web page for the current month, and fixed groups get weekday labels from transDate2.
 */
package com.belrizo.work.view.attend.order

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.WifiBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.belrizo.work.adapter.AttendanceRuleAdapter
import com.belrizo.work.bean.AteRuleBean
import com.belrizo.work.bean.DutyClockRule
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityAttendanceRule2Binding
import com.belrizo.work.inject.DaggerAttendanceComponent

/**
 *@Description：考勤规则
 */
@Route(path="/work/AteOrderRuleActivity")
class AteOrderRuleActivity: MyUseBindingActivity<ActivityAttendanceRule2Binding>() {

    /**
     * Filled from the "version" intent extra by the generated injector and passed unchanged to
     * watchAteRule; it stays null when that extra is absent.
     */
    @Autowired
    @JvmField
    var version: String? = null

    /**
     * Assigned by the Dagger injection in initView; because it is lateinit, getAttendanceRuleList
     * fails if it runs before that injection.
     */
    lateinit var presenter: AttendanceConstract.AttendancePresenter

    private lateinit var locationAdapter: AttendanceRuleAdapter
    private lateinit var wifiAdapter: AttendanceRuleAdapter

    override fun getContentViewResId(): Int = R.layout.activity_attendance_rule2

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceRule2Binding {
        return ActivityAttendanceRule2Binding.inflate(layoutInflater)
    }

    /**
     * Backing lists given to the adapters: locationList is replaced by the server's list on each
     * load, while wifiList is kept and refilled in place.
     */
    private var locationList = arrayListOf<AttendanceLocationBean>()
    private var wifiList = arrayListOf<AttendanceLocationBean>()


    /**
     * Read from the "modelId" and "companyId" extras, with missing values becoming empty strings;
     * a blank ateId stops the rule request, and both ids go into the roster details link.
     */
    private var ateId: String = ""
    private var companyId: String = ""


    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("考勤规则")
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()

        ateId = intent.getStringExtra("modelId")?: ""
        companyId = intent.getStringExtra("companyId") ?: ""

        binding.locationListRev.layoutManager = LinearLayoutManager(this)
        binding.wifiListRev.layoutManager = LinearLayoutManager(this)

        // Supplies presenter; it must have run before getAttendanceRuleList is called.
        DaggerAttendanceComponent.builder().build().inject(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {

        // The adapters must exist before the request, because its success callback calls
        // setSourceList on them.
        initAdapter()
        getAttendanceRuleList()

    }

    private fun initAdapter() {
        locationAdapter = AttendanceRuleAdapter(mContext!!, locationList)
        wifiAdapter = AttendanceRuleAdapter(mContext!!, wifiList)
        binding.let {
            it.locationListRev.adapter = locationAdapter
            it.wifiListRev.adapter = wifiAdapter
            locationAdapter.setRuleType("location")
            wifiAdapter.setRuleType("wifi")
        }
    }

    /**
     *@Description：获取考勤规则列表
     */
    @SuppressLint("SetTextI18n")
    private fun getAttendanceRuleList() {
        // With a blank group id no request is made and no loading dialog appears, so the page
        // keeps its layout defaults.
        if(ateId.isNotBlank()) {
            getLoadingDialog("加载考勤组规则", false)
            // The first lambda receives the rule bean on success and the second receives the value
            // shown in a toast on failure; both dismiss the loading dialog first.
            presenter.watchAteRule(
                bindToLifecycle(),
                accessToken!!,
                ateId,
                version,
                {
                    dismissDialog()
                    if(StringUtils.isNotBlankAndEmpty(it.ateGroupName)) {
                        binding.attendanceName.text = it.ateGroupName
                    }

                    initRuleView(it,this)

                    if(it.scopeList.isNotEmpty()) {
                        binding.locationTitle.visibility = View.VISIBLE
                        binding.locationListRev.visibility = View.VISIBLE
                        binding.locationTitle.text = "考勤地点（可打卡范围${it.scope}米）"
                        // The cast throws if the bean's list is not an ArrayList; after it,
                        // locationList refers to the bean's own list.
                        locationList = it.scopeList as ArrayList<AttendanceLocationBean>
                        locationAdapter.setSourceList(locationList)
                    }

                    if(it.wifiList.isNotEmpty()) {
                        binding.wifiTitle.visibility = View.VISIBLE
                        binding.wifiListRev.visibility = View.VISIBLE
                        // Clearing first keeps a repeated load from appending duplicates to the
                        // reused list.
                        if(wifiList.isNotEmpty()) {
                            wifiList.clear()
                        }
                        val rawList = (it.wifiList as ArrayList<WifiBean>)
                        // Each Wi-Fi entry is stored as a location bean with zero coordinates,
                        // with its name and id in the other two fields, so the shared adapter
                        // class can show both kinds.
                        rawList.forEach { wifiItem->
                            wifiList.add(
                                AttendanceLocationBean(
                                    0.0,
                                    0.0,
                                    wifiItem.wifiName,
                                    wifiItem.wifiId
                                )
                            )
                        }

                        wifiAdapter.setSourceList(wifiList)
                    }
                },
                {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                }
            )
        }
    }

    /**
     * Binds one fixed-shift row. The day label is taken from filterDateMap under the shift's
     * clockId and passed through transDate2. The day and clock-window views are shown only when
     * the map has entries, which the single caller guarantees.
     */
    private fun initOrderInfo(activity: AteOrderRuleActivity, it: View, pic: DutyClockRule, filterDateMap: HashMap<String, String>) {
        if(filterDateMap.isNotEmpty()) {
            it.findViewById<TextView>(R.id.tv_ate_date)?.let { tv ->
                tv.text = activity.transDate2(filterDateMap[pic.clockId])
                tv.visibility = View.VISIBLE
            }
            it.findViewById<ImageView>(R.id.iv_ate_date).visibility = View.VISIBLE
        }else {
            it.findViewById<ImageView>(R.id.iv_ate_date).visibility = View.GONE
            it.findViewById<TextView>(R.id.tv_ate_date).visibility = View.GONE
        }
        it.findViewById<TextView>(R.id.tv_order_name).text = "[${pic.clockName}]"
        it.findViewById<TextView>(R.id.tv_order_content)?.let { tv ->
            if (pic.content.isNullOrBlank()) tv.visibility = View.GONE else {
                tv.visibility = View.VISIBLE
                tv.text = pic.content
            }
        }
        it.findViewById<TextView>(R.id.tv_order_clock)?.let { tv ->
            if(filterDateMap.isNotEmpty()) {
                tv.visibility = View.VISIBLE
                // Shows this shift's earliest first check-in and latest last check-out times, one
                // per line.
                tv.text = "第一次上班打卡最早时间：${pic.earlyClock}\n" +
                        "最后一次下班打卡最晚时间：${pic.lateClock}"
            }else {
                tv.visibility = View.GONE
            }
        }
    }

    /**
     * Binds one roster-shift row with the same name and content handling as initOrderInfo, but the
     * day label and clock window are always hidden.
     */
    private fun initOrderInfo2(it: View, pic: DutyClockRule) {
        it.findViewById<ImageView>(R.id.iv_ate_date).visibility = View.GONE
        it.findViewById<TextView>(R.id.tv_ate_date).visibility = View.GONE

        it.findViewById<TextView>(R.id.tv_order_name).text = "[${pic.clockName}]"
        it.findViewById<TextView>(R.id.tv_order_content)?.let { tv ->
            if (pic.content.isNullOrBlank()) tv.visibility = View.GONE else {
                tv.visibility = View.VISIBLE
                tv.text = pic.content
            }
        }
        it.findViewById<TextView>(R.id.tv_order_clock)?.let { tv ->
            tv.visibility = View.GONE
        }
    }

    private fun initRuleView(
        bean: AteRuleBean,
        activity: AteOrderRuleActivity
    ) {
        // Any value other than 2 or 0 falls through to free check-in.
        when(bean.ateSchedule) {
            2 -> {//排班制
                // A null or empty list hides the shift container; otherwise the rows are rebuilt
                // and the container is shown.
                if(bean.dutyClockList.isNullOrEmpty()) binding.attendanceRuleTimeLayout.visibility = View.GONE
                else {
                    if(bean.dutyClockList.isNotEmpty()) {
                        // This is the same container the binding exposes as
                        // attendanceRuleTimeLayout; clearing it first keeps a reload from stacking
                        // old rows.
                        val rootView = activity.findViewById<View>(R.id.attendance_rule_time_layout) as ViewGroup
                        rootView.removeAllViews() // 删除所有子节点
                        0.until(bean.dutyClockList.size).forEach { it ->
                            val childView = LayoutInflater.from(activity).inflate(R.layout.item_ate_order_info, null)
                            // The row is inflated with no parent, so these params set its full
                            // width and wrapped height.
                            val params =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )// 子布局的属性值
                            initOrderInfo2(childView, bean.dutyClockList[it]) // 数据绑定

                            rootView.addView(childView, params)  // rootView添加子布局
                        }
                    }

                    binding.attendanceRuleTimeLayout.visibility = View.VISIBLE
                }

                binding.attendanceTypeTv.text = "排班制考勤组"


                // The interval icon, interval text and details link are passed to XUtil.showView
                // only in the roster branch.
                XUtil.showView(*arrayOf(findViewById<View>(R.id.iv_ate_interval)
                    , findViewById(R.id.tv_ate_interval), findViewById(R.id.tv_rule_check)))
                binding.tvAteInterval.text = "${bean.period}天"

                binding.tvRuleCheck.setOnClickListener(activity)
            }
            0 -> {//固定班次

                // Rows are built only when the list is non-empty and at least one shift has status
                // 1; in every other case the container is still made visible with whatever
                // children it already holds.
                if(!bean.dutyClockList.isNullOrEmpty()) {
                    // Keeps only status-1 shifts, one per clockId with the first occurrence kept;
                    // these become the rows.
                    val filterList = bean.dutyClockList.filter { it.status == 1 }.distinctBy {
                        it.clockId
                    }
                    val filterDateList = filterList.map { it.clockId }

                    if(filterDateList.isNotEmpty()) {
                        val filterDateMap = hashMapOf<String, String>()
                        // Records each status-1 shift's list position under its clockId as a digit
                        // string. For example, clockId "a" at positions 0 and 2 maps to "02",
                        // which transDate2 turns into 周一、三.
                        bean.dutyClockList.forEachIndexed { index, pic ->
                            if(pic.status == 1 && filterDateList.contains(pic.clockId)) {
                                filterDateMap.put(pic.clockId, (filterDateMap[pic.clockId] ?: "") + index)
                            }
                        }

                        if(filterDateMap.isNotEmpty()) {
                            val rootView =
                                activity.findViewById<View>(R.id.attendance_rule_time_layout) as ViewGroup
                            rootView.removeAllViews() // 删除所有子节点
                            if(filterList.isNotEmpty()) {
                                0.until(filterList.size).forEach { it ->
                                    val childView = LayoutInflater.from(activity).inflate(R.layout.item_ate_order_info, null)
                                    val params =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )// 子布局的属性值
                                    initOrderInfo(activity, childView, filterList[it], filterDateMap) // 数据绑定

                                    rootView.addView(childView, params)  // rootView添加子布局
                                }
                            }
                        }

                    }
                }

                binding.attendanceRuleTimeLayout.visibility = View.VISIBLE

                binding.attendanceTypeTv.text = "固定班次考勤组"

            }
            else -> {//自由打卡
                binding.attendanceRuleTimeLayout.visibility = View.GONE
                binding.attendanceTypeTv.text = "自由打卡考勤组"
            }
        }

    }


    /**
     * The base class receives every click first; here only the roster details link is handled.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id) {
            R.id.tv_rule_check -> {//排班详情
                // The current time, formatted as year-month, goes into the settings link together
                // with the company and group ids.
                val nowDateStr = XUtil.turnToTimeStr(System.currentTimeMillis(), "yyyy-MM")
                // Opens the shared web-page route with modelType 1 and the company id; LinkBuilder
                // builds the page address.
                ARouter.getInstance()
                    .build("/dalvirixLib/common_web_activity")
                    .withInt("modelType", 1)
                    .withString("companyId", companyId)
                    .withString(
                        "paramsUrl",
                        LinkBuilder.generate(this@AteOrderRuleActivity)
                            .getAttendOrderSetting(companyId, ateId, nowDateStr)
                    )
                    .navigation()
            }
        }
    }

    /**
     * Turns a string of position digits into a weekday list, where 0 is Monday and 6 is Sunday.
     * Output is always in weekday order, whatever the input order, so "20" gives 周一、三. Null or
     * blank input gives an empty string.
     */
    @SuppressLint("SetTextI18n")
    private fun transDate2(attendanceDate: String?): String {
        var dateTxt = ""
        if(!attendanceDate.isNullOrBlank()) {
            val stringBuilder = java.lang.StringBuilder("周")
            if (attendanceDate.contains("0"))
                stringBuilder.append("一、")
            if (attendanceDate.contains("1"))
                stringBuilder.append("二、")
            if (attendanceDate.contains("2"))
                stringBuilder.append("三、")
            if (attendanceDate.contains("3"))
                stringBuilder.append("四、")
            if (attendanceDate.contains("4"))
                stringBuilder.append("五、")
            if (attendanceDate.contains("5"))
                stringBuilder.append("六、")
            if (attendanceDate.contains("6"))
                stringBuilder.append("日、")

            // Drops the trailing 、. If no digit from 0 to 6 matched, the builder holds only 周 and
            // the result is empty.
            dateTxt = stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)
        }
        return dateTxt
    }

}
