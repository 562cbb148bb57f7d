/*
 * Shows the detail of one voice or video conference, looked up by the vcId passed in the launch
 * intent, and lets the user enter, cancel or restart it depending on its status. The detail
 * request goes through VideoConversationDetailViewModel, and its success LiveData drives
 * parseData, which fills the labels and up to three five-column member grids. Joining is a chain
 * of ConferenceListModel calls: getUserMeeting checks whether the user is already in some meeting,
 * joinConversationDealEvent decides whether to leave that one first through confUserOut,
 * checkPermission asks for device permissions, and confUserJoin returns the app id and signature
 * used to open VideoConferenceActivity. Each step is started from the previous step's observer, so
 * the observers registered in getObservable must exist before any request is sent.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.Manifest
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.adapter.ConversationJoinMemberAdapter2
import com.dalvirix.lib.vc.databinding.ActivityConferenceDetailBinding
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.dalvirix.lib.vc.service.CheckMeetingResult
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.lib.vc.viewModles.VideoConversationDetailViewModel
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.getAllCompanies
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort

import me.jessyan.autosize.utils.ScreenUtils

/**
 * Registered with ARouter under this path; callers pass the conference id as the "vcId" extra and
 * the company as "companyId", both read in initImmersion.
 */
@Route(path = "/vc/vc_detail")
class ConferenceDetailActivity : MyUseBindingActivity<ActivityConferenceDetailBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_conference_detail
    /**
     * Grid of every invited member, shown for all statuses; joinMemberList backs it and is cleared
     * and refilled on each parseData.
     */
    private lateinit var joinAdapter: ConversationJoinMemberAdapter2
    private val joinMemberList = ArrayList<UserInfo>()
    /**
     * The not-joined and joined adapters are only created in parseData for status 2 or 3, so code
     * for other statuses must not touch them or the lateinit fields throw.
     */
    private lateinit var unJoinAdapter: ConversationJoinMemberAdapter2
    private val unJoinMemberList = ArrayList<UserInfo>()
    private lateinit var joinedAdapter: ConversationJoinMemberAdapter2
    private val joinedMemberList = ArrayList<UserInfo>()
    private lateinit var viewModel: VideoConversationDetailViewModel
    /**
     * Conference id from the intent; it stays empty when the extra is missing or blank, and is
     * sent as-is to the detail, join and cancel requests.
     */
    var vcId = ""
    /**
     * Status from the last detail response: 0 in progress, 1 not started, 2 ended, 3 cancelled, as
     * the labels in parseData show. It also selects what the action button does in
     * onNoDoubleClick.
     */
    private var conversationStatus: Int = 0
    private val companies: HashMap<String, WorkStationBean> = getAllCompanies()
    var companyId = ""
    /**
     * Last parsed detail; null until the first successful response, which is why the join and
     * creator checks test it before use.
     */
    var bean: ConversationDetailBean? = null
    /**
     * Room number copied from the detail and passed to VideoConferenceActivity when joining.
     */
    var roomId = 0
    lateinit var conferenceModel: ConferenceListModel
    override fun initImmersion() {
        setPageTitle("会议详情")
        showBackButton(drawable.back_grey)
        // Extras are copied only when non-blank, so otherwise the empty-string defaults of vcId
        // and companyId remain.
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("vcId"))) {
                vcId = it.getStringExtra("vcId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))) {
                companyId = it.getStringExtra("companyId")!!
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        //设置布局管理器
        val screenWidth = ScreenUtils.getScreenSize(mContext)[0]
        val padding = DeviceUtil.dip2px(mContext, 19f)
        val itemWidth = DeviceUtil.dip2px(mContext, 44f)
        // Column gap for the five-column grids: the width left after two 19dp side paddings and
        // five 44dp items, divided by 20 with integer division. For example, on a 1080px screen
        // where the dp sizes convert to 57px and 132px, (1080 - 114 - 660) / 20 gives 15px.
        val space = (screenWidth - padding * 2 - itemWidth * 5) / 20

        binding.joinRv.layoutManager = GridLayoutManager(mContext, 5)
        binding.joinedRv.layoutManager = GridLayoutManager(mContext, 5)
        binding.unJoinRv.layoutManager = GridLayoutManager(mContext, 5)

        binding.joinRv.addItemDecoration(SpaceItemDecoration(space, 5))
        binding.joinedRv.addItemDecoration(SpaceItemDecoration(space, 5))
        binding.unJoinRv.addItemDecoration(SpaceItemDecoration(space, 5))

        // Nested scrolling is turned off on all three grids, so their scrolling is left to the
        // container they sit in.
        binding.joinRv.isNestedScrollingEnabled = false
        binding.unJoinRv.isNestedScrollingEnabled = false
        binding.joinedRv.isNestedScrollingEnabled = false

        // initLogic reads both models, and lateinit fields throw if read before assignment, so
        // these assignments must happen before initLogic runs.
        viewModel = getModel(VideoConversationDetailViewModel::class.java)
        conferenceModel = getModel(ConferenceListModel::class.java)
    }

    override fun initLogic() {
        // Observers are attached before getDetail sends the first request so that its result
        // reaches parseData.
        getObservable()
        // Both item callbacks are empty and editing is switched off, so the grid only displays
        // members.
        joinAdapter =
            ConversationJoinMemberAdapter2(mContext!!, joinMemberList, object :
                ConversationJoinMemberAdapter2.MyItemClickListener {
                override fun addItem(position: Int) {
                }

                override fun cancelItem(position: Int) {
                }
            })
        joinAdapter.setIsCanEdit(false)
        binding.joinRv.adapter = joinAdapter
        binding.enterConversation.setOnClickListener(this)
        getDetail()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityConferenceDetailBinding {
        return ActivityConferenceDetailBinding.inflate(layoutInflater)
    }

    /**
     * Starts the detail request; isLoad false skips the loading dialog, as in the quiet reload
     * after a cancel. The result arrives on the success or error observable, and both dismiss the
     * dialog.
     */
    private fun getDetail(isLoad: Boolean = true) {
        if (isLoad) {
            getLoadingDialog("", true)
        }
        viewModel.getVideoConversationDetail(bindToLifecycle(), accessToken!!, vcId)
    }

    private fun getObservable() {
        // dismissDialog is called on every outcome, including the reload where no dialog was
        // opened.
        viewModel.getVideoConversationDetailSuccessObservable.observe(this, Observer {
            dismissDialog()
            parseData(it)
        })
        viewModel.getVideoConversationDetailErrorObservable.observe(this, Observer {
            dismissDialog()
            toastShort(this, it)
        })
        // After a successful cancel, an Event_refresh_conversation_list event is posted on the
        // event bus and the detail is reloaded without a dialog, so the status, tag and button
        // update.
        viewModel.updateConversationStatusSuccessObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, "取消会议成功")
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_conversation_list", ""))
            getDetail(false)
        })
        viewModel.updateConversationStatusErrorObservable.observe(this, Observer {
            dismissDialog()
            toastShort(this, it)
        })

        // Final step of joining. The conference screen opens only when a detail has been loaded,
        // appid is positive and sig is non-blank; a success response that fails any of these just
        // closes the dialog. Both failure callbacks show the same toast.
        conferenceModel.confUserJoinResult.observe(this, Observer {
            dismissDialog()
            RequestHelper.onResponse(it!!, {
                if (bean != null && it.appid > 0 && StringUtils.isNotBlankAndEmpty(it.sig)) {
                    VideoConferenceActivity.enterConference(this, EnterConferenceEntity(bean!!.createUserId,
                        companyId,"",it.appid,roomId,it.sig!!,vcId,bean!!.code?:""))
                }
            },{code, msg ->
                toastShort(this, "进入会议失败")
            },{
                toastShort(this, "进入会议失败")
            })
        })

        // First step of joining: the response tells which meeting, if any, the user is already in,
        // and is handed to joinConversationDealEvent.
        conferenceModel.getUserMeetingResult.observe(this, Observer {
            dismissDialog()
            RequestHelper.onResponse(it!!, {
                joinConversationDealEvent(it)
            },{code, msg ->
                toastShort(this, "进入会议失败")
            },{
                toastShort(this, "进入会议失败")
            })
        })

        // Runs after the user has left another meeting; joining this conference then continues
        // through the permission request.
        conferenceModel.confUserOutResult.observe(this, Observer {
            RequestHelper.onResponse(it!!, {
                toastShort(this, "退出成功！")
                checkPermission("进入会议需要相关权限")
            },{code, msg ->
                toastShort(this, "退出失败!")
            },{
                toastShort(this, "退出失败!")
            })
        })
    }

    /**
     * No current meeting, or a current meeting that is this conference, goes straight to
     * checkPermission; any other meeting id opens a dialog instead.
     */
    fun joinConversationDealEvent(success: CheckMeetingResult) {
        if (StringUtils.isNotBlankAndEmpty(success.meetingId)) {
            val meetingId = success.meetingId!!
            if (meetingId == vcId) {
                //可以进入会议
                checkPermission("进入会议需要相关权限")
            } else {
                //进入其他会议
                val dialog = object : DialogHolder(this@ConferenceDetailActivity, R.layout.dialog_is_join_new_vc, Gravity.CENTER) {
                    override fun bindView(dialogView: View) {
                        val userId = success.userId
                        // Text and buttons depend on whether the other meeting's userId equals the
                        // signed-in user: different lets the user leave it and join this one,
                        // equal hides cancel and blocks joining.
                        val notice = if (userId != this@ConferenceDetailActivity.userId)
                            "你有正在参加的会议，是否进入新的会议"
                        else
                            "你有未结束的会议，不可参加新的会议"
                        val cancel = dialogView.findViewById<TextView>(R.id.cancel)
                        cancel.setOnClickListener {
                            this.dialog?.dismiss()
                        }
                        if (userId == this@ConferenceDetailActivity.userId) {
                            cancel.visibility = View.GONE
                        }
                        val confirm = dialogView.findViewById<TextView>(R.id.confirm)
                        dialogView.findViewById<TextView>(R.id.noticeContent).text = notice
                        confirm.setOnClickListener {
                            this.dialog?.dismiss()
                            if (userId != this@ConferenceDetailActivity.userId) {
                                // Leaves meetingId, the other meeting, not vcId; the
                                // confUserOutResult observer then calls checkPermission for this
                                // conference.
                                conferenceModel.confUserOut(
                                    bindToLifecycle(),
                                    accessToken!!,
                                    meetingId,
                                    this@ConferenceDetailActivity.userId
                                )
                            } else {
                                // When the user may not leave the other meeting, confirming only
                                // opens the conference list for companyId.
                                ARouter.getInstance().build("/vc/vc_list")
                                    .withString("companyId", companyId).navigation()
                            }
                        }
                    }
                }
                dialog.initView()
                dialog.show(true)
            }
        } else {
            //可以进入会议
            checkPermission("进入会议需要相关权限")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun parseData(bean: ConversationDetailBean) {
        // The detail and room id are stored first because the join, cancel and restart paths read
        // them later.
        this.bean = bean
        roomId = bean.roomId
        binding.conversationSubject.text = bean.title
        conversationStatus = bean.status.toInt()
        // Only statuses 0 to 3 are handled; any other value leaves the button and tag as they
        // were.
        when (conversationStatus) {
            0 -> {
                binding.enterConversation.setTextColor(resources.getColor(color.color2479ED))
                binding.enterConversation.text = "进入会议"
                binding.enterConversation.visibility = View.VISIBLE
                binding.conversationTag.text = "进行中"
                binding.conversationTag.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        color.text_green_color_2
                    )
                )
                binding.conversationTag.setBackgroundResource(drawable.shape_green_tag_bg)
            }
            1 -> {
                binding.enterConversation.setTextColor(resources.getColor(color.text_FF3300))
                binding.enterConversation.text = "取消会议"
                binding.enterConversation.visibility = View.VISIBLE
                binding.conversationTag.text = "未开始"
                binding.conversationTag.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        color.text_blue_color_2
                    )
                )
                binding.conversationTag.setBackgroundResource(drawable.shape_blue_tag_bg)
            }
            // Ended and cancelled conferences hide the action button but still set its text, show
            // the joined and not joined section, and create fresh adapters for it on each call.
            2, 3 -> {
                binding.enterConversation.setTextColor(resources.getColor(color.color2479ED))
                binding.enterConversation.text = "重新发起"
                binding.enterConversation.visibility = View.GONE
                binding.conversationTag.text = if (conversationStatus == 2) "已结束" else "已取消"
                binding.conversationTag.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        color.text_gray_color_2
                    )
                )
                binding.conversationTag.setBackgroundResource(drawable.shape_gray_tag_bg)
                binding.joinStatusTitle.visibility = View.VISIBLE
                binding.joinStatusLayout.visibility = View.VISIBLE

                unJoinAdapter =
                    ConversationJoinMemberAdapter2(mContext!!, unJoinMemberList, object :
                        ConversationJoinMemberAdapter2.MyItemClickListener {
                        override fun addItem(position: Int) {
                        }

                        override fun cancelItem(position: Int) {
                        }
                    })
                unJoinAdapter.setIsCanEdit(false)
                joinedAdapter = ConversationJoinMemberAdapter2(mContext!!, joinedMemberList, object :
                    ConversationJoinMemberAdapter2.MyItemClickListener {
                    override fun addItem(position: Int) {
                    }

                    override fun cancelItem(position: Int) {
                    }
                })
                joinedAdapter.setIsCanEdit(false)
                binding.joinedRv.adapter = joinedAdapter
                binding.unJoinRv.adapter = unJoinAdapter
            }
        }
        // Type 1 is shown as a voice conference; any other value as video.
        if (bean.type.toInt() == 1) {
            binding.typeText.text = "语音会议"
        } else {
            binding.typeText.text = "视频会议"
        }
        // A start time of 0 leaves the start text unchanged.
        if (bean.startTime.toLong() != 0L)
            binding.startTimeText.text = StringUtils.getDateStr(bean.startTime)
        // Ended conferences show the end time instead of the planned length, with a no-record text
        // when endTime is 0.
        if (conversationStatus == 2) {
            binding.planTimeTitle.text = "结束时间"
            if (bean.endTime != 0L)
                binding.planTimeText.text = StringUtils.getDateStr(bean.endTime.toString())
            else
                binding.planTimeText.text = "暂无记录"
        } else {
            binding.planTimeTitle.text = "预计时长"
            // Durations match exactly: 30, 60, 90, 120 and 121 have labels, 121 meaning more than
            // two hours; any other value leaves the text unchanged.
            when (bean.duration.toInt()) {
                30 -> {
                    binding.planTimeText.text = "30分钟"
                }
                60 -> {
                    binding.planTimeText.text = "1小时"
                }
                90 -> {
                    binding.planTimeText.text = "1个半小时"
                }
                120 -> {
                    binding.planTimeText.text = "两个小时"
                }
                121 -> {
                    binding.planTimeText.text = "两个小时以上"
                }
            }
        }
        // Shows the member count against a limit of 30; for example 12 members gives (12/30).
        binding.joinTitle.text = "会议参与人员(${bean.meetingMember.size}/30)"
        if (bean.meetingMember?.isNotEmpty() == true) {
            joinMemberList.clear()
            // Every member goes into the main grid; for status 2 or 3 each is also sorted by its
            // own status, 0 into not joined and anything else into joined.
            bean.meetingMember.forEach {
                val info = UserInfo(it.userId, it.avatar, it.name)
                joinMemberList.add(info)
                if (conversationStatus == 2 || conversationStatus == 3) {
                    if (it.status.toInt() == 0) {
                        unJoinMemberList.add(info)
                    } else {
                        joinedMemberList.add(info)
                    }
                }
            }
        }
        // Same condition as the branch that created joinedAdapter and unJoinAdapter, so both are
        // initialised here.
        if (conversationStatus == 2 || conversationStatus == 3) {
            joinedAdapter.setSourceList(joinedMemberList)
            unJoinAdapter.setSourceList(unJoinMemberList)
            binding.joinedTitle.text = "已参加 ${joinedMemberList.size} 人"
            binding.unJoinTitle.text = "未参加 ${unJoinMemberList.size} 人"
        }

        // The main grid is refreshed on every parse, whatever the status.
        joinAdapter.setSourceList(joinMemberList)

        if (StringUtils.isNotBlankAndEmpty(bean.desc))
            binding.remarkText.text = bean.desc
        else
            binding.remarkText.text = "无"
    }

    /**
     * The action button follows the status stored by parseData: 0 joins, 1 cancels, any other
     * value restarts.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == binding.enterConversation) {
            when (conversationStatus) {
                0 -> {
                    //立即加入会议
                    enterConversationEvent()
                }
                1 -> {
                    // 取消会议
                    if (bean?.createUserId == userId) {
                        getLoadingDialog("", false)
                        val map = HashMap<String, Any>()
                        map["id"] = vcId
                        map["status"] = 3
                        viewModel.updateConversationStatus(
                            bindToLifecycle(),
                            accessToken!!,
                            map
                        )
                    } else {
                        ToastUtil.show(mContext!!, "您没有权限取消会议")
                    }
                }
                else -> {
                    // 重新发起
                    if (bean?.createUserId == userId) {
                        if (bean != null) {
                            // Restarting opens the planning screen with the company, the type and
                            // the whole detail bean, then closes this screen.
                            ARouter.getInstance().build("/vc/vc_plan")
                                .withString(
                                    "companyId",
                                    companyId
                                )
                                .withInt("conversationTypeValue", bean!!.type.toInt())
                                .withSerializable("bean", bean)
                                .navigation()
                            finish()
                        }
                    } else {
                        toastShort(this, "当前版本会议创建者才有权限操作")
                    }
                }
            }
        }
    }

    //进入会议
    private fun enterConversationEvent() {
        // Starts the join chain; this loading dialog is closed in the getUserMeetingResult
        // observer.
        getLoadingDialog("", false)
        conferenceModel.getUserMeeting(
            bindToLifecycle(),
            accessToken!!
        )
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Requests camera, microphone and storage read permission, using msg as the explanation; both
     * the direct join path and the path after leaving another meeting end here.
     */
    fun checkPermission(msg: String) {
        PermissionUtils.requestPermissionActivity(
            this,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            msg,
            {
                //进入会议
                getLoadingDialog("",false)
                // Only reached when the permissions are granted; the loading dialog is closed in
                // the confUserJoinResult observer, which opens the conference.
                conferenceModel.confUserJoin(bindToLifecycle(),accessToken!!,vcId,userId)
            }, {
                // On refusal the join request is not sent; the user only sees a warning.
                toastShort(this, "用户没有允许需要的权限，使用可能会受到限制！")
            })
    }

}
