/*
 * Shows a paged, pull-to-refresh list of report comments for the company id taken from the
 * launching intent. A refresh or load-more gesture sets the page number and a mode flag, then
 * getData asks ReportViewModel for that page. The two observers read those flags to close the
 * matching gesture, then replace or extend commentList and push it into the adapter. Because the
 * observers decide by the flags, the flags must be set before getData is called.
 */
package com.belrizo.work.view.report

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.adapter.ReportCommentAdapter
import com.belrizo.work.bean.ReportCommentListBean
import com.belrizo.work.databinding.ActivityReportCommentBinding
import com.belrizo.work.viewModel.ReportViewModel

class ReportCommentListActivity :
    MyUseBindingActivity<ActivityReportCommentBinding>() {

    private lateinit var viewModel: ReportViewModel

    /**
     * Zero-based page index sent with every request: refresh resets it to 0, load-more adds one,
     * and a failed load-more takes that step back.
     */
    private var page: Int = 0
    /**
     * Both flags record which gesture started the pending request. The observers finish that
     * gesture and clear both flags, so they are false during the first load from initLogic.
     */
    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false
    private var commentList: ArrayList<ReportCommentListBean> = arrayListOf()

    private lateinit var adapter: ReportCommentAdapter

    /**
     * Stays empty when the intent carries no non-blank "companyId", and is sent as it is.
     */
    private var companyId = ""

    override fun getContentViewResId(): Int {
        return R.layout.activity_report_comment
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityReportCommentBinding {
        return ActivityReportCommentBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("汇报评论")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))) {
                companyId = it.getStringExtra("companyId").toString()
            }
        }
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

    override fun initView() {
        whiteStatusBarBlackFont()
        binding.commentListRv.layoutManager = LinearLayoutManager(this)
        viewModel = getModel(ReportViewModel::class.java)
        binding.reportSwipeLayout.setEnableRefresh(true)
        binding.reportSwipeLayout.setEnableLoadMore(true)
        binding.reportSwipeLayout.setRefreshHeader(CustomHeader(mContext))
    }

    override fun initLogic() {
        // Observers are attached before the first getData call, so that response is not missed.
        getObservable()
        // After a refresh the commentList field points at a new list, so setSourceList, not this
        // constructor argument, keeps the adapter in step.
        adapter = ReportCommentAdapter(mContext!!, commentList)
        binding.commentListRv.adapter = adapter
        binding.reportSwipeLayout.setOnRefreshListener {
            page = 0
            isRefresh = true
            getData()
        }
        binding.reportSwipeLayout.setOnLoadMoreListener {
            page++
            isLoadMore = true
            getData()
        }
        getData()
    }

    private fun getData() {
        // Both the success and error observers dismiss this dialog.
        getLoadingDialog("", false)
        viewModel.getReportCommentList(bindToLifecycle(), getAccessToken()!!, companyId, page)
    }

    private fun getObservable() {
        viewModel.getReportCommentListSuccessObservable.observe(this) {
            dismissDialog()
            // A null or empty page only stops the spinner: the shown list, page and load-more
            // setting are left as they were.
            if (it == null || it.isEmpty()) {
                if (isRefresh) {
                    binding.reportSwipeLayout.finishRefresh()
                }
                if (isLoadMore) {
                    binding.reportSwipeLayout.finishLoadMore()
                }
                isRefresh = false
                isLoadMore = false
                return@observe
            }
            // remember whether this page is appended before the flags are reset
            val appending = isLoadMore
            if (isRefresh) {
                binding.reportSwipeLayout.finishRefresh(500)
            }
            if (isLoadMore) {
                binding.reportSwipeLayout.finishLoadMore(500)
            }
            isRefresh = false
            isLoadMore = false
            // A page of fewer than 20 items turns load-more off. For example, 20 items keep it on,
            // while 13 turn it off until a later page brings 20 or more.
            if (it.size < 20) {
                binding.reportSwipeLayout.setEnableLoadMore(false)
            } else {
                binding.reportSwipeLayout.setEnableLoadMore(true)
            }
            // The first load and refresh both arrive with appending false, so they replace the
            // list, dropping all earlier pages.
            if (appending) {
                commentList.addAll(it)
            } else {
                commentList = it as ArrayList<ReportCommentListBean>
            }
            adapter.setSourceList(commentList)
        }
        viewModel.getReportCommentListErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this@ReportCommentListActivity, it!!)
            if (isRefresh) {
                binding.reportSwipeLayout.finishRefresh()
            }
            if (isLoadMore) {
                // This undoes the load-more step. For example, page goes from 1 to 2, the request
                // fails and page returns to 1, so the next swipe asks for 2 again. The guard keeps
                // page from going below 0.
                if (page > 0) {
                    page--
                }
                binding.reportSwipeLayout.finishLoadMore()
            }
            isRefresh = false
            isLoadMore = false
        }
    }
}
