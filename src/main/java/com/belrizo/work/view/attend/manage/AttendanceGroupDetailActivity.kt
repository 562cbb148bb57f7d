/*
 * Drives the screen that creates or edits an attendance group, holding the form state partly in
 * its own fields and partly in ownPresenter. initIntent reads the mode string, group id and
 * company id, and initLogic relies on them. Edit modes with a group id fetch the detail through
 * presenter and copy it into the form; other cases apply defaults. Child screens are started with
 * request codes and their results are routed back into the fields by onActivityResult, and the
 * EventBus handler getUsers feeds the same handlers. saveData checks the form, builds a request
 * bean through ownPresenter.buildAttend, and then adds or updates the group, finishing on success.
 */
package com.belrizo.work.view.attend.manage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendApprover
import com.norrarix.ddbeslibrary.bean.AttendApproverReq
import com.norrarix.ddbeslibrary.bean.AttendanceDepBean
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.AttendanceMemberBean
import com.norrarix.ddbeslibrary.bean.TimeUserIdsSender
import com.norrarix.ddbeslibrary.bean.WifiBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.belrizo.work.adapter.AttendanceLocationAdapter
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityAttendanceGroupDetailBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.belrizo.work.presenter.AttendanceDetailPresenter
import com.belrizo.work.view.attend.manage.outclock.attendApproverActivityResultCode
import com.belrizo.work.view.attend.manage.outclock.attendApproverActivityResultKey
import com.belrizo.work.view.attend.manage.outclock.OutClockApproverItemData
import com.nineoldandroids.view.ViewPropertyAnimator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import unnamed.Coordinate
import unnamed.MapRouterType
import unnamed.TIANDITU_URL
import unnamed.wgs84ToBd09

class AttendanceGroupDetailActivity : MyUseBindingActivity<ActivityAttendanceGroupDetailBinding>() {

  /**
   * Used for the network fetch, add and update calls. It is never assigned in this class, so it
   * must be set by the inject call in initView before initLogic runs, or a lateinit access
   * exception is thrown.
   */
  lateinit var presenter: AttendanceConstract.AttendancePresenter

  /**
   * Keeps the clock content text, clock date, range in metres and clock list, opens the time and
   * date screens, and assembles the final request bean.
   */
  lateinit var ownPresenter: AttendanceDetailPresenter

  private lateinit var locationAdapter: AttendanceLocationAdapter

  /**
   * Reminder flag and minutes, filled from the detail or the time screen and passed back to the
   * time screen. saveData sends the flag as 1 or 0.
   */
  private var isRmd = false
  private var rmdTime = 0

  /**
   * Mirrors cameraSwitchBtn as 1 or 0, and is sent as is when saving.
   */
  private var needPicture = 0

  /**
   * Mirrors attendSwitchBtn as 1 or 0. A value of 1 also shows the approver chooser row.
   */
  private var needOutclockAck = 0

  /**
   * Holds the mode, read as "free", "fixed", "freeChange" or "fixChange". Later checks use
   * contains, so "freeChange" counts as free and "fixChange" matches "fix" and "Change".
   */
  private var type = ""

  /**
   * An empty id means a new group, so saveData calls add instead of update.
   */
  private var ateId = ""

  private var attendanceName = ""
  private var locationList = ArrayList<AttendanceLocationBean>()
  private var ateHolidaySelves = ArrayList<AteHolidaySelf>()
  private var wifiBeanList = ArrayList<WifiBean>()
  private var depList = ArrayList<AttendanceDepBean>()
  /**
   * When saving, personList.isEmpty() is passed to buildAttend as a separate flag.
   */
  private var personList = ArrayList<AttendanceMemberBean>() //未选择，则默认为全员
  /**
   * Rebuilt only from approvers whose deptId is not blank.
   */
  private var approverList = ArrayList<AttendApproverReq>() // 打卡审批人list

  private var companyId = ""

  /**
   * User ids returned by the member screen. They are handed back to that screen through
   * ObjectStore under "editUsers".
   */
  private var mChoiceFreeTimeUsers: ArrayList<String>? = ArrayList()

  /**
   * Departments chosen or loaded. They are passed to the department screen as "editDepts", and
   * depList may point at this same list.
   */
  private var mChoiceDepartmentTimeIds: ArrayList<AttendanceDepBean>? = ArrayList()

  /**
   * commonDataParse sets this to true when departments exist. saveData recomputes it as
   * depList.isEmpty() just before buildAttend, so only that value is sent.
   */
  private var deptIsNull = false

