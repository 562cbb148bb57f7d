/*
 * Shows a company's conferences as a grouped list whose groups collapse and expand, and runs the
 * quick-meeting flow from the same screen. loadData asks ConferenceListModel for the list, and the
 * conferenceListResult observer rebuilds confList through initListData. The adapter's bind and
 * click callbacks draw rows and expand or collapse groups by inserting or removing each header's
 * child rows. The quick-meeting button starts a chain of observers: getUserMeeting may offer to
 * leave a current meeting through confUserOut, then startConference creates a meeting,
 * joinConference fetches join credentials and checkPermissions enters the room.
 * createConferenceResult and userJoinResult carry state between these steps.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.Manifest
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.dalvirix.lib.vc.sdk.TypeData
import com.dalvirix.lib.vc.service.ConfCreate
import com.dalvirix.lib.vc.service.ConfData
import com.dalvirix.lib.vc.service.ConfEntity
import com.dalvirix.lib.vc.service.ConfJoinResult
import com.dalvirix.lib.vc.view.activity.BaseVCActivity
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reachable through the router at this path, which injects companyId from the launch extras.
 */
@Route(path = "/vc/vc_list")
class VideoConferenceListActivity() : BaseVCActivity() {

    override fun getContentViewResId(): Int {
        return R.layout.activity_video_conference_list
    }

    override fun initView() {
        setPageTitle("音视频会议")
        noDataView.showNoDataView("暂无会议")

        findViewById<View>(R.id.conference_fast_iv).setOnClickListener(this)
        findViewById<View>(R.id.conference_plan_iv).setOnClickListener(this)
        findViewById<View>(R.id.conference_join_iv).setOnClickListener(this)
        initRefreshList()
    }

    private lateinit var conferenceModel: ConferenceListModel
    private lateinit var adapter: MultiTypeAdapter<TypeData>
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Filled from the launch extra "companyId". While it is empty, loadData sends no request and
     * only shows a toast.
     */
    @JvmField
    @Autowired
    var companyId: String = ""
    private lateinit var rvTempList: RecyclerView

    /**
     * Flat list that the adapter shows directly: each group header followed, when expanded, by its
     * child rows. Collapsing removes the children from this list rather than hiding them.
     */
    private val confList = arrayListOf<TypeData>()

    /**
     * A header counts as collapsed when the first object of its child list is absent from
     * confList, compared by identity. Once removeAll has taken its children out, this returns
     * true. A header with a null or empty child list is never collapsed.
     */
    private fun isCollapsed(item: TypeData): Boolean {
        val child = item.child ?: return false
        return child.isNotEmpty() && confList.none { it === child.first() }
    }

