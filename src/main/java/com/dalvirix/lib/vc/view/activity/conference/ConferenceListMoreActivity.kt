/*
 * Shows one organization's conferences of a single status as a paged, pull-to-refresh list.
 * initView reads the organization ID and status from the intent, sets the title and builds the
 * adapter and refresh layout. initLogic creates the model, registers the result observer and
 * requests the first page. Each response arrives through conferenceListMoreResult, which merges or
 * replaces rows in the shared data list according to currentPage. An EventBus event also resets
 * paging and reloads.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.dalvirix.lib.vc.service.ConfEntity
import com.dalvirix.lib.vc.view.activity.BaseVCActivity
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConferenceListMoreActivity constructor(
        private val contentViewResId: Int = R.layout.activity_conference_list_more,
) : BaseVCActivity() {

    private lateinit var conferenceModel: ConferenceListModel // 会议列表
    var companyId: String = "" // 组织ID
        private set
    /**
     * Sent to the server as-is, and it picks the title: any value other than "0", "1" or "2",
     * including an empty one, shows the cancelled title.
     */
    private var status: String = "" // 0：进行中；1：未开始；2：已完成；其他：已取消

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rvTempList: RecyclerView
    private lateinit var adapter: MyAdapter<ConfEntity>
    val data = arrayListOf<ConfEntity>()

    // 起始页与当前页
    val startPage = 1
    /**
     * Page number sent by loadData. The observer compares it with startPage to decide whether a
     * response replaces the list or is appended to it.
     */
    var currentPage = startPage

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initView() {
        intent.extras?.let {
            companyId = it.getString("companyId", "")
            status = it.getString("status", "")
        }

        setPageTitle(
                when (status) {
                    "0" -> {
                        "进行中的会议"
                    }
                    "1" -> {
                        "未开始的会议"
                    }
                    "2" -> {
                        "已完成的会议"
                    }
                    else -> {
                        "已取消的会议"
                    }
                }
        )
        initRefreshList()
    }


    private fun initRefreshList() {
        adapter = MyAdapter<ConfEntity>(
                context = mActivity,
                layoutId = R.layout.item_vc_list,
                mData = data,
                onBindItem = { _, data, itemView ->
                    itemView.findViewById<TextView>(R.id.tv_title).text = data.title//会议主题
                    itemView.findViewById<TextView>(R.id.tv_time).text =
                            XUtil.turnToTimeStr(data.startTime, "yyyy/MM/dd HH:mm")//会议时间
                    itemView.findViewById<TextView>(R.id.tv_members).text =
                            data.members//参会账户
                    itemView.findViewById<View>(R.id.tv_join).run {
                        // The join button is shown only for status "0", the in-progress status.
                        if (data.status == "0") {
                            this.visibility = View.VISIBLE
                            this.setOnClickListener {
                                if (!data.id.isNullOrBlank()) {
                                    ARouter.getInstance().build("/vc/InviteJoinVideoConversationActivity")
                                            .withString("vcId", data.id).navigation()
                                }
                            }
                        } else {
                            // RecyclerView reuses row views, so the listener is cleared here.
                            // Otherwise a reused row could keep a join action from an earlier
                            // in-progress item.
                            this.visibility = View.INVISIBLE
                            this.setOnClickListener(null)
                        }
                    }
                },
                onItemClick = { _, data, _ ->
                    // 会议详情
                    if (!data.id.isNullOrBlank()) {
                        ARouter.getInstance().build("/vc/vc_detail")
                                .withString("vcId", data.id)
                                .withString("companyId", companyId).navigation()
                    }
                }
        )

        refreshLayout = findViewById(R.id.srl_refresh)
        refreshLayout.setRefreshHeader(CustomHeader(mActivity))
        // finishRefresh(1200) closes the header after 1200 ms, whatever time the response takes.
        // Resetting the page makes the observer clear the old rows.
        refreshLayout.setOnRefreshListener {
            refreshLayout.finishRefresh(1200)
            currentPage = startPage
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            refreshLayout.finishLoadMore(1200)
            // The page is raised before the request. The observer lowers it again if this page
            // comes back empty.
            currentPage++
            loadData()
        }
        enableRefresh(true)
        // Load-more stays off until a non-empty page arrives, so paging cannot start before the
        // first result.
        enableLoadMore(false)

        rvTempList = findViewById<RecyclerView>(R.id.rv_list)
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        rvTempList.adapter = adapter
    }

    private fun loadData() {
        // With a blank organization ID or token, nothing is requested and no loading dialog is
        // shown. The list keeps its current rows.
        if (StringUtils.isNotBlankAndEmpty(companyId) && StringUtils.isNotBlankAndEmpty(accessToken)) {
            getLoadingDialog("", false)
            conferenceModel.getConferenceListMore(bindToLifecycle(), accessToken!!, companyId, status, currentPage)
        }
    }

    internal fun enableRefresh(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    internal fun enableLoadMore(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    override fun initLogic() {
        // loadData and the refresh listeners need conferenceModel, so this assignment must come
        // before any call to them.
        conferenceModel = getModel(ConferenceListModel::class.java)
        getObservable()
        loadData()
    }

    private fun getObservable() {
        conferenceModel.conferenceListMoreResult.observe(this, Observer {
            hideLoading()
            RequestHelper.onResponse(
                    result = it,
                    onSuccess = { resultList ->
                        if (resultList.isEmpty()) {
                            // An empty first page clears stale rows so the no-data view can show.
                            if (currentPage == startPage) {
                                data.clear()
                                enableRefresh(true)
                                enableLoadMore(false)
                            } else {
                                // Example: an empty response for page 3 sets currentPage back to 2
                                // and turns off load-more. The next pull-up asks for page 3 again.
                                currentPage--
                                enableLoadMore(false)
                            }
                        } else {
                            // A non-empty first page replaces the list. Later pages are appended,
                            // and load-more stays on while pages return rows.
                            if (currentPage == startPage) {
                                data.clear()
                                enableRefresh(true)
                                enableLoadMore(true)
                            } else {
                                enableLoadMore(true)
                            }
                            data.addAll(resultList)
                        }
                        noDataView.showNoDataView("暂无会议", data.isEmpty())
                    },
                    onError = { code, msg ->
                        if (data.isEmpty()) {
                            // On error, rows already loaded stay visible. The no-data view shows
                            // only when the list is empty, and load-more is turned off.
                            noDataView.showNoDataView("暂无会议", true)
                        }
                        enableRefresh(true)
                        enableLoadMore(false)
                    },
                    onDefault = {}
            )
            // The adapter holds a reference to data, so every response ends with a full redraw,
            // whichever branch ran.
            adapter.notifyDataSetChanged()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshConversationList(event: EventBusEvent<Any>){
        // Only this event code triggers a reload, and it always starts again from the first page.
        if(event.code == "Event_refresh_conversation_list"){
            currentPage = startPage
            loadData()
        }
    }
}
