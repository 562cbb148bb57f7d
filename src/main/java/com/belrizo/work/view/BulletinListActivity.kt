/*
 * Shows a paged list of notices for one organization, with pull-to-refresh, load-more, a create
 * button and tap-to-open detail. page, isRefresh and createNotice are shared between the refresh
 * listeners, onResume, the EventBus handler and getListData. getListData replaces the list when
 * page is 1 and appends otherwise. initView injects the presenter before any request can be sent.
 * Both the create and detail actions serialize a PageInfoBean to JSON and open the shared web page
 * through ARouter.
 */
package com.belrizo.work.view

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.BulleListBean
import com.norrarix.ddbeslibrary.bean.PageInfoBean
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.adapter.BullListAdapter
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityBulletinBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.belrizo.work.R as WorkR

class BulletinListActivity : MyUseBindingActivity<ActivityBulletinBinding>(), BullListAdapter.OnItemClickListener {
    override fun getContentViewResId(): Int
        = WorkR.layout.activity_bulletin
    /**
     * The adapter is handed this same list through setSourceList after every change, so the list
     * is the single source of rows.
     */
    val list = arrayListOf<BulleListBean>()
    lateinit var mAdapter: BullListAdapter
    lateinit var presenter: AttendanceConstract.AttendancePresenter
    /**
     * One-based page number. Load-more increments it before the request, and a failed request
     * rolls it back.
     */
    private var page = 1
    private var companyId = ""
    /**
     * This flag is true only while a pull-to-refresh request is in flight, and it then suppresses
     * the loading dialog.
     */
    private var isRefresh = false
    /**
     * Starts true so the first onResume loads page 1. It is set again when the create page opens,
     * so returning to this page reloads the list.
     */
    private var createNotice = true

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityBulletinBinding {
        return ActivityBulletinBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle(WorkR.string.notice_list_title)
        showBackButton(R.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        initRecycleView()
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setRefreshHeader(CustomHeader(getMContext()))
        // presenter is lateinit and filled here, so getListData must not run before this call.
        DaggerAttendanceComponent.builder().build().inject(this)
        dealOrgPermission()
    }

    private fun dealOrgPermission() {
        val currentOrg = CompanyHolder.getCurrentOrg() ?: return
        // -1 means the extra was absent and permission is worked out from the org. 1 shows the
        // edit button, and 0 or any other value shows nothing.
        val isHaveAuth = intent.getIntExtra("isHaveAuth", -1)
        if (isHaveAuth > -1){
            if (isHaveAuth == 1) setRightImage(WorkR.drawable.edit_icon, this)
        }
        else {
            // The edit button appears for deptId "0", for a power string containing '1', or for a
            // power string that passes the super-permission check.
            if (currentOrg.deptId == "0" || currentOrg.power.contains(
                    '1'
                ) || ORG_PERMISS_TYPE.checkSuperPermission(
                    currentOrg.power
                )
            ) {
                setRightImage(WorkR.drawable.edit_icon, this)
            }
        }
    }


    override fun initLogic() {
        companyId = intent.getStringExtra("orgId") ?: ""
        mAdapter = BullListAdapter(this, list)
        mAdapter.setOnItemClickListener(this)
        binding.recyclerBulletin.adapter = mAdapter
        binding.refreshLayout.setOnRefreshListener {
            // A previous short page may have disabled load-more, so a fresh refresh turns it back
            // on.
            binding.refreshLayout.setEnableLoadMore(true)
            page = 1
            isRefresh = true
            getListData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Advances before the request; the failure callback undoes this so a retry asks for
            // the same page.
            page++
            getListData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (createNotice){
            createNotice = false
            page = 1
            getListData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPoint(str: String) {
        // Starts again from the first page so the list is replaced, not appended to.
        if (str == "refresh_main_notice") {
            page = 1
            getListData()
        }
    }

    /**
     * Sends the current page and companyId to the presenter, bound to the activity lifecycle. The
     * callbacks then rebuild or extend the list and close the refresh or load-more indicator.
     */
    private fun getListData() {
        if (!isRefresh) {
            getLoadingDialog("", false)
        }
        presenter.getBulleList(
            getAccessToken()!!, page, companyId,
            this.bindToLifecycle(), {
                dismissDialog()
                isRefresh = false
                // A page 1 result replaces everything. Fewer than 10 items, for example 7, marks
                // the last page and disables load-more.
                if (page == 1) {
                    list.clear()
                    if (!it.isNullOrEmpty()) {
                        list.addAll(it)
                        if (it.size < 10) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                    } else {
                        // no notices at all: leave the page
                        binding.refreshLayout.finishRefresh()
                        // An empty or null first page closes the activity.
                        finish()
                    }
                    mAdapter.setSourceList(list)
                    binding.refreshLayout.finishRefresh()
                } else {
                    // On later pages, an empty result leaves the list unchanged. A short result
                    // appends its items, disables load-more and shows the no-more-data toast.
                    if (!it.isNullOrEmpty()) {
                        list.addAll(it)
                        mAdapter.setSourceList(list)
                        if (it.size < 10) {
                            binding.refreshLayout.setEnableLoadMore(false)
                            ToastUtil.show(getMContext()!!, "抱歉没有更多数据了")
                        }
                    }
                    binding.refreshLayout.finishLoadMore()
                }
            }, {
                dismissDialog()
                isRefresh = false
                // Only pages above 1 are rolled back, so page never drops below 1.
                if (page > 1) page--
                binding.refreshLayout.finishRefresh()
                // Both indicators are finished because the failure may come from either a refresh
                // or a load-more.
                binding.refreshLayout.finishLoadMore()
                ToastUtil.show(getMContext()!!, it)
            })
    }

    private fun initRecycleView() {
        binding.recyclerBulletin.layoutManager = LinearLayoutManager(getMContext()!!, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_bg_recylview_line)
        dividerItemDecoration.setDrawable(drawable!!)
        binding.recyclerBulletin.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets an 8dp bottom gap, converted to pixels.
                outRect.set(0, 0, 0, DeviceUtil.dip2px(getMContext(), 8f))
            }
        })
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            // The edit button opens the web page with pageType 0 and the current companyId.
            // createNotice makes onResume reload page 1 when the user returns.
            R.id.iv_right -> {
                val bean = PageInfoBean().apply {
                    title = resources.getString(R.string.notice_create_title)
                    pageType = 0
                    companyId = this@BulletinListActivity.companyId
                }
                createNotice = true
                ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                    .withString("pageInfo", GsonUtil.toJson(bean))
                    .withBoolean("isNoticeWeb", true)
                    .navigation()
            }
            // Tapping the empty view repeats the request for the current page.
            R.id.empty_view -> getListData()
        }
    }

    override fun onItemClick(position: Int) {
        val bean = PageInfoBean().apply {
            title = resources.getString(R.string.notice_detail_title)
            // The id is read from the adapter's own data at the tapped position.
            noticeId = (mAdapter.mData[position] as BulleListBean).noticeId
            pageType = 1
            companyId = this@BulletinListActivity.companyId
        }
        // A blank companyId occurs when the intent carried no orgId. In that case, or with a blank
        // noticeId, only a toast is shown.
        if (bean.noticeId.isNullOrBlank() || bean.companyId.isNullOrBlank()) {
            toastShort(this, "暂时无法查看详情")
            return
        }
        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
            .withString("pageInfo", GsonUtil.toJson(bean))
            .withBoolean("isNoticeWeb", true)
            .navigation()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
