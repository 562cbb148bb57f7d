/*
 * Shows a video conference's attendees on two pages, people who have joined and people who have
 * not, and lets the user invite more. The view model loads the member list, and its observer sorts
 * members by status, refreshes the two tab counts and records whether the current user belongs to
 * the meeting's company. Adding people opens an organisation picker through ARouter. The picker's
 * result arrives as an EventBus event, only ids not already in the meeting are invited, and a
 * successful invite reloads the list and switches to the not-joined page. Tab clicks, page swipes
 * and invites all keep currentPosition, the tab highlight and the pager's current item in step.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R.layout
import com.dalvirix.lib.vc.databinding.ActivityConfereeBinding
import com.dalvirix.lib.vc.viewModles.ConfereeViewModel
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttendanceMemberBean
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/vc/ConfereeActivity")
class ConferenceMemberActivity : MyUseBindingActivity<ActivityConfereeBinding>() {
    /**
     * Page 0 holds the joined list and page 1 the not-joined list, matching the tab order in
     * showTab.
     */
    private lateinit var fragments: Array<ConfereeFragment>
    private lateinit var viewModel: ConfereeViewModel
    private var currentPosition = 0
    /**
     * Joined and not-joined counts are filled by the member query or the public setters, and
     * handleReturnUser uses their sum for the 30-person limit.
     */
    private var joinedNum = 0
    private var unJoinNum = 0
    /**
     * This is true when the current user's companies do not include companyId, and it hides the
     * add area.
     */
    private var isOuter = false
    override fun getContentViewResId() = layout.activity_conferee

    override fun inflateViewBinding(inflater: LayoutInflater) = ActivityConfereeBinding.inflate(inflater)

    /**
     * Controlled only by the manager's switch, this flag is combined with isOuter in updateView.
     */
    private var inviteBoolean = true
    private val joinConversationAllPersonList = ArrayList<AttendanceMemberBean>()
    override fun initImmersion() {
        setPageTitle("参会人员")
        showBackButton(drawable.back_grey)
        // initView reads createUserId and meetingCode, so these extras must be copied into fields
        // before initView runs. Blank extras leave the fields at their empty defaults.
        intent?.apply {
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("companyId"))) {
                companyId = getStringExtra("companyId").toString()
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("companyName"))) {
                companyName = getStringExtra("companyName").toString()
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("vcId"))) {
                meetingId = getStringExtra("vcId").toString()
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("code"))) {
                meetingCode = getStringExtra("code").toString()
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("creator"))) {
                createUserId = getStringExtra("creator").toString()
            }
        }
    }

    private var isManager = false
    private val invitePersonList = ArrayList<UserInfo>()
    private var companyId = ""
    private var companyName = ""
    private var meetingId = ""
    private var meetingCode = ""
    private var createUserId = ""
    /**
     * The page count is fixed at 2, and createFragment is supplied in initView so it can return
     * the fragments built there.
     */
    abstract class ConfereePageAdapter(fragment: FragmentActivity) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount() = 2
    }

    private lateinit var adapter: ConfereePageAdapter
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        initCodeCopy()

        binding.refuseInviteSwitch.setOnCheckedChangeListener { _, isChecked ->
            inviteBoolean = isChecked
            if (isChecked) {
                ToastUtil.show(mContext!!, "允许其他人添加人员")
            } else {
                ToastUtil.show(mContext!!, "不允许其他人添加人员")
            }
            updateView()
        }

        // Only the meeting creator counts as manager. An empty creator id never matches, even if
        // userId is also empty.
        isManager = StringUtils.isNotBlankAndEmpty(createUserId) && createUserId == userId
        if (isManager) {
            binding.refuseInviteSwitch.visibility = View.VISIBLE
        } else {
            binding.refuseInviteSwitch.visibility = View.GONE
        }
        updateView()
        // Each fragment gets its index and the isManager and inviteBoolean values as they are at
        // this moment, so toggling the switch later changes only this activity's add area.
        fragments = Array(2) { ConfereeFragment.newInstance(it, companyId, isManager, inviteBoolean, meetingId) }

        //添加adpter 和 viewpager联动
        adapter = object : ConfereePageAdapter(this) {
            override fun createFragment(position: Int) = fragments[position]
        }
        binding.contentViewPager.adapter = adapter
        // A limit of 2 keeps both pages alive, so fragments[0] and fragments[1] can receive
        // getData calls while off screen.
        binding.contentViewPager.offscreenPageLimit = fragments.size
        binding.contentViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swiping updates currentPosition so that tab clicks and the invite flow start from
            // the page actually shown.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                showTab()
            }
        })
    }

    /**
     * The add area shows only when both conditions allow it. It runs again whenever the switch
     * flips or the member query identifies the current user.
     */
    private fun updateView() {
        //不是外部人员并且允许添加人员时，显示添加新人区域，否则隐藏
        if (isOuter || !inviteBoolean) {
            binding.addNewJoinerLayout.visibility = View.GONE
        } else {
            binding.addNewJoinerLayout.visibility = View.VISIBLE
        }
    }
    @SuppressLint("SetTextI18n")
    private fun initCodeCopy() {
        // When there is no meeting code, the whole top container stays hidden, so the copy click
        // can never fire with an empty code.
        if (StringUtils.isNotBlankAndEmpty(meetingCode)) {
            binding.topContainer.visibility = View.VISIBLE
            binding.tvMeetingCode.text = "会议号：$meetingCode"
            binding.llConfCodeCopy.setOnClickListener(this)
        } else {
            binding.topContainer.visibility = View.GONE
        }
    }


    private fun selectMembers() {
        val sourceList = ArrayList<String>()
        sourceList.addAll(joinConversationAllPersonList.map { it.userId })

        // Shares the current attendee beans with the picker under the "editUsers" key, alongside
        // the id list passed as extras.
        ObjectStore.add("editUsers", joinConversationAllPersonList)


        //可编辑组织人员列表 OrgImportPersonActivity
        ARouter.getInstance()
            .build("/addressbook/OrgImportPersonActivity")
            .withString("companyId", companyId)
            .withString("companyName", companyName)
            .withString("deptId", "0")
            .withString("depName", companyName)
            .withString("pageFlag", "Event_return_select_user")
            .withStringArrayList("depMember", ArrayList())
            .withStringArrayList("depMember", sourceList) //已参会人员的ID
            .withString("pageTitle", "选择会议参与人员")
            .withBoolean("isNeedEdit", true)
            .withString("topHintValue", "团队架构")
            .withInt("maxSelect", 30)
            .navigation(this, 67)
    }

    @SuppressLint("SetTextI18n")
    private fun showTab() {
        if (currentPosition == 0) {
            binding.joinedText.setTextColor(CommonUtils.getColor(mContext!!, color.text_blue_color_2))
            binding.joinedLine.visibility = View.VISIBLE
            binding.unJoinText.setTextColor(CommonUtils.getColor(mContext!!, color.text_hint_color_2))
            binding.unJoinLine.visibility = View.GONE
        } else {
            binding.unJoinText.setTextColor(CommonUtils.getColor(mContext!!, color.text_blue_color_2))
            binding.unJoinLine.visibility = View.VISIBLE
            binding.joinedText.setTextColor(CommonUtils.getColor(mContext!!, color.text_hint_color_2))
            binding.joinedLine.visibility = View.GONE
        }
    }


    override fun initLogic() {
        viewModel = getModel(ConfereeViewModel::class.java)
        getObservable()
        //设置tab点击事件
        binding.joinedTabLayout.setOnClickListener(this)
        binding.unJoinTabLayout.setOnClickListener(this)
        // Clicks on the add area stay disabled until the member query succeeds, because the limit
        // check and the id filtering need joinConversationAllPersonList.
        binding.addNewJoinerLayout.setOnClickListener(null)
        getPersonData(false)
    }

    /**
     * The loading dialog is shown only when isload is true, and every response observer dismisses
     * it.
     */
    fun getPersonData(isload: Boolean) {
        if (isload) {
            getLoadingDialog("", false)
        }

        viewModel.queryJoinConversationPerson(
            bindToLifecycle(),
            accessToken!!,
            meetingId,
            "-1"
        )
    }

    @SuppressLint("SetTextI18n")
    private fun getObservable() {
        //添加人员成功
        viewModel.inviteJoinConversationSuccessObservable.observe(this) {
            dismissDialog()
            getPersonData(false)
            currentPosition = 1
            showTab()
            binding.contentViewPager.currentItem = currentPosition
            fragments[currentPosition].getData(invitePersonList)
            EventBusUtils.sendEvent(EventBusEvent("member_added", invitePersonList))
        }
        //添加人员失败
        viewModel.inviteJoinConversationErrorObservable.observe(this) { errorMsg ->
            dismissDialog()
            toastShort(this@ConferenceMemberActivity, errorMsg)
        }

        //查询参与的人员成功
        viewModel.queryJoinConversationPersonSuccessObservable.observe(this) { meetingMember ->
            dismissDialog()
            // Everything is reset before counting, so a repeated query replaces the old totals
            // instead of adding to them.
            joinConversationAllPersonList.clear()
            joinedNum = 0
            unJoinNum = 0
            for (meetingInfo in meetingMember) {

                if (meetingInfo.userId == userId) {
                    // Marks the current user as outer when their company list lacks this meeting's
                    // company, then re-evaluates the add area.
                    isOuter = !meetingInfo.comapnies.contains(companyId)
                    updateView()
                }

                // Status 1 counts as joined and status 0 as not joined, and any other status is
                // skipped entirely. For statuses 1, 0 and 2, joinedNum is 1, unJoinNum is 1 and
                // the list holds 2 members.
                if (meetingInfo.status.toInt() == 1) {
                    joinedNum++
                } else if (meetingInfo.status.toInt() == 0) {
                    unJoinNum++
                } else {
                    continue
                }
                joinConversationAllPersonList.add(
                    AttendanceMemberBean(
                        companyId,
                        meetingInfo.userId
                    )
                )
            }
            binding.joinedText.text = "已参会($joinedNum" + "人)"
            binding.unJoinText.text = "未参会($unJoinNum" + "人)"
            // Enabled here because the member list needed by selectMembers and handleReturnUser is
            // now filled.
            binding.addNewJoinerLayout.setOnClickListener(this)
        }
        //查询参与人员失败
        viewModel.queryJoinConversationPersonErrorObservable.observe(this) { errorMeg ->
            dismissDialog()
            toastShort(this@ConferenceMemberActivity,errorMeg)
        }
    }


    @SuppressLint("SetTextI18n")
    fun setUnJoinPersonText(unJoinNum: Int) {
        this.unJoinNum = unJoinNum
        binding.unJoinText.text = "未参会(" + this.unJoinNum + "人)"
    }

    @SuppressLint("SetTextI18n")
    fun setJoinPersonText(joinedNum: Int) {
        this.joinedNum = joinedNum
        binding.joinedText.text = "已参会(" + this.joinedNum + "人)"
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.llConfCodeCopy -> onCopy()
            binding.joinedTabLayout -> {
                currentPosition = 0
                showTab()
                binding.contentViewPager.currentItem = currentPosition
            }
            binding.unJoinTabLayout -> {
                currentPosition = 1
                showTab()
                binding.contentViewPager.currentItem = currentPosition
            }
            binding.addNewJoinerLayout -> {
                selectMembers()
            }

        }
    }


    private fun onCopy() {
        XUtil.toClipboard(this, meetingCode) {
            toastShort(this@ConferenceMemberActivity, "复制成功")
        }
    }


    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * 会议主页面数据刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPersonList(event: EventBusEvent<String>) {
        when (event.code) {
            //参与人员变化
            "vc_101", "vc_102" -> {
                if (event.data != null) {
                    fragments[0].getData(invitePersonList)
                    fragments[1].getData(invitePersonList)
                }
            }
            "vc_104" -> {
                finish()
            }
            else -> {
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleReturnUser(event: EventBusEvent<ArrayList<OrgImportPeopleBean>>) {
        if (event.code == "Event_return_select_user") {
            event.data?.let { selectedList ->
                if (selectedList.isNotEmpty()) {
                    val existingIds = joinConversationAllPersonList.map { it.userId }
                    // Only newly picked ids count toward the limit of 30. With 25 members counted,
                    // picking 7 people of whom 2 are already present gives 5 + 25 = 30 and is
                    // allowed, while 6 new people give 31 and are rejected.
                    if (selectedList.count { it.userId !in existingIds } + joinedNum + unJoinNum > 30) {
                        ToastUtil.show(mContext!!, "参加会议最多30人")
                    } else {
                        // invitePersonList is rebuilt from the whole selection, including people
                        // already present, and is what the success observer hands to the page.
                        invitePersonList.clear()
                        val depMember = ArrayList<String>()
                        val joinConversationList = ArrayList<String>()
                        selectedList.forEach {
                            if (StringUtils.isNotBlankAndEmpty(it.userId))
                                depMember.add(it.userId)
                            invitePersonList.add(UserInfo(it.userId, it.headimg, it.name))
                        }
                        // Adding the existing ids and then removing them clears every matching
                        // occurrence. depMember is left with only the newly picked ids.
                        joinConversationAllPersonList.forEach {
                            joinConversationList.add(it.userId)
                            depMember.add(it.userId)
                        }
                        //获取选人的ID
                        depMember.removeAll(joinConversationList)

                        //去除自己
                        if (depMember.isNotEmpty()) {
                            // Removes the current user's id once, after the emptiness check, so
                            // the invite body never includes the requester.
                            depMember.remove(userId)

                            val body = HashMap<String, Any>()
                            body["meetingId"] = meetingId
                            body["userIds"] = depMember.toList()
                            getLoadingDialog("", false)
                            viewModel.inviteJoinConversation(bindToLifecycle(), accessToken!!, body)
                        }
                    }
                }
            }


        }
    }

}
