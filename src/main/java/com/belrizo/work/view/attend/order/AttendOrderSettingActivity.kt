/*
 * Drives a form for one attendance schedule: up to three pairs of on-duty and off-duty clock
 * times, how early and how late clocking is accepted, a flexible arrival and departure allowance,
 * a clock-in reminder and, for single-pair schedules, a rest break. Each chosen value is stored as
 * a TimeTag in the tag of the TextView that shows it. Pickers from OrderSettingViewModel replace
 * those tags once their checks pass, and preSaveOrder later reads all the tags back to build an
 * AttendOrderBean. initView must run before initLogic, because a non-blank orderId stored there
 * puts the page in edit mode: the saved detail is fetched and fed through initOrderDetailUI, and
 * saving updates instead of creating. Request results arrive as LiveData observed in initLogic,
 * which hides the loading indicator and closes the page when a create, update or remove succeeds.
 */
package com.belrizo.work.view.attend.order

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.lifecycleScope
import com.belrizo.work.R
import com.belrizo.work.bean.AttendOrderBean
import com.belrizo.work.bean.DutyClockDetail
import com.belrizo.work.bean.DutyRestTime
import com.belrizo.work.bean.TimeTag
import com.belrizo.work.databinding.ActivityAttendOrderDetailBinding
import com.belrizo.work.viewModel.AttendOrderViewModel
import com.belrizo.work.viewModel.OrderSettingViewModel
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import kotlinx.coroutines.launch

class AttendOrderSettingActivity : MyUseBindingActivity<ActivityAttendOrderDetailBinding>() {

    /**
     * Sends the create, update, remove and detail requests and publishes their results. It is
     * assigned in initLogic, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var orderViewModel: AttendOrderViewModel
    /**
     * Supplies the pickers, time conversions and ordering checks. Like orderViewModel it exists
     * only after initLogic, and its mContext is set to this page right before initData.
     */
    private lateinit var viewModel: OrderSettingViewModel

    private val contentViewResId = R.layout.activity_attend_order_detail
    override fun getContentViewResId(): Int = contentViewResId

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendOrderDetailBinding =
        ActivityAttendOrderDetailBinding.inflate(layoutInflater)

    override fun openArouterReceive(): Boolean = false
    override fun initImmersion() {
    }

    override fun showToolBar(): Boolean = true

