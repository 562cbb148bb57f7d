/*
 * Drives an attendance clock-in screen. It loads one day's record and one month's history through
 * AttendViewModel, shows them on a calendar header and an AttendNewView, and passes location and
 * Wi-Fi state to that view through the RefreshAttendInfo callbacks. GPS fixes arrive on a shared
 * live-data channel and are matched by distance against the configured scopes, and the current
 * BSSID is matched against the configured Wi-Fi list. A clock-in request comes back from the view
 * through AttendMotionListener and passes through optional note dialogs and an optional photo
 * capture and upload before punch and punchAttendance send it to the presenter. Both success and
 * failure are written to a local history table.
 */
package com.belrizo.work.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.common.base.version_mode
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.LocationSupport
import com.norrarix.common.util.LocationUtils
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseBindingFragment
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.base.customlivedata.SuperLiveDataManager
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean
import com.norrarix.ddbeslibrary.bean.RecordBean
import com.norrarix.ddbeslibrary.bean.ScopeBean
import com.norrarix.ddbeslibrary.db.data.AttendHistoryData
import com.norrarix.ddbeslibrary.db.ope.AttendHistoryOpe
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.service.LocationResult
import com.norrarix.ddbeslibrary.service.WifiService
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.belrizo.work.R
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.FragmentAttenBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.belrizo.work.module.AttendViewModel
import com.belrizo.work.util.AttendMotionListener
import com.belrizo.work.util.AttendNewView
import com.belrizo.work.util.AttendanceUtil2
import com.belrizo.work.util.SupportData
import com.belrizo.work.util.UploadFileUtil
import com.belrizo.work.view.attend.record.AttendanceCameraActivity
import com.belrizo.work.view.calendar.CalendarTopView
import com.belrizo.work.view.calendar.CalendarTopViewListener
import com.belrizo.work.view.calendar.ViewHelper
import com.otaliastudios.cameraview.filter.Filters

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.bd09ToWgs84
import unnamed.calculateDistanceAndroidSDK

