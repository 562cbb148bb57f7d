/*
 * Shows a list of groups fetched through GroupListViewModel, with an empty-state layout when there
 * are none. newInstance stores the list type and entry type as arguments, and initView reads them
 * back. initLogic registers the LiveData observers, builds the adapter and starts the first load.
 * Each successful result replaces the list and toggles the empty state; each error closes the
 * loading dialog and shows a toast.
 */
package com.norrarix.addressbook.view.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.GroupListAdapter
import com.norrarix.addressbook.viewModel.GroupListViewModel
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.GroupListBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.ToastUtil

class GroupListFragment: BaseFragment() {
    override fun getLayoutRes() = R.layout.fragment_group_list
    private var groupListType = 0
    private var pageEntryType = 0
    private var groupList = arrayListOf<GroupListBean>()
    private lateinit var groupRv :RecyclerView
    private lateinit var noDataLayout :ConstraintLayout
    private lateinit var viewModel: GroupListViewModel
    private lateinit var adapter: GroupListAdapter

    companion object{
        fun newInstance(index:Int,pageEntryType:Int): GroupListFragment {
            val fragment = GroupListFragment()
            val args = Bundle()
            args.putInt("group_list_type",index)
            args.putInt("page_entry_type",pageEntryType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(rootView: View) {
        // Bundle.getInt returns 0 for a missing key, so an absent argument leaves the default of
        // 0.
        if (arguments!=null&&arguments?.getInt("group_list_type")!=null){
            groupListType = arguments?.getInt("group_list_type")?:0
        }
        if (arguments!=null&&arguments?.getInt("page_entry_type")!=null){
            pageEntryType=arguments?.getInt("page_entry_type")?:0
        }
        groupRv = rootView.findViewById(R.id.groupRv)
        groupRv.layoutManager = LinearLayoutManager(mActivity)
        noDataLayout = rootView.findViewById(R.id.noDataLayout)
        viewModel = getModel(GroupListViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // These observers use adapter, which is assigned just below, before getListData starts the
        // request.
        getObservable()
        adapter = GroupListAdapter(mActivity, groupList,object :ItemClickListener{
            override fun onItemClick(position: Int) {
                // Reads from the adapter's data, which setSourceList keeps in step with groupList.
                val groupId = adapter.mData[position].groupId
                // Only entry type 0 with list type 0 or 1 opens the group chat; every other
                // combination ignores the tap.
                if (pageEntryType==0){
                    if (groupListType==0||groupListType==1){
                        ARouter.getInstance().build("/message/GroupChatMessageActivity").withString("targetId", groupId)
                            .withString("targetName",adapter.mData[position].name)
                            .withString("targetLogo",adapter.mData[position].logo).withString("companyId",adapter.mData[position].orgId.toString())
                            .navigation()
                    }
                }
            }
        })
        groupRv.adapter = adapter
        getListData()
    }

    private fun isNoDataShow() {
        if (groupList.isNotEmpty()) {
            groupRv.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
        } else {
            groupRv.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
        }
    }

    private fun getObservable(){
        viewModel.getGroupListSuccessObservable.observe(this){
            Logger.i("---验证群组数据----","----json----${GsonUtil.toJson(it)}")
            mActivity.dismissDialog()
            // Replaces the list reference rather than merging, so each result fully overwrites
            // what is shown.
            groupList = it as ArrayList<GroupListBean>
            adapter.setSourceList(groupList)
            isNoDataShow()
        }
        viewModel.getGroupListErrorObservable.observe(this){
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, it!!)
        }
    }

    /**
     * Public, so callers can reload. The second argument is 2 for list type 0 or when a refresh is
     * requested, and 1 otherwise. For example, with list type 1, getListData() passes 1 and
     * getListData(true) passes 2.
     */
    fun getListData(isNeedRefresh:Boolean=false){
        mActivity.getLoadingDialog("", false)
        viewModel.getGroupList(bindToLifecycle(),if (groupListType==0||isNeedRefresh) 2 else 1,mActivity.getAccessToken())
    }

    override fun openEventBus(): Boolean = false
}