    /**
     * Company the schedule belongs to, read from the companyId extra and sent with every request
     * made from this page.
     */
    private var companyId = ""
    /**
     * Read from the modelId extra. Blank means a new schedule. Non-blank means editing: the right
     * toolbar says 更新, the remove button shows, the detail is loaded, and saving updates instead
     * of creating.
     */
    private var orderId = ""

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        setPageTitle("班次设置")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) { finish() }

        // Preselects the single-pair count so that preSaveOrder finds a selected count even if the
        // user never taps one.
        binding.timeCountOne.isSelected = true
        initListener()

        // Without a companyId extra the method stops here, so orderId stays blank and the right
        // toolbar action is never set up.
        companyId = intent.getStringExtra("companyId") ?: return
        orderId = intent.getStringExtra("modelId") ?: ""
        // The page is passed as the listener, so taps on the right title reach onNoDoubleClick as
        // tv_toolbar_right.
        setRightTitleColor(
            resources.getColor(com.norrarix.ddbeslibrary.R.color.color2479ED),
            if (orderId.isNotBlank()) "更新" else "完成",
            this
        )
    }

    /**
     * Routes every picker view to onNoDoubleClick and wires the three switches. Each switch, when
     * turned on, overwrites its fields with default TimeTags, so values loaded from a saved
     * schedule must be written after the switch is checked.
     */
    private fun initListener() {
        binding.timeCountOne.setOnClickListener(this)
        binding.timeCountTwo.setOnClickListener(this)
        binding.timeCountThree.setOnClickListener(this)
        binding.clockLayout.clockOneUpText.setOnClickListener(this)
        binding.clockLayout.clockOneDownText.setOnClickListener(this)
        binding.clockLayout.clockTwoUpText.setOnClickListener(this)
        binding.clockLayout.clockTwoDownText.setOnClickListener(this)
        binding.clockLayout.clockThreeUpText.setOnClickListener(this)
        binding.clockLayout.clockThreeDownText.setOnClickListener(this)
        //打卡提前、推迟
        binding.tvClockBefore.setOnClickListener(this)
        binding.tvClockAfter.setOnClickListener(this)

        // Turning flexible time on shows both rows and resets both to 10 minutes. Turning it off
        // only hides them; the tags stay, and preSaveOrder ignores them while the switch is off.
        binding.sbTimeActive.setOnCheckedChangeListener { _, isSelected ->
            val visible = if (isSelected) VISIBLE else GONE
            binding.clTimeActiveUp.visibility = visible
            binding.clTimeActiveDown.visibility = visible
            if (visible == VISIBLE) {
                // Indices 2 and 3 match the ones initOther gives these two fields.
                binding.tvActiveUp.tag = TimeTag(0, 10, index = 2)
                binding.tvActiveUp.text = "10分钟"
                binding.tvActiveDown.tag = TimeTag(0, 10, index = 3)
                binding.tvActiveDown.text = "10分钟"
            }
        }
        binding.tvActiveUp.setOnClickListener(this)
        binding.tvActiveDown.setOnClickListener(this)

        // Each time the switch is turned on, the rest times reset to 12:00 and 13:00 on the same
        // day. These tags carry no index.
        binding.sbTimeRest.setOnCheckedChangeListener { _, isSelected ->
            val visible = if (isSelected) VISIBLE else GONE
            binding.clRestBegin.visibility = visible
            binding.clRestEnd.visibility = visible
            if (visible == VISIBLE) {
                binding.tvRestClockBegin.tag = TimeTag(12, 0)
                binding.tvRestClockBegin.text = "12:00"
                binding.tvRestClockEnd.tag = TimeTag(13, 0)
                binding.tvRestClockEnd.text = "13:00"
            }
        }
        binding.tvRestClockBegin.setOnClickListener(this)
        binding.tvRestClockEnd.setOnClickListener(this)

        // The reminder row holds a TimeTag whose minute alone is saved as the reminder lead time.
        binding.sbClockRemind.setOnCheckedChangeListener { _, isSelected ->
            binding.remindTimeLayout.visibility = if (isSelected) VISIBLE else GONE
            if (isSelected) {
                binding.tvRemindTime.tag = TimeTag(0, 10, index = 4)
                binding.tvRemindTime.text = "上班10分钟前"
            }
        }
        binding.tvRemindTime.setOnClickListener(this)
    }

    /**
     * Creates both view models, subscribes to the four request results, then either fills the form
     * with defaults or requests the saved schedule.
     */
    override fun initLogic() {
        super.initLogic()

        viewModel = getModel(OrderSettingViewModel::class.java)
        viewModel.mContext = this
        viewModel.initData()

        orderViewModel = getModel(AttendOrderViewModel::class.java)
        // Each observer first hides the loading indicator shown before its request, then lets
        // RequestHelper choose among the success, failure and error handlers built below.
        orderViewModel.createAttendOrderResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                onCreateSuccess(),
                onCreateFailure(),
                onCreateError()
            )
        }
        orderViewModel.updateAttendOrderResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                onUpdateSuccess(),
                onUpdateFailure(),
                onUpdateError()
            )
        }
        orderViewModel.removeAttendOrderResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                onRemoveSuccess(),
                onRemoveFailure(),
                onRemoveError()
            )
        }
        orderViewModel.getAttendOrderDetailResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                it,
                onDetailSuccess(),
                onDetailFailure(),
                onDetailError()
            )
        }
        // orderId was read in initView. Blank here means a new schedule, so the form is built from
        // defaults without any request.
        if (orderId.isBlank()) {
            //获取UI初始化设置
            initOrderDetailUI()
        } else {
            // The remove action exists only in edit mode, because deleting needs an orderId.
            binding.tvOrderRemove.visibility = VISIBLE
            binding.tvOrderRemove.setOnClickListener(this)
            //查询当前班次信息返回UI设置
            showLoading()
            orderViewModel.getAttendOrderDetail(
                orderId,
                companyId
            )
        }
    }

    /**
     * Create, update and remove share one pattern: success closes the page, and failure and error
     * show the message when it is not null.
     */
    private fun onCreateSuccess() = { _: Any? ->
        finish()
    }

    private fun onCreateFailure(): (Int, String) -> Unit = { _: Int, msg: String? ->
        msg?.let { toastShort(this, it) }
    }

    private fun onCreateError(): (String?) -> Unit = { msg: String? ->
        msg?.let { toastShort(this, it) }
    }

    private fun onUpdateSuccess() = { _: Any? ->
        finish()
    }

    private fun onUpdateFailure(): (Int, String) -> Unit = { _: Int, msg: String? ->
        msg?.let { toastShort(this, it) }
    }

    private fun onUpdateError(): (String?) -> Unit = { msg: String? ->
        msg?.let { toastShort(this, it) }
    }

    private fun onRemoveSuccess() = { _: Any? ->
        finish()
    }

    private fun onRemoveFailure(): (Int, String) -> Unit = { _: Int, msg: String? ->
        msg?.let { toastShort(this, it) }
    }

    private fun onRemoveError(): (String?) -> Unit = { msg: String? ->
        msg?.let { toastShort(this, it) }
    }

    /**
     * Fills the form from the loaded schedule. A null bean falls through to the default layout and
     * default values inside initOrderDetailUI.
     */
    private fun onDetailSuccess() = { data: AttendOrderBean? ->
        showLoading()
        initOrderDetailUI(data)
        hideLoading()
    }

    /**
     * The toast is posted through lifecycleScope, tying it to the page's lifecycle. Unlike
     * onDetailError, the page stays open.
     */
    private fun onDetailFailure(): (Int, String) -> Unit = { _: Int, msg: String? ->
        lifecycleScope.launch {
            msg?.let { toastShort(this@AttendOrderSettingActivity, it) }
        }
    }

    /**
     * Errors while loading details show the message and close the page, since the form was never
     * filled.
     */
    private fun onDetailError(): (String?) -> Unit = { msg: String? ->
        msg?.let { toastShort(this, it) }
        finish()
    }

    /**
     * Turns each clock detail into an up tag and a down tag with indices 2i and 2i+1, picks the
     * row count from the number of details, fills the other fields, then hands the tags, keyed by
     * index, to viewModel.initClockData. Example: two details give tags 0, 1, 2 and 3, hide the
     * rest section and select the two-pair layout. Zero details, or more than three, fall back to
     * initOne() with no tags, which only selects the single-pair layout.
     */
    fun initOrderDetailUI(orderInfo: AttendOrderBean? = null) {
        val dutyClockDetails = orderInfo?.dutyClockDetails ?: ArrayList()
        val timeTagList = ArrayList<TimeTag>()
        if (dutyClockDetails.isNotEmpty()) {
            for (index in dutyClockDetails.indices) {
                val clockDetail = dutyClockDetails[index]
                timeTagList.add(clockDetail.getUpTimeTag(index * 2))
                timeTagList.add(dutyClockDetails[index].getDownTimeTag(index * 2 + 1))
            }
        }
        when (dutyClockDetails.size) {
            1 -> {
                // The rest break is offered only for single-pair schedules; the two-pair and
                // three-pair branches hide it.
                XUtil.showView(binding.tvRestTitle, binding.clTimeRestConfig)
                initOne(timeTagList)
            }

            2 -> {
                XUtil.hideView(binding.tvRestTitle, binding.clTimeRestConfig)
                // Lower rows are filled with isSub = true, so only the last call decides which
                // count is selected and which layouts are visible.
                initOne(timeTagList, true)
                initTwo(timeTagList)
            }

            3 -> {
                XUtil.hideView(binding.tvRestTitle, binding.clTimeRestConfig)
                initOne(timeTagList, true)
                initTwo(timeTagList, true)
                initThree(timeTagList)
            }

            else -> initOne()
        }
        initOther(orderInfo)

        // A later tag with the same index replaces an earlier one. With no orderInfo the map is
        // empty.
        val timeMap = HashMap<Int, TimeTag>()
        if (timeTagList.isNotEmpty()) {
            for (tag in timeTagList) {
                timeMap[tag.index] = tag
            }
        }
        // The callback here only logs each entry of the map.
        viewModel.initClockData(timeMap) { _ ->
            timeMap.forEach { tag -> showLog("${tag.key} = ${tag.value.toString()}") }
        }
    }

    /**
     * With a bean, copies the saved values into tags and texts. Without one, writes fixed
     * defaults: 1 hour early, 3 hours late, 10 minutes each way of flexible time and a 10-minute
     * reminder. The default branch does not set the rest times; turning the rest switch on
     * supplies them.
     */
    private fun initOther(bean: AttendOrderBean?) {
        if (bean != null) {
            binding.etOrderName.setText(bean.name)
            // getHourAndMinute turns the stored early value into an hour and a minute. The tag's
            // timeInfo3 is what follows 提前 in the label.
            viewModel.getHourAndMinute(bean.early, 1, 0) { hour, minute ->
                val tag = TimeTag(hour, minute, index = 0)
                showLog(tag.timeInfo3)
                binding.tvClockBefore.tag = tag
                binding.tvClockBefore.text = "提前${tag.timeInfo3}"
            }
            viewModel.getHourAndMinute(bean.late, 3, 0) { hour, minute ->
                val tag = TimeTag(hour, minute, index = 1)
                showLog(tag.timeInfo3)
                binding.tvClockAfter.tag = tag
                binding.tvClockAfter.text = "推迟${tag.timeInfo3}"
            }
            // isChecked is set before the tags because turning the switch on runs its listener,
            // which would otherwise replace these values with the 10-minute defaults.
            if (bean.isElastic == 1) {
                binding.sbTimeActive.isChecked = true
                // Stored as total minutes. For example, arrive = 90 becomes TimeTag(1, 30);
                // preSaveOrder reverses this with hour * 60 + minute.
                val arrive = TimeTag(bean.arrive / 60, bean.arrive % 60, index = 2)
                val leave = TimeTag(bean.leave / 60, bean.leave % 60, index = 3)
                binding.tvActiveUp.tag = arrive
                binding.tvActiveUp.text = arrive.timeInfo4
                binding.tvActiveDown.tag = leave
                binding.tvActiveDown.text = leave.timeInfo4
            }
            if (bean.isRmd == 1) {
                binding.sbClockRemind.isChecked = true
                // rmdTime goes entirely into the minute field. For example, 15 gives TimeTag(0,
                // 15) and the label 上班15分钟前.
                val remindTag = TimeTag(0, bean.rmdTime, index = 4)
                binding.tvRemindTime.tag = remindTag
                binding.tvRemindTime.text = "上班${remindTag.minute}分钟前"
            }
            if (bean.isRest == 1) {
                binding.sbTimeRest.isChecked = true
                bean.restTime?.let {
                    // startTime is split on the colon, so "12:30" gives hour 12 and minute 30. A
                    // value without a colon throws an index error, and non-numeric parts throw
                    // NumberFormatException.
                    val start = it.startTime.split(":")
                    val restTimeBegin = TimeTag(
                        start[0].toInt(),
                        start[1].toInt(),
                        isToday = it.startPre != 2
                    )
                    binding.tvRestClockBegin.tag = restTimeBegin
                    binding.tvRestClockBegin.text = restTimeBegin.timeInfo2
                    val end = it.endTime.split(":")
                    val restTimeEnd = TimeTag(
                        end[0].toInt(),
                        end[1].toInt(),
                        isToday = it.endPre != 2
                    )
                    binding.tvRestClockEnd.tag = restTimeEnd
                    binding.tvRestClockEnd.text = restTimeEnd.timeInfo2
                }
            }
        } else {
            val defaultBefore = TimeTag(1, 0, info = "1小时", index = 0)
            binding.tvClockBefore.tag = defaultBefore
            binding.tvClockBefore.text = "提前${defaultBefore.timeInfo3}"
            val defaultAfter = TimeTag(3, 0, info = "3小时", index = 1)
            binding.tvClockAfter.tag = defaultAfter
            binding.tvClockAfter.text = "推迟${defaultAfter.timeInfo3}"
            val activeUpTag = TimeTag(0, 10, index = 2)
            val activeDownTag = TimeTag(0, 10, index = 3)
            binding.tvActiveUp.tag = activeUpTag
            binding.tvActiveUp.text = activeUpTag.timeInfo4
            binding.tvActiveDown.tag = activeDownTag
            binding.tvActiveDown.text = activeDownTag.timeInfo4
            val remindTag = TimeTag(0, 10, index = 4)
            binding.tvRemindTime.tag = remindTag
            binding.tvRemindTime.text = "上班${remindTag.minute}分钟前"
        }
    }

    /**
     * When the list is non-empty, fills the first row from entries 0 and 1, so a non-empty list
     * needs at least two entries. With isSub false it also makes this the selected count and hides
     * rows two and three, clearing their tags so that hidden rows hold no TimeTag.
     */
    private fun initOne(dutyTimeList: ArrayList<TimeTag> = ArrayList(), isSub: Boolean = false) {
        if (dutyTimeList.isNotEmpty()) {
            binding.clockLayout.clockOneUpText.tag = dutyTimeList[0]
            binding.clockLayout.clockOneUpText.text = dutyTimeList[0].timeInfo
            binding.clockLayout.clockOneDownText.tag = dutyTimeList[1]
            binding.clockLayout.clockOneDownText.text = dutyTimeList[1].timeInfo
        }
        if (!isSub) {
            binding.timeCountOne.isSelected = true
            binding.timeCountTwo.isSelected = false
            binding.clockLayout.clockTwoLayout.visibility = GONE
            binding.clockLayout.clockTwoUpText.tag = null
            binding.clockLayout.clockTwoDownText.tag = null
            binding.timeCountThree.isSelected = false
            binding.clockLayout.clockThreeLayout.visibility = GONE
            binding.clockLayout.clockThreeUpText.tag = null
            binding.clockLayout.clockThreeDownText.tag = null
        }
    }

    /**
     * Second-row version of initOne, reading entries 2 and 3. With isSub false it selects two
     * pairs, shows row two, and hides and clears row three.
     */
    private fun initTwo(dutyTimeList: ArrayList<TimeTag> = ArrayList(), isSub: Boolean = false) {
        if (dutyTimeList.isNotEmpty()) {
            binding.clockLayout.clockTwoUpText.tag = dutyTimeList[2]
            binding.clockLayout.clockTwoUpText.text = dutyTimeList[2]?.timeInfo ?: ""
            binding.clockLayout.clockTwoDownText.tag = dutyTimeList[3]
            binding.clockLayout.clockTwoDownText.text = dutyTimeList[3]?.timeInfo ?: ""
        }
        if (!isSub) {
            binding.timeCountOne.isSelected = false
            binding.timeCountTwo.isSelected = true
            binding.clockLayout.clockTwoLayout.visibility = VISIBLE
            binding.timeCountThree.isSelected = false
            binding.clockLayout.clockThreeLayout.visibility = GONE
            binding.clockLayout.clockThreeUpText.tag = null
            binding.clockLayout.clockThreeDownText.tag = null
        }
    }

    /**
     * Third-row version, reading entries 4 and 5. With isSub false it selects three pairs and
     * shows rows two and three.
     */
    private fun initThree(dutyTimeList: ArrayList<TimeTag> = ArrayList(), isSub: Boolean = false) {
        if (dutyTimeList.isNotEmpty()) {
            binding.clockLayout.clockThreeUpText.tag = dutyTimeList[4]
            binding.clockLayout.clockThreeUpText.text = dutyTimeList[4]?.timeInfo ?: ""
            binding.clockLayout.clockThreeDownText.tag = dutyTimeList[5]
            binding.clockLayout.clockThreeDownText.text = dutyTimeList[5]?.timeInfo ?: ""
        }
        if (!isSub) {
            binding.timeCountOne.isSelected = false
            binding.timeCountTwo.isSelected = false
            binding.clockLayout.clockTwoLayout.visibility = VISIBLE
            binding.timeCountThree.isSelected = true
            binding.clockLayout.clockThreeLayout.visibility = VISIBLE
        }
    }

    /**
     * Dispatches every tap registered in initListener, plus the toolbar action and the remove
     * button. Picker results come back through view model callbacks and are written to the tapped
     * view's tag and text only after validation passes.
     */
    override fun onNoDoubleClick(view: View) {
        when (view.id) {
            //完成保存班次
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right -> {
                preSaveOrder()
            }
            //一次上下班
            R.id.timeCountOne -> {
                XUtil.showView(binding.tvRestTitle, binding.clTimeRestConfig)
                // Passes an empty map and the count to initClockData. The callback's list must
                // hold two tags per row, because each initOne, initTwo and initThree reads fixed
                // positions.
                viewModel.initClockData(HashMap(), 1) {
                    initOne(it)
                }
            }
            //两次上下班
            R.id.timeCountTwo -> {
                XUtil.hideView(binding.tvRestTitle, binding.clTimeRestConfig)
                viewModel.initClockData(HashMap(), 2) {
                    initOne(it, true)
                    initTwo(it)
                }
            }
            //三次上下班
            R.id.timeCountThree -> {
                XUtil.hideView(binding.tvRestTitle, binding.clTimeRestConfig)
                viewModel.initClockData(HashMap(), 3) {
                    initOne(it, true)
                    initTwo(it, true)
                    initThree(it)
                }
            }
            //当天上班时间
            R.id.clockOneUpText -> {
                // The picker answers with three strings: a day label, an hour ending in 时 and a
                // minute ending in 分. The first on-duty time ignores the day label and is always
                // checked as day 0.
                viewModel.chooseClockTime(binding.clockLayout.clockOneUpText, 0) {
                    // Suffixes are stripped before parsing, so "08时" gives 8. A null part becomes
                    // 0.
                    val hour = it[1]?.replace("时", "")?.toInt() ?: 0
                    val minute = it[2]?.replace("分", "")?.toInt() ?: 0
                    // The tag changes only if checkAttendClock accepts the time for slot 0.
                    // Otherwise its message is shown and the old tag stays.
                    preCheckDutyClock(
                        0,
                        0,
                        hour,
                        minute
                    ) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(hour, minute, index = 0)
                            binding.clockLayout.clockOneUpText.tag = timeTag
                            binding.clockLayout.clockOneUpText.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            //当天下班时间
            R.id.clockOneDownText -> {
                viewModel.chooseClockTime(binding.clockLayout.clockOneDownText, 1) {
                    // A day label of 次日 marks the next day. For example, [次日, 02时, 30分] gives
                    // isNextDay 1, hour 2, minute 30 and a tag with isToday false.
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val hour = it[1]?.replace("时", "")?.toInt() ?: 0
                    val minute = it[2]?.replace("分", "")?.toInt() ?: 0
                    preCheckDutyClock(
                        1,
                        isNextDay,
                        hour,
                        minute
                    ) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(hour, minute, isToday = isNextDay == 0, index = 1)
                            binding.clockLayout.clockOneDownText.tag = timeTag
                            binding.clockLayout.clockOneDownText.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            // The remaining rows repeat the same parse, check and store steps for slots 2 to 5.
            // The slot number serves as both the check index and the TimeTag index.
            R.id.clockTwoUpText -> {
                viewModel.chooseClockTime(binding.clockLayout.clockTwoUpText, 2) {
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val hour = it[1]?.replace("时", "")?.toInt() ?: 0
                    val minute = it[2]?.replace("分", "")?.toInt() ?: 0
                    preCheckDutyClock(
                        2,
                        isNextDay,
                        hour,
                        minute
                    ) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(hour, minute, isToday = isNextDay == 0, index = 2)
                            binding.clockLayout.clockTwoUpText.tag = timeTag
                            binding.clockLayout.clockTwoUpText.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            R.id.clockTwoDownText -> {
                viewModel.chooseClockTime(binding.clockLayout.clockTwoDownText, 3) {
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val hour = it[1]?.replace("时", "")?.toInt() ?: 0
                    val minute = it[2]?.replace("分", "")?.toInt() ?: 0
                    preCheckDutyClock(
                        3,
                        isNextDay,
                        hour,
                        minute
                    ) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(hour, minute, isToday = isNextDay == 0, index = 3)
                            binding.clockLayout.clockTwoDownText.tag = timeTag
                            binding.clockLayout.clockTwoDownText.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            R.id.clockThreeUpText -> {
                viewModel.chooseClockTime(binding.clockLayout.clockThreeUpText, 4) {
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val hour = it[1]?.replace("时", "")?.toInt() ?: 0
                    val minute = it[2]?.replace("分", "")?.toInt() ?: 0
                    preCheckDutyClock(
                        4,
                        isNextDay,
                        hour,
                        minute
                    ) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(hour, minute, isToday = isNextDay == 0, index = 4)
                            binding.clockLayout.clockThreeUpText.tag = timeTag
                            binding.clockLayout.clockThreeUpText.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            R.id.clockThreeDownText -> {
                viewModel.chooseClockTime(binding.clockLayout.clockThreeDownText, 5) {
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val hour = it[1]?.replace("时", "")?.toInt() ?: 0
                    val minute = it[2]?.replace("分", "")?.toInt() ?: 0
                    preCheckDutyClock(
                        5,
                        isNextDay,
                        hour,
                        minute
                    ) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(hour, minute, isToday = isNextDay == 0, index = 5)
                            binding.clockLayout.clockThreeDownText.tag = timeTag
                            binding.clockLayout.clockThreeDownText.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            // A new rest start is checked against the current end tag, with both converted by
            // getTime using a 0/1 day flag. The end tag is cast without a check, so it must
            // already hold a TimeTag; turning the rest switch on or loading a schedule with a rest
            // break sets it.
            R.id.tv_rest_clock_begin -> {
                viewModel.chooseClockTime(binding.tvRestClockBegin, 6) {
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val begin = it[1]?.replace("时", "")?.toInt() ?: 0
                    val end = it[2]?.replace("分", "")?.toInt() ?: 0
                    val tag = binding.tvRestClockEnd.tag as TimeTag
                    val restStart = viewModel.getTime(begin, end, isNextDay)
                    val restEnd = viewModel.getTime(
                        tag.hour,
                        tag.minute,
                        if (tag.isToday) 0 else 1
                    )
                    preCheckRestClock(restStart, restEnd) { isPass, msg ->
                        if (isPass) {
                            // Unlike the clock rows, rest tags carry no index.
                            val timeTag = TimeTag(begin, end, isToday = isNextDay == 0)
                            binding.tvRestClockBegin.tag = timeTag
                            binding.tvRestClockBegin.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            // Mirror of the start case: the new end is checked against the stored start.
            R.id.tv_rest_clock_end -> {
                viewModel.chooseClockTime(binding.tvRestClockEnd, 7) {
                    val isNextDay = if (it[0] == "次日") 1 else 0
                    val begin = it[1]?.replace("时", "")?.toInt() ?: 0
                    val end = it[2]?.replace("分", "")?.toInt() ?: 0
                    val tag = binding.tvRestClockBegin.tag as TimeTag
                    val restStart = viewModel.getTime(
                        tag.hour,
                        tag.minute,
                        if (tag.isToday) 0 else 1
                    )
                    val restEnd = viewModel.getTime(begin, end, isNextDay)
                    preCheckRestClock(restStart, restEnd) { isPass, msg ->
                        if (isPass) {
                            val timeTag = TimeTag(begin, end, isToday = isNextDay == 0)
                            binding.tvRestClockEnd.tag = timeTag
                            binding.tvRestClockEnd.text = timeTag.timeInfo2
                        } else {
                            toastShort(this, msg)
                        }
                    }
                }
            }
            // The picker returns a label such as 30分钟 or 2小时. Minutes give hour 0 and hours give
            // minute 0, so 2小时 becomes hour 2, minute 0. A label with neither unit leaves the tag
            // null. The text always shows 提前 followed by the label.
            R.id.tv_clock_before -> {
                if (view.tag is TimeTag)
                    viewModel.chooseAttendBefore(view.tag as TimeTag) { _, remind ->
                        val before = binding.tvClockBefore.tag as TimeTag
                        binding.tvClockBefore.tag = if (remind.contains("分钟")) {
                            before.copy(
                                hour = 0,
                                minute = remind.replace("分钟", "").toInt(),
                                info = remind
                            )
                        } else {
                            if (remind.contains("小时"))
                                before.copy(
                                    hour = remind.replace("小时", "").toInt(),
                                    minute = 0,
                                    info = remind
                                )
                            else null
                        }
                        binding.tvClockBefore.text = "提前$remind"
                    }
            }
            // Same conversion as the early setting, with the text prefixed by 推迟.
            R.id.tv_clock_after -> {
                viewModel.chooseAttendBefore(view.tag as TimeTag) { _, remind ->
                    val after = binding.tvClockAfter.tag as TimeTag
                    binding.tvClockAfter.tag = if (remind.contains("分钟")) {
                        after.copy(
                            hour = 0,
                            minute = remind.replace("分钟", "").toInt(),
                            info = remind
                        )
                    } else {
                        if (remind.contains("小时"))
                            after.copy(
                                hour = remind.replace("小时", "").toInt(),
                                minute = 0,
                                info = remind
                            )
                        else null
                    }
                    binding.tvClockAfter.text = "推迟$remind"
                }
            }
            R.id.tv_remind_time -> {
                // Here the picker's second value is a bare number of minutes. For example, "15"
                // stores minute 15 and shows 上班15分钟前; the hour is left as it was.
                viewModel.chooseAttendBefore(view.tag as TimeTag) { _, remind ->
                    val remindTime = binding.tvRemindTime.tag as TimeTag
                    binding.tvRemindTime.tag = remindTime.copy(
                        minute = remind.toInt(),
                        info = remind
                    )
                    binding.tvRemindTime.text = "上班" + remind + "分钟前"
                }
            }
            R.id.tv_active_up -> {
                // This picker returns hour and minute separately, and viewModel.getInt turns each
                // into an Int. For example, 1 and 30 give 1小时30分钟, while 0 and 20 give 20分钟 with
                // hour 0.
                viewModel.chooseAttendBefore(view.tag as TimeTag) { hour, minute ->
                    val timeTag = binding.tvActiveUp.tag as TimeTag
                    val h = viewModel.getInt(hour)
                    val m = viewModel.getInt(minute)
                    binding.tvActiveUp.text = if (h > 0) {
                        val info = "${h}小时${m}分钟"
                        binding.tvActiveUp.tag = timeTag.copy(hour = h, minute = m, info = info)
                        info
                    } else {
                        val info = "${m}分钟"
                        binding.tvActiveUp.tag = timeTag.copy(hour = 0, minute = m, info = info)
                        info
                    }
                }
            }
            R.id.tv_active_down -> {
                viewModel.chooseAttendBefore(view.tag as TimeTag) { hour, minute ->
                    val timeTag = binding.tvActiveDown.tag as TimeTag
                    val h = viewModel.getInt(hour)
                    val m = viewModel.getInt(minute)
                    binding.tvActiveDown.text = if (h > 0) {
                        val info = "${h}小时${m}分钟"
                        binding.tvActiveDown.tag =
                            timeTag.copy(hour = h, minute = m, info = info)
                        info
                    } else {
                        val info = "${m}分钟"
                        binding.tvActiveDown.tag = timeTag.copy(hour = 0, minute = m, info = info)
                        info
                    }
                }
            }
            // The removeAttendOrderResult observer hides the loading indicator and closes the page
            // on success.
            R.id.tv_order_remove -> {
                //删除班次
                showLoading()
                orderViewModel.removeAttendOrder(companyId, orderId)
            }
        }
    }

    /**
     * Checks the name, then reads the TimeTags of the selected row count in up/down order. From
     * them it builds a readable time summary, one DutyClockDetail per row, the early and late
     * limits from the first and last tags, and the optional flexible, reminder and rest values.
     * The result is sent as an update when orderId is set, or as a create otherwise.
     */
    private fun preSaveOrder() {
        if (binding.etOrderName.text == null || binding.etOrderName.text.toString().isBlank()) {
            toastShort(this, "请填写班次名称")
            return
        }
        //保存班次设置
        val timeTagList = ArrayList<TimeTag>()
        val timeSetting: String
        // One count is expected to be selected: initOne, initTwo and initThree keep the three
        // flags exclusive, and initView starts with the first.
        if (binding.timeCountOne.isSelected) {
            val upTag = binding.clockLayout.clockOneUpText.tag as TimeTag
            timeTagList.add(upTag)
            val downTag = binding.clockLayout.clockOneDownText.tag as TimeTag
            timeTagList.add(downTag)
            // Up and down texts are joined with '-', and a next-day down time gets a 次日 prefix.
            // For example, with timeInfo2 texts 09:00 and 02:00 and a next-day down tag, the
            // result is 09:00-次日02:00.
            timeSetting = "${upTag.timeInfo2}-${if (downTag.isToday) "" else "次日"}${downTag.timeInfo2}"
        } else if (binding.timeCountTwo.isSelected) {
            timeTagList.add(binding.clockLayout.clockOneUpText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockOneDownText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockTwoUpText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockTwoDownText.tag as TimeTag)
            // Rows are separated by commas. Only the very first up time never receives a 次日
            // prefix.
            timeSetting =
                "${timeTagList[0].timeInfo2}-${if (timeTagList[1].isToday) "" else "次日"}${timeTagList[1].timeInfo2}," +
                        "${if (timeTagList[2].isToday) "" else "次日"}${timeTagList[2].timeInfo2}-${if (timeTagList[3].isToday) "" else "次日"}${timeTagList[3].timeInfo2}"
        } else if (binding.timeCountThree.isSelected) {
            timeTagList.add(binding.clockLayout.clockOneUpText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockOneDownText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockTwoUpText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockTwoDownText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockThreeUpText.tag as TimeTag)
            timeTagList.add(binding.clockLayout.clockThreeDownText.tag as TimeTag)
            timeSetting =
                "${timeTagList[0].timeInfo2}-${if (timeTagList[1].isToday) "" else "次日"}${timeTagList[1].timeInfo2}," +
                        "${if (timeTagList[2].isToday) "" else "次日"}${timeTagList[2].timeInfo2}-${if (timeTagList[3].isToday) "" else "次日"}${timeTagList[3].timeInfo2}," +
                        "${if (timeTagList[4].isToday) "" else "次日"}${timeTagList[4].timeInfo2}-${if (timeTagList[5].isToday) "" else "次日"}${timeTagList[5].timeInfo2}"
        } else {
            // With no count selected, both the summary and the list stay empty.
            timeSetting = ""
        }
        //打卡设置
        val dutyClockDetailList = mutableListOf<DutyClockDetail>()
        // Walks the list two at a time, so up and down tags must be added in pairs. pre is 1 for
        // the same day and 2 for the next day, and DutyClockDetail takes the down values before
        // the up values.
        for (i in timeTagList.indices step 2) {
            val up = timeTagList[i]
            val down = timeTagList[i + 1]
            val upPre = if (up.isToday) 1 else 2
            val upClock = up.timeInfo2
            val downPre = if (down.isToday) 1 else 2
            val downClock = down.timeInfo2
            dutyClockDetailList.add(DutyClockDetail(downClock, downPre, upClock, upPre))
        }
        val firstTag = timeTagList[0]
        val beforeTag = binding.tvClockBefore.tag as TimeTag
        // compareFirst and compareLast return maps whose info, pre and clock entries are required
        // below. A missing key fails at the !! in the bean constructor.
        val compareFirstMap = beforeTag.compareFirst(firstTag)
        val lastTag = timeTagList[timeTagList.lastIndex]
        val afterTag = binding.tvClockAfter.tag as TimeTag
        val compareLastMap = afterTag.compareLast(lastTag)
        //活动打卡设置
        var isElastic = 0
        var earlyTime = 0
        var lateTime = 0
        if (binding.sbTimeActive.isChecked) {
            isElastic = 1
            val timeTagUp: TimeTag = binding.tvActiveUp.tag as TimeTag
            val timeTagDown: TimeTag = binding.tvActiveDown.tag as TimeTag
            // Flexible time is stored as total minutes, so 1 hour 30 minutes gives 90. Only the
            // on-duty tag feeds earlyTime, and only the off-duty tag feeds lateTime.
            earlyTime = timeTagUp.hour * 60 + timeTagUp.minute
            lateTime = timeTagDown.hour * 60 + timeTagDown.minute
        }
        //打卡提醒
        var isRmd = 0
        var rmdTime = 0
        // Only the minute field is sent as the reminder lead time.
        if (binding.sbClockRemind.isChecked) {
            val timeTagRmd: TimeTag = binding.tvRemindTime.tag as TimeTag
            isRmd = 1
            rmdTime = timeTagRmd.minute
        }
        //午休设置
        var isRest = 0
        var restTime: DutyRestTime? = null
        // The rest break is read whenever its switch is on. pre is 1 for the same day and 2 for
        // the next day, the inverse of the parsing in initOther.
        if (binding.sbTimeRest.isChecked) {
            isRest = 1
            val timeTagBegin: TimeTag = binding.tvRestClockBegin.tag as TimeTag
            val timeTagEnd: TimeTag = binding.tvRestClockEnd.tag as TimeTag
            restTime = DutyRestTime(
                if (timeTagBegin.isToday) 1 else 2,
                timeTagBegin.timeInfo2,
                if (timeTagEnd.isToday) 1 else 2,
                timeTagEnd.timeInfo2
            )
        }

        showLog("班次名称为：" + binding.etOrderName.text)
        showLog("班次考勤时间信息为：${GsonUtil.toJson(timeTagList)}")

        val model = AttendOrderBean(
            companyId, binding.etOrderName.text.toString(),
            dutyClockDetailList,
            compareFirstMap["info"]!!, compareFirstMap["pre"]!!.toInt(), compareFirstMap["clock"]!!,
            compareLastMap["info"]!!, compareLastMap["pre"]!!.toInt(), compareLastMap["clock"]!!,
            isElastic, lateTime, earlyTime, isRmd, rmdTime, timeSetting,
            isRest = isRest, restTime = restTime
        )
        showLoading()
        if (orderId.isNotBlank()) {
            // Editing sends a copy carrying dutyClockId = orderId. The observers in initLogic hide
            // the loading indicator shown just before and close the page on success.
            orderViewModel.updateAttendOrder(model.copy(dutyClockId = orderId))
        } else {
            orderViewModel.createAttendOrder(model)
        }
    }

    /**
     * Converts the picked time to the view model's Long form using the day flag, then lets
     * checkAttendClock judge it for the given slot. result receives a pass flag and a message to
     * show on failure.
     */
    private fun preCheckDutyClock(
        index: Int,
        day: Int,
        hour: Int,
        minute: Int,
        result: (isPass: Boolean, msg: String) -> Unit
    ) {
        //index:0、1第一次上下班，2、3第二次上下班，4、5第三次上下班
        viewModel.checkAttendClock(index, viewModel.getTime(hour, minute, day), result)
    }

    private fun preCheckRestClock(
        restStart: Long,
        restEnd: Long,
        result: (isPass: Boolean, msg: String) -> Unit
    ) {
        // Pass-through to checkRestClock, with start and end already converted by getTime.
        viewModel.checkRestClock(restStart, restEnd, result)
    }
}