  /**
   * Starts as the fetched detail and is replaced by the bean from buildAttend in saveData. The
   * approver chooser and approver results read its outClockReviewInfoList.
   */
  private var attendanceBean: AttendanceDetailBean? = null
  /**
   * Special dates keyed by date string, exactly as returned by the special date screen. It is
   * passed back to that screen as "intentData".
   */
  private var specialMap = hashMapOf<String, AteHolidaySelf>()
  /**
   * The last approver selection with a non-blank deptId. The chooser uses it when the fetched bean
   * has no such approvers.
   */
  private var mTempList: MutableList<AttendApprover> = mutableListOf<AttendApprover>()

  override fun getContentViewResId(): Int {
    return R.layout.activity_attendance_group_detail
  }

  override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceGroupDetailBinding {
    return ActivityAttendanceGroupDetailBinding.inflate(layoutInflater)
  }

  /**
   * initIntent runs first so that type decides the title. An unrecognised type leaves the title
   * unset.
   */
  override fun initImmersion() {
    showBackButton(drawable.back_grey)
    initIntent()
    when (type) {
      "freeChange" -> setPageTitle("修改考勤组")
      "fixChange" -> setPageTitle("修改考勤组")
      "free" -> setPageTitle("自由打卡考勤组")
      "fixed" -> setPageTitle("固定班次考勤组")
    }
    // Passing this as the listener routes save taps to the tv_rightTitle branch of
    // onNoDoubleClick.
    setRightTitle("保存", this)
  }

  override fun initView() {
    showToolBarLine()
    whiteStatusBarBlackFont()
    binding.locationListRev.layoutManager = LinearLayoutManager(this)
    // Injection has to come before setActivity and before anything in initLogic touches either
    // presenter.
    DaggerAttendanceComponent
      .builder()
      .build().inject(this)
    ownPresenter.setActivity(this)
  }

  override fun initLogic() {
    initClickListener()
    initLocationAdapter()
    // Both a change mode and a non-empty ateId are needed to load a detail. A change mode without
    // an id gets defaults, and saveData then adds a new group because it needs the id too.
    if ((type == "fixChange" || type == "freeChange") && ateId.isNotEmpty()) {
      getAttendanceDetail()
    } else {
      setDefaultAteSet()
    }
  }

  override fun showToolBar() = true

  /**
   * Dispatches taps on the save title and each settings row. Rows that open other screens get
   * their data back through onActivityResult.
   */
  override fun onNoDoubleClick(v: View) {
    when (v) {
      tv_rightTitle -> { //保存
        saveData()
      }

      binding.timeLayout -> { //打卡时间
        ownPresenter.enterTimeSelectActivity(this, ateId, isRmd, rmdTime)
      }

      binding.dateLayout -> { //打卡日期
        ownPresenter.enterDateSelectActivity(this)
      }

      binding.locationLayout -> { //添加考勤地点
        // Opens the map web page in location-picking mode. The chosen point returns under request
        // code 20, which is routed to addLocation.
        val url =
          TIANDITU_URL + "?mapViewPageType=${MapRouterType.GET_LOCATION.type}"
        val resultUrl: String = LinkBuilder.generate().getResultUrl(url)
        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
          .withString("paramsUrl", resultUrl)
          .withString("type", "addAttendanceLocation")
          .withInt("backspaceKey", 1)
          .withString("titleName", "添加考勤地点")
          .navigation(this, 20)
      }

      binding.rangeLayout -> { //考勤范围
        ownPresenter.showAttendanceRange(binding.rangeText)
      }

      binding.specialDateLayout -> { // 特殊日期
        enterSpecialDateActivity()
      }

      binding.wifiLayout -> { //wifi
        enterWifiSelectActivity()
      }

      binding.personLayout -> { // 人员选择
        enterPersonSelectActivity()
      }

      binding.depLayout -> {// 部门选择
        enterDeptSelectActivity()
      }
    }
  }

  /**
   * 日期选择
   */
  private fun dealDateActivityReturn(data: Intent) {
    binding.dateText.text =
      ownPresenter.dealDateActivityReturn(data, binding.dateText.text.toString())
  }