    private fun initRefreshList() {
        // Each item supplies its own layoutId. The third lambda binds views and the fourth handles
        // clicks.
        adapter = MultiTypeAdapter(mActivity, confList, { _, item -> item.layoutId },
            { it }, { _, item, v ->
                when (item.type) {
                    // Types 0 to 3 are the four categories built in initListData. A header carries
                    // its title string in data, while the trailing "more" row of the same type has
                    // null data and is not bound here.
                    0, 1, 2, 3 -> { //分组item
                        if (item.data != null) {
                            v.findViewById<TextView>(R.id.tv_title).text = item.data as String
                            // The arrow's selected state mirrors the collapsed state, so a rebind
                            // after notifyDataSetChanged keeps it in step.
                            v.findViewById<View>(R.id.iv_arrow).isSelected = isCollapsed(item)
                        }
                    }
                    else -> {
                        // Conference rows are type 4 and carry a ConfEntity.
                        if (item.data != null && item.data is ConfEntity) {
                            v.findViewById<TextView>(R.id.tv_title).text =
                                item.data.title
                            v.findViewById<TextView>(R.id.tv_time).apply {
                                text = XUtil.turnToTimeStr(
                                    item.data.startTime,
                                    "yyyy/MM/dd HH:mm"
                                )
                            }
                            v.findViewById<TextView>(R.id.tv_members).apply {
                                text = item.data.members.toString()
                            }
                            (v.findViewById<View>(R.id.tv_join)).apply {
                                // Only status "0" shows the join button. The else branch also
                                // clears the listener, because recycled views would otherwise keep
                                // a previous row's click.
                                if (item.data.status == "0") {
                                    visibility = View.VISIBLE
                                    setOnClickListener {
                                        if (!item.data.id.isNullOrBlank()) {
                                            ARouter.getInstance()
                                                .build("/vc/InviteJoinVideoConversationActivity")
                                                .withString("vcId", item.data.id)
                                                .navigation()
                                        }
                                    }
                                } else {
                                    visibility = View.INVISIBLE
                                    setOnClickListener(null)
                                }
                            }
                        }
                    }
                }
            }, { pos, item, view ->
                if (item.type == 0 || item.type == 1 || item.type == 2 || item.type == 3) {
                    if (item.data != null) {
                        val arrowView = view.findViewById<View>(R.id.iv_arrow)
                        if (isCollapsed(item)) {
                            if (item.child != null && item.child.isNotEmpty()) {
                                // Expanding reinserts the header's children directly after it at
                                // pos + 1, so they reappear in their stored order.
                                confList.addAll(pos + 1, item.child)
                            }
                        } else {
                            if (item.child != null && item.child.isNotEmpty()) {
                                // Collapsing removes every child from the flat list, including the
                                // trailing "more" row.
                                confList.removeAll(item.child)
                            }
                        }
                        // A whole block of rows moved, so the entire list is refreshed, and then
                        // the arrow is updated for the new state.
                        adapter.notifyDataSetChanged()
                        arrowView.isSelected = isCollapsed(item)
                    } else {
                        // A "more" row opens the full list for its category and passes the type
                        // number 0 to 3 as the status string.
                        val intent = Intent(mActivity, ConferenceListMoreActivity::class.java)
                        intent.putExtra("companyId", companyId)
                        intent.putExtra("status", item.type.toString())
                        startActivity(intent)
                    }
                } else {
                    // Tapping a conference row with a non-blank id opens its detail page.
                    if (item.data is ConfEntity) {
                        if (!item.data.id.isNullOrBlank()) {
                            ARouter.getInstance().build("/vc/vc_detail")
                                .withString("vcId", item.data.id)
                                .withString("companyId", companyId)
                                .navigation()
                        }
                    }
                }
            })
        refreshLayout = findViewById(R.id.srl_refresh)
        refreshLayout.setRefreshHeader(CustomHeader(mActivity))
        refreshLayout.setOnRefreshListener {
            // The spinner closes after a fixed 1200 ms delay, whenever the request actually
            // returns.
            refreshLayout.finishRefresh(1200)
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            refreshLayout.finishLoadMore(1200)
            loadData()
        }
        enableRefresh(true)
        // Load-more is switched off, so only pull-to-refresh triggers its listener.
        enableLoadMore(false)
        rvTempList = findViewById(R.id.rv_list)
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        rvTempList.adapter = adapter
    }

    /**
     * The model is assigned first because getObservable and loadData both read the lateinit
     * conferenceModel.
     */
    override fun initLogic() {
        conferenceModel = getModel(ConferenceListModel::class.java)
        getObservable()
        loadData()
    }

    private fun enableRefresh(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    private fun enableLoadMore(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    /**
     * Reloads the list when an EventBus event with this code arrives. The event is handled on the
     * main thread because loadData shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshConversationList(event: EventBusEvent<Any>) {
        if (event.code == "Event_refresh_conversation_list") {
            loadData()
        }
    }

    /**
     * Routes the three header buttons registered in initView.
     */
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.conference_join_iv -> {
                startActivity(Intent(this, QuickJoinConferenceActivity::class.java))
            }
            R.id.conference_fast_iv -> {
                checkUserMeeting()
            }
            R.id.conference_plan_iv -> {
                planConference()
            }
        }
    }

    /**
     * Opens the planning page for this company with conversationTypeValue 1.
     */
    private fun planConference() {
        ARouter.getInstance().build("/vc/vc_plan")
            .withString("companyId", companyId)
            .withInt("conversationTypeValue", 1)
            .navigation()
    }

