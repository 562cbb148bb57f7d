/*
 * Shows a paged list of approvals copied to the user in the current organization, fetched through
 * the view model. A single GetAprList request built in initLogic holds the page, read-state
 * filter, keyword and model filter. Every reload path changes that request and calls loadData:
 * pull-to-refresh, load more, search, the filter popup, the unread toggle, an empty-view tap and
 * the event-bus notice. Results arrive through the observed getMyAprListResult, which replaces the
 * list on page 1 and appends on later pages. Opening a row starts the detail screen with request
 * code 1010, and its result marks that row read.
 */
package com.norrarix.approval.aprhistory

import androidx.viewbinding.ViewBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.data.GetAprList
import com.norrarix.approval.data.ModelFilterData
import com.norrarix.approval.data.MyAprListData
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.toastShort
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//我的抄送列表
class MyCopyAprActivity(
    private val contentViewResId: Int = R.layout.activity_my_copy_apr
) : AprBaseActivity<ViewBinding>() {

    private lateinit var searchBar: View
    lateinit var inputClear: View
    lateinit var editText: EditText
    private lateinit var filterButton: View

    lateinit var noDataView: PageEmptyView
    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rvTempList: RecyclerView

    var filterPop: MyFilterPop? = null
    /**
     * Backing list shared with the adapter; it is changed in place so the adapter sees every
     * update without being rebuilt.
     */
    val list = mutableListOf<MyAprListData>()
    lateinit var adapter: MyAdapter<MyAprListData>

    /**
     * Pages are 1-based; pageLength stays at 20 for every request.
     */
    private val startPage = 1
    private val pageSize = 20

    private var page = startPage
    private var pageLength = pageSize
    private var modelType = 3

    /**
     * copyState is 1 by default and becomes 2 once the "only unread" title action is tapped;
     * loadData copies it into carbonStatus on each request.
     */
    private val defaultCopyAprState = 1
    private val unReadCopyAprState = 2
    private var copyState = defaultCopyAprState
    private var getMyAprList: GetAprList? = null

    private var needRefreshHome = false

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initView() {
        setPageTitle("抄送我的")
        initView(window.decorView)
    }

    private fun initView(decorView: View) {
        showLog("initView")
        // Switching to unread restarts at page 1 so the filtered results replace the current list
        // rather than append to it.
        setRightTitle("只看未读") {
            //只看未读抄送
            copyState = unReadCopyAprState
            page = startPage
            loadData()
        }
        searchBar = findViewById(R.id.search_bar)
        inputClear = searchBar.findViewById(R.id.iv_input_clear)
        editText = searchBar.findViewById(R.id.et_search_input)
        inputClear.visibility = View.GONE
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon is visible only while the field holds at least one character.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    inputClear.visibility = View.VISIBLE
                } else {
                    inputClear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // A search runs on the IME search action or an Enter key event; returning false leaves the
        // event unconsumed.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                setKeyWord(v.text.toString())
            }
            false
        }
        // Clearing empties the field, hides the keyboard if a focused window exists, then reloads
        // with an empty keyword from page 1.
        inputClear.setOnClickListener {
            editText.setText("")
            try {
                if (currentFocus != null && currentFocus?.windowToken != null) {
                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (e: Exception) {
                // hiding the keyboard is best effort
            }
            inputClear.visibility = View.GONE
            setKeyWord("")
        }
        filterButton = searchBar.findViewById(R.id.tv_filter)
        filterButton.setOnClickListener {
            showPop()
        }

        noDataView = decorView.findViewById(R.id.layout_empty_layout);
        // Taps on the empty view come back through onNoDoubleClick, which reloads page 1.
        noDataView.setClickListener(this)
        noDataView.hide()
        refreshLayout = decorView.findViewById(R.id.srl_refresh)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setRefreshHeader(CustomHeader(this))
        refreshLayout.setOnRefreshListener {
            page = startPage
            // The header closes after a fixed 1200 ms delay, whether or not the request has
            // finished.
            refreshLayout.finishRefresh(1200)
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; the failure branches in initLogic step it
            // back, so a failed load of page 3 leaves page at 2.
            page++
            refreshLayout.finishLoadMore(1200)
            loadData()
        }
        rvTempList = decorView.findViewById(R.id.rv_list)
        // The row position i is sent as listIndex so onActivityResult can update that same row;
        // nothing opens while companyBean is null.
        adapter =
            AprListAdapter(this, list, 3, 1) { i: Int, data: MyAprListData, view: View ->
                if (companyBean != null) {
                    val bd = Bundle()
                    bd.putString(
                        "companyId", companyBean!!.companyId
                    )
                    bd.putString("approveId", data.approveId)
                    bd.putInt("listIndex", i)
                    bd.putInt("modelIndex", 3)
                    jump("/approval/detail", bd, 1010)
                }
            };
        rvTempList.layoutManager = LinearLayoutManager(this)
        rvTempList.adapter = adapter
    }

    private fun showPop() {
        // filterPop stays null until the filter result arrives, so tapping the filter button
        // before then does nothing.
        filterPop?.showPop(searchBar) {
            setFilter(it)
        }
    }

    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.layout_empty_layout) {
            page = startPage
            loadData()
        } else {
            super.onNoDoubleClick(v)
        }
    }

    val filterList = ArrayList<ModelFilterData>()

    private var companyBean: WorkStationBean? = null

    override fun initLogic() {
        super.initLogic()
        // Each filter result rebuilds filterList and creates a new MyFilterPop over it.
        getViewModel()?.getFilterResult!!.observe(this, {
            hideLoading()
            RequestHelper.onResponse(it, { filterList ->
                this@MyCopyAprActivity.filterList.clear()
                if (filterList.isNotEmpty()) {
                    this@MyCopyAprActivity.filterList.addAll(filterList)
                }
                filterPop = MyFilterPop(this@MyCopyAprActivity, this@MyCopyAprActivity.filterList)
            }, { _, msg ->
                toastShort(msg)
            }, { msg ->
                toastShort(msg)
            })
        })
        getViewModel()?.getMyAprListResult!!.observe(this, {
            hideLoading()
            // On page 1 the list is cleared first; later pages append, e.g. 20 rows plus a page of
            // 20 gives 40. An empty result shows the empty view and hides the refresh layout. On
            // either error branch the page is stepped back unless it is already 1.
            RequestHelper.onResponse(it, { aprList ->
                if (page == startPage) {
                    list.clear()
                }
                if (aprList.approveList.isNotEmpty()) {
                    list.addAll(aprList.approveList)
                }
                adapter.notifyDataSetChanged()
                if (list.isNotEmpty()) {
                    noDataView.hide()
                    refreshLayout.visibility = View.VISIBLE
                } else {
                    noDataView.show()
                    refreshLayout.visibility = View.GONE
                }
            }, { _, msg ->
                if (page > startPage) page--
                toastShort(msg)
            }, { msg ->
                if (page > startPage) page--
                toastShort(msg)
            })
        })
        // Without a current organization the request object is never created, so loadData,
        // setKeyWord and setFilter do nothing.
        companyBean = CompanyHolder.currentOrg
        if (companyBean != null) {
            val organizationId = companyBean!!.companyId
            // The request captures copyState and page now, but loadData overwrites start and
            // carbonStatus before every call.
            getMyAprList = GetAprList(
                organizationId, modelType, 0, 0, copyState, page, pageLength, "", ""
            )
            getViewModel()?.getApprovalFilter(companyBean!!.companyId)
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPoint(msgEvent: EventBusEvent<Map<String, Any?>>) {
        if (msgEvent.code == "apr_notice_receive_event") {
            showLog("抄送列表::接收到审批通知，触发审批相关页面刷新，刷新抄送我的列表")
            val map = msgEvent.data
            // Reloads only for notices whose typeId equals 3 and whose companyId equals the
            // request's organizationId; other notices are ignored.
            if (getMyAprList != null && map != null && map.containsKey("typeId") && map["typeId"] == 3 && map.containsKey(
                    "companyId"
                ) && map["companyId"] == getMyAprList?.organizationId
            ) {
                page = startPage
                loadData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Both listIndex and resultType must be present and non-negative. The bounds check
            // guards against a list that has since shrunk, e.g. through a refresh.
            if (data != null && data.hasExtra("listIndex")) {
                val listIndex = data.getIntExtra("listIndex", -1)
                val resultType = if (data.hasExtra("resultType"))
                    data.getIntExtra("resultType", -1) else -1
                if (listIndex < 0 || resultType < 0) {
                    return
                }
                if (listIndex in 0 until list.size) {
                    list[listIndex].isRead = 1
                    adapter.notifyItemChanged(listIndex)
                }
                // This flag is set once and never cleared in this class.
                if (!needRefreshHome) {
                    needRefreshHome = true
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun loadData() {
        // Copies the current page and read state into the shared request each time, so a change
        // made through any path is sent with the next call.
        getMyAprList?.apply {
            this.start = page
            this.carbonStatus = copyState
            showLoading()
            getViewModel()?.getMyAprList(this.getMap(3))
        }
    }

    private fun setKeyWord(keyword: String) {
        getMyAprList?.apply {
            // A new keyword restarts at page 1 so results for the old keyword are replaced.
            page = startPage
            this.keyword = keyword
            loadData()
        }
    }

    private fun setFilter(modelId: String) {
        getMyAprList?.apply {
            // A new model filter also restarts at page 1; the filter popup supplies the modelId.
            page = startPage
            this.modelId = modelId
            loadData()
        }
    }

    override fun onDestroy() {
        // The popup is finished before the activity is torn down.
        filterPop?.finish()
        super.onDestroy()
    }

}