  /**
   * 时间选择
   */
  private fun dealTimeActivityReturn(data: Intent) {
    // The flag falls back to false when the extra is missing. rmdTime changes only when remindTime
    // is non-blank, so otherwise the earlier value is kept.
    isRmd = data.getBooleanExtra("isRmd", false)
    if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("remindTime"))) {
      rmdTime = data.getStringExtra("remindTime")!!.toInt()
    }
    if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("contentTime"))) {
      // Keeps only the text after the last "#". For example, "一天两次#09:00-18:00" becomes
      // "09:00-18:00", which is the form saveData adds a prefix to again.
      ownPresenter.attendanceContent = data.getStringExtra("contentTime")!!
      // 只保留最后一个#之后的内容
      ownPresenter.attendanceContent = if (ownPresenter.attendanceContent.contains("#")){
        ownPresenter.attendanceContent.substring(
          ownPresenter.attendanceContent.lastIndexOf("#")+1)
      }else{
        ownPresenter.attendanceContent
      }

      binding.timeText.text = ownPresenter.attendanceContent
    }
    // The presenter reads the rest of the returned extras after the label is set.
    ownPresenter.dealTimeActivityReturn(data)
  }

  @SuppressLint("SetTextI18n")
  private fun dealSpecialActivityReturn(data: Intent) {
    // Both collections are emptied first, so the returned map replaces the earlier selection. When
    // no map comes back, the label is cleared.
    specialMap.clear()
    ateHolidaySelves.clear()
    if (data.getSerializableExtra("intentData")!=null) {
      // This unchecked cast assumes the special date screen returns a HashMap of date to
      // AteHolidaySelf.
      specialMap = data.getSerializableExtra("intentData") as HashMap<String, AteHolidaySelf>
    }
    if (specialMap.isNotEmpty()){
      if (ateHolidaySelves.isEmpty()){
        specialMap.forEach { map ->
          ateHolidaySelves.add(map.value)
        }
      }else{
        // Merges by date, with a new entry winning over an old one for the same date. The rebuilt
        // list follows HashMap order, not date order.
        val holidayByDate= hashMapOf<String, AteHolidaySelf>()
        ateHolidaySelves.forEach {
          holidayByDate[it.ateDate] = it //初始持有的数
        }
        specialMap.forEach { map -> // 传递过来的新特殊日期数
          holidayByDate[map.key] = map.value
        }
        ateHolidaySelves.clear()
        holidayByDate.forEach {
          ateHolidaySelves.add(it.value)
        }
      }
    }
    // For example, three adjusted days show "已调整3天，保存后生效".
    binding.specialDateText.text =
      if (ateHolidaySelves.isNotEmpty()) "已调整${ateHolidaySelves.size}天，保存后生效" else ""
  }


  private fun initIntent() {
    if (intent != null) {
      if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("attendanceType"))) {
        // Missing or blank extras leave the empty defaults in place.
        type = intent.getStringExtra("attendanceType")!!
      }
      if (intent.hasExtra("ateId") && !intent.getStringExtra("ateId")
          .isNullOrBlank()
      ) {
        ateId = intent.getStringExtra("ateId")!!
      }
      if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
        companyId = intent.getStringExtra("companyId")!!
      }
    }
  }

  private fun initLocationAdapter() {
    // The adapter is given the current locationList object. When commonDataParse swaps in another
    // list, it passes the new one through setSourceList.
    locationAdapter = AttendanceLocationAdapter(mContext!!, locationList)
    binding.locationListRev.adapter = locationAdapter
    locationAdapter.setDelListener(object : AttendanceLocationAdapter.DelListener {
      override fun del(position: Int) {
        // The empty check stops a delete dialog from opening when nothing is listed.
        if (locationList.isNotEmpty()) {
          delLocation(position)
        }
      }
    })
  }

  @SuppressLint("SetTextI18n")
  private fun setDefaultAteSet() {
    // Only fixed groups show the time row and start the presenter's fixed-clock defaults. Free
    // groups hide the row.
    if (type == "fixed") {
      binding.attendanceTimeLayout.visibility = View.VISIBLE
      ownPresenter.initFixed()
      isRmd = false
    } else if (type == "free") {
      binding.attendanceTimeLayout.visibility = View.GONE
    }
    // New groups start with a 500 m range, shown as "500米".
    ownPresenter.scope = 500
    binding.rangeText.text = ownPresenter.scope.toString() + "米"
    needPicture = 0
    needOutclockAck = 0
    // setCheckedNoEvent keeps the change listeners from firing, so the fields set above stay in
    // charge.
    binding.cameraSwitchBtn.setCheckedNoEvent(false)
    binding.attendSwitchBtn.setCheckedNoEvent(false)
    binding.attendChooseCl.visibility = View.GONE
  }

  private fun initClickListener() {
    binding.timeLayout.setOnClickListener(this)
    binding.dateLayout.setOnClickListener(this)
    binding.rangeLayout.setOnClickListener(this)
    binding.specialDateLayout.setOnClickListener(this)
    binding.wifiLayout.setOnClickListener(this)
    binding.locationLayout.setOnClickListener(this)
    binding.personLayout.setOnClickListener(this)
    binding.depLayout.setOnClickListener(this)

    binding.cameraSwitchBtn.setOnCheckedChangeListener { view, isChecked ->
      if (isChecked) {
        needPicture = 1
      } else {
        needPicture = 0
      }
    }

    // Turning the switch on sets the flag to 1 and shows the approver chooser row. Turning it off
    // hides the row again.
    binding.attendSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
      if (isChecked) {
        needOutclockAck = 1
        binding.attendChooseCl.visibility = View.VISIBLE
      } else {
        needOutclockAck = 0
        binding.attendChooseCl.visibility = View.GONE
      }
    }

    // Stores the approvers for the chooser under "outClock_attends". It prefers the fetched bean's
    // approvers with a non-blank deptId and falls back to mTempList. The result is picked up in
    // onActivityResult by result code, not request code.
    binding.attendChooseCl.setOnClickListener {
      val list = arrayListOf<Any>()
      attendanceBean?.outClockReviewInfoList?.forEach {
        if (StringUtils.isNotBlankAndEmpty(it.deptId)) {
          list.add(it)
        }
      }
      ObjectStore.add("outClock_attends", list.ifEmpty { mTempList })
      ARouter.getInstance().build("/outclock/outClockSelectAuditor").navigation(this, 0)
    }
  }

  private fun getAttendanceDetail() {
    getLoadingDialog("获取考勤详情", false)
    // On success a null detail only closes the loading dialog. On failure the error text is shown.
    presenter.getAttendanceGroupDetail(bindToLifecycle(),
      ateId, companyId, getAccessToken()!!,
      {
        dismissDialog()
        attendanceBean = it
        if (attendanceBean != null) {
          parseAttendanceData(attendanceBean!!)
        }
      },
      {
        dismissDialog()
        ToastUtil.show(mContext!!, it)
      })
  }

  private fun parseAttendanceData(bean: AttendanceDetailBean) {
    // Only the exact "fixed" and "free" substrings change the time row here.
    if (type.contains("fixed")) {
      binding.attendanceTimeLayout.visibility = View.VISIBLE
    } else if (type.contains("free")) {
      binding.attendanceTimeLayout.visibility = View.GONE
    }
    // Fills approverList from the fetched approvers, so saving without opening the chooser still
    // sends them.
    createDpeIdRequestBodyFromNewResult(bean.outClockReviewInfoList ?: arrayListOf())

    commonDataParse(bean)

    // Time, date, special dates and reminder are loaded only for types containing "fix".
    when {
      type.contains("fix") -> {
        fixAttendanceTimeShow(bean)
      }
    }
  }

  @SuppressLint("SetTextI18n")
  private fun commonDataParse(bean: AttendanceDetailBean) {
    if (StringUtils.isNotBlankAndEmpty(bean.ateGroupName)) {
      attendanceName = bean.ateGroupName
      binding.nameEdit.setText(attendanceName)
    }

    needPicture = bean.needPicture //1--需要拍照打卡；0--不需要
    needOutclockAck = bean.needOutclockAck //外勤审批

    // setCheckedNoEvent keeps the switch listeners from overwriting the values just copied from
    // the bean.
    binding.cameraSwitchBtn.setCheckedNoEvent(bean.needPicture == 1)
    binding.attendSwitchBtn.setCheckedNoEvent(bean.needOutclockAck == 1)
    // 审批
    if (bean.needOutclockAck == 1) {
      binding.attendChooseCl.visibility = View.VISIBLE
    } else {
      binding.attendContainCl.visibility = View.VISIBLE
    }

    if (bean.atePlace.isNotEmpty()) {
      binding.locationListRev.visibility = View.VISIBLE
      binding.scopeTopLine.visibility = View.VISIBLE
      // The cast makes locationList the same list object as bean.atePlace, so later adds and
      // removes change the bean's list too.
      locationList = bean.atePlace as ArrayList<AttendanceLocationBean>
      locationAdapter.setSourceList(locationList)
    }

    // A scope of 0 counts as unset, and the presenter's current scope is kept.
    if (bean.scope != 0) {
      ownPresenter.scope = bean.scope
      binding.rangeText.text = ownPresenter.scope.toString() + "米"
    }

    if (bean.ateWifi.isNotEmpty()) {
      // For example, two entries show "wifi已设置2个".
      binding.wifiText.text = "wifi已设置" + bean.ateWifi.size + "个"
      wifiBeanList = bean.ateWifi as ArrayList<WifiBean>
    } else {
      binding.wifiText.text = "未设置"
    }

    // Members are appended to whatever personList already holds.
    personList.addAll(bean.ateMember)
    binding.personText.text = "${personList.size}人"

    deptIsNull = bean.ateDept.isNotEmpty()
    binding.depText.text = "${bean.ateDept.size}个"
    if (deptIsNull) {
      // From here depList, mChoiceDepartmentTimeIds and bean.ateDept are one and the same list.
      mChoiceDepartmentTimeIds = bean.ateDept as ArrayList<AttendanceDepBean>
      depList = mChoiceDepartmentTimeIds!!
    }
  }

  @SuppressLint("SetTextI18n")
  private fun fixAttendanceTimeShow(bean: AttendanceDetailBean) {
    // Drops the count prefix the same way dealTimeActivityReturn does, so "一天一次#08:30-17:30" shows
    // "08:30-17:30".
    if (StringUtils.isNotBlankAndEmpty(bean.content)) {
      ownPresenter.attendanceContent =
        if (bean.content.contains("#")) {
          bean.content.substring(bean.content.lastIndexOf("#") + 1)
        } else {
          bean.content
        }
      binding.timeText.text = ownPresenter.attendanceContent
    }

    // The presenter stores the raw date status and writes its readable form into dateText.
    if (StringUtils.isNotBlankAndEmpty(bean.clockDateStatus)) {
      ownPresenter.attendanceDate = bean.clockDateStatus
      ownPresenter.transDate(binding.dateText)
    }

    if (bean.ateHolidaySelves.isNotEmpty()) {
      ateHolidaySelves = bean.ateHolidaySelves as ArrayList<AteHolidaySelf>
      if (ateHolidaySelves.isNotEmpty())
        binding.specialDateText.text = "已调整${ateHolidaySelves.size}天，保存后生效"
      else
        binding.specialDateText.text = ""
    }

    // Only the value 1 means reminders are on. A rmdTime of 0 keeps the current value.
    isRmd = bean.isRmd == 1
    if (bean.rmdTime != 0) {
      rmdTime = bean.rmdTime
    }
    ownPresenter.updateFixedData(bean)

  }


  /**
   * Missing coordinates default to 0.0 before the conversion. The converted lat and lon are what
   * get stored.
   */
  private fun addLocation(data: Intent) {

    val wgsPt: Coordinate = wgs84ToBd09(
      data.getDoubleExtra("latitude", 0.0),
      data.getDoubleExtra("longitude", 0.0)
    )

    Log.d("test", "=====考勤坐标wgs转bd09======lat==${wgsPt.lat}===lon===${wgsPt.lon}===")

    // The returned title becomes the location name, and it can be renamed in the dialog.
    val loction =
      AttendanceLocationBean(
        wgsPt.lat,
        wgsPt.lon, data.getStringExtra("title"), data.getStringExtra("address")
      )

    // 地址和位置名都有值时才弹出确认框
    if (loction.address.isNullOrBlank() or loction.location.isNullOrBlank()) {
    } else {
      // This dialog opens only when both the name and the address are non-blank. Otherwise nothing
      // is added, even though the caller has already shown the list.
      val dialog = MyDialog(mContext!!, 0, 0, "", true, true, 0)
      val contentView = View.inflate(mContext!!, R.layout.dialog_addlocation, null)
      val nameInput = contentView.findViewById<EditText>(R.id.nameEdit)
      nameInput.setText(loction.location)
      contentView.findViewById<TextView>(R.id.addressText).text = loction.address
      dialog.setView(contentView, Gravity.CENTER)
      dialog.setCanceledOnTouchOutside(false)
      dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
        override fun clickRightBtn() {
          binding.scopeTopLine.visibility = View.VISIBLE
          // A blank edited name keeps the original title.
          if (StringUtils.isNotBlankAndEmpty(nameInput.text.toString())) {
            loction.location = nameInput.text.toString()
          }
          locationList.add(loction)
          locationAdapter.notifyDataSetChanged()
        }
      })
      dialog.show()
    }
  }

  private fun delLocation(position: Int) {
    val dialog = MyDialog(
      mContext!!, 280, 140, "您确定要删除这个考勤地点吗？", true, true, 0
    )
    dialog.setCanceledOnTouchOutside(true)
    dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
      override fun clickRightBtn() {
        // The adapter is told before the item leaves the list, and position must be within the
        // list's bounds.
        locationAdapter.notifyItemRemoved(position)
        locationList.removeAt(position)

        // Emptying the list hides both the list and its separator line.
        if (locationList.isEmpty()) {
          binding.scopeTopLine.visibility = View.GONE
          binding.locationListRev.visibility = View.GONE
        }
        ToastUtil.show(mContext!!, "删除成功")
      }
    })
    dialog.show()
  }

  /**
   * The save title is disabled first so that repeated taps cannot send twice. Every early return
   * and failure callback enables it again, and success finishes the screen.
   */
  private fun saveData() {
    tv_rightTitle?.isClickable = false
    tv_rightTitle?.isEnabled = false
    attendanceName = binding.nameEdit.text.toString()
    if (StringUtils.isEmpty(attendanceName)) {
      // Shakes the name row: the 20 px shift repeats over four cycles across 200 ms.
      ViewPropertyAnimator.animate(binding.nameLayout)
        .translationX(20f)
        .setInterpolator(CycleInterpolator(4f))
        .setDuration(200)
        .start()
      binding.nameMust.setTextColor(CommonUtils.getColor(mContext!!, color.red))
      binding.nameTitle.setTextColor(CommonUtils.getColor(mContext!!, color.red))
      ToastUtil.show(mContext!!, "请设置考勤组名称")
      tv_rightTitle?.isClickable = true
      tv_rightTitle?.isEnabled = true
      return
    }
    // At least one place or one Wi-Fi entry is needed to save.
    if (locationList.isEmpty() && wifiBeanList.isEmpty()) {
      binding.locationTitle.setTextColor(CommonUtils.getColor(mContext!!, color.red))
      binding.wifiTitle.setTextColor(CommonUtils.getColor(mContext!!, color.red))
      ToastUtil.show(mContext!!, "请设置考勤地点或者考勤WIFI")
      tv_rightTitle!!.isClickable = true
      tv_rightTitle!!.isEnabled = true
      return
    }
    // The boolean flag becomes 1 or 0 for the request.
    val len = if (isRmd) 1 else 0 //是否提醒
    val remindTime = rmdTime

    // Any old prefix is removed, then one is added based on the number of clocks. For example, two
    // clocks with "09:00-12:00 13:00-18:00" give "一天两次#09:00-12:00 13:00-18:00". Zero or more than
    // three clocks fall back to "一天一次".
    ownPresenter.attendanceContent = ownPresenter.attendanceContent.substringAfterLast("#")
    ownPresenter.attendanceContent = when(ownPresenter.clockList.size) {
      1 -> { "一天一次" + "#" + ownPresenter.attendanceContent  } // 一天N次 + 分隔符# 再拼接上打卡时间内容
      2 -> { "一天两次" + "#" + ownPresenter.attendanceContent }
      3 -> { "一天三次" + "#" + ownPresenter.attendanceContent }
      else -> { "一天一次" + "#" + ownPresenter.attendanceContent }
    }

    deptIsNull = depList.isEmpty()

    // Types "free" and "freeChange" send 1, and the rest send 0.
    val isFreeMark =
      if (type.contains("free")) 1 else 0 //固定考勤还是自由考勤 1为自由考勤

    // The built bean replaces the fetched detail in attendanceBean.
    attendanceBean = ownPresenter.buildAttend(
      isFreeMark, depList, attendanceName, ateHolidaySelves, personList, locationList,
      wifiBeanList, companyId, deptIsNull,
      len, personList.isEmpty(),
      remindTime, needPicture, needOutclockAck, approverList
    )

    // Updating needs a type containing "Change" and a known id. Every other case adds a new group.
    if (type.contains("Change") && ateId.isNotEmpty()) {
      attendanceBean?.ateId = ateId
      getLoadingDialog("修改考勤组...", false)
      Log.i("moon", "修改考勤组之前的准备数据 $attendanceBean")
      presenter.updateAttendanceGroup(bindToLifecycle(),
        attendanceBean!!,
        getAccessToken()!!,
        {
          dismissDialog()
          ToastUtil.show(mContext!!, "修改考勤组成功")
          // The launching intent is returned with the type added, so the caller can tell which
          // mode finished.
          intent.putExtra("type", type)
          setResult(Activity.RESULT_OK, intent)
          finish()
        },
        {
          dismissDialog()
          tv_rightTitle?.isClickable = true
          tv_rightTitle?.isEnabled = true
          ToastUtil.show(mContext!!, it.message)
          // 3001：权限状态异常，发送事件并提示后关闭页面
          if (it.code == 3001) {
            // On code 3001 the leave event is sent first, and then a dialog is shown.
            EventBusUtils.sendEvent(
              EventBusEvent(
                "Event_attendance_permission_leave",
                ""
              )
            )
            // Back and outside taps are blocked, so the button, which finishes the screen, is the
            // only way out.
            val dialog = MyDialog(mContext!!, 280, 140, "您的权限状态异常，无法完成操作", true, false, 0).apply {
              setBtnLeftText("好的")
              setCanceledOnTouchOutside(false) // click outside don't dismiss
              setCancelable(false) // back button don't dismiss
              setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                  this@AttendanceGroupDetailActivity.finish()
                }
              })
            }
            dialog.show()
          }
        })

    } else {
      // The add path sets no ateId, so the server is asked for a new group.
      getLoadingDialog("增加考勤组...", false)
      Log.i("moon", "增加考勤组之前的准备数据 ${attendanceBean?.ateOutclockReviewList}")
      presenter.addAttendanceGroup(bindToLifecycle(),
        attendanceBean!!,
        getAccessToken()!!,
        {
          dismissDialog()
          ToastUtil.show(mContext!!, "添加考勤组成功")
          // Unlike the update path, the result carries no intent data.
          setResult(Activity.RESULT_OK)
          finish()
        },
        {
          dismissDialog()
          tv_rightTitle!!.isClickable = true
          tv_rightTitle!!.isEnabled = true
          ToastUtil.show(mContext!!, it.message)

          // 3001：权限状态异常，发送事件并提示后关闭页面
          if (it.code == 3001) {
            EventBusUtils.sendEvent(
              EventBusEvent(
                "Event_attendance_permission_leave",
                ""
              )
            )
            val dialog = MyDialog(mContext!!, 280, 140, "您的权限状态异常，无法完成操作", true, false, 0).apply {
              setBtnLeftText("好的")
              setCanceledOnTouchOutside(false) // click outside don't dismiss
              setCancelable(false) // back button don't dismiss
              setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                  this@AttendanceGroupDetailActivity.finish()
                }
              })
            }
            dialog.show()
          }

        })
    }
  }

  /**
   * The result returns under request code 32. Current departments are sent only when some exist.
   */
  private fun enterDeptSelectActivity() {
    val intent = Intent(mContext!!, TimeDeptSettingActivity::class.java)
    intent.putExtra("companyId", companyId)
    intent.putExtra("groupId", ateId)
    if (mChoiceDepartmentTimeIds?.isNotEmpty() == true) {
      intent.putExtra("editDepts", mChoiceDepartmentTimeIds)
    }
    startActivityForResult(intent, 32)
  }

  /**
   * The result returns under request code 25. Earlier user ids go through ObjectStore rather than
   * the intent.
   */
  private fun enterPersonSelectActivity() {
    val intent = Intent(mContext!!, TimeMemberSetingActivity::class.java)
    intent.putExtra("companyId", companyId)
    intent.putExtra("groupId", ateId)
    intent.putExtra("needLoad", true)
    if (!mChoiceFreeTimeUsers.isNullOrEmpty()) {
      ObjectStore.add("editUsers", mChoiceFreeTimeUsers)
    }
    startActivityForResult(intent, 25)
  }

  /**
   * Sends the current Wi-Fi list, and the result returns under request code 24.
   */
  private fun enterWifiSelectActivity() {
    val intent = Intent(mContext!!, AttendanceWifiActivity::class.java)
    intent.putExtra("intentData", wifiBeanList)
    startActivityForResult(intent, 24)
  }


  /**
   * The intent must not be null. deptIsNull turns true only for the exact string "true", and any
   * other value or a missing extra leaves it false.
   */
  private fun dealDeptActivityReturn(data: Intent?) {
    deptIsNull = false
    if (StringUtils.isNotBlankAndEmpty(data!!.getStringExtra("deptIsNull")) && data.getStringExtra(
        "deptIsNull"
      ) == "true"
    ) {
      deptIsNull = true
    }
    mChoiceDepartmentTimeIds =
      data.getSerializableExtra("choiceDepartment") as ArrayList<AttendanceDepBean>?
    Timber.i("dealDeptActivityReturn ===> 返回的部门ids $mChoiceDepartmentTimeIds")
    // A missing or empty result clears depList in place. Otherwise depList points at the returned
    // list.
    if (mChoiceDepartmentTimeIds.isNullOrEmpty()) {
      depList.clear()
    } else {
      depList = mChoiceDepartmentTimeIds!!
    }
  }

  @SuppressLint("SetTextI18n")
  private fun dealPersonActivityReturn(data: Intent?) {
    // A missing "choiceUsers" extra throws a NullPointerException here. personList is rebuilt in
    // full from the returned ids.
    mChoiceFreeTimeUsers = data!!.getStringArrayListExtra("choiceUsers")!!
    personList.clear()//先清空成员，再重新添加

    if (!mChoiceFreeTimeUsers.isNullOrEmpty()) {
      // Each user id becomes a member bean tied to the current companyId.
      personList.addAll(mChoiceFreeTimeUsers!!.map {
        AttendanceMemberBean(companyId, it)
      })
    } else {
      binding.personText.text = "0人"
    }
    binding.personText.text = "${personList.size}人"
  }


  @SuppressLint("SetTextI18n")
  private fun dealWifiActivityReturn(data: Intent?) {
    // A missing "result_data" extra fails the cast and throws. An empty list shows "未设置".
    wifiBeanList = data!!.getSerializableExtra("result_data") as ArrayList<WifiBean>
    if (wifiBeanList.isNotEmpty()) {
      binding.wifiText.text = "已设置" + wifiBeanList.size + "个"
    } else {
      binding.wifiText.text = "未设置"
    }
  }

  /**
   * The result returns under request code 23, which is handled by dealSpecialActivityReturn.
   */
  private fun enterSpecialDateActivity() {
    val intent = Intent(mContext!!, AttendanceSpecialDateActivity::class.java)
    intent.putExtra("modelId", ateId)
    intent.putExtra("companyId", companyId)
    intent.putExtra("intentData", specialMap)
    startActivityForResult(intent, 23)

  }

  /**
   * The presenter is released before the base class tears down.
   */
  override fun onDestroy() {
    ownPresenter.destory()
    super.onDestroy()
  }

  /**
   * Takes selection results posted on the EventBus and runs them through the same handlers as
   * activity results. When user ids are present they win, and department ids are then ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getUsers(bean: TimeUserIdsSender) {
    Timber.i("getUsers =======> $bean")
    if (!bean.userIds.isNullOrEmpty()) {
      val intent = Intent()
      intent.putExtra("choiceUsers", bean.userIds)
      intent.putExtra("memberIsNull", bean.memberIsNull)
      dealPersonActivityReturn(intent)
    } else if (!bean.ids.isNullOrEmpty()) {
      val intent = Intent()
      intent.putExtra("deptIsNull", "false")
      intent.putExtra("choiceDepartment", bean.ids)
      dealDeptActivityReturn(intent)
      // dealDeptActivityReturn does not touch the label, so the count is set here.
      binding.depText.text = "${bean.ids.size}个"
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results are routed only when they are OK and carry data. Cancelled or empty results leave
    // the form unchanged.
    if (resultCode == Activity.RESULT_OK && data != null) {
      when (requestCode) {
          21 -> {//日期设置
            dealDateActivityReturn(data)
          }

          22 -> {//设置时间
            dealTimeActivityReturn(data)
          }
        23 -> {//特殊日期设置
          dealSpecialActivityReturn(data)
        }

        24 -> {//Wifi设置
          dealWifiActivityReturn(data)
        }

        25 -> {//考勤成员设置
          dealPersonActivityReturn(data)
        }

        // The list is shown before addLocation, even if that call ends up adding nothing.
        20 -> {//考勤地址设置
          binding.locationListRev.visibility = View.VISIBLE
          addLocation(data)
        }

      }

      when(requestCode){
        32->{ //部门设置
          dealDeptActivityReturn(data)
        }
      }
    }

    // The approver result is checked by result code alone, whatever the request code or data.
    // ObjectStore.remove takes the stored selection out, so it is used once.
    run {
      if (resultCode == attendApproverActivityResultCode) {
        val model = ObjectStore.remove(attendApproverActivityResultKey)
        (model as? List<*>)?.let {
          Log.i("moon", "AttendApproverActivityResultKey >>> $it")
          // 将选择结果转换为审批人列表
          val tempList = it.map { item ->
            item as OutClockApproverItemData
            // Missing ids become empty strings, and the filters below then drop those entries.
            val departmentId = item.departmentId ?: ""
            val approverId = item.approverMemerId ?: ""

            AttendApprover(departmentId, item.department, approverId, item.approverMemer)
          }.toMutableList()
          // An empty selection keeps the approvers already set.
          if (tempList.isNotEmpty()) {
            // The same non-blank deptId filter feeds three places: mTempList for reopening the
            // chooser, the bean's review list, and approverList for the request.
            mTempList = tempList.filter {
              StringUtils.isNotBlankAndEmpty(it.deptId)
            }.toMutableList()
            attendanceBean?.outClockReviewInfoList?.clear()
            attendanceBean?.outClockReviewInfoList?.addAll(tempList.filter {
              StringUtils.isNotBlankAndEmpty(it.deptId)
            })
            approverList.clear() //先清空，再新增
            approverList.addAll(tempList.filter {
              StringUtils.isNotBlankAndEmpty(it.deptId)
            }.map {
              AttendApproverReq(it.deptId, it.userId)
            })
            createDpeIdRequestBodyFromNewResult(
              tempList
            )
          }
        }
      }
    }
  }

  /**
   * Replaces approverList with request pairs built from the non-blank deptIds. For example,
   * (d1,u1) and ("",u2) give only AttendApproverReq(d1,u1). An empty input empties the list.
   */
  private fun createDpeIdRequestBodyFromNewResult(tempList: MutableList<AttendApprover>) {

    approverList.clear() //先清空，再新增  // 复写请求提交的list 打卡审批人list
    approverList.addAll(tempList.filter {
      StringUtils.isNotBlankAndEmpty(it.deptId)
    }.map {
      AttendApproverReq(it.deptId, it.userId)
    })

  }

  override fun openArouterReceive(): Boolean {
    return false
  }
}
