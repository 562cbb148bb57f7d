/*
 * Shows the current organization's report statistics as a pull-to-refresh, paged list, and opens a
 * web page for the tapped entry. initView reads the organization and permission, initLogic
 * attaches the observers and adapter and starts the first load, and every load goes through
 * refreshList with the shared page counter. The two observers read the isRefresh and isLoadMore
 * flags set by the swipe listeners to choose between appending and replacing, which indicator to
 * finish and how to roll back, then clear both flags. Creating a rule returns through
 * onActivityResult, which reloads from page 0 and posts an event that refreshStatisticsList also
 * answers by reloading.
 */
package com.belrizo.work.view.report

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.belrizo.work.adapter.StatisticsReportAdapter
import com.belrizo.work.bean.ReportStatisticsListBean
import com.belrizo.work.databinding.ActivityStatisticsReportAllBinding
import com.belrizo.work.viewModel.ReportViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatisticsReportAllListActivity : MyUseBindingActivity<ActivityStatisticsReportAllBinding>() {

    /**
     * Zero-based page index sent with a fixed page size of 20; load-more increments it and a
     * failed load-more decrements it again.
     */
    private var page = 0
    /**
     * Set by the swipe listeners so the observers know which indicator to finish; both observers
     * reset these flags after every response.
     */
    private var isRefresh = false
    private var isLoadMore = false
    private lateinit var viewModel: ReportViewModel
    private lateinit var adapter: StatisticsReportAdapter
    private var companyId = ""
    private var companyName = ""
    private var statisticsReportList = arrayListOf<ReportStatisticsListBean>()
    private var listType = 1//1 我创建的 2 我加入的
    /**
     * Gates the "新建" action and is forwarded to the web page so it can apply the same permission.
     */
    private var isReadStatistics = false

    override fun getContentViewResId() = R.layout.activity_statistics_report_all


    override fun initImmersion() {
        setPageTitle("统计")
        showBackButton(drawable.back_grey)
        if (intent != null) {
            // Defaults to 1 when the extra is missing, which selects the created-by-self list in
            // the success observer.
            listType = intent.getIntExtra("listType",1)
        }
    }

    override fun initView() {
        CompanyHolder.getCurrentOrg()?.apply {
            // Members of a department need '5' in their power string or super permission, while a
            // deptId of "0" always grants access.
            this@StatisticsReportAllListActivity.isReadStatistics =
                if (deptId != "0") power.contains('5') || ORG_PERMISS_TYPE.checkSuperPermission(
                    power
                ) else true
            this@StatisticsReportAllListActivity.companyId = this.companyId
            this@StatisticsReportAllListActivity.companyName = this.name
            setSubhead(this@StatisticsReportAllListActivity.companyName)
            if (this@StatisticsReportAllListActivity.isReadStatistics){
                // The activity itself is passed as the click listener, so taps on this title
                // arrive in onNoDoubleClick.
                setRightTitleColor(CommonUtils.getColor(mContext!!, color.main_blue), "新建", this@StatisticsReportAllListActivity)
            }
        }
        binding.apply {
            statisticsReportListRv.layoutManager = LinearLayoutManager(mContext)
            reportSwipeLayout.setEnableRefresh(true)
            reportSwipeLayout.setEnableLoadMore(true)
            reportSwipeLayout.setRefreshHeader(CustomHeader(mContext))
        }
        viewModel = getModel(ReportViewModel::class.java)
    }

    override fun initLogic() {
        getObservable()
        adapter = StatisticsReportAdapter(
            mContext!!,
            statisticsReportList,
            listType == 1,
            object: ItemClickListener {
                override fun onItemClick(position: Int) {
                    // Period 1 maps to weekly and 2 to monthly, and any other value falls back to
                    // daily, for example period 3 gives "daily".
                    var type = when (adapter.mData[position].period) {
                        1 -> "weekly"
                        2 -> "monthly"
                        else -> "daily"
                    }
                    val url =
                            LinkBuilder.generate().getReportRuleList(
                                    type,
                                    companyId,
                                    adapter.mData[position].statisticsId
                            )

                    ARouter.getInstance().build("/work/ReportWebActivity")
                            .withString("paramsUrl", url)
                            .withString("title", adapter.mData[position].ruleName)
                            .withString("companyId", companyId)
                            .withBoolean("isReadStatistics",isReadStatistics)
                            .withString("rightTitle", "设置").navigation()
                }
            })
        binding.statisticsReportListRv.adapter = adapter
        binding.reportSwipeLayout.apply {
            setOnRefreshListener {
                page = 0
                isRefresh = true
                refreshList()
            }
            setOnLoadMoreListener {
                // Advanced before the request; the error observer undoes this so a failed page is
                // requested again next time.
                page++
                isLoadMore = true
                refreshList()
            }
        }
        refreshList()

    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            // Only the right title is handled; it starts rule creation for a result.
            tv_rightTitle -> writeStatisticsRule()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshStatisticsList(objected: EventBusEvent<String>) {
        if (objected.code == "Event_refresh_report_statistics_list"){
            // isRefresh stays false here, so the success observer replaces the list without
            // finishing a refresh header.
            page = 0
            refreshList()
        }
    }

    override fun showToolBar() = true
    override fun openArouterReceive() = false
    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
            ActivityStatisticsReportAllBinding.inflate(layoutInflater)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null){
            // 72 matches the request code used in writeStatisticsRule; other codes or a cancelled
            // result leave the list unchanged.
            if (requestCode == 72){
                page = 0
                refreshList()
                // Posts the same event code that refreshStatisticsList listens for, carrying the
                // company id.
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_report_statistics_list", companyId))
            }
        }
    }

    private fun writeStatisticsRule(){
        startActivityForResult(
                Intent(mContext, ReportRuleActivity::class.java).putExtra("companyId", companyId),
                72
        )
    }

    private fun getObservable() {
        viewModel.getReportStatisticsListSuccessObservable.observe(this, Observer {
            dismissDialog()
            // A listType of 2 reads the joined list, and every other value reads the created list.
            val statisticsList = if (listType == 2) it.joinStatisticsBySelf else it.createStatisticsBySelf

            if (!statisticsList.isNullOrEmpty()) {
                // The 500 ms delay applies only when data arrived; the empty branch finishes at
                // once.
                if (isRefresh) binding.reportSwipeLayout.finishRefresh(500)
                if (isLoadMore) binding.reportSwipeLayout.finishLoadMore(500)
                // A page shorter than 20 is taken as the last one, so with 13 items loading more
                // is turned off, while exactly 20 keeps it on.
                if (statisticsList.size < 20) {
                    binding.reportSwipeLayout.setEnableLoadMore(false)
                } else {
                    binding.reportSwipeLayout.setEnableLoadMore(true)
                }
                if (isLoadMore) {
                    statisticsReportList.addAll(statisticsList)
                } else {
                    // The field now points to the response list, so the adapter is handed the
                    // current list after each change.
                    statisticsReportList = statisticsList as ArrayList<ReportStatisticsListBean>
                }

                adapter.setSourceList(statisticsReportList)
            } else {
                if (isRefresh) binding.reportSwipeLayout.finishRefresh()
                // An empty load-more page means the end was reached; loaded items stay and further
                // loading is disabled.
                if (isLoadMore) {
                    binding.reportSwipeLayout.finishLoadMore()
                    binding.reportSwipeLayout.setEnableLoadMore(false)
                }
                // An empty first page or refresh clears the list, which then switches the screen
                // to the no-data layout below.
                if (!isLoadMore){
                    statisticsReportList.clear()
                    adapter.setSourceList(statisticsReportList)
                }
            }
            isRefresh = false
            isLoadMore = false

            if (statisticsReportList.isNotEmpty()){
                binding.reportSwipeLayout.visibility = View.VISIBLE
                binding.noDataLayout.visibility = View.GONE
            }else{
                binding.reportSwipeLayout.visibility = View.GONE
                binding.noDataLayout.visibility = View.VISIBLE
            }
        })
        viewModel.getReportStatisticsListErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
            if (isRefresh) binding.reportSwipeLayout.finishRefresh()
            if (isLoadMore) {
                binding.reportSwipeLayout.finishLoadMore()
                // Rolls the page back, for example from 2 to 1, so the next load-more asks for
                // page 2 again.
                page--
            }
            isRefresh = false
            isLoadMore = false
        })
    }

    private fun refreshList() {
        // True only for a load-more outside a refresh, so the first load and pull-to-refresh show
        // no dialog.
        var isShowLoading = !isRefresh && isLoadMore
        if (isShowLoading){
            getLoadingDialog("", false)
        }
        // Results arrive through the two observers registered in getObservable, which must be
        // attached before this runs.
        viewModel.getReportStatisticsList(bindToLifecycle(), getAccessToken()!!, companyId, page, 20,listType)
    }

}
