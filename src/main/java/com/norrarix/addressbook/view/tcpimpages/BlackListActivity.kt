/*
 * Lists the user's blacklist in a RecyclerView, and tapping an item removes that person through a
 * dialog. emptyPage is set in initView and used in initLogic, so initView must run first or the
 * lateinit access throws. initLogic creates blackBeanList and passes that same list to
 * BlackListAdapter. getBlackListData then refills the list in place and calls
 * notifyDataSetChanged. A successful removal calls getBlackListData again, so the list reloads
 * through ImNetUtil.getBlackList.
 */
package com.norrarix.addressbook.view.tcpimpages

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.dialogutil.ShowDialogUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityBlackListBinding
import com.norrarix.addressbook.view.tcpimpages.madapter.BlackListAdapter
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.imbean.BlackPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration

@Route(path = "/addressbook/BlackListActivity")
class BlackListActivity : MyUseBindingActivity<ActivityBlackListBinding>() {
    private val contentViewResId = R.layout.activity_black_list

    override fun getContentViewResId() = contentViewResId

    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityBlackListBinding.inflate(layoutInflater)

    /**
     * Shared by reference with mAdapter, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private lateinit var blackBeanList: ArrayList<BlackPersonBean>
    private lateinit var mAdapter: BlackListAdapter
    private lateinit var emptyPage: PageEmptyView

    override fun initImmersion() {
        showBackButton(drawable.back_grey)
        setPageTitle("通讯录黑名单")
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.blackRecycler.layoutManager = LinearLayoutManager(this)
        val pinnedHeaderDecoration = PinnedHeaderDecoration()
        // Items of type 1 are always pinned as headers
        pinnedHeaderDecoration.registerTypePinnedHeader(1) { itemPosition, recyclerView ->
            true
        }
        binding.blackRecycler.addItemDecoration(pinnedHeaderDecoration)
        emptyPage = findViewById(R.id.layout_black_empty)
    }

    override fun initLogic() {
        super.initLogic()
        blackBeanList = arrayListOf()
        mAdapter = BlackListAdapter(mContext!!, blackBeanList)
        binding.blackRecycler.adapter = mAdapter
        // Shown before the first request finishes so the page is not blank; getBlackListData hides
        // it once items arrive.
        emptyPage.show()
        getBlackListData()
        initListener()
    }

    private fun initListener() {
        mAdapter.setItemClickListener(object : BlackListAdapter.OnClickBlackListener {
            override fun onClick(view: View, position: Int) {
                val itemData = blackBeanList[position]
                // On success the whole list is fetched again instead of the row being dropped
                // locally, so the view follows what getBlackList returns.
                ShowDialogUtil.showDialog(this@BlackListActivity,
                    bindToLifecycle(), accessToken, itemData.userId, 2,
                    { person ->
                        Logger.i("---执行----移出黑名单成功----", "----返回数据----$person")
                        ToastUtil.show(this@BlackListActivity, "成功将此用户从黑名单移出")
                        getBlackListData()
                    }, {
                        ToastUtil.show(this@BlackListActivity, "移出黑名单失败")
                    })
            }
        })
    }

    fun getBlackListData() {
        ImNetUtil.getBlackList(bindToLifecycle(), accessToken, {
            // Clearing before addAll replaces the old contents; an empty result leaves the list
            // empty and shows emptyPage again.
            blackBeanList.clear()
            blackBeanList.addAll(it)
            if (blackBeanList.size > 0) {
                emptyPage.visibility = View.GONE
            } else {
                emptyPage.show()
            }
            mAdapter.notifyDataSetChanged()
        }, {
            // On failure the current list and emptyPage state stay as they were.
            ToastUtil.show(this@BlackListActivity, "黑名单列表获取失败")
        })

    }

    override fun openArouterReceive() = true

    override fun showToolBar() = true
}