class AttendFragment :
    BaseBindingFragment<FragmentAttenBinding>() {
    override fun openEventBus(): Boolean {
        return false
    }

    private val layoutRes = R.layout.fragment_atten

    /**
     * attachToRoot is false so that the fragment machinery, not the inflater, adds the binding's
     * root to the container.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAttenBinding = FragmentAttenBinding.inflate(inflater, container, false)

    private val locateListener = MyLocationListener()

    lateinit var calendarView: CalendarTopView

    /**
     * Attendance configuration for the signed-in user. judgeLocationRange reads scopeList and
     * scope, the Wi-Fi methods read wifiList, and punch reads ateId and status. While it is null,
     * location matching can only report the address-only states and the Wi-Fi check is skipped.
     */
    var attenBean: AttenHomeBean? = null
    var isInitLocation = false
    /**
     * Taken from the "companyId" argument, or filled from the current organisation in initLogic
     * when blank; loadData and loadMonthData send nothing while it is blank.
     */
    var companyId = ""
    private lateinit var tvUserName: TextView
    private lateinit var ivUserIcon: ImageView
    lateinit var tvDeptName: TextView
    /**
     * Rule id used by the rule-text click; while it is blank, the click does nothing.
     */
    var ateId = ""
    lateinit var tvAttendName: TextView
    lateinit var tvAttendRule: TextView
    private var today = ""
    /**
     * Day shown, as yyyy-MM-dd. On a normal launch it stays empty, so the first refreshChild
     * passes an empty date to getAttendRecord; a launch with specialTime sets it to that day.
     */
    var currentDay = ""
    private var currentMonth = ""
    /**
     * Epoch milliseconds from the "intentData" argument; any value above 0 makes initLogic open
     * the calendar on that day instead of today.
     */
    private var specialTime = 0L
    /**
     * While true, GPS results are still logged but are not matched against scopes, so the view
     * keeps whatever location was set by other means.
     */
    var isManualLocation = false

    private val allFilters = Filters.values()

    lateinit var viewModel: AttendViewModel

    private val checkLister = AttendCheckLister()

    /**
     * Reused by showCalendarDate for every conversion; dateFormat uses the default locale and the
     * pattern that currentDay and today are stored in.
     */
    private val mCalendar = Calendar.getInstance()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

/**
 * Reads arguments, binds the header views and wires AttendNewView and the calendar. It also starts
 * observing GPS results. This must run before initLogic, which writes to these views.
 */
override fun initView(rootView: View) {
        DaggerAttendanceComponent.builder().build().inject(this)
        arguments?.let { bundle ->
            if (bundle.containsKey("companyId") && StringUtils.isNotBlankAndEmpty(
                    bundle.getString(
                        "companyId"
                    )
                )
            )
                // Only reached when the value is non-blank, so a blank argument leaves companyId
                // empty for initLogic to fill.
                companyId = bundle.get("companyId") as String
            if (bundle.containsKey("intentData")) {
                specialTime = bundle.getLong("intentData", 0)
            }
        }
        tvUserName = rootView.findViewById(R.id.tv_user_name)
        ivUserIcon = rootView.findViewById(R.id.iv_avatar)
        tvDeptName = rootView.findViewById(R.id.tv_user_dept)
        tvAttendName = rootView.findViewById(R.id.tv_user_attend_name)
        tvAttendRule = rootView.findViewById(R.id.tv_user_attend_rule)
        tvAttendRule.setOnClickListener(this)
        // The lambda is what the view calls when it needs a location: once permission is granted,
        // polling starts; if it is denied, the view gets NON_ADDR[1] with state -1.
        attendView = AttendNewView(this) {
            PermissionUtils.requestPermissionFragment(
                this@AttendFragment,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                "获取当前位置需要使用位置权限",
                { startLocation() },
                { refreshLocation(AttendanceUtil2.NON_ADDR[1], -1) },
                preTips = "需要您的地理位置,才能打卡签到和向好友分享您的位置"
            )
        }
        attendView.initView(activity as MyUseBindingActivity<*>, rootView)
        initCalendarView(rootView)
        // attendView serves as both the RefreshAttendInfo target and the AttendMotionListener
        // holder. Until this assignment, refreshLocation and refreshWifi calls are silently
        // dropped by the null-safe call.
        setAttendListener(attendView)
        attendView.attendListener = attendListener
        // The result is one comma-separated string "lat,lng,address". For example,
        // "30.5,114.3,North Gate" gives lat 30.5, lng 114.3 and address "North Gate". Only the
        // third piece is kept, so an address that contains commas is cut at its first comma.
        SuperLiveDataManager.getLocationResult.observeOneOff(
            viewLifecycleOwner,
            { location: String ->
                Log.d(
                    "test",
                    "====GPS定位结果====$location===isManualLocation=$isManualLocation===="
                )
                // An empty string means no fix was obtained; the view shows NON_ADDR[0] with state
                // -2.
                if (location.isEmpty()) {
                    refreshLocation(AttendanceUtil2.NON_ADDR[0], -2)
                    return@observeOneOff
                }
                val locationSplit = location.split(",")
                val tempLat = locationSplit[0].toDouble()
                val tempLng = locationSplit[1].toDouble()
                val address = locationSplit[2]
                if (!isManualLocation) {
                    judgeLocationRange(LocationResult(tempLat, tempLng, address = address))
                }
            })
    }

    override fun initActivityCreated(savedInstanceState: Bundle?) {
        super.initActivityCreated(savedInstanceState)
        Loggerr.i("窗口相机相关", "==initActivityCreated==执行了====")
    }

    /**
     * Builds the calendar header. Day taps reload the day's record, and month swipes update the
     * title and reload that month's history.
     */
    private fun initCalendarView(rootView: View) {
        calendarView = CalendarTopView(mActivity,
            object : CalendarTopViewListener {
                override fun onInterceptor(
                    calendar: com.haibin.calendarview.Calendar?,
                    isClick: Boolean
                ): Boolean {
                    // Returns true only for non-click queries about a date after today; a click
                    // always shows a toast and returns false.
                    if (isClick) {
                        ToastUtil.show(
                            mActivity,
                            "当前日期未考勤"
                        )
                        return false
                    }
                    return if (calendar != null) ViewHelper.isAfterToday(calendar) else false
                }

                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    val dateString = getDateString(year, month, day)
                    showLog("日历选中后回调 $dateString , $year-$month-$day")
                    // A zero year or month makes getDateString return "", so those callbacks are
                    // ignored. Selecting the day already shown does not reload it.
                    if (year != 0 && month != 0 && currentDay != dateString) {
                        showLog("new date select $dateString")
                        showLog("---> 获取考勤数据 1")
                        loadData(dateString)
                    }
                }

                override fun onMonthChanged(startY: Int, startM: Int, startD: Int) {
                    val dateString = getDateString(startY, startM)
                    showLog("当前月份为：$dateString")
                    // currentMonth is updated inside loadMonthData, so repeated callbacks for the
                    // same month do not refetch history.
                    if (currentMonth != dateString) {
                        setPageTitle(dateString)
                        loadMonthData(dateString)
                    }
                }

            })
        calendarView.initCalendarView(rootView, checkLister)
    }

    /**
     * Zero-pads month and day but not year. For example, (5, 3, 7) gives "5-03-07" and (5, 11)
     * gives "5-11". When day is 0 only year and month are returned, and a zero year or month gives
     * "".
     */
    fun getDateString(year: Int, month: Int, day: Int = 0): String {
        return if (year != 0 && month != 0) {
            var str =
                if (month < 10) StringBuilder().append(year).append("-0").append(month)
                    .toString() else StringBuilder().append(year).append("-").append(month)
                    .toString()
            if (day > 0)
                str += if (day < 10) StringBuilder().append("-0").append(day)
                    .toString() else StringBuilder().append("-").append(day).toString()
            str
        } else ""
    }

    /**
     * The title only changes while the fragment is visible, and only if a listener is attached.
     */
    private fun setPageTitle(title: String) {
        if (isVisible) listener?.showTitle(title)
    }

    /**
     * All setup is skipped when no user is logged in, which also leaves viewModel unassigned.
     */
    override fun initLogic() {
        super.initLogic()
        if (UserHolder.isLogin()) {
            val user = UserHolder.currentUser!!
            tvUserName.text = user.name
            val avatar = user.avatar
            if (StringUtils.isNotBlankAndEmpty(avatar)) {
                ImageLoaderUtils.loadImage(requireActivity(), ivUserIcon, avatar)
            }
            if (companyId.isBlank()) {
                companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""
            }
            initViewModel()
            // A notification launch sets currentDay so that refreshChild below loads that day, and
            // it requests that month's history here.
            if (specialTime > 0L) {
                today = dateFormat.format(Date())
                val specialCal = Calendar.getInstance()
                specialCal.timeInMillis = specialTime
                val tempYear = specialCal.get(Calendar.YEAR)
                val tempMonth = specialCal.get(Calendar.MONTH) + 1
                val day = specialCal.get(Calendar.DAY_OF_MONTH)
                val specialMonth = getDateString(tempYear, tempMonth)
                showLog("通知跳转传递指定日期为：$specialTime , $tempYear-$tempMonth-$day $specialMonth")
                currentDay = getDateString(tempYear, tempMonth, day)
                setPageTitle(specialMonth)
                loadMonthData(specialMonth)
            } else {
                today = dateFormat.format(Date())
                showLog("today is $today")
                // This local value shadows the currentMonth field and leaves the field empty, so
                // no month history is requested in this branch and a later onMonthChanged for this
                // month is not filtered out.
                val currentMonth = SimpleDateFormat(
                    "yyyy-MM",
                    Locale.SIMPLIFIED_CHINESE
                ).format(Date())
                setPageTitle(currentMonth)
            }
            showLog("初始化页面逻辑时，加载数据")
            refreshChild()
        }
    }

    /**
     * Both observers use the fragment itself as the lifecycle owner, not viewLifecycleOwner, and
     * pass results to RequestHelper with separate success, error and toast handlers.
     */
    private fun initViewModel() {
        viewModel = getModel(AttendViewModel::class.java)!!
        viewModel.getAttendRecordResult.observe(this, { dataResult ->
            Loggerr.i("test", "========getAttendRecordResult==========")
            // Dismisses the loading dialog that loadData opened, before the result is handled
            // either way.
            mActivity.hideLoading()
            RequestHelper.onResponse(
                dataResult,
                AttendHomeDataHandler(this),
                AttendLoadError(this),
                AttendFragmentToastListener(this)
            )
        })
        viewModel.getAttendHistoryResult.observe(this, { dataResult ->
            RequestHelper.onResponse(
                dataResult,
                HolidayDataHandler(this),
                ToastCodeHandler(this),
                AttendFragmentToastListener(this)
            )
        })
    }

    /**
     * Parses yyyy-MM-dd and adds 1 to Calendar.MONTH because it is zero-based. An unparseable
     * string such as "" makes parse throw ParseException.
     */
    internal fun showCalendarDate(currentDay: String) {
        showLog("获取到考勤数据后，选中日历 $currentDay")
        mCalendar.time = dateFormat.parse(currentDay)
        val year = mCalendar.get(Calendar.YEAR)
        val month = mCalendar.get(Calendar.MONTH) + 1
        val day = mCalendar.get(Calendar.DAY_OF_MONTH)
        calendarView.setTargetDate(year, month, day)
    }

    /**
     * currentDay is updated even when the request is skipped for a blank company or user, so a
     * later refreshChild retries the same day.
     */
    internal fun loadData(date: String) {
        currentDay = date
        if (StringUtils.isNotBlankAndEmpty(companyId) && StringUtils.isNotBlankAndEmpty(getUserId())) {
            showLoading("正在获取考勤信息", true)
            viewModel.getAttendRecord(bindToLifecycle(), companyId, getUserId()!!, date)
        }
    }

    /**
     * currentMonth is recorded before the guard, so a skipped request still blocks a repeat from
     * onMonthChanged for the same month.
     */
    private fun loadMonthData(month: String) {
        currentMonth = month
        if (StringUtils.isNotBlankAndEmpty(companyId) && StringUtils.isNotBlankAndEmpty(getUserId())) {
            viewModel.getAttendHistory(bindToLifecycle(), companyId, currentMonth, getUserId()!!)
        }
    }

    /**
     * Request codes for the settings screens. currentRequest holds the last one launched until
     * onActivityResult consumes it.
     */
    private val openAppConfigRequest = 10011
    private val openGpsRequest = 10012
    private val openAppWifiConfigRequest = 10021
    private val openWifiRequest = 10022
    /**
     * Guards initLocationService against a second start; onDestroyView resets it.
     */
    private var isStart = false
    /**
     * Polling coroutine from startLocation; at most one runs, because each start cancels the
     * previous one.
     */
    private var locationJob: Job? = null
    private var currentRequest = 0

    /**
     * Receives location and Wi-Fi state; it can only be assigned through setAttendListener.
     */
    var mListener: RefreshAttendInfo? = null
        private set
    var listener: AttendStatisticsListener? = null

    private var mCurrentBSSID: String? = null
    private var mCurrentSSID: String? = null
    private var mWifiManager: WifiManager? = null
    private var isPaused = false

    /**
     * Clock-in state saved by onAttend and read again by punchEx after a dialog or the camera
     * round trip. Reading resultSupportDate before the first onAttend throws
     * UninitializedPropertyAccessException.
     */
    private var resultRecord: RecordBean? = null
    internal lateinit var resultSupportDate: SupportData
    private var resultClockId = ""
    lateinit var attendView: AttendNewView
    lateinit var presenter: AttendanceConstract.AttendancePresenter

    private val attendListener = object : AttendMotionListener {
        override fun onRefresh(clockDate: String) {
            // Reloads only when the refreshed clock date is today, and reloads currentDay, not
            // clockDate.
            if (today == clockDate) {
                showLog("---> 获取考勤数据 5")
                loadData(currentDay)
            }
        }

        // Chooses how a clock-in proceeds. It can punch directly, collect a note first, open the
        // camera, or only save a note. The choice depends on the update and work-day flags,
        // needPicture and attendStatus.
        override fun onAttend(record: RecordBean, supportData: SupportData) {
            showLog("考勤打卡回调 ")
            resultRecord = record
            resultSupportDate = supportData
            // A frozen record always sends "1"; otherwise the record's clockId is sent, or "" if
            // it has none.
            resultClockId = if (resultSupportDate.isFreeze) "1" else
                if (resultRecord != null) resultRecord!!.clockId?:"" else ""
            if (resultSupportDate.isUpdate || !resultSupportDate.isWorkDay) {
                //非工作日或更新打卡
                if (resultSupportDate.needPicture == 1) {
                    // Status 1 goes straight to the camera. Any other status first shows a note
                    // dialog, and the camera opens only after a note is given.
                    if (resultSupportDate.attendStatus == 1) {
                        openCamera(resultSupportDate.address)
                    } else AttendanceUtil2.showEarlyDialog(
                        activity!!,
                        resultSupportDate.attendStatus,
                        resultSupportDate.address,
                        { notes: String ->
                            resultSupportDate.note = notes
                            openCamera(resultSupportDate.address)
                        }
                    )
                } else if (resultSupportDate.attendStatus == 4 || resultSupportDate.attendStatus == 2 || resultSupportDate.attendStatus == 3) {
                    AttendanceUtil2.showEarlyDialog(
                        activity!!,
                        resultSupportDate.attendStatus,
                        resultSupportDate.address,
                        { notes: String ->
                            resultSupportDate.note = notes
                            resultSupportDate.isManuallyLate = true
                            punchEx()
                        }
                    )
                } else {
                    punchEx()
                }
            } else {
                //当前是工作日打卡
                if (resultSupportDate.isNote) {
                    //打卡备注保存
                    updateAttendNote(resultRecord!!, resultSupportDate)
                    return
                }
                when (resultSupportDate.attendStatus) {
                    1 -> {
                        // Status 1 clears any earlier note so that it is not sent with this punch.
                        resultSupportDate.note = ""
                        if (resultSupportDate.needPicture == 1) {
                            openCamera(resultSupportDate.address)
                        } else punchEx()
                    }
                    2 -> {
                        AttendanceUtil2.showLateDialog(
                            activity!!,
                            { notes: String ->
                                resultSupportDate.note = notes
                                resultSupportDate.isManuallyLate = true
                                punchEx()
                            }
                        )
                    }
                    else -> AttendanceUtil2.showEarlyDialog(
                        activity!!,
                        resultSupportDate.attendStatus,
                        resultSupportDate.address,
                        { notes: String ->
                            resultSupportDate.note = notes
                            punchEx()
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Loggerr.i("窗口相机相关", "====onResume执行了====")
        // isPaused is set to true by onPause and by each settings launcher, and cleared here when
        // the screen returns.
        if (isPaused) isPaused = false
    }

    override fun onPause() {
        isPaused = true
        Loggerr.i("窗口相机相关", "==fragment的==onPause执行了====")
        super.onPause()
    }

    /**
     * Starts location and then the Wi-Fi check, once per view lifetime; the Wi-Fi check runs only
     * after location permission is granted.
     */
    @SuppressLint("CheckResult")
    fun initLocationService() {
        if (isStart) {
            showLog("初始化定位服务 已开启")
            return
        }
        PermissionUtils.requestPermissionFragment(this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            "获取当前位置需要使用位置权限",
            {
                startLocation()
                // isStart is set only after permission is granted with GPS on, so a denial or GPS
                // being off lets a later call try again.
                isStart = LocationSupport().checkGpsOpenState(mActivity)
                initWifiService()
            },
            {
                // A denial shows NON_ADDR[1] with state -1 and does not set isStart, so a later
                // call asks again.
                isInitLocation = false
                this@AttendFragment.refreshLocation(AttendanceUtil2.NON_ADDR[1], -1)
            },
            preTips = "需要您的地理位置,才能打卡签到和向好友分享您的位置"
        )
    }

    /**
     * With GPS on, the view shows NON_ADDR[0] with state -2 while waiting. A loop then asks
     * LocationUtils for a fix every 5000 ms until the job is cancelled here, in onDestroyView or
     * with lifecycleScope.
     */
    private fun startLocation() {
        if (LocationSupport().checkGpsOpenState(mActivity)) {
            refreshLocation(AttendanceUtil2.NON_ADDR[0], -2)
            // 每 5 秒请求一次当前位置
            locationJob?.cancel()
            locationJob = lifecycleScope.launch {
                while (true) {
                    LocationUtils.getCurrentLocation(requireContext())
                    delay(5000)
                }
            }
        } else {
            // With GPS off, the view gets state -3 and the user is offered the location settings
            // screen.
            refreshLocation(AttendanceUtil2.NON_ADDR[0], -3)
            showGpsConfigDialog()
        }
    }

    private var gpsDialog: AlertDialog? = null

    /**
     * One dialog is created and then re-shown. It cannot be dismissed by tapping outside; the
     * negative button only closes it, and the positive button opens GPS settings.
     */
    private fun showGpsConfigDialog() {
        if (gpsDialog != null) {
            if (!gpsDialog!!.isShowing) {
                gpsDialog?.show()
            }
        } else {
            gpsDialog = AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("考勤打卡需要打卡定位功能。")
                .setNegativeButton(
                    "拒绝"
                ) { dialogInterface, i -> }
                .setPositiveButton(
                    "打开"
                ) { dialogInterface, i -> openGpsSetting() }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * The settings launchers all store their code in currentRequest. When the user comes back,
     * onActivityResult reloads the attendance data.
     */
    fun startAppLocationSettings() {
        isPaused = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + mActivity.packageName)
        currentRequest = openAppConfigRequest
        startActivityForResult(intent, currentRequest)
    }

    fun startAppWifiSettings() {
        isPaused = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + mActivity.packageName)
        currentRequest = openAppWifiConfigRequest
        startActivityForResult(intent, currentRequest)
    }

    fun openGpsSetting() {
        isPaused = true
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        currentRequest = openGpsRequest
        startActivityForResult(intent, currentRequest)
    }

    fun openWifiSetting() {
        isPaused = true
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        currentRequest = openWifiRequest
        startActivityForResult(intent, currentRequest)
    }

    /**
     * Settings codes are handled whatever the resultCode. checkConfig tests currentRequest rather
     * than requestCode, so it reloads only if a launcher set that field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == openAppWifiConfigRequest
            || requestCode == openWifiRequest
            || requestCode == openAppConfigRequest
            || requestCode == openGpsRequest
        ) {
            checkConfig(currentRequest)
            currentRequest = 0
        }
        // 10030 is the code openCamera starts the camera with. Only an OK result with a non-blank
        // imagePath leads to an upload and a punch.
        if (resultCode == Activity.RESULT_OK
            && requestCode == 10030
        ) {
            //打卡照片上传
            mActivity.showLoading("正在上传", false)
            Logger.i("当前线程", "===拍摄返回到的地方=" + Thread.currentThread().name + "==")
            val imagePath = data?.getStringExtra("imagePath")
            if (StringUtils.isNotBlankAndEmpty(imagePath)) {
                UploadFileUtil.upLoadSingleFile(
                    mActivity,
                    bindToLifecycle(),
                    bindToLifecycle(),
                    File(imagePath ?: ""),
                    { entity: UpFileResultBean ->
                        Logger.i(
                            "当前线程",
                            "===照片上传成功后回调的线程=" + Thread.currentThread().name + "=="
                        )
                        mActivity.hideLoading()
                        // A null fileId becomes "", and the punch goes ahead with that value.
                        resultSupportDate.pictureFileId = entity.fileId?:""
                        punchEx()
                    },
                    { file: File ->
                        ToastUtil.show(
                            mActivity,
                            "照片上传失败"
                        )
                        // A failed upload only shows a toast; nothing is punched, so the user has
                        // to clock in again.
                        mActivity.hideLoading()
                    },
                    { _, _ -> })
            }
        }
    }

    private fun checkConfig(requestCode: Int) {
        if (requestCode == openAppWifiConfigRequest
            || requestCode == openWifiRequest
            || requestCode == openAppConfigRequest
            || requestCode == openGpsRequest
        ) {
            refreshChild()
        }
    }

    /**
     * Scopes are checked in list order, and the first one whose converted point lies within
     * attendance.scope of the fix wins. With scope 300 and distances of 450 and then 120, the
     * second entry matches: state 1 and its location. Without a match, the fix's own address is
     * sent with state 0, or NON_ADDR[0] with -2 when that address is blank.
     */
    fun judgeLocationRange(location: LocationResult) {
        var address = location.address
        var isNormal = false
        if (attenBean != null && attenBean!!.scopeList != null && !attenBean!!.scopeList.isEmpty()) {
            val attendance = attenBean!!
            var matchScope: ScopeBean? = null
            for (bean in attendance.scopeList) {
                val lat = bean.lat
                val lng = bean.lng
                // Each stored coordinate is converted with bd09ToWgs84 before the distance to the
                // fix is measured.
                val bdLocation = bd09ToWgs84(lat, lng)
                Log.d(
                    "test",
                    "===百度原始坐标======lat===$lat===lng==$lng===转换wgs84===${bdLocation.lat}===${bdLocation.lon}==="
                )
                Log.d(
                    "test", "========考勤范围==" + attendance.scope + "===计算距离==" + calculateDistanceAndroidSDK(
                        bdLocation.lat, bdLocation.lon,
                        location.lat, location.lng
                    )
                )
                if ((calculateDistanceAndroidSDK(
                        bdLocation.lat,
                        bdLocation.lon,
                        location.lat,
                        location.lng
                    )) <= attendance.scope
                ) {
                    matchScope = bean
                    break
                }
            }
            if (matchScope != null) {
                address = matchScope.location
                isNormal = true
            }
        }
        if (isNormal) refreshLocation(address!!, 1) else {
            if (StringUtils.isNotBlankAndEmpty(address))
                refreshLocation(address!!, 0) else {
                refreshLocation(AttendanceUtil2.NON_ADDR[0], -2)
            }
        }
    }

    /**
     * Skipped when there is no attendance configuration or no Wi-Fi entries. On denial, the view
     * gets NON_WIFI[0] with state -1.
     */
    @SuppressLint("CheckResult")
    private fun initWifiService() {
        showLog("4、开启地图定位图层 如果设置了考勤wifi 则检查wifi获取权限")
        if (attenBean == null || attenBean!!.wifiList.isEmpty()) {
            return
        }
        PermissionUtils.requestPermissionFragment(mFragment,
            arrayOf(Manifest.permission.ACCESS_WIFI_STATE),
            "获取当前WIFI需要WIFI权限",
            {
                showLog("4、wifi权限 已获取")
                getCurrentWifiInfo()
            },
            {
                showLog("4、wifi权限 未获取")
                mListener?.refreshWifi(AttendanceUtil2.NON_WIFI[0], -1)
            },
            preTips = "需要您同意使用则检查wifi获取权限， 才能继续考勤打卡"
        )
    }

    /**
     * Registers a new Wi-Fi state receiver on every call, then reads the current connection from
     * WifiManager.
     */
    @SuppressLint("WifiManagerLeak")
    fun getCurrentWifiInfo() {
        WifiService().registerWifiStateReceiver(mActivity)
        mWifiManager =
            mActivity.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = (mWifiManager as WifiManager).connectionInfo
        mCurrentBSSID =
            wifiInfo.bssid
        mCurrentSSID =
            wifiInfo.ssid
        // Android reports "<unknown ssid>" or an all-zero BSSID when no network details are
        // available; those cases, and blank values, give NON_WIFI[0] with state -2.
        if (!StringUtils.isNotBlankAndEmpty(mCurrentSSID) || mCurrentSSID == "<unknown ssid>" || !StringUtils.isNotBlankAndEmpty(
                mCurrentBSSID
            ) || mCurrentBSSID == "00:00:00:00:00:00"
        ) {
            mListener?.refreshWifi(AttendanceUtil2.NON_WIFI[0], -2)
            return
        }
        // A UTF-8 SSID is returned in quotes, so "\"Office\"" becomes "Office" before it is shown.
        if (mCurrentSSID!!.contains("\"")) {
            mCurrentSSID = mCurrentSSID!!.substring(1, mCurrentSSID!!.lastIndexOf("\""))
        }
        val attendance = attenBean!!
        var isNormal = false
        // Matching uses the BSSID against wifiId, not the name, so a network with the same SSID on
        // another access point reports state 0.
        for (bean in attendance.wifiList) {
            if (bean.wifiId == mCurrentBSSID) {
                isNormal = true
                break
            }
        }
        if (mListener != null) mListener!!.refreshWifi(
            mCurrentSSID ?: AttendanceUtil2.NON_WIFI[1],
            if (isNormal) 1 else 0
        )
    }

    /**
     * Reloads the day currently shown; the settings return, the punch and note callbacks and the
     * tab refresh all use it.
     */
    fun refreshChild() {
        showLog("---> 获取考勤数据 4")
        loadData(currentDay)
    }

    /**
     * Forwards to mListener; the call is lost while no listener is set.
     */
    fun refreshLocation(info: String, state: Int) {
        mListener?.refreshLocation(info, state)
    }

    fun refreshLocation() {
        showLog("---> 获取考勤数据 -2 1")
        refreshChild()
    }

    fun refreshCurrentAttend() {
        showLog("----------- 切换标签后刷新当前考勤 ++++++++++++++")
        showLog("---> 获取考勤数据 -2 2")
        refreshChild()
    }

    /**
     * Punches with the state saved by the last onAttend; a dialog or camera callback calls it
     * after collecting a note or photo.
     */
    internal fun punchEx() {
        punch(resultRecord!!, resultSupportDate, resultClockId)
    }

    /**
     * Permission is requested at activity level, but the camera is started from the fragment, so
     * its result reaches this onActivityResult with code 10030.
     */
    internal fun openCamera(address: String?) {
        PermissionUtils.requestPermissionActivity(requireActivity(),
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), "照相机和存储权限",
            {
                val intent = Intent(requireActivity(), AttendanceCameraActivity::class.java)
                intent.putExtra("address", address)
                startActivityForResult(intent, 10030)
            },
            { requireActivity().toast("拍照打卡需要照相机和存储权限") })
    }

    /**
     * 考勤打卡
     */
    fun punch(record: RecordBean, supportData: SupportData, clockId: String) {
        // Builds the punch payload and omits location, Wi-Fi, id and clockId when they are blank.
        // From Android 10 on, the cached device id is sent without asking. On older versions,
        // READ_PHONE_STATE is requested: a grant reads the id again and saves it under "imei", a
        // denial sends an empty deviceMark, and both paths punch.
        val permissionList =
            arrayOf(Manifest.permission.READ_PHONE_STATE)
        val bean = HashMap<String, Any?>()
        bean["ateGroupId"] = attenBean!!.ateId
        bean["clockDate"] = supportData.clockDate
        if (!supportData.address.isNullOrBlank()) bean["location"] = supportData.address
        if (!supportData.wifiName.isNullOrBlank()) bean["wifi"] = supportData.wifiName
        bean["status"] = supportData.attendStatus
        bean["userId"] = getUserId()!!
        //判断是否存在打卡id
        if (!record.id.isNullOrBlank()) bean["id"] = record.id!!
        if (!clockId.isNullOrBlank()) bean["clockId"] = clockId
        bean["type"] = attenBean!!.status
        bean["sortNum"] = supportData.index
        bean["client"] = 2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bean["deviceMark"] = mActivity.imei
            punchAttendance(bean, supportData, record)
        } else {
            PermissionUtils.requestPermissionFragment(this, permissionList,
                "打卡需要获取手机型号权限",
                {
                    mActivity.imei = DeviceIdUtil.getDeviceId(mActivity)
                    MMKVUtil.saveString("imei", mActivity.imei)
                    bean["deviceMark"] = mActivity.imei
                    punchAttendance(bean, supportData, record)
                },
                {
                    bean["deviceMark"] = ""
                    punchAttendance(bean, supportData, record)
                },
                preTips = "需要您同意获取手机型号权限，才能继续打卡"
            )
        }
    }

    /**
     * Completes the payload and sends it. On success it shows the result dialog, caches the
     * attempt and reloads. On failure it shows the error and caches the attempt with its status
     * negated, so status 2 is stored as -2.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun punchAttendance(
        bean: HashMap<String, Any?>,
        supportData: SupportData,
        record: RecordBean
    ) {
        bean["deviceModel"] = ConsValue.deviceModel
        bean["companyId"] = companyId
        // Both branches put the same value, so a "note" key is always present, even when blank.
        if (StringUtils.isNotBlankAndEmpty(supportData.note)) {
            bean["note"] = supportData.note
        } else {
            bean["note"] = supportData.note
        }
        // pictureFileId is sent only for photo punches; it comes from the upload in
        // onActivityResult.
        if (supportData.needPicture == 1) {
            bean["pictureFileId"] = supportData.pictureFileId
        }
        Logger.i("当前线程", "===真正打卡的地方=" + Thread.currentThread().name + "==")
        mActivity.showLoading("打卡", false)
        presenter.atePunch(
            getToken()!!,
            bindToLifecycle(),
            bean,
            { attendanceResultBeans: AttendanceResultShareBean ->
                mActivity.hideLoading()
                AttendanceUtil2.showPunchDialogNew(
                    requireActivity(),
                    supportData.attendStatus,
                    supportData.time,
                    supportData.wifiName,
                    supportData.address,
                    attenBean!!.status == 1,
                    attendanceResultBeans.sentence,
                    attendanceResultBeans.author,
                    attendanceResultBeans.picture
                )
                onCacheHistory(
                    AttendHistoryData(
                        getUserId()!!,
                        companyId,
                        supportData.localServerTime,
                        supportData.clockDate,
                        supportData.attendStatus,
                        GsonUtil.toJson(bean),
                        GsonUtil.toJson(record)
                    )
                )
                showLog("---> 获取考勤数据 -2 3")
                refreshChild()
            },
            { errorString: String ->
                mActivity.hideLoading()
                ToastUtil.show(
                    requireActivity(),
                    errorString
                )
                onCacheHistory(
                    AttendHistoryData(
                        getUserId()!!,
                        companyId,
                        supportData.localServerTime,
                        supportData.clockDate,
                        -supportData.attendStatus,
                        GsonUtil.toJson(bean),
                        GsonUtil.toJson(record)
                    )
                )
            })
    }

    /**
     * Returns silently when the record has no id. Otherwise only id and note are sent, and the
     * history cache follows the same positive/negative status rule as punchAttendance.
     */
    fun updateAttendNote(record: RecordBean, supportData: SupportData) {
        val bean = HashMap<String, Any?>()
        if (record.id.isNullOrBlank()) return
        bean["id"] = record.id!!
        bean["note"] = supportData.note
        presenter.updateAttendNote(
            getToken()!!, bindToLifecycle(),
            bean,
            {
                ToastUtil.show(mActivity, "更新成功")
                showLog("---> 获取考勤数据 -2 4")
                refreshChild()
                onCacheHistory(
                    AttendHistoryData(
                        getUserId()!!,
                        companyId,
                        supportData.localServerTime,
                        supportData.clockDate,
                        supportData.attendStatus,
                        GsonUtil.toJson(bean),
                        GsonUtil.toJson(record)
                    )
                )
            },
            { s: String ->
                ToastUtil.show(requireActivity(), s)
                onCacheHistory(
                    AttendHistoryData(
                        getUserId()!!,
                        companyId,
                        supportData.localServerTime,
                        supportData.clockDate,
                        -supportData.attendStatus,
                        GsonUtil.toJson(bean),
                        GsonUtil.toJson(record)
                    )
                )
            })
    }

    private fun setAttendListener(listener: RefreshAttendInfo?) {
        mListener = listener
    }

    inner class MyLocationListener

    /**
     * Only the rule text is handled, and only when ateId is set. The isFuture and isAttendance
     * flags choose which rule screen opens, and both routes get the same modelId and companyId.
     */
    override fun onNoDoubleClick(v: View) {
        if (v === tvAttendRule) {
            if (StringUtils.isNotBlankAndEmpty(ateId)) {
                if (isFuture() && isAttendance()) ARouter.getInstance()
                    .build("/work/AteOrderRuleActivity")
                    .withString("modelId", ateId)
                    .withString("companyId", companyId)
                    .navigation() else ARouter.getInstance()
                    .build("/work/AttendanceRuleActivity")
                    .withString("modelId", ateId)
                    .withString("companyId", companyId)
                    .navigation()
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * State values sent by this class: 1 inside a scope or on a listed BSSID, 0 outside, -1
     * permission denied, -2 no fix or no Wi-Fi details, and -3 GPS off.
     */
    interface RefreshAttendInfo {
        fun refreshLocation(location: String, state: Int)
        fun refreshWifi(wifiName: String, state: Int)
    }

    /**
     * Tags the entry with the current version_mode name. Any exception while inserting is
     * swallowed, so a cache failure never interrupts the punch or note flow.
     */
    private fun onCacheHistory(attendHistoryData: AttendHistoryData) {
        try {
            attendHistoryData.envName = version_mode.name
            AttendHistoryOpe.getInstance().insert(mActivity, attendHistoryData)
        } catch (e: Exception) {
        }
    }

    /**
     * Stops polling and resets isStart, so a recreated view can start location services again.
     */
    override fun onDestroyView() {
        attendView.release()
        locationJob?.cancel()
        locationJob = null
        isStart = false
        super.onDestroyView()
    }
}