    private fun getObservable() {
        conferenceModel.conferenceListResult.observe(this, { result ->
            hideLoading()
            // The list is cleared before the response is inspected, so an error leaves it empty.
            // The notifyDataSetChanged below runs in every outcome.
            confList.clear()
            RequestHelper.onResponse(result, { response ->
                confListData = response
                // The empty view is shown only when all four categories are null or empty.
                noDataView.showNoDataView(
                    "暂无会议",
                    response.willMeetings.isNullOrEmpty() && response.startingMeetings.isNullOrEmpty()
                            && response.endMeetings.isNullOrEmpty() && response.cancelMeetings.isNullOrEmpty()
                )
                initListData()
            },
                { _, msg ->
                    noDataView.showNoDataView("暂无会议", true)
                    toastShort(msg)
                }, {
                    toastShort("获取会议列表失败")
                })
            adapter.notifyDataSetChanged()
        })
        conferenceModel.getUserMeetingResult.observe(this, { result ->
            hideLoading()
            RequestHelper.onResponse(result, { data ->
                if (StringUtils.isNotBlankAndEmpty(data.meetingId)) {
                    val meetingId = data.meetingId!!
                    val holder = object : DialogHolder(
                        this@VideoConferenceListActivity,
                        R.layout.dialog_is_join_new_vc, Gravity.CENTER
                    ) {
                        override fun bindView(view: View) {
                            val userId = data.userId
                            // When the meeting's userId differs from userId_2, confirming leaves
                            // that meeting and goes on to create a new one. When they match, the
                            // cancel button is hidden and confirming only reloads the list.
                            val content = if (userId != userId_2) {
                                "你有正在参加的会议，是否进入新的会议"
                            } else {
                                "你有未结束的会议，不可参加新的会议"
                            }
                            view.findViewById<TextView>(R.id.cancel)
                                .apply {
                                    setOnClickListener {
                                        dialog?.dismiss()
                                    }
                                    if (userId == userId_2) {
                                        visibility = View.GONE
                                    }
                                }
                            view.findViewById<TextView>(R.id.confirm)
                                .apply {
                                    view.findViewById<TextView>(R.id.noticeContent)
                                        .apply {
                                            setText(content)
                                        }
                                    setOnClickListener {
                                        dialog?.dismiss()
                                        if (userId != userId_2) {
                                            // The outcome arrives in the confUserOutResult
                                            // observer, which calls startConference on success.
                                            conferenceModel.confUserOut(
                                                bindToLifecycle(),
                                                accessToken!!,
                                                meetingId,
                                                userId_2!!
                                            )
                                        } else {
                                            loadData()
                                        }
                                    }
                                }
                        }
                    }
                    holder.initView()
                    holder.show(true)
                } else {
                    startConference()
                }
            }, { _, msg ->
                toastShort(msg)
            }, {
                toastShort("进入会议失败")
            })
        })

        conferenceModel.confUserOutResult.observe(this, { result ->
            RequestHelper.onResponse(result, { data ->
                toastShort("退出会议成功！")
                // The previous meeting has been left, so the quick meeting can now be created.
                startConference()
            }, { _, msg ->
                toastShort("退出会议失败!")
            }, {
                toastShort("退出会议失败!")
            })
        })


        conferenceModel.conferenceCreateResult.observe(this, { result ->
            hideLoading()
            RequestHelper.onResponse(result, {
                // Kept for checkPermissions, which needs the roomId, meetingId and code when
                // entering the room.
                createConferenceResult = it
                joinConference(it.meetingId)
            }, { _, msg ->
                toastShort("创建会议失败")
                // A failed create closes this screen in both failure branches.
                finish()
            }, {
                toastShort("创建会议失败")
                finish()
            })
        })
        conferenceModel.confUserJoinResult.observe(this, { result ->
            hideLoading()
            RequestHelper.onResponse(result, {
                // Join credentials count as valid only when appid is positive and sig is
                // non-blank. For example, appid 0 shows a toast and reloads the list instead of
                // asking for permissions.
                if (it.appid > 0 && StringUtils.isNotBlankAndEmpty(it.sig)) {
                    userJoinResult = it
                    checkPermissions(
                        "音视频会议相关权限",
                        "您未允许音视频会议相关权限！\n您稍后允许后，可在会议列表进入会议。"
                    )
                } else {
                    toastShort("进入会议失败")
                    loadData()
                }
            }, { _, msg ->
                toastShort("进入会议失败")
            }, {
                toastShort("进入会议失败")
            })
        })
    }

