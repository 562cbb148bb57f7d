/*
 * Shows a cooperation company's approvals of model type 3 in a searchable list and opens the
 * detail screen when an item is tapped. initView reads the company id and binds the views.
 * initLogic builds the adapter, wires search and load-more, registers the result observer, then
 * fires the first request. Each getData call sends companyId, approvalType, page, pageLength and
 * keyWord through viewModel. The observer then replaces or extends approvalList and switches
 * between the list and the empty view. initView must run before initLogic because the lateinit
 * views are used there.
 */
package com.norrarix.approval

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.adapter.CooperationCompanyApprovalAdapter
import com.norrarix.approval.data.GetAprList
import com.norrarix.approval.data.GetMyAprListResult
import com.norrarix.approval.data.MyAprListData
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CooperationCompanyCopyFragment :AprBaseFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_cooperation_company_copy
    private lateinit var rvTempList: RecyclerView
    private lateinit var srlRefresh: SmartRefreshLayout
    private lateinit var noDataViewPage: PageEmptyView
    private lateinit var searchEdit: EditText

    private var companyId = ""

    override fun initView(rootView: View) {
        // Throws if the fragment was created without "company_id"; newInstance always sets it.
        companyId = arguments?.getString("company_id")!!
        rvTempList = rootView.findViewById(R.id.rv_list)
        srlRefresh = rootView.findViewById(R.id.srl_refresh)
        noDataViewPage = rootView.findViewById(R.id.layout_empty_layout)
        noDataViewPage.hide()
        searchEdit = rootView.findViewById(R.id.searchEdit)
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        // Refresh and load-more are switched off here, so the load-more listener runs only if
        // load-more is enabled again.
        srlRefresh.setEnableRefresh(false)
        srlRefresh.setEnableLoadMore(false)
        srlRefresh.setEnableAutoLoadMore(false)
    }
    private lateinit var adapter:CooperationCompanyApprovalAdapter
    val approvalList = arrayListOf<MyAprListData>()

    override fun initLogic() {
        super.initLogic()
        adapter =
            CooperationCompanyApprovalAdapter(mActivity, approvalList).apply {
                setModelType(3)
            }
        adapter.setSubModelType(0)
        adapter.setItemClickListener(object :ItemClickListener{
            override fun onItemClick(position: Int) {
                // Marks the item read and redraws it before navigating, so the unread state clears
                // at once.
                adapter.mData[position].isRead = 1
                adapter.notifyItemChanged(position)
                val bundle = Bundle()
                bundle.putString("companyId", companyId)
                bundle.putString("approveId", adapter.mData[position].approveId)
                bundle.putInt("modelIndex",3)
                bundle.putBoolean("isCooperationCompany",true)
                // Only approvalType 0 opens the detail screen with listIndex 2 and request code
                // 1010; other types open it without a request code.
                if (approvalType == 0) {
                    bundle.putInt("listIndex", 2)
                    jump("/approval/detail", bundle, 1010)
                } else {
                    jump("/approval/detail", bundle)
                }
            }
        })
        rvTempList.adapter = adapter
        srlRefresh.setOnLoadMoreListener {
            // A list size that is not a multiple of pageLength means the last page was partial.
            // With pageLength 20, 45 items gives 45 % 20 = 5, so loading stops; 40 items gives 0,
            // so page goes up and the next page is fetched. An empty list also takes the fetch
            // branch.
            if (approvalList.size > 0 && approvalList.size % pageLength > 0) {
                srlRefresh.setEnableLoadMore(false)
                srlRefresh.finishLoadMore(200)
            } else {
                page++
                srlRefresh.finishLoadMore(1200)
                getData()
            }
        }
        getObserver()

        searchEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every edit searches with the current text, and page is left as it is. The response
            // replaces the list only while page equals startPage.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    keyWord = s.toString()
                    getData()
                }
            }
        })
        getData()
    }

    private fun getObserver() {
        // The observer is tied to this fragment's lifecycle, so it stops delivering once the
        // fragment is destroyed.
        viewModel?.getMyAprListResult?.observe(this,
            Observer<CommonResult<GetMyAprListResult>> {
                //结束加载
                hideLoading()
                RequestHelper.onResponse(it,
                    onSuccess = { result ->
                        if (page == startPage) {
                            // The first page replaces the list; later pages are appended to it.
                            approvalList?.clear()
                        }
                        if (result.approveList != null && result.approveList.isNotEmpty()) {
                            approvalList?.addAll(result.approveList)
                        }
                        if (approvalList.isNotEmpty()) {
                            noDataViewPage.hide()
                            srlRefresh.visibility = View.VISIBLE
                        }else{
                            noDataViewPage.show()
                            srlRefresh.visibility = View.GONE
                        }
                        if (approvalType==0&&StringUtils.isEmpty(keyWord)){
                            showLog("更新抄送审批数量")
                            EventBusUtils.sendEvent(
                                EventBusEvent(
                                    "COORPERATION_APR_COPY_REFRESH",
                                    result.count
                                )
                            )
                        }
                        adapter.notifyDataSetChanged()
                    },
                    onError = { _, msg ->
                        if (page == startPage) {
                            noDataViewPage.show()
                            srlRefresh.visibility = View.GONE
                        }
                        if (page > startPage) {
                            page--
                        }
                        showToast(msg)
                    },
                    onDefault = { msg ->
                        if (page == startPage) {
                            noDataViewPage.show()
                            srlRefresh.visibility = View.GONE
                        }
                        if (page > startPage) {
                            page--
                        }
                        showToast(msg)
                    }
                )
            })
    }

    companion object{
        fun newInstance(companyId:String):CooperationCompanyCopyFragment{
            val f =
                CooperationCompanyCopyFragment()
            val bundle = Bundle()
            // Stored under the same key that initView reads.
            bundle.putString("company_id", companyId)
            f.arguments = bundle
            return f
        }
    }

    fun setApprovalTypeRefreshData(approvalType:Int){
        // Resetting to startPage makes the coming response replace the list instead of appending
        // to it.
        page = startPage
        this.approvalType = approvalType
        getData()
    }

    var approvalType = 0
    var keyWord = ""

    private fun getData() {
        showLoading()
        //调获取审批列表接口
        val req = GetAprList(
            companyId,
            3,
            0,
            0,
            approvalType + 1,
            page,
            pageLength,
            keyWord
        )
        viewModel?.getMyAprList(req.getMap(3))
    }

    override fun openEventBus() = false

    val startPage = 1
    private val pageSize = 20
    /**
     * Used both as the request size and as the divisor in the partial-page check of the load-more
     * listener.
     */
    private var pageLength = 20
    var page = startPage
}
