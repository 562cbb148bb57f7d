/*
 * Shows one paged, pull-to-refresh list of approvals, processed (modelIndex 1) or unprocessed (2),
 * narrowed by a subtype. initView reads the arguments and wires up refresh, load-more and row
 * clicks. initLogic then observes the view model's result, builds one GetAprList request for the
 * current organization and starts the first load. Every load goes through loadData, which copies
 * the shared page counter into the request. The keyword, filter and page-change setters and the
 * event handlers reset page to startPage before they reload, so the result handler replaces the
 * list instead of appending to it.
 */
package com.norrarix.approval.launch

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.AprBaseFragment
import com.norrarix.approval.R
import com.norrarix.approval.aprhistory.AprListAdapter
import com.norrarix.approval.data.GetAprList
import com.norrarix.approval.data.MyAprListData
import com.norrarix.approval.utils.MsgType
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAprListFragment : AprBaseFragment(), OnEmptyClickListener {

    private val layoutRes = R.layout.common_refresh_list_layout
    var refreshLayout: SmartRefreshLayout? = null
    lateinit var noDataView: PageEmptyView
    private lateinit var rvTempList: RecyclerView
    lateinit var adapter: MyAdapter<MyAprListData>
    val list = arrayListOf<MyAprListData>()
    var modelIndex = 1//1-已处理审批列表，2-未处理审批列表
    var subListType = 1
    private val startPage = 1
    private val pageSize = 20
    var page = startPage
    /**
     * Used both as the request page size and as the divisor that detects a short final page in the
     * load-more check.
     */
    private var pageLength = pageSize
    var companyBean: WorkStationBean? = null
        private set
    private var getMyAprList: GetAprList? = null
    private var currentModelId: String = ""
    private var currentKeyWord: String = ""
    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun initView(rootView: View) {
        showLog("initView")
        // The `?: 1` fallback applies only when there are no arguments at all, because
        // Bundle.getInt returns 0 for a missing key.
        modelIndex = arguments?.getInt("temp_type") ?: 1
        subListType = arguments?.getInt("temp_subtype") ?: 1
        noDataView = rootView.findViewById(R.id.layout_empty_layout)
        noDataView.setClickListener(this)
        noDataView.hide()
        refreshLayout = rootView.findViewById(R.id.srl_refresh)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setRefreshHeader(CustomHeader(mActivity))
        refreshLayout?.setOnRefreshListener {
            page = startPage
            refreshLayout?.finishRefresh(1200)
            loadData()
        }
        refreshLayout?.setOnLoadMoreListener {
            // A list size that is not a whole multiple of pageLength means the last page came back
            // short, so there is no more data. For example, 45 % 20 = 5 stops load-more, while 40
            // % 20 = 0 requests page 3. An empty list falls through to the else branch and asks
            // for the next page.
            if (list.size > 0 && list.size % pageLength > 0) {//不是一页数量
                refreshLayout?.setEnableLoadMore(false)
                refreshLayout?.finishLoadMore(200)
            } else {
                page += 1
                refreshLayout?.finishLoadMore(1200)
                loadData()
            }
        }
        rvTempList = rootView.findViewById(R.id.rv_list)
        adapter =
            AprListAdapter(
                mActivity, list, modelIndex, subListType
            ) { pos, data, _ ->
                if (companyBean == null) return@AprListAdapter
                val bundle = Bundle()
                bundle.putString(
                    "companyId",
                    companyBean!!.companyId
                )
                bundle.putString("approveId", data.approveId)
                bundle.putInt("modelIndex", modelIndex)
                when {
                    // Only processed lists and unprocessed subtype 1 pass the row position and the
                    // extra 1010 argument; every other list jumps without them.
                    modelIndex == 1 || (modelIndex == 2 && subListType == 1) -> {
                        bundle.putInt("listIndex", pos)
                        jump(
                            "/approval/detail",
                            bundle,
                            1010
                        )
                    }
                    else -> jump(
                        "/approval/detail",
                        bundle
                    )
                }
            }
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        rvTempList.adapter = adapter
    }

    /**
     * A tap on the empty view reloads from the first page.
     */
    override fun onAction(status: Int) {
        page = startPage
        loadData()
    }

    override fun initLogic() {
        super.initLogic()
        // The observer is registered before the first loadData call at the end of this method, so
        // the first response is handled.
        viewModel?.getMyAprListResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, { response ->
                if (page == startPage) list.clear()
                if (!response.approveList.isEmpty()) {
                    list.addAll(response.approveList)
                }
                if (list.isNotEmpty()) {
                    noDataView.hide()
                    refreshLayout?.visibility = View.VISIBLE
                } else {
                    noDataView.show()
                    refreshLayout?.visibility = View.GONE
                }
                // For unprocessed subtype 1, the response's count is broadcast with 0 as the first
                // array element; processed subtype 1 below sends 1 instead.
                if (modelIndex == 2 && subListType == 1) {//通知待我审批目录：未处理；进行中审批
                    showLog("更新未处理审批数量")
                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            MsgType.APR_NO_PROCESS_REFRESH.name,
                            arrayOf(
                                0,
                                response.count,
                            )
                        )
                    )
                }
                if (modelIndex == 1 && subListType == 1) {//通知已处理审批目录：已完成；未读
                    showLog("更新已完成审批未读数量")
                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            MsgType.APR_FINISH_NO_READ_REFRESH.name,
                            arrayOf(
                                1,
                                response.count,
                            )
                        )
                    )
                }
                adapter.notifyDataSetChanged()
            }, { _, message ->
                if (page == startPage) {
                    noDataView.show()
                    refreshLayout?.visibility = View.GONE
                }
                // A failed later page rolls the counter back, so the next load-more asks for the
                // same page again. For example, a failure on page 3 sets page to 2, and the next
                // load-more requests 3.
                if (page > startPage) page--
                showToast(message)
            }, { message ->
                if (page == startPage) {
                    noDataView.show()
                    refreshLayout?.visibility = View.GONE
                }
                if (page > startPage) page--
                showToast(message)
            })
        }
        // If there is no current organization, getMyAprList stays null and loadData, setKeyWord,
        // setFilter and onChangePage all do nothing.
        companyBean = CompanyHolder.getCurrentOrg()
        companyBean?.let { org ->
            getMyAprList =
                if (modelIndex == 1) {//已处理
                    GetAprList(
                        org.companyId,
                        modelIndex,
                        0,
                        subListType,
                        0,
                        page,
                        pageLength,
                        currentKeyWord,
                        currentModelId
                    )
                } else {//未处理
                    GetAprList(
                        org.companyId,
                        modelIndex,
                        subListType,
                        0,
                        0,
                        page,
                        pageLength,
                        currentKeyWord,
                        currentModelId
                    )
                }
        }
        loadData()
    }

    fun getAprListCount(): Int {
        return list.size
    }

    /**
     * Neither setKeyWord nor setFilter updates currentKeyWord or currentModelId, so a later
     * onChangePage still compares against the values it stored itself.
     */
    fun setKeyWord(keyWord: String) {
        getMyAprList?.let {
            page = startPage
            it.keyword = keyWord
            loadData()
        }
    }

    fun setFilter(modelId: String) {
        getMyAprList?.let {
            page = startPage
            it.modelId = modelId
            loadData()
        }
    }

    fun onChangePage(modelId: String, keyWord: String) {
        // Reloads only when the model id or keyword differs from the stored pair. The pair is
        // stored even when no request exists yet.
        if (this.currentModelId != modelId || this.currentKeyWord != keyWord) {
            this.currentKeyWord = keyWord
            this.currentModelId = modelId
            page = startPage
            getMyAprList?.let {
                it.start = page
                it.modelId = modelId
                it.keyword = keyWord
                loadData()
            }
        }
    }

    fun onRefresh(currentIndex: Int, needUpdateCurrentIndex: Boolean) {
        // Only the processed subtype 1 list tracks read state; an out-of-range index, such as -1,
        // skips the update.
        if (modelIndex == 1 && subListType == 1) {//已完成目录，未读改为已读
            if (currentIndex >= 0 && currentIndex < list.size) {
                list[currentIndex].isRead = 1
                adapter.notifyItemChanged(currentIndex)
            }
        }
        // When the flag is false, only the local read mark changes and nothing is fetched.
        if (needUpdateCurrentIndex) {
            page = startPage
            refreshLayout?.finishRefresh(1200)
            loadData()
        }
    }

    private fun loadData() {
        getMyAprList?.let {
            it.start = page
            // The load-more handler may have turned load-more off after a short page, so a
            // first-page load turns it back on.
            if (page == startPage) refreshLayout?.setEnableLoadMore(true)
            showLoading()
            // The request map comes from the request object, built for its own type.
            viewModel?.getMyAprList(it.getMap(it.type))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each matching event resets to the first page and reloads, but only for the list kinds it
     * concerns; other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPoint(msgEvent: EventBusEvent<Map<String, Any>>) {
        when (msgEvent.code) {
            MsgType.APR_RECALL_SUCCESS.name,
            MsgType.APR_RE_COMMIT_SUCCESS.name -> {
                // A recall or re-commit refreshes only processed lists with subtype 3 or 5.
                if (modelIndex == 1 && arrayOf(3, 5).contains(subListType)
                ) {
                    page = startPage
                    refreshLayout?.finishRefresh(1200)
                    loadData()
                }
            }
            MsgType.APR_PROCESS_OVER.name -> {//结束审批后刷新列表
                if (modelIndex == 2 && arrayOf(1, 2).contains(subListType)
                ) {
                    page = startPage
                    refreshLayout?.finishRefresh(1200)
                    loadData()
                }
            }
            MsgType.APR_ADD_NODE_SUCCESS.name -> {//补充审批节点后，刷新待我审批
                if (modelIndex == 2 && subListType == 1) {
                    showLog("刷新待我审批列表")
                    page = startPage
                    refreshLayout?.finishRefresh(1200)
                    loadData()
                }
            }
            "apr_notice_receive_event" -> {
                showLog("接收到审批通知，触发审批相关页面刷新，刷新审批列表")
                msgEvent.data?.let {
                    // A notice reloads this list only when its typeId is 1 or 2 and its companyId
                    // equals the request's organizationId. Unlike the other branches, it does not
                    // call finishRefresh.
                    if (getMyAprList != null &&
                        it.containsKey("typeId") && arrayOf(1, 2).contains(it["typeId"]) &&
                        it.containsKey("companyId") && it["companyId"] == getMyAprList?.organizationId
                    ) {
                        page = startPage
                        loadData()
                    }
                }

            }
            else -> {

            }
        }
    }

    companion object {
        /**
         * Stores the two values under the keys that initView reads back into modelIndex and
         * subListType.
         */
        fun newInstance(
            tempType: Int,
            tempSubType: Int
        ): MyAprListFragment {
            Log.e("fragment", "newInstance()")
            val fragment =
                MyAprListFragment()
            val bundle = Bundle()
            bundle.putInt("temp_type", tempType)
            bundle.putInt("temp_subtype", tempSubType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
