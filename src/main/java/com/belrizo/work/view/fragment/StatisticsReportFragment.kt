/*
 * Shows a company's report statistics as a pull-to-refresh list of up to two labelled sections,
 * and routes taps to a detail page, a report writing page or a full list. newInstance packs the
 * company id and a read-statistics flag into arguments, and initView reads them, binds views and
 * gets the ReportViewModel. initLogic then registers observers, sets up the adapter and
 * pull-to-refresh, and starts the first load. refreshList asks the view model for data, and the
 * success and error observers rebuild statisticsReportList, close the refresh header and switch
 * between the list and the empty view. The shared isRefresh flag tells a pull-to-refresh apart
 * from the first load.
 */
package com.belrizo.work.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.belrizo.work.adapter.StatisticsReportFragmentAdapter
import com.belrizo.work.bean.StatisticsFragmentListBean
import com.belrizo.work.view.report.ReportListActivity
import com.belrizo.work.view.report.StatisticsReportAllListActivity
import com.belrizo.work.viewModel.ReportViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class StatisticsReportFragment: BaseFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in initView. readStatistics controls
         * whether the add-rule button and its hint are shown, and it is passed on to the detail
         * page.
         */
        fun newInstance(companyId: String, readStatistics: Boolean): StatisticsReportFragment {
            val  fragment = StatisticsReportFragment()

            val bundle = Bundle()
            bundle.putString("companyId", companyId)
            bundle.putBoolean("is_read_statistics", readStatistics)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var companyId: String = ""

    private var isReadStatistics: Boolean = false

    /**
     * Reset to 0 before each refresh and never raised, because load-more is disabled, so every
     * request asks for the first page.
     */
    private var page = 0

    /**
     * True only between a pull-to-refresh and its result. While it is true, refreshList skips the
     * loading dialog and the observers call finishRefresh. Both observers reset it to false.
     */
    private var isRefresh = false

    private lateinit var viewModel: ReportViewModel

    /**
     * Backing list handed to the adapter. The success observer clears and refills it, so it holds
     * at most two sections.
     */
    private val statisticsReportList = arrayListOf<StatisticsFragmentListBean>()

    private lateinit var noDataLayout: ConstraintLayout

    private lateinit var statisticsReportListRv: RecyclerView

    private lateinit var reportRefreshLayout: SmartRefreshLayout

    private lateinit var addReportRule: TextView

    private lateinit var newRuleHint: TextView

    private lateinit var adapter: StatisticsReportFragmentAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_statistics_report

    override fun initView(rootView: View) {

        // Without arguments, companyId stays empty and isReadStatistics stays false.
        if (arguments != null && arguments?.getString("companyId") != null) {
            companyId = arguments?.getString("companyId").orEmpty()
        }

        if (arguments != null && arguments?.getBoolean("is_read_statistics") != null) {
            isReadStatistics = arguments?.getBoolean("is_read_statistics") ?: false
        }

        noDataLayout = rootView.findViewById(R.id.noDataLayout)
        statisticsReportListRv = rootView.findViewById(R.id.statisticsReportListRv)

        reportRefreshLayout = rootView.findViewById(R.id.reportSwipeLayout)
        statisticsReportListRv.layoutManager = LinearLayoutManager(mActivity)
        addReportRule = rootView.findViewById(R.id.addReportRule)
        newRuleHint = rootView.findViewById(R.id.newRuleHint)

        // Only the read-statistics flag reveals the add-rule entry and its hint. Otherwise both
        // are GONE, so they take no space.
        if (isReadStatistics) {
            addReportRule.visibility = View.VISIBLE
            newRuleHint.visibility = View.VISIBLE
        } else {
            addReportRule.visibility = View.GONE
            newRuleHint.visibility = View.GONE
        }

        reportRefreshLayout.setEnableRefresh(true)
        // Load-more stays off because the list is always fetched as a single first page.
        reportRefreshLayout.setEnableLoadMore(false)
        reportRefreshLayout.setRefreshHeader(CustomHeader(mActivity))

        // viewModel must be set here before initLogic runs, because initLogic registers observers
        // on it and starts the first request.
        viewModel = getModel(ReportViewModel::class.java)
    }

    override fun onNoDoubleClick(v: View) {
        // The cast requires a ReportListActivity as host; any other host throws ClassCastException
        // on this click.
        if (v == addReportRule) {
            (mActivity as ReportListActivity).writeStatisticsRule()
        }
    }

    override fun initLogic() {
        getObservable()

        adapter = StatisticsReportFragmentAdapter(mActivity, statisticsReportList)
        adapter.setItemClickListener(object : StatisticsReportFragmentAdapter.ItemOnClickListener {
            // holdPosition picks the section in adapter.mData and position picks the item inside
            // it. isRead chooses between opening the statistics detail and opening the report
            // writing page.
            override fun onItemClick(holdPosition: Int, position: Int, isRead: Boolean) {
                if (isRead) {
                    var periodType = "weekly"
                    val period: Int = (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].period
                    // Maps the numeric period to a page type: 1 gives "weekly", 2 gives "monthly",
                    // and any other value, such as 0 or 3, gives "daily".
                    if (period == 1) {
                        periodType = "weekly"
                    } else if (period == 2) {
                        periodType = "monthly"
                    } else {
                        periodType = "daily"
                    }
                    val pagePath: String = LinkBuilder.generate()
                        .getReportRuleDetail(
                            periodType, companyId,
                            (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].statisticsId,
                            (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].startTime.toString(),
                            (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].endTime.toString())

                    showLog("查看汇报统计详情 $pagePath")
                    // Opens the detail web page with a settings action on the right, passing
                    // isReadStatistics and statisticsId along with the URL.
                    ARouter.getInstance()
                        .build("/work/ReportWebActivity")
                        .withString("paramsUrl", pagePath)
                        .withString("title",(adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].ruleName)
                        .withString("companyId", companyId)
                        .withBoolean("isReadStatistics", isReadStatistics)
                        .withString("statisticsId", (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].statisticsId)
                        .withString("rightTitle", "设置")
                        .navigation()
                } else {
                    // Builds the submit page from the item's modelId, then passes the item's
                    // avatar, userName and creator as a SearchMemberBean, with modelType 1 and
                    // back-event handling turned on.
                    val pagePath: String = LinkBuilder.generate()
                        .getReportSubmitPage(companyId, (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].modelId)
                    showLog("写汇报")
                    ARouter.getInstance()
                        .build("/work/ReportWebEditActivity")
                        .withString("paramsUrl", pagePath)
                        .withString("title", (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].modelName)
                        .withString("companyId", companyId)
                        .withBoolean("isDealBackEvent", true)
                        .withInt("modelType", 1)
                        .withSerializable("intentData", SearchMemberBean(
                            (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].avatar,
                            (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].userName,
                            (adapter.mData[holdPosition] as StatisticsFragmentListBean).list[position].creator,
                            isOpen = true
                        ))
                        .navigation()
                }
            }

            override fun onItemTopClick(position: Int) {
                val intent = Intent(
                    mActivity,
                    StatisticsReportAllListActivity::class.java
                )
                // The section label decides the list type: the "我创建的" section opens type 1, and
                // every other section opens type 2.
                intent.putExtra("listType", if (adapter.mData[position].name == "我创建的") 1 else 2)
                startActivity(intent)
            }
        })
        statisticsReportListRv.adapter = adapter

        addReportRule.setOnClickListener(this)

        // A pull resets page and sets isRefresh, so the observers close the header instead of a
        // dialog.
        reportRefreshLayout.setOnRefreshListener {
            page = 0
            isRefresh = true
            refreshList()
        }
        refreshList()
    }

    private fun getObservable() {
        // LiveData observers tied to this fragment are removed when it is destroyed, so late
        // results are not delivered to dead views.
        viewModel.getReportStatisticsListSuccessObservable.observe(this, {
            mActivity.dismissDialog()

            // Clearing first makes each result replace what was shown; nothing accumulates across
            // requests.
            statisticsReportList.clear()

            if (it.joinStatisticsBySelf.isNullOrEmpty() && it.createStatisticsBySelf.isNullOrEmpty()) {
                if (isRefresh) {
                    reportRefreshLayout.finishRefresh()
                }
                adapter.setSourceList(statisticsReportList)
            } else {
                if (isRefresh) {
                    // When there is data, the header closes after a 500 ms delay; when there is
                    // none, it closes at once.
                    reportRefreshLayout.finishRefresh(500)
                }

                // Sections are added in a fixed order, "我提交的" then "我创建的", and a null or empty
                // group adds none. For example, a result with only created statistics yields one
                // section at index 0.
                if (!it.joinStatisticsBySelf.isNullOrEmpty()) {
                    statisticsReportList.add(StatisticsFragmentListBean("我提交的", it.joinStatisticsBySelf!!))
                }
                if (!it.createStatisticsBySelf.isNullOrEmpty()) {
                    statisticsReportList.add(StatisticsFragmentListBean("我创建的", it.createStatisticsBySelf!!))
                }

                adapter.setSourceList(statisticsReportList)
            }
            isRefresh = false

            // Visibility follows the rebuilt list: an empty list hides the refresh layout,
            // including its header, and shows noDataLayout.
            if (statisticsReportList.isNotEmpty()) {
                reportRefreshLayout.visibility = View.VISIBLE
                noDataLayout.visibility = View.GONE
            } else {
                reportRefreshLayout.visibility = View.GONE
                noDataLayout.visibility = View.VISIBLE
            }
        })

        // On failure the list and the visibility stay as they were; only the dialog, the toast and
        // the refresh header are handled.
        viewModel.getReportStatisticsListErrorObservable.observe(this, {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, it!!)
            if (isRefresh) {
                reportRefreshLayout.finishRefresh()
            }
            isRefresh = false
        })
    }

    fun refreshList() {
        // A pull-to-refresh already shows its header, so the blocking loading dialog appears only
        // for non-pull loads.
        if (!isRefresh) {
            mActivity.getLoadingDialog("", false)
        }

        // Requests the current page with a page size of 10. The access token is asserted non-null,
        // so a missing token throws here.
        viewModel.getReportStatisticsList(bindToLifecycle(), mActivity.getAccessToken()!!,
        companyId, page, 10, 0)
    }

    override fun openEventBus(): Boolean {
        return false
    }

}
