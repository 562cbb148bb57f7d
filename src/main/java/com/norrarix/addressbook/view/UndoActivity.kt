/*
 * Shows the user's pending applications in three sections: companies, friend requests and external
 * companies. The presenter injected in initView must be set before loadData runs. initLogic binds
 * one adapter to each list field, loads once and wires pull-to-refresh. Each successful load
 * replaces the three lists, shows either the empty view or the sections through the deal methods,
 * and sets the unprocessed marker on AddressProvider. Two EventBus subscribers either reload
 * everything or remove one external item in place.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.AddressProvider
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.CompanyUndoListAdapter
import com.norrarix.addressbook.adapter.ExternalUndoListAdapter
import com.norrarix.addressbook.adapter.FriendUndoListAdapter
import com.norrarix.addressbook.constract.UndoListConstract
import com.norrarix.addressbook.databinding.ActivityUndoLayoutBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyUndoBeanNew
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.bean.ExternalUndoBean
import com.norrarix.ddbeslibrary.bean.FriendUndoListBean
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ToastUtil

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/addressbook/UndoActivity")
class UndoActivity : MyUseBindingActivity<ActivityUndoLayoutBinding>() {
    /**
     * Replaced by a new list on every successful load, so the adapter built in initLogic receives
     * later data only through setSourceList.
     */
    private var dataListCompany = ArrayList<CompanyUndoBeanNew>()
    /**
     * A read-only List: it is only ever reassigned from the response, never edited.
     */
    private var dataListFriend: List<FriendUndoListBean> = ArrayList()
    /**
     * The adapters stay null until initLogic; every later use of them with !! assumes initLogic
     * has already run.
     */
    private var companyAdapter: CompanyUndoListAdapter? = null
    private var friendAdapter: FriendUndoListAdapter? = null
    /**
     * Set when pull-to-refresh starts and cleared by both the success and the error callback of
     * loadData.
     */
    private var isRefresh = false

    /**
     * Filled by the Dagger injection in initView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: UndoListConstract.UndoListPresenter
    /**
     * A mutable ArrayList, because receiveSendMsgEvent removes entries from it in place.
     */
    private var dataListExternal = ArrayList<ExternalUndoBean>()
    private var externalAdapter: ExternalUndoListAdapter? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_undo_layout
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
            ActivityUndoLayoutBinding.inflate(layoutInflater)

    /**
     * 标题栏样式
     */
    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("待处理")
    }

    /**
     * 初始化视图控件
     */
    override fun initView() {
        whiteStatusBarBlackFont()
        binding.rvOrgApplyList.layoutManager = LinearLayoutManager(mContext!!)
        binding.rvFriendApplyList.layoutManager = LinearLayoutManager(mContext!!)
        binding.applyExternalRecycler.layoutManager = LinearLayoutManager(mContext!!)
        binding.rvOrgApplyList.isNestedScrollingEnabled = false
        binding.rvFriendApplyList.isNestedScrollingEnabled = false
        binding.applyExternalRecycler.isNestedScrollingEnabled = false
        // Must run before initLogic calls loadData, which uses presenter.
        DaggerAddressbookComponent.builder().build().inject(this)
        // The activity itself is the listener; the click is handled in onNoDoubleClick, which
        // opens the full friend list.
        binding.tvFriendMoreApply.setOnClickListener(this)
    }

    /**
     * 加载数据逻辑封装在这里
     */
    override fun initLogic() {
        super.initLogic()
        // The adapters are built over the current (initially empty) list objects; loadData later
        // hands them fresh lists through the deal methods.
        companyAdapter = CompanyUndoListAdapter(mContext!!, dataListCompany)
        friendAdapter = FriendUndoListAdapter(mContext!!, dataListFriend)
        externalAdapter = ExternalUndoListAdapter(mContext!!, dataListExternal)
        binding.rvOrgApplyList.adapter = companyAdapter
        binding.rvFriendApplyList.adapter = friendAdapter
        binding.applyExternalRecycler.adapter = externalAdapter
        binding.srlLayout.setEnableRefresh(true)
        // Only refresh is enabled; each load fetches its lists in a single request, with no
        // paging.
        binding.srlLayout.setEnableLoadMore(false)
        binding.srlLayout.setRefreshHeader(CustomHeader(mContext))
        // First load; the refresh listener below reloads on every pull.
        loadData()
        binding.srlLayout.setOnRefreshListener {
            // The header closes after a fixed 1500 ms delay, not when the response arrives.
            binding.srlLayout.finishRefresh(1500)
            isRefresh = true
            loadData()
        }
        // Position indexes the adapter's own list, which holds at most the first three friend
        // requests.
        friendAdapter!!.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(mContext!!, ApplicationDetailsActivity::class.java)

                val bean = friendAdapter!!.mList!![position]
                // Maps the friend bean onto the detail screen's bean, with empty strings in two
                // slots and the current userName, which must not be null.
                intent.putExtra("undobean", CompanyUndoListBean(
                    bean.createTime, bean.avatar, bean.name, bean.id,
                    bean.birthday, "", bean.status, bean.gender,
                    "", bean.message, bean.applyUserId, userName!!
                ))
                intent.putExtra("status", friendAdapter!!.mList!![position].status)
                intent.putExtra("type", "dealAddFriend")
                startActivity(intent)
            }
        })
    }

    /**
     * 刷新待审批列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUndoList(eventBusEvent: EventBusEvent<String>) {
        // Both subscribers receive every EventBusEvent<String>, so each one filters by code.
        if (eventBusEvent.code == "refresh_apply_list") {
            loadData()
        }
    }

    private fun loadData() {
        showLog("刷新申请未处理列表")
        showLoading()
        // The success and error callbacks both hide the loading view and clear isRefresh.
        presenter.getUndoList(this.bindToLifecycle(), 1, 1, 30, { it ->
            hideLoading()
            isRefresh = false
            dataListFriend = it.friendTodoList
            // All three lists are replaced; an empty company or external response clears its list.
            if (it.companies.isNotEmpty()) {
                dataListCompany = (it.companies as ArrayList<CompanyUndoBeanNew>)
                Logger.i("验证批量处理", "===公司总数=" + dataListCompany.size)
            } else {
                dataListCompany = ArrayList()
            }

            if (!it.external.isNullOrEmpty()) {
                dataListExternal = it.external as ArrayList<ExternalUndoBean>
                Logger.i("验证批量处理", "===合作公司总数=" + dataListExternal.size)
            } else {
                dataListExternal = ArrayList()
            }

            // If all three lists are empty, the refresh layout is hidden and the deal methods are
            // skipped. After that, only an EventBus event can trigger a new load.
            if (dataListCompany.isNullOrEmpty() && dataListFriend.isNullOrEmpty() && dataListExternal.isNullOrEmpty()) {
                binding.layoutEmptyLayout.visibility = View.VISIBLE
                binding.srlLayout.visibility = View.GONE
            } else {
                binding.layoutEmptyLayout.visibility = View.GONE
                binding.srlLayout.visibility = View.VISIBLE
                // The deal methods run only when at least one list has entries; each one shows or
                // hides its own section.
                dealFriendList(dataListFriend)
                dealCompanyList(dataListCompany)
                dealExternalList(dataListExternal)
            }
            // Decides the marker: 1 if the overall count is positive. Otherwise 1 if any company
            // has a positive count or any external item exists, else 0. Example: count 0,
            // companies with counts 0 and 2 → 1; count 0, all company counts 0, no external items
            // → 0.
            if (it.count > 0) {
                AddressProvider.changeUnProcessCount(1)
            } else {
                // Here the response's own lists are checked, not the fields.
                if (it.companies.isNotEmpty()) {
                    var isHasCompanyTodo = false
                    for (cubn in it.companies) {
                        if (cubn.count > 0) {
                            isHasCompanyTodo = true
                            break
                        }
                    }
                    AddressProvider.changeUnProcessCount(if (isHasCompanyTodo || !it.external.isNullOrEmpty()) 1 else 0)
                } else if (!it.external.isNullOrEmpty()) {
                    AddressProvider.changeUnProcessCount(1)
                } else {
                    AddressProvider.changeUnProcessCount(0)
                }
            }

        }, { onError ->
            hideLoading()
            isRefresh = false
            // On failure the lists and section visibility keep what the last successful load set.
            ToastUtil.show(mContext!!, onError)
        })
    }

    //处理好友列表
    private fun dealFriendList(dataListFriend: List<FriendUndoListBean>) {
        // The section shows at most three requests. Example: 5 requests → the first three are
        // shown and the "more" link appears; 3 requests → all three are shown and the link is
        // hidden.
        if (dataListFriend.isNotEmpty()) {
            binding.rvFriendApplyList.visibility = View.VISIBLE
            binding.tvFriendApply.visibility = View.VISIBLE
            binding.tvFriendApplyTip.visibility = View.VISIBLE
            val list = ArrayList<FriendUndoListBean>()
            if (dataListFriend.size > 3) {
                for (i in 0..2) {
                    list.add(dataListFriend[i])
                }
                binding.tvFriendMoreApply.visibility = View.VISIBLE
            } else {
                list.addAll(dataListFriend)
                binding.tvFriendMoreApply.visibility = View.GONE
            }
            // The adapter gets a new list, separate from dataListFriend.
            friendAdapter!!.setDataSourceList(list)
        } else {
            binding.tvFriendApply.visibility = View.GONE
            binding.tvFriendApplyTip.visibility = View.GONE
            binding.rvFriendApplyList.visibility = View.GONE
            binding.tvFriendMoreApply.visibility = View.GONE
        }
    }

    //处理公司列表
    private fun dealCompanyList(dataListCompany: List<CompanyUndoBeanNew>) {
        // Unlike friends, company entries are passed whole, with no limit.
        if (dataListCompany.isNotEmpty()) {
            binding.rvOrgApplyList.visibility = View.VISIBLE
            binding.tvOrgApplyTitle.visibility = View.VISIBLE
            binding.text.visibility = View.VISIBLE
            companyAdapter!!.setSourceList(dataListCompany)
        } else {
            binding.tvOrgApplyTitle.visibility = View.GONE
            binding.text.visibility = View.GONE
            binding.rvOrgApplyList.visibility = View.GONE
        }
    }

    //合作公司
    private fun dealExternalList(dataListExternal: List<ExternalUndoBean>) {
        // External entries are also passed whole, as the same list object that receiveSendMsgEvent
        // later edits.
        if (dataListExternal.isNotEmpty()) {
            binding.applyExternalTitleTv.visibility = View.VISIBLE
            binding.applyExternalDesTv.visibility = View.VISIBLE
            binding.applyExternalRecycler.visibility = View.VISIBLE
            externalAdapter!!.setSourceList(dataListExternal)
        } else {
            binding.applyExternalTitleTv.visibility = View.GONE
            binding.applyExternalDesTv.visibility = View.GONE
            binding.applyExternalRecycler.visibility = View.GONE
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun onNoDoubleClick(v: View) {
        // Compares the clicked view with the binding's views; only the "more" link is handled.
        when (v) {
            binding.tvFriendMoreApply -> {
                val intent = Intent(mContext!!, ApplicationListActivity::class.java)
                intent.putExtra("type", "friend")
                startActivity(intent)
            }
        }
    }

    /**
     * 监听刷新合作公司得待审批
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSendMsgEvent(event: EventBusEvent<String>) {
        // Events with null data are ignored, even when the code matches.
        if (event.data != null) {
            if (event.code == "refresh_external_undo_list") {
                //刷新合作公司未审批列表
                val externalId = event.data

                // Finds the first item whose externalId equals the event data. If none matches,
                // index is -1 and nothing is removed, but the adapter is still notified and the
                // marker logic below still runs.
                val externalUndoBean = dataListExternal.firstOrNull { it.externalId == externalId  }
                val index = dataListExternal.indexOf(externalUndoBean)
                if (index >= 0) {
                    dataListExternal.removeAt(index)
                }
                // Redraws the external list after the removal.
                externalAdapter?.notifyDataSetChanged()
                // The unprocessed marker is set again while external items remain; when the last one
                // goes, the list is reloaded so the marker and empty view are recomputed.
                if (dataListExternal.isNullOrEmpty()) {
                    binding.applyExternalTitleTv.visibility = View.GONE
                    binding.applyExternalDesTv.visibility = View.GONE
                    binding.applyExternalRecycler.visibility = View.GONE
                    loadData()
                } else {
                    AddressProvider.changeUnProcessCount(1)
                }
            }
        }
    }
}
