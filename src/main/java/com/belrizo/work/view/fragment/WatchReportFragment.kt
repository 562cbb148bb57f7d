/*
 * Shows one company's paged list of watched reports inside a ReportListActivity host, with
 * pull-to-refresh, load-more, a filter summary banner and a new-comment banner. initView binds
 * views and the view model, and initLogic registers the observers, builds the adapter and issues
 * the first request. Every request goes through the view model's getWatchReportList, and the
 * results come back through two observables. These observables update the shared list, the page
 * counter and the isRefresh/isLoadMore flags. A filter passed to getWatchReportData becomes
 * summary text and is kept in filterParams, so later refresh and load-more requests reuse it. The
 * host is cast to ReportListActivity for the unread count and hideSelect.
 */
package com.belrizo.work.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.adapter.WatchReportListAdapter
import com.belrizo.work.bean.ReportContentBean
import com.belrizo.work.view.report.ReportCommentListActivity
import com.belrizo.work.view.report.ReportListActivity
import com.belrizo.work.viewModel.ReportViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class WatchReportFragment:BaseFragment() {
    /**
     * Summary text of the active filter shown in hintText; an empty value means no filter banner.
     */
    private var selectStringValue = ""

    /**
     * Backing list given to the adapter: replaced when a first page arrives, appended to on
     * load-more.
     */
    private var reportList: ArrayList<ReportContentBean> = ArrayList()

    /**
     * Set by the refresh and load-more listeners before a request and read by both observers to
     * pick the finish call and whether to append; each response resets both to false.
     */
    private var isRefresh = false
    private var isLoadMore = false

    private var companyId = ""
    private lateinit var viewModel:ReportViewModel
    private lateinit var reportListRv: RecyclerView
    private lateinit var topHintLayout: ConstraintLayout
    private lateinit var hintLayout: ConstraintLayout
    private lateinit var hintText: TextView
    private lateinit var hintCancel: ImageView
    private lateinit var noDataLayout: View
    private lateinit var reportRefreshLayout: SmartRefreshLayout
    private lateinit var adapter:WatchReportListAdapter
    /**
     * commentCount from the last successful response; a non-zero value shows the comment banner
     * when no filter text is active.
     */
    private var commentNum = 0
    private lateinit var commentTv:TextView
    /**
     * Page index starting at 1: refresh and a new filter reset it to 1, load-more increments it,
     * and a failed load-more steps it back.
     */
    private var page = 1
    /**
     * Copy of the last converted filter map, merged into every request made with null data; null
     * means no filter.
     */
    private var filterParams: HashMap<String,Any>? = null

    companion object{
        /**
         * The company id is stored under "company_id", the key initView reads back.
         */
        fun newInstance(companyId:String):
                WatchReportFragment {
            val fragment = WatchReportFragment()
            val bundle = Bundle()
            bundle.putString("company_id",companyId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_watch_report
    }

    override fun initView(rootView: View) {
        // If the argument is absent, companyId stays an empty string.
        arguments?.let { bundle->
            if (null != bundle.getString("company_id")){
                companyId = bundle.getString("company_id","")
            }
        }
        reportListRv = rootView.findViewById(R.id.reportListRv)
        noDataLayout = rootView.findViewById(R.id.noDataLayout)
        topHintLayout = rootView.findViewById(R.id.topHintLayout)
        hintLayout = rootView.findViewById(R.id.hintLayout)
        hintText = rootView.findViewById(R.id.tv_hint)
        hintCancel = rootView.findViewById(R.id.hintCancel)
        reportRefreshLayout = rootView.findViewById(R.id.reportSwipeLayout)
        commentTv = rootView.findViewById(R.id.commentTv)
        reportListRv.layoutManager = LinearLayoutManager(mActivity)
        viewModel = getModel(ReportViewModel::class.java)
        reportRefreshLayout.setEnableRefresh(true)
        reportRefreshLayout.setEnableLoadMore(true)
        reportRefreshLayout.setRefreshHeader(CustomHeader(mActivity))
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectValue(){
        // With no filter text and no new comments, the whole top area is hidden. Filter text takes
        // precedence: for filter text "A;" and commentNum 3, only the hint shows and commentTv
        // keeps its previous visibility.
        if (StringUtils.isEmpty(selectStringValue) && commentNum == 0){
            topHintLayout.visibility = View.GONE
            commentTv.visibility = View.GONE
            hintLayout.visibility = View.GONE
        }else{
            topHintLayout.visibility = View.VISIBLE
            if (StringUtils.isNotBlankAndEmpty(selectStringValue)){
                hintLayout.visibility = View.VISIBLE
                hintText.text = selectStringValue
                // The cancel listener is attached here, each time the hint is shown, not in
                // initLogic.
                hintCancel.setOnClickListener(this)
            }else {
                selectStringValue = ""
                hintLayout.visibility = View.GONE
                if (commentNum != 0){
                    commentTv.visibility = View.VISIBLE
                    commentTv.text = "$commentNum" + "条新评论 >>"
                }else{
                    commentTv.visibility = View.GONE
                }
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        // Cancelling clears the filter on both sides: the host hides its selection, the page
        // returns to 1, filterParams is dropped and the first unfiltered page is requested.
        if (v == hintCancel){
            topHintLayout.visibility = View.GONE
            selectStringValue = ""
            mActivity.run {
                with(this as ReportListActivity){
                    hideSelect()
                }
            }
            page = 1
            filterParams = null
            getWatchReportData(null)
        }else if(v == commentTv){
            topHintLayout.visibility = View.GONE
            val intent = Intent(mActivity,ReportCommentListActivity::class.java)
            intent.putExtra("companyId",companyId)
            startActivity(intent)
        }
    }

    override fun initLogic() {
        getObservable()
        adapter = WatchReportListAdapter(mActivity,reportList,object : ItemClickListener{
            override fun onItemClick(position: Int) {
                // The first click on an unread item marks it read locally, redraws that row, and
                // lowers the host's unread count before refreshing the count display.
                if (adapter.mData[position].read == 0){
                    adapter.mData[position].read = 1
                    adapter.notifyItemChanged(position)
                    mActivity.run {
                        with(this as ReportListActivity){
                            this.unReadCount--
                        }
                    }
                    mActivity.run {
                        with(this as ReportListActivity){
                            this.setUnreadCount()
                        }
                    }
                }
                val paramsUrl = LinkBuilder.generate().getReportDetail(
                    companyId,
                    adapter.mData[position].reportId,
                    adapter.mData[position].modelId
                )
                // Opens the report detail route. rightTitle is "修改" only when the current user
                // wrote the report, and modelType is always 2.
                ARouter.getInstance().build("/work/ReportWebActivity").withString(
                    "paramsUrl",paramsUrl).withString(
                        "title", adapter.mData[position].modelName
                ).withString(
                    "shareTitle", adapter.mData[position].reportName
                ).withString(
                    "companyId",companyId
                ).withString(
                    "targetId", adapter.mData[position].reportId
                ).withString(
                    "modelId", adapter.mData[position].modelId
                ).withString(
                    "modelName", adapter.mData[position].modelName
                ).withString(
                    "rightTitle", (if (getUserId() == adapter.mData[position].userId) "修改" else "")
                ).withInt(
                    "modelType", 2
                )
                    .navigation()
            }
        })
        reportListRv.adapter = adapter
        commentTv.setOnClickListener(this)
        // The first load runs after getObservable at the top of initLogic, so its response is
        // observed.
        getWatchReportData(null)

        reportRefreshLayout.setOnRefreshListener {
            page = 1
            isRefresh = true
            getWatchReportData(null)
        }

        reportRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; the error observer undoes this if the
            // request fails.
            page++
            isLoadMore = true
            getWatchReportData(null)
        }
    }

    /**
     * Requests page 1, sending onlyMe 1 when isOnlyMe is false and 0 when it is true. It neither
     * merges nor clears filterParams, and it shows the loading dialog only during a load-more that
     * is not a refresh.
     */
    fun watchAboutMeReportData(isOnlyMe:Boolean){
        val params = HashMap<String,Any>()
        page = 1
        params["companyId"] = companyId
        params["page"] = page
        params["pageCount"] = 20
        params["onlyMe"] = if (!isOnlyMe) 1 else 0
        if (!isRefresh && isLoadMore) {
            mActivity.getLoadingDialog("", false)
        }
        viewModel.getWatchReportList(bindToLifecycle(),mActivity.getAccessToken()!!,params)
    }

    fun getWatchReportData(data:HashMap<String,Any>?){
        showLog("获取筛选")
        val pageSize = 20
        var params = HashMap<String,Any>()
        // Null data repeats the current filter at the current page; non-null data is a new filter
        // that is rewritten into request parameters.
        if (data == null){
            filterParams?.let { params.putAll(it) }
            params["companyId"] = companyId
            params["page"] =  page
            params["pageCount"] = pageSize
        }else{
            // Builds the summary from the raw strings. Person "A", start "S", end "E" and type
            // name "T" give "A;S-E的T"; with only a type name it is just "T".
            val stringBuilder = StringBuilder()
            if(data.containsKey("selectPersonName")){
                if (StringUtils.isNotBlankAndEmpty(data["selectPersonName"] as String)) {
                    stringBuilder.append(data["selectPersonName"] as String).append(";")
                    // The person name is removed, so it is shown but not sent; start and end stay
                    // and are converted below.
                    data.remove("selectPersonName")
                }else {
                    data.remove("selectPersonName")
                }
            }
            if(data.containsKey("start")){
                if (StringUtils.isNotBlankAndEmpty(data["start"] as String)){
                    stringBuilder.append(data["start"] as String)
                }
            }
            if(data.containsKey("end")){
                if (StringUtils.isNotBlankAndEmpty(data["end"] as String)){
                    stringBuilder.append("-").append(data["end"] as String)
                }
            }
            if(data.containsKey("reportTypeName")){
                val stringShow = data["reportTypeName"] as String
                if (StringUtils.isNotBlankAndEmpty(stringBuilder.toString())) {
                    stringBuilder.append("的")
                }
                stringBuilder.append(stringShow)
                data.remove("reportTypeName")
            }
            selectStringValue = stringBuilder.toString()
            setSelectValue()
            // Dates are converted only after the summary is built, because the summary needs the
            // text. An empty date becomes 0L, any other goes through dateToStamp with mode 3.
            if(data.containsKey("end")){
                val stringDate = data["end"] as String
                val times = if (StringUtils.isEmpty(stringDate)){
                    0L
                }else{
                    StringUtils.dateToStamp(stringDate, 3)
                }
                data["end"] = times
            }
            if(data.containsKey("start")){
                val stringDate = data["start"] as String
                val times = if (StringUtils.isEmpty(stringDate)){
                    0L
                }else{
                    StringUtils.dateToStamp(stringDate, 3)
                }
                data["start"] = times
            }
            // The selected report type is sent under the key modelId.
            if(data.containsKey("reportType")){
                val reportType = data["reportType"] as String
                data["modelId"] = reportType
                data.remove("reportType")
            }
            // read is dropped when it equals 1; any other value is sent unchanged.
            if(data.containsKey("read") && (data["read"] as Int) == 1){
                data.remove("read")
            }
            // A new filter always starts at page 1. filterParams keeps a separate copy for later
            // requests, which then override page and pageCount.
            page = 1
            data["page"] = 1
            data["pageCount"] = pageSize
            params = data
            filterParams = HashMap(data)
        }
        // The dialog shown here is dismissed by whichever observer fires.
        mActivity.getLoadingDialog("", false)
        viewModel.getWatchReportList(bindToLifecycle(),mActivity.getAccessToken()!!,params)
    }

    @SuppressLint("SetTextI18n")
    private fun getObservable(){
        viewModel.getWatchReportListSuccessObservable.observe(this){
            mActivity.dismissDialog()
            if (null != it.reportList && it.reportList.isNotEmpty()){
                if(isRefresh) reportRefreshLayout.finishRefresh(500)
                if (isLoadMore) reportRefreshLayout.finishLoadMore(500)
                // A page with fewer than 20 items counts as the last page: 12 items disables
                // load-more, 20 keeps it enabled.
                if (it.reportList.size < 20){
                    reportRefreshLayout.setEnableLoadMore(false)
                }
                else {
                    reportRefreshLayout.setEnableLoadMore(true)
                }
                if (isLoadMore){
                    reportList.addAll(it.reportList)
                }
                else {
                    // A first page replaces the list reference, so the next load-more appends to
                    // this response's list.
                    reportList = it.reportList as ArrayList<ReportContentBean>
                }
                adapter.setSourceList(reportList)
            }else {
                if(isRefresh) reportRefreshLayout.finishRefresh()
                if (isLoadMore) {
                    reportRefreshLayout.finishLoadMore()
                    reportRefreshLayout.setEnableLoadMore(false)
                }
                if (!isLoadMore){
                    reportList.clear()
                    adapter.setSourceList(reportList)
                }
            }
            // Flags are reset before the banner and visibility update, so the next request starts
            // clean.
            isRefresh = false
            isLoadMore = false
            commentNum = it.commentCount
            setSelectValue()
            // Exactly one of the list and the no-data view is visible, depending on whether any
            // items remain.
            if (null != reportList && reportList.isNotEmpty()){
                reportRefreshLayout.visibility = View.VISIBLE
                noDataLayout.visibility = View.GONE
            }else {
                reportRefreshLayout.visibility = View.GONE
                noDataLayout.visibility = View.VISIBLE
            }
        }
        // On failure the message is toasted and the indicators stop. A failed load-more steps the
        // page back so a retry asks for the same page.
        viewModel.getWatchReportListErrorObservable.observe(this){
            mActivity.dismissDialog()
            toastShort(mActivity,it!!)
            if(isRefresh) reportRefreshLayout.finishRefresh()
            if (isLoadMore) {
                reportRefreshLayout.finishLoadMore()
                page--
            }
            isRefresh = false
            isLoadMore = false
        }
    }

    override fun openEventBus(): Boolean {
        return false
    }
}
