/*
 * Shows one cooperation company's approvals as a paged list with load-more paging, fetched through
 * the shared view model. initView reads the company id and binds the views, and initLogic wires
 * the adapter, the item clicks and load-more. initLogic registers the result observer before it
 * requests the first page. Each request carries the current page and approvalType. The observer
 * replaces the list on the first page and appends on later pages, and it rolls the page back when
 * a request fails.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.approval.adapter.CooperationCompanyApprovalAdapter
import com.norrarix.approval.data.GetAprList
import com.norrarix.approval.data.MyAprListData
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CooperationCompanyApprovalFragment : AprBaseFragment() {

    /**
     * The observer treats this page number as a fresh load and clears the list instead of
     * appending.
     */
    private val startPage = 1
    var page = startPage
    private val pageSize = 20

    private lateinit var rvTempList: RecyclerView
    private lateinit var srlRefresh: SmartRefreshLayout
    /**
     * This length is sent with each request and also drives the end-of-data check in load-more.
     */
    private var pageLength = 20
    /**
     * The adapter is given this same list, so clearing or adding to it followed by
     * notifyDataSetChanged updates the rows.
     */
    var approvalList: ArrayList<MyAprListData> = arrayListOf()

    private lateinit var adapter: CooperationCompanyApprovalAdapter
    lateinit var noDataViewPage: PageEmptyView
    private lateinit var fastApproval: TextView
    var approvalType = 1
    private var companyId = ""

    companion object {
        fun newInstance(companyId: String) = CooperationCompanyApprovalFragment().apply {
            arguments = Bundle().apply {
                putString("company_id", companyId)
            }
        }
    }

    override fun openEventBus(): Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.fragment_cooperation_company_approval
    }

    override fun initView(rootView: View) {
        // The non-null assertion requires the fragment to be built with a company id, as
        // newInstance does, or initView throws.
        companyId = arguments?.getString("company_id")!!
        rvTempList = rootView.findViewById(R.id.rv_list)
        srlRefresh = rootView.findViewById(R.id.srl_refresh)

        noDataViewPage = rootView.findViewById(R.id.layout_empty_layout)
        noDataViewPage.hide()
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        fastApproval = rootView.findViewById(R.id.fastApproval)

        // Only load-more paging is enabled, so the list is refreshed in code rather than by
        // pulling down.
        srlRefresh.setEnableRefresh(false)
        srlRefresh.setEnableLoadMore(true)
    }

    override fun initLogic() {
        super.initLogic()
        fastApproval.setOnClickListener(this)
        noDataViewPage.setOnClickListener(this)
        adapter = CooperationCompanyApprovalAdapter(mActivity, approvalList)
        // The model type 2 matches the 2 sent in GetAprList and the modelIndex passed to the
        // detail screen.
        adapter.setModelType(2)
        adapter.setSubModelType(approvalType)
        adapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                bundle.putString("companyId", companyId)
                bundle.putString("approveId", adapter.getMData()[position].approveId)
                bundle.putInt("modelIndex", 2)
                bundle.putBoolean("isCooperationCompany", true)
                // Only type 1 opens the detail screen with request code 1010 and listIndex 1, and
                // other types open it without a request code.
                if (approvalType == 1) {
                    bundle.putInt("listIndex", 1)
                    jump("/approval/detail", bundle, 1010)
                } else
                    jump("/approval/detail", bundle)
            }
        })
        rvTempList.adapter = adapter
        srlRefresh.setOnLoadMoreListener {
            // A size that is not a multiple of pageLength means the last page came back short. For
            // example, 45 items leaves 5, which ends paging, while 40 leaves 0 and asks for page
            // 3. An empty list also asks for the next page.
            if (approvalList.size > 0 && approvalList.size % pageLength > 0) {
                srlRefresh.setEnableLoadMore(false)
                srlRefresh.finishLoadMore(200)
            } else {
                // The page is advanced before the request, and the failure handlers step it back.
                page += 1
                srlRefresh.finishLoadMore(1200)
                getData(false)
            }
        }
        // The observer is registered first so that the first page's result is delivered to it.
        getObserver()
        getData(true)
    }

    private fun getObserver() {
        viewModel?.getMyAprListResult?.observe(this, {
            hideLoading()
            RequestHelper.onResponse(it!!, {
                if (page == startPage) {
                    approvalList.clear()
                }
                if (null != it.approveList && it.approveList!!.isNotEmpty()) {
                    approvalList.addAll(it.approveList!!)
                }
                if (approvalList.isNotEmpty()) {
                    noDataViewPage.hide()
                    srlRefresh.visibility = View.VISIBLE
                } else {
                    noDataViewPage.show()
                    srlRefresh.visibility = View.GONE
                }
                // Only type 1 posts the unprocessed-count event, carrying the count from the
                // response.
                if (approvalType == 1) {
                    showLog("更新未处理审批数量")
                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            "COORPERATION_APR_NO_PROCESS_REFRESH",
                            it.count
                        )
                    )
                }
                adapter.notifyDataSetChanged()
            }, { _, msg ->
                if (page == startPage) {
                    noDataViewPage.show()
                    srlRefresh.visibility = View.GONE
                }
                // Stepping back after a failure makes the next load-more retry the same page,
                // while a failure on the first page shows the empty view.
                if (page > startPage) {
                    page -= 1
                }
                showToast(msg)
            }, { msg ->
                if (page == startPage) {
                    noDataViewPage.show()
                    srlRefresh.visibility = View.GONE
                }
                if (page > startPage) {
                    page -= 1
                }
                showToast(msg)
            })
        })
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.layout_empty_layout -> {
                // Tapping the empty view reloads from the first page with the loading indicator.
                page = startPage
                getData(true)
            }

            R.id.fastApproval -> {
                val bundle = Bundle()
                bundle.putString("companyId", companyId)
                bundle.putBoolean("cooperationCompanyApproval", true)
                jump("/approval/quick",bundle)
            }
        }
    }

    /**
     * Resets to the first page and re-enables load-more, which an earlier short page may have
     * turned off, and loads without the loading indicator.
     */
    fun setApprovalTypeRefreshData(approvalType: Int) {
        this.page = startPage
        this.approvalType = approvalType
        srlRefresh.setEnableLoadMore(true)
        getData(false)
    }

    private fun getData(isLoading: Boolean) {
        if (isLoading)
            showLoading()
        // start carries the page number, not an item offset.
        val list = GetAprList(
            companyId, 2, approvalType, 0,
            start = page,
            length = pageLength,
            keyword = "",
            modelId = ""
        )
        viewModel?.getMyAprList(list.getMap(list.type))
    }

    fun dealExpandStatus(status: Int) {
        // the app bar reports its first state while the pager has not made this page's views yet
        if (!this::fastApproval.isInitialized) return
        // Status 2 shows the quick-approval button only while approvals are listed, and every
        // other status hides it.
        if (status == 2) {
            if (approvalList.isNotEmpty()) fastApproval.visibility = View.VISIBLE else fastApproval.visibility = View.GONE
        } else {
            fastApproval.visibility = View.GONE
        }
    }
}
