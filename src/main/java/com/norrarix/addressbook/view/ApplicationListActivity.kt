/*
 * Shows a paged list of pending applications: team-join requests when the intent's type is "org",
 * friend requests when it is "friend", and only a title for any other type. Setup runs in order:
 * initImmersion reads the intent extras, initView injects the presenter and picks the adapter, and
 * initLogic starts the first load and wires refresh. loadDataList fills the backing lists from the
 * network, and dealCompanyDataNum advances the page counter and turns load-more on or off. An
 * EventBus event reloads from page 1, and the right title opens batch processing of the loaded
 * company requests.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ApplicationListAdapter
import com.norrarix.addressbook.adapter.FriendUndoListAdapter
import com.norrarix.addressbook.constract.ApplicationListConstract
import com.norrarix.addressbook.databinding.ActivityApplicationlistBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.bean.FriendUndoListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.Serializable
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplicationListActivity : MyUseBindingActivity<ActivityApplicationlistBinding>() {
    override fun getContentViewResId() = R.layout.activity_applicationlist
    override fun inflateViewBinding(inflater: LayoutInflater) =
        ActivityApplicationlistBinding.inflate(inflater)

    @Inject
    lateinit var presenter: ApplicationListConstract.ApplicationListPresenter
    private lateinit var companyAdapter: ApplicationListAdapter
    private lateinit var friendAdapter: FriendUndoListAdapter
    /**
     * Decides which list is loaded and shown. It stays empty when the intent has no usable "type"
     * extra, and then no request is made.
     */
    private var type = ""
    /**
     * The next page to request, starting at 1. Only dealCompanyDataNum advances it, and only after
     * a full page of 20 items.
     */
    var page = 1
        private set
    /**
     * Stays "0" when the intent's companyId extra is missing or blank. It is sent with the company
     * request and handed on to batch processing.
     */
    private var companyId = "0"
    /**
     * True only during a pull-to-refresh, so the loading dialog is skipped while the header
     * animates. Every success and failure callback sets it back to false.
     */
    private var isRefresh = false
    private val dataListCompany =
        ArrayList<CompanyUndoListBean>()
    private val dataListFriend =
        ArrayList<FriendUndoListBean>()

    private var companyName = ""

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Each extra replaces its default only when it is non-blank, so a null or blank extra keeps
     * the initial value.
     */
    override fun initImmersion() {
        showBackButton(drawable.back2)
        if (null != intent) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type")))
                type = intent.getStringExtra("type")!!
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId")))
                companyId = intent.getStringExtra("companyId")!!
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyName")))
                companyName = intent.getStringExtra("companyName")!!
        }
    }


    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        // The presenter must be injected here, before initLogic calls loadDataList, because the
        // company request goes through it.
        DaggerAddressbookComponent
            .builder()
            .build()
            .inject(this)

        // Both adapters wrap the activity's own lists, so clearing or appending to those lists and
        // then calling notifyDataSetChanged is how the views update.
        companyAdapter = ApplicationListAdapter(mContext!!, dataListCompany)

        friendAdapter = FriendUndoListAdapter(mContext!!, dataListFriend)
        companyAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(mContext!!, ApplicationDetailsActivity::class.java)
                // The whole bean goes as a Serializable extra, and its status also goes as a
                // separate extra.
                intent.putExtra("undobean", companyAdapter.mList!![position] as Serializable)
                intent.putExtra("status", companyAdapter.mList!![position].status)
                startActivity(intent)
            }
        })

        friendAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val friendApplyData = friendAdapter.mList!![position]
                // Friend requests open the details screen through a route with only the request id
                // and the fixed type "dealAddFriend", not the whole bean.
                ARouter.getInstance().build("/addressbook/ApplicationDetailsActivity")
                    .withString("paramId", friendApplyData.id)
                    .withString("type", "dealAddFriend").navigation()
            }
        })

        binding.rvOrgApplyList.layoutManager = LinearLayoutManager(mContext!!)
        when (type) {
            "org" -> {
                setPageTitle("团队加入申请")
                // The right title starts grey with an empty handler. A non-empty company result
                // later sets it again, passing this activity as the handler.
                setRightTitleColor(CommonUtils.getColor(mContext!!, color.colorFFAAAAAA), "批量处理"){
                }
                binding.rvOrgApplyList.adapter = companyAdapter
            }
            "friend" -> {
                setPageTitle("好友申请")
                binding.rvOrgApplyList.adapter = friendAdapter
            }
            else -> setPageTitle("待处理申请")
        }
    }

    override fun initLogic() {
        super.initLogic()
        loadDataList()
        // The friend list gets no refresh or load-more listeners, so after the first load it is
        // reloaded only by the refresh event.
        if (type != "friend") {
            binding.srlLayout.setEnableRefresh(true)
            binding.srlLayout.setEnableLoadMore(true)
            binding.srlLayout.setRefreshHeader(CustomHeader(mContext))
            binding.srlLayout.setOnRefreshListener {
                // Going back to page 1 makes the success callback clear the list before adding.
                // finishRefresh(1500) ends the header after a fixed delay, not when the request
                // returns.
                page = 1
                binding.srlLayout.finishRefresh(1500)
                isRefresh = true
                loadDataList()
            }
            binding.srlLayout.setOnLoadMoreListener {
                // Load-more asks for the current page, which dealCompanyDataNum already moved past
                // the last full page.
                binding.srlLayout.finishLoadMore(1500)
                loadDataList()
            }
        }
    }

    /**
     * Called without an argument, it shows the empty layout.
     */
    private fun updateUI(showListView: Boolean = false) {
        if (showListView) {
            binding.srlLayout.visibility = View.VISIBLE
            binding.rvOrgApplyList.visibility = View.VISIBLE
            binding.layoutEmptyLayout.visibility = View.GONE
        } else {
            binding.srlLayout.visibility = View.GONE
            binding.rvOrgApplyList.visibility = View.GONE
            binding.layoutEmptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Which request runs depends only on type. Every callback dismisses the dialog and clears
     * isRefresh before it touches the views.
     */
    private fun loadDataList() {
        if (!isRefresh)
            getLoadingDialog("", true)

        if (type == "friend") {
            ImNetUtil.getFriendApplyList(
                bindToLifecycle(),
                accessToken, onSuccess = {
                    dismissDialog()
                    isRefresh = false
                    if (it.isNotEmpty()) {
                        updateUI(true)
                        // The friend request sends no page number. The whole result is mapped to
                        // FriendUndoListBean, and the list is replaced while page is 1.
                        val dataList = it.map { it.toFriendUndoListBean() }
                        if (page == 1)
                            dataListFriend.clear()
                        dataListFriend.addAll(dataList)
                        dealCompanyDataNum(dataList.size)
                        friendAdapter.notifyDataSetChanged()
                    } else
                        updateUI(false)
                },
                onFailer = {
                    dismissDialog()
                    isRefresh = false
                    updateUI(false)
                    ToastUtil.show(mContext!!, it)
                }
            )
        } else if (type == "org") {
            presenter.getCompanyUndoList(
                bindToLifecycle(), accessToken, page, 20, companyId = companyId,
                onSuccess = {
                    dismissDialog()
                    isRefresh = false
                    if (it.data.isNotEmpty()) {
                        // Once there is data, the batch title turns black and gets this activity
                        // as its handler.
                        setRightTitleColor(CommonUtils.getColor(mContext!!, color.text_black), "批量处理", this@ApplicationListActivity)
                        updateUI(true)
                        if (page == 1)
                            dataListCompany.clear()
                        // This is called before addAll, but it only uses the size of the new
                        // batch. For example, 20 items on page 1 make page 2 and keep load-more
                        // on, while 7 items leave page at 1 and turn load-more off.
                        dealCompanyDataNum(it.data.size)
                        dataListCompany.addAll(it.data)
                        companyAdapter.notifyDataSetChanged()
                    } else if (page > 1) {
                        binding.srlLayout.setEnableLoadMore(false)
                    } else {
                        setRightTitleColor(CommonUtils.getColor(mContext!!, color.colorFFAAAAAA), "批量处理"){
                        }
                        // An empty later page only ends load-more. An empty first page and a failed
                        // result hide the list and show the empty layout, the latter even when
                        // earlier pages were loaded.
                        updateUI(false)
                    }
                }, onError = {
                    dismissDialog()
                    isRefresh = false
                    updateUI(false)
                    ToastUtil.show(mContext!!, it)
                }
            )
        }
    }

    /**
     * Runs on the main thread. It reacts only to "refresh_apply_list" events whose data equals
     * this screen's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDataList(eventBusEvent: EventBusEvent<String>) {
        when (eventBusEvent.code) {
            "refresh_apply_list" -> {
                val refreshType = eventBusEvent.data
                // Null or blank data becomes "", which matches only a screen opened with no type.
                // For example, data "org" on a "friend" screen returns without reloading.
                if ((if (null == refreshType || !StringUtils.isNotBlankAndEmpty(refreshType)) {
                        ""
                    } else {
                        refreshType
                    }) != type
                )
                    return
                // Resetting to page 1 makes the success callback replace the list instead of
                // appending a duplicate page.
                page = 1
                loadDataList()
            }
        }
    }

    /**
     * 20 is the page size passed to getCompanyUndoList. A shorter batch means there are no more
     * pages, so load-more is disabled and page stays.
     */
    private fun dealCompanyDataNum(currentSize: Int) {
        if (currentSize < 20)
            binding.srlLayout.setEnableLoadMore(false)
        else {
            binding.srlLayout.setEnableLoadMore(true)
            page++
        }
    }

    /**
     * The right title opens batch processing with request code 51.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            tv_rightTitle -> {
                val intent = Intent(mContext!!, BatchProcessUndoMsgActivity::class.java)
                // Sends every loaded company request, across all pages, along with the companyId
                // and companyName read from the intent.
                intent.putExtra("batchList", dataListCompany)
                intent.putExtra("companyId", companyId)
                intent.putExtra("companyName", companyName)
                startActivityForResult(intent,51)
            }
        }
    }

}