    /**
     * Last successful list response. initListData reads it after each load.
     */
    private var confListData: ConfData? = null
    /**
     * Adds a header and its rows for each non-empty category in a fixed order: starting, will,
     * end, then cancel. A group's children are its type 4 conference rows plus a "more" row of the
     * group's type. The same list is stored on the header and also appended, so groups start
     * expanded. For example, two starting meetings give four entries: the header, two rows and the
     * "more" row.
     */
    private fun initListData() {
        if (confListData != null) {
            if (confListData!!.startingMeetings.isNotEmpty()) {
                val addList = arrayListOf<TypeData>()
                confListData!!.startingMeetings.forEach {
                    addList.add(TypeData(4, R.layout.item_vc_list, it))
                }
                addList.add(TypeData(0, R.layout.item_vc_list_more))
                confList.add(TypeData(0, R.layout.item_vc_list_group, "进行中的会议", addList))
                confList.addAll(addList)
            }
            if (confListData!!.willMeetings.isNotEmpty()) {
                val addList = arrayListOf<TypeData>()
                confListData!!.willMeetings.forEach {
                    addList.add(TypeData(4, R.layout.item_vc_list, it))
                }
                addList.add(TypeData(1, R.layout.item_vc_list_more))
                confList.add(TypeData(1, R.layout.item_vc_list_group, "未开始的会议", addList))
                confList.addAll(addList)
            }

            if (confListData!!.endMeetings.isNotEmpty()) {
                val addList = arrayListOf<TypeData>()
                confListData!!.endMeetings.forEach {
                    addList.add(TypeData(4, R.layout.item_vc_list, it))
                }
                addList.add(TypeData(2, R.layout.item_vc_list_more))
                confList.add(TypeData(2, R.layout.item_vc_list_group, "已完成的会议", addList))
                confList.addAll(addList)
            }
            if (confListData!!.cancelMeetings.isNotEmpty()) {
                val addList = arrayListOf<TypeData>()
                confListData!!.cancelMeetings.forEach {
                    addList.add(TypeData(4, R.layout.item_vc_list, it))
                }
                addList.add(TypeData(3, R.layout.item_vc_list_more))
                confList.add(TypeData(3, R.layout.item_vc_list_group, "已取消的会议", addList))
                confList.addAll(addList)
            }
        }
    }

    /**
     * Shows a blocking loading dialog and requests the list. The conferenceListResult observer
     * hides the dialog.
     */
    private fun loadData() {
        if (StringUtils.isNotBlankAndEmpty(accessToken)
            && StringUtils.isNotBlankAndEmpty(companyId)
        ) {
            getLoadingDialog("", false)
            conferenceModel.getConferenceList(bindToLifecycle(), accessToken!!, companyId)
        } else {
            toastShort("无法获取数据，参数为空")
        }
    }

    /**
     * Without an access token nothing happens and no message is shown.
     */
    private fun checkUserMeeting() {
        if (StringUtils.isNotBlankAndEmpty(accessToken)) {
            conferenceModel.getUserMeeting(bindToLifecycle(), accessToken!!)
        }
    }

    /**
     * Builds the quick-meeting request: type 1, an empty startTime and userId_2 as the only
     * participant. The title uses the current user's name.
     */
    private fun startConference() {
        val param = HashMap<String, Any>()
        param["companyId"] = companyId
        param["desc"] = "快速会议"
        param["title"] = "${getUserName()}发起的会议"
        param["type"] = 1
        param["startTime"] = ""
        param["userIds"] = arrayListOf(userId_2)
        if (StringUtils.isNotBlankAndEmpty(accessToken)) {
            getLoadingDialog("", false)
            conferenceModel.createConference(bindToLifecycle(), accessToken!!, param)
        }
    }

    private var createConferenceResult: ConfCreate? = null
    private var userJoinResult: ConfJoinResult? = null
    /**
     * Sends the join request only when the token, userId_2 and meetingId are all non-blank. The
     * result is handled by the confUserJoinResult observer.
     */
    private fun joinConference(meetingId: String) {
        if (StringUtils.isNotBlankAndEmpty(accessToken)
            && StringUtils.isNotBlankAndEmpty(userId_2)
            && StringUtils.isNotBlankAndEmpty(meetingId)
        ) {
            conferenceModel.confUserJoin(
                bindToLifecycle(),
                accessToken!!,
                meetingId,
                userId_2!!
            )
        }
    }

    /**
     * On grant, enters the room only when both stored results exist and the meetingId is
     * non-blank. On denial, it shows the toast text and clears both stored results.
     */
    private fun checkPermissions(msg: String, toast: String) {
        PermissionUtils.requestPermissionActivity(
            this,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            msg,
            {
                if (createConferenceResult != null && userJoinResult != null && !createConferenceResult!!.meetingId.isNullOrBlank()) {
                    // A missing conference code is passed as an empty string. The trailing 1
                    // matches the type used when the quick meeting was created.
                    VideoConferenceActivity.enterConference(
                        mActivity,
                        EnterConferenceEntity(
                            userId_2!!,
                            companyId,
                            "",
                            userJoinResult!!.appid,
                            createConferenceResult!!.roomId,
                            userJoinResult!!.sig!!,
                            createConferenceResult!!.meetingId,
                            createConferenceResult!!.code ?: "", 1
                        )
                    )
                }
            }, {
                toastShort(toast)
                createConferenceResult = null
                userJoinResult = null
            }
        )
    }
}
