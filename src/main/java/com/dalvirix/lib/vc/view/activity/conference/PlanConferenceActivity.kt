/*
 * Lets the user book a video conference: a subject, remark, start time, planned duration and up to
 * 30 participants are gathered into the form and joinMemberList, then submitted through
 * LaunchVideoConversationViewModel. initImmersion reads an optional ConversationDetailBean and a
 * company name from the intent. initLogic builds the member grid, wires the views and, when a bean
 * exists, prefills the form from it. Participants come back by two paths: an EventBus event whose
 * code matches pageFlag after the organisation picker is opened, or an 801 activity result
 * carrying a single compere. Both paths rebuild joinMemberList and refresh the adapter. Submission
 * checks the fields in order, maps the duration label to minutes and closes the page once the view
 * model reports success.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.widget.WheelListView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.adapter.ConversationJoinMemberAdapter
import com.dalvirix.lib.vc.databinding.ActivityPlanConferenceBinding
import com.dalvirix.lib.vc.viewModles.LaunchVideoConversationViewModel
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttendanceMemberBean
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.org.allCompanies
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.wheel.builder.TimePickerBuilder
import com.norrarix.ddbeslibrary.widget.wheel.view.TimePickerView
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import me.jessyan.autosize.utils.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/vc/vc_plan")
class PlanConferenceActivity : MyUseBindingActivity<ActivityPlanConferenceBinding>() {

    /**
     * Set by the time picker's builder callback; the start time actually submitted comes from
     * statTimeTextLong, which showCustomPicker's listener fills.
     */
    private var selectDate: Date? = null
    /**
     * Built once by initCustomTimePicker and reused for every start-time selection.
     */
    private var pvCustomTime: TimePickerView? = null
    private var conversationSubjectString: String = ""
    private var remarkTextString: String = ""
    /**
     * Holds one of the five duration labels used by setPlanTime, or is empty while no duration is
     * chosen; lunchPlanConversation maps the label back to minutes.
     */
    private var planTimeTextString: String = ""
    /**
     * Start time in epoch milliseconds; 0 means not chosen yet and blocks submission.
     */
    private var statTimeTextLong: Long = 0
    /**
     * Copied from the switch only when the form is submitted.
     */
    private  var initiatorIsJoinSwitchValue: Boolean = false //发起人是否为参会人
    private lateinit var viewModel: LaunchVideoConversationViewModel
    private lateinit var adapter: ConversationJoinMemberAdapter
    /**
     * The compere fields are filled from the 801 activity result in onActivityResult.
     */
    private var compereName = ""
    private var compereIcon = ""
    private var compereUserId = ""

    @Autowired(name = "companyId")
    @JvmField
    var companyId = ""

    @Autowired(name = "companyName")
    @JvmField
    var companyName = ""

    @Autowired(name = "conversationTypeValue")
    @JvmField
    var conversationTypeValue = 1

    /**
     * Participants in grid order, ending with a placeholder entry whose fields are all empty while
     * there is room for more. Code that counts members subtracts one for it, and code that sends
     * ids filters blank userIds out.
     */
    private val joinMemberList = ArrayList<UserInfo>()
    /**
     * Passed to the organisation picker and compared with EventBusEvent.code in handleReturnUser,
     * so only member lists sent back for this page are applied.
     */
    private val pageFlag = "PlanConferenceActivity"
    override fun getContentViewResId(): Int {
        return com.dalvirix.lib.vc.R.layout.activity_plan_conference
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPlanConferenceBinding {
        return ActivityPlanConferenceBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Conference to prefill from, passed as the serializable "bean" extra; stays null for a fresh
     * booking.
     */
    private var bean: ConversationDetailBean? = null

    override fun initImmersion() {
        setPageTitle("预约会议")
        showBackButton(R.drawable.back_grey)
        // initLogic checks bean, so the prefill happens only if this has run before it.
        if (intent != null) {
            if (intent.getSerializableExtra("bean") != null) {
                bean = intent.getSerializableExtra("bean") as ConversationDetailBean
            }
        }
        // An explicit companyName extra wins; otherwise the name is looked up in allCompanies by
        // companyId, falling back to empty when that company is not found.
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyName"))) {
            companyName = intent.getStringExtra("companyName")!!
        } else {
            if (StringUtils.isNotBlankAndEmpty(companyId)) {
                val workstationEntity = allCompanies[companyId]
                companyName = workstationEntity?.name ?: ""
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Five members per row; the decoration below spreads the leftover width between them.
        binding.joinMemberRv.layoutManager = GridLayoutManager(mContext, 5)
        // Leftover width after 14dp of padding on each side and five 62dp cells, split into 20
        // parts. For a 1080px screen where 14dp is 42px and 62dp is 186px, this gives (1080 - 84 -
        // 930) / 20 = 66 / 20.
        val decorationValue = (ScreenUtils.getScreenSize(mContext)[0] - DeviceUtil.dip2px(mContext, 14f) * 2 - DeviceUtil.dip2px(mContext, 62f) * 5) / 20
        binding.joinMemberRv.addItemDecoration(SpaceItemDecoration(decorationValue, 5))

        // getObservable and lunchPlanConversation both use this, so it has to exist before
        // initLogic runs.
        viewModel = getModel(LaunchVideoConversationViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // Observers are registered before the submit button can start any request.
        getObservable()
        initCustomTimePicker()
        adapter = ConversationJoinMemberAdapter(mContext!!, joinMemberList, object : ConversationJoinMemberAdapter.MyItemClickListener {
            @SuppressLint("SetTextI18n")
            override fun cancelItem(position: Int) {
                // The current user cannot be removed; any other member is dropped from the
                // adapter's data.
                if (adapter.mData[position].userId == userId!!) {
                    ToastUtil.show(mContext!!, "当前版本发起人必须参与会议不能删除")
                } else {
                    showLog("删除非主持人和发起人 true")
                    adapter.mData.removeAt(position)
                    // Index 29 exists only when 30 entries were held. Removing it appends a
                    // placeholder to joinMemberList and redraws only the last position, while
                    // other removals redraw the whole list.
                    if (position == 29) {
                        joinMemberList.add(UserInfo(
                                "",
                                "",
                                ""
                        ))
                        adapter.notifyItemChanged(adapter.mData.size - 1)
                    } else {
                        adapter.refreshList(joinMemberList)
                    }
                    // The title count subtracts one for the trailing placeholder entry.
                    binding.joinMemberTitle.text = "参会人员 (${joinMemberList.size - 1}/30)"
                }
            }

            override fun addItem(position: Int) {
                // The tapped position is ignored; every add tap opens the organisation picker with
                // the current selection.
                position.toString()
                addJoiners()
            }
        })
        binding.joinMemberRv.adapter = adapter

        // Caps the remark at 200 characters, so pasting 250 characters trims the last 50. The
        // delete re-enters afterTextChanged with exactly 200 characters, where delete(200, 200)
        // removes nothing, so the recursion stops.
        binding.remarkEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (StringUtils.isNotBlankAndEmpty(s.toString()) && s.toString().length >= 200) {
                        ToastUtil.show(mContext!!, "备注内容最多200字")
                        s.delete(200, s.length)
                    }
                }
            }
        })
        binding.startTimeLayout.setOnClickListener(this)
        binding.planTimeLayout.setOnClickListener(this)
        binding.startPlan.setOnClickListener(this)
        // With a bean, the form and members come from it. Otherwise the subject defaults from
        // userName, and the current user, when known, becomes the first member.
        if (bean != null) {
            parseHaveData(bean!!)
        } else {
            conversationSubjectString = userName + "发起的会议"
            binding.conversationSubjectEdit.setText(conversationSubjectString)
            val personInfoBean = UserHolder.getCurrentUser()
            if (personInfoBean != null) {
                joinMemberList.add(
                        UserInfo(
                                personInfoBean.userId,
                                personInfoBean.avatar,
                                personInfoBean.name
                        )
                )
            }

        }
        // Appended after either branch, so the grid opens with the placeholder as its last entry.
        joinMemberList.add(UserInfo(
                "",
                "",
                ""
        ))
        adapter.refreshList(joinMemberList)
    }

    /**
     * Fills the subject, remark, members and duration from an existing conference. The start time
     * is not copied, so it must still be picked before submitting.
     */
    private fun parseHaveData(bean: ConversationDetailBean) {
        conversationSubjectString = bean.title
        binding.conversationSubjectEdit.setText(conversationSubjectString)

        remarkTextString = bean.desc
        binding.remarkEdit.setText(remarkTextString)

        // Members are copied in order without adding the current user; initLogic appends the
        // placeholder afterwards.
        if (bean.meetingMember != null && bean.meetingMember.isNotEmpty()) {
            for (item in bean.meetingMember) {
                joinMemberList.add(UserInfo(
                        item.userId,
                        item.avatar,
                        item.name
                ))
            }
        }
        // A blank or "0" duration leaves the duration unset. Any value other than 30, 60, 90 or
        // 120 becomes the last label, which lunchPlanConversation turns into 121, so a stored 45
        // is resubmitted as 121.
        if (StringUtils.isNotBlankAndEmpty(bean.duration) && bean.duration != "0") {
            val duration = bean.duration.toInt()
            // labels must match the picker items so lunchPlanConversation maps them back
            planTimeTextString = when (duration) {
                30 -> "30分钟"
                60 -> "1个小时"
                90 -> "1个半小时"
                120 -> "2个小时"
                else -> "2个小时以上"
            }
            binding.planTTimeText.text = planTimeTextString
            binding.planTTimeText.setTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF333333))
        }
    }

    private fun getObservable() {
        // Success hides the loading dialog opened by lunchPlanConversation, broadcasts a list
        // refresh on the event bus and closes the page.
        viewModel.launchVideoConversationSuccessObservable.observe(this, {
            dismissDialog()
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_conversation_list", ""))
            finish()
        })
        // Failure keeps the page open so the form can be sent again; the message must be non-null.
        viewModel.launchVideoConversationErrorObservable.observe(this, {
            dismissDialog()
            this.toastShort(it!!)
        })
    }

    /**
     * Sends the current selection to the organisation picker in two forms. AttendanceMemberBean
     * entries for real members go into ObjectStore under "editUsers". The raw userId list is not
     * filtered, so it also carries the placeholder's empty id.
     */
    private fun addJoiners() {
        val list = ArrayList<AttendanceMemberBean>()
        for (item in joinMemberList) {
            if (StringUtils.isNotBlankAndEmpty(item.userId)) {
                list.add(AttendanceMemberBean(companyId, item.userId))
            }
        }
        val userIdArray = ArrayList<String>()
        for (item in joinMemberList) {
            userIdArray.add(item.userId)
        }

        ObjectStore.add("editUsers", list)
        // The picker reports back through an EventBusEvent whose code is pageFlag, which
        // handleReturnUser handles; maxSelect matches the 30-member limit used elsewhere.
        ARouter.getInstance().build("/addressbook/OrgImportPersonActivity")
                .withString("companyId", companyId)
                .withString("companyName", companyName)
                .withString("deptId", "0")
                .withString("depName", companyName)
                .withString("pageFlag", pageFlag)
                .withStringArrayList("depMember", userIdArray)  //已选用户id
                .withString("pageTitle", "选择会议参与人员")//标题
                .withBoolean("isNeedEdit", true) // 是否允许操作用户
                .withString("topHintValue", "团队架构")  //顶部提示
                .withInt("maxSelect", 30)//最多选择
                .navigation(this@PlanConferenceActivity, 67)
    }

    /**
     * Receives clicks from the three views registered with this activity in initLogic.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.startTimeLayout -> {
                hideSoftKeyBoard()
                // The chosen date goes through setBeginTime, which rejects times that are not in
                // the future.
                showCustomPicker {
                    setBeginTime(it)
                }
            }
            binding.planTimeLayout -> {
                hideSoftKeyBoard()
                setPlanTime()
            }
            binding.startPlan -> {
                lunchPlanConversation()
            }
        }

    }

    /**
     * Any failure to hide the keyboard is swallowed, so it never stops a picker from opening.
     */
    private fun hideSoftKeyBoard() {
        try {
            if (currentFocus != null) {
                if (currentFocus?.windowToken != null) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main thread because it rewrites joinMemberList and the adapter; events with any
     * other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun handleReturnUser(event: EventBusEvent<ArrayList<OrgImportPeopleBean>>) {
        when (event.code) {
            pageFlag -> {
                event.data?.let {
                    if (it.isNotEmpty()) {
                        val list = it
                        val idArray = ArrayList<String>()
                        for (item in list) {
                            idArray.add(item.userId)
                        }
                        // If the picked list already contains the current user, it is taken as is,
                        // up to 30 people. Otherwise the current user is prepended, so at most 29
                        // picked people fit. For example, 29 picked without the current user
                        // become 30 entries with no placeholder, while 30 picked without them are
                        // rejected with a toast and the list stays unchanged.
                        if (idArray.contains(userId!!)) {
                            if (it.size <= 30) {
                                val newIdList = ArrayList<String>()
                                if (joinMemberList.isNotEmpty()) {
                                    joinMemberList.clear()
                                }
                                for (item in list) {
                                    joinMemberList.add(UserInfo(item.userId, item.headimg, item.name))
                                    newIdList.add(item.userId)
                                }
                                // A placeholder is appended only while there is room for another
                                // member.
                                if (joinMemberList.size < 30) {
                                    joinMemberList.add(UserInfo(
                                            "",
                                            "",
                                            ""
                                    ))
                                }
                                adapter.refreshList(joinMemberList)
                                binding.joinMemberTitle.text = "参会人员 (${joinMemberList.size - 1}/30)"
                            } else {
                                ToastUtil.show(mContext!!, "参加会议最多30人")
                            }
                        } else {
                            if (it.size <= 29) {
                                val newIdList = ArrayList<String>()
                                if (joinMemberList.isNotEmpty()) {
                                    joinMemberList.clear()
                                }
                                // The current user goes first, built from userId, userName and the
                                // cached avatar, which is empty when no current user is cached.
                                joinMemberList.add(UserInfo(
                                        userId!!,
                                        UserHolder.getCurrentUser()?.avatar
                                                ?: "",
                                        userName!!
                                ))

                                for (item in list) {
                                    joinMemberList.add(UserInfo(item.userId, item.headimg, item.name))
                                    newIdList.add(item.userId)
                                }
                                if (joinMemberList.size < 30) {
                                    joinMemberList.add(UserInfo(
                                            "",
                                            "",
                                            ""
                                    ))
                                }
                                adapter.refreshList(joinMemberList)
                                binding.joinMemberTitle.text = "参会人员 (${joinMemberList.size - 1}/30)"

                            } else {
                                ToastUtil.show(mContext!!, "参加会议最多30人")
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Adds one member, here the compere, by taking the placeholder's slot. For example, 5 members
     * plus the placeholder (6 entries) drop to 5, the new member makes 6, and a fresh placeholder
     * brings it back to 7, titled 6/30. With no placeholder entry the list counts as full, and
     * only a toast is shown.
     */
    @SuppressLint("SetTextI18n")
    private fun addJoinSingleMember(userInfo: UserInfo) {
        if (joinMemberList.size <= 30) {
            // index of the empty placeholder item
            var placeholderIndex = -1
            for ((index, item) in joinMemberList.withIndex()) {
                if (StringUtils.isEmpty(item.userId)) {
                    placeholderIndex = index
                    break
                }
            }
            if (placeholderIndex < 0) {
                ToastUtil.show(mContext!!, "参加会议最多30人")
                return
            }
            joinMemberList.removeAt(placeholderIndex)
            // Passing through a HashSet drops an entry equal to the new one, and the rebuilt order
            // follows the set's iteration before it is reversed.
            val memberIdList = HashSet<UserInfo>()
            if (joinMemberList.isNotEmpty()) {
                for (item in joinMemberList) {
                    memberIdList.add(item)
                }
            }
            memberIdList.add(userInfo)

            joinMemberList.clear()
            for (item in memberIdList) {
                joinMemberList.add(item)
            }
            joinMemberList.reverse()
            // Choosing the current user as compere turns on the initiator switch.
            if (userInfo.userId == userId!!) {
                binding.initiatorIsJoinSwitch.setCheckedNoEvent(true)
            }
            // No placeholder is appended once the list reaches 30 entries.
            if (joinMemberList.size != 30) {
                joinMemberList.add(UserInfo(
                        "",
                        "",
                        ""
                ))
            }
        }
        adapter.refreshList(joinMemberList)
        binding.joinMemberTitle.text = "参会人员 (${joinMemberList.size - 1}/30)"
    }

    /**
     * Only OK results with data are read. Request 801 returns the chosen compere as a JSON array
     * in the "members" extra, and only its first entry is used.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == RESULT_OK && data != null -> {
                when (requestCode) {
                    801 -> {
                        val members = data.getStringExtra("members")
                        if (StringUtils.isNotBlankAndEmpty(members)) {
                            val response = GsonUtil.fromJson(members, Array<SearchMemberBean>::class.java)
                            if (response != null && response.isNotEmpty()) {
                                compereIcon = response[0].headimg
                                compereName = response[0].name
                                compereUserId = response[0].userId
                                binding.compereText.text = compereName
                                binding.compereText.setTextColor(CommonUtils.getColor(mContext!!, R.color.color999999))
                                val item = UserInfo(compereUserId, compereIcon, compereName)
                                // The compere joins the members only if no equal UserInfo is
                                // already listed.
                                if (!joinMemberList.contains(item)) {
                                    addJoinSingleMember(item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in order, and only the first failure is shown: subject, start time, duration,
     * then at least three entries. Three entries means two members plus the placeholder.
     */
    private fun lunchPlanConversation() {
        conversationSubjectString = binding.conversationSubjectEdit.text.toString()
        remarkTextString = binding.remarkEdit.text.toString()
        when {
            StringUtils.isEmpty(conversationSubjectString) -> {
                ToastUtil.show(mContext!!, "预约会议的主题不能为空")
            }
            statTimeTextLong == 0L -> {
                ToastUtil.show(mContext!!, "开始时间不能为空")
            }
            StringUtils.isEmpty(planTimeTextString) -> {
                ToastUtil.show(mContext!!, "预计时长不能为空")
            }
            joinMemberList.size < 3 -> {
                ToastUtil.show(mContext!!, "参会人员至少2名")
            }
            else -> {
                initiatorIsJoinSwitchValue = binding.initiatorIsJoinSwitch.isChecked
                // Reverses the labels set in setPlanTime and parseHaveData; anything not matched,
                // which is the last label, sends 121.
                val timeInt = when (planTimeTextString) {  //默认121
                    "30分钟" -> 30
                    "1个小时" -> 60
                    "1个半小时" -> 90
                    "2个小时" -> 120
                    else -> 121
                }
                val requestJson: MutableMap<String, Any> = HashMap()
                requestJson["companyId"] = companyId
                requestJson["desc"] = remarkTextString
                requestJson["duration"] = timeInt
                requestJson["startTime"] = statTimeTextLong
                requestJson["title"] = conversationSubjectString
                requestJson["type"] = conversationTypeValue

                // Blank placeholder ids are dropped, and the HashSet removes duplicates, so each
                // user id is sent once.
                val memberIdList = HashSet<String>()
                for (item in joinMemberList) {
                    if (StringUtils.isNotBlankAndEmpty(item.userId)) {
                        memberIdList.add(item.userId)
                    }
                }
                requestJson["userIds"] = memberIdList.toList()
                // Either observer in getObservable dismisses the loading dialog opened here.
                getLoadingDialog("", false)
                viewModel.launchVideoConversation(bindToLifecycle(), accessToken!!, requestJson)
            }
        }

    }


    /**
     * A null date is ignored. A date not after the current time is rejected, and the stored start
     * time stays unchanged.
     */
    private fun setBeginTime(date: Date?) {
        if (date != null) {
            if (date.time <= System.currentTimeMillis()) {
                toastShort("预约会议的开始时间必须大于当前时间")
            } else {
                statTimeTextLong = date.time
                binding.startTimeText?.text = StringUtils.getDateStr(statTimeTextLong.toString())
                binding.startTimeText.setTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF333333))
            }
        }
    }

    /**
     * Shows a bottom wheel of the five duration labels and commits the wheel's value only on
     * confirm.
     */
    @SuppressLint("SetTextI18n")
    fun setPlanTime() {
        var timeRecord = ""
        val view = View.inflate(mContext!!, com.dalvirix.lib.vc.R.layout.dialog_coversation_plan_time, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        dialog.setView(view)
        val remindTimePicker = view.findViewById<WheelListView>(com.dalvirix.lib.vc.R.id.remindTimePicker)
        val confirm = view.findViewById<TextView>(com.dalvirix.lib.vc.R.id.confirm)
        val cancel = view.findViewById<TextView>(com.dalvirix.lib.vc.R.id.cancel)
        val list: ArrayList<String> = arrayListOf("30分钟", "1个小时", "1个半小时", "2个小时", "2个小时以上")
        remindTimePicker.setItems(list)
        var isFirst = false
        // On the first opening, the first label is preselected so the wheel has a value. Cancel
        // clears it again, so a cancelled first opening still leaves the duration unset and blocks
        // submission.
        if (StringUtils.isEmpty(planTimeTextString)) {
            isFirst = true
            planTimeTextString = "30分钟"
        }
        remindTimePicker.setSelectedItem(planTimeTextString)
        timeRecord = planTimeTextString
        val line = LineConfig()
        line.setAlpha(1)
        remindTimePicker.setLineConfig(line)
        remindTimePicker.setOffset(1)
        remindTimePicker.setSelectedTextColor(CommonUtils.getColor(mContext!!, R.color.color1E87F0))
        remindTimePicker.setUnSelectedTextColor(CommonUtils.getColor(mContext!!, R.color.colorb2b2b2))
        // timeRecord starts at the preselected item and follows wheel changes, and confirm copies
        // it into planTimeTextString.
        remindTimePicker.setOnWheelChangeListener { index, item ->
            timeRecord = item
        }
        confirm.setOnClickListener {
            dialog.dismiss()
            planTimeTextString = timeRecord
            binding.planTTimeText.text = planTimeTextString
            binding.planTTimeText.setTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF333333))
        }
        cancel.setOnClickListener {
            if (isFirst) {
                planTimeTextString = ""
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Builds the shared start-time picker once. The selected date reaches callers through the
     * select listener set in showCustomPicker, while the builder callback only records selectDate.
     */
    private fun initCustomTimePicker() {
        if (pvCustomTime == null) {
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            // Calendar months are zero-based, so month 1 here is the second month of the year and
            // month 2 in endDate is the third.
            startDate[2017, 1] = 23
            val endDate = Calendar.getInstance()
            endDate[2047, 2] = 28
            pvCustomTime = TimePickerBuilder(this) { date, _ ->
                showLog("关闭弹窗时回调结果到页面")
                selectDate = date
            }
                    .setTimeSelectChangeListener { date ->
                        showLog("时间选择后回调")
                        // Each wheel change rewrites the two tab titles with the date and time
                        // parts of the current selection.
                        timeSelectDialogTitles[0]?.text = XUtil.getMyDate(date!!)
                        timeSelectDialogTitles[1]?.text = XUtil.getMyTime(date!!)
                    }
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                        val tvFinish = v.findViewById<View>(R.id.tv_finish)
                        val ivCancel = v.findViewById<View>(R.id.tv_cancel)
                        // The title and indicator arrays are filled here, when the picker layout
                        // is inflated; the null-safe calls in showCustomPicker tolerate slots that
                        // are still empty.
                        timeSelectDialogTitles[0] = v.findViewById(R.id.tv_date_title)
                        timeSelectDialogTitles[1] = v.findViewById(R.id.tv_time_title)
                        timeSelectDialogTitleIndicators[0] = v.findViewById(R.id.indicator_date)
                        timeSelectDialogTitleIndicators[1] = v.findViewById(R.id.indicator_time)
                        timeSelectDialogTitles[0]?.text = XUtil.getMyDate(Date())
                        timeSelectDialogTitles[1]?.text = XUtil.getMyTime(Date())
                        timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#1E87F0"))
                        timeSelectDialogTitleIndicators[1]?.visibility = View.GONE
                        tvFinish.setOnClickListener {
                            pvCustomTime?.returnData()
                            pvCustomTime?.dismiss()
                        }
                        ivCancel.setOnClickListener {
                            pvCustomTime?.dismiss()
                        }
                    }
                    .setContentTextSize(18)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", ":", "", "")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(30, 0, -30, 30, -30, 0)
                    .isCenterLabel(true)
                    .build()
        }
    }

    /**
     * Initialized when the activity is constructed, so they exist before initCustomTimePicker runs
     * even though they are declared below it. Index 0 is the date tab and 1 the time tab.
     */
    private val timeSelectDialogTitles: Array<TextView?> = arrayOfNulls(2)
    private val timeSelectDialogTitleIndicators: Array<View?> = arrayOfNulls(2)

    /**
     * Resets the dialog to the date tab on each opening and installs result as the select
     * listener, replacing the one from the previous opening. Tapping a tab recolours the titles,
     * toggles the indicators and calls setUpdate with 1 for the date tab or 2 for the time tab;
     * opening calls it with 0.
     */
    private fun showCustomPicker(result: (date: Date) -> Unit) {
        timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#1E87F0"))
        timeSelectDialogTitles[1]?.setTextColor(Color.parseColor("#323232"))
        timeSelectDialogTitles[0]?.setOnClickListener {
            timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#1E87F0"))
            timeSelectDialogTitles[1]?.setTextColor(Color.parseColor("#323232"))
            timeSelectDialogTitleIndicators[0]?.visibility = View.VISIBLE
            timeSelectDialogTitleIndicators[1]?.visibility = View.GONE
            pvCustomTime?.setUpdate(1)
        }
        timeSelectDialogTitles[1]?.setOnClickListener {
            timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#323232"))
            timeSelectDialogTitles[1]?.setTextColor(Color.parseColor("#1E87F0"))
            timeSelectDialogTitleIndicators[1]?.visibility = View.VISIBLE
            timeSelectDialogTitleIndicators[0]?.visibility = View.GONE
            pvCustomTime?.setUpdate(2)
        }
        timeSelectDialogTitles[0]?.setTextColor(Color.parseColor("#1E87F0"))
        timeSelectDialogTitles[1]?.setTextColor(Color.parseColor("#323232"))
        timeSelectDialogTitleIndicators[0]?.visibility = View.VISIBLE
        timeSelectDialogTitleIndicators[1]?.visibility = View.GONE
        pvCustomTime?.setUpdate(0)
        pvCustomTime?.setSelectListener { date, v ->
            result(date!!)
        }
        pvCustomTime?.show()
    }
}
