/*
 * Shows the user's friends as an indexed list with pinned headers and a side letter bar. Friends
 * are read from FriendCacheHolder at start and again when "tcp_refresh_friend_list_finish"
 * arrives. dealResult turns them into ContactModel rows through the injected presenter and
 * switches between the list and the empty layout. In "shareFile" mode, tapping a row toggles it in
 * checkedContacts, and the toolbar's right button posts the checked friends as OrgImportPeopleBean
 * objects before closing. oldPosition records which row carries the select flag across index jumps
 * and reloads.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ContactsAdapter
import com.norrarix.addressbook.constract.FriendListConstract
import com.norrarix.addressbook.databinding.ActivityFriendlistBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class FriendListActivity : MyUseBindingActivity<ActivityFriendlistBinding>() {
    /**
     * Filled by the Dagger inject call in initView; dealResult needs it to build rows.
     */
    @Inject
    lateinit var presenter: FriendListConstract.FriendListPresenter
    private lateinit var mAdapter: ContactsAdapter
    /**
     * Starts as the empty ArrayList handed to the adapter and is replaced by the presenter's list
     * on each non-empty load.
     */
    private lateinit var mShowModels: List<ContactModel>

    // 当前选中索引项在列表中的位置
    private var oldPosition = 0
    private lateinit var pageType: String
    /**
     * Only filled in "shareFile" mode.
     */
    private val checkedContacts = arrayListOf<ContactModel>()

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityFriendlistBinding {
        return ActivityFriendlistBinding.inflate(inflater)
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_friendlist
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back2)
        setPageTitle("我的好友")
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        DaggerAddressbookComponent.builder().build().inject(this)
        binding.mainRecycler.layoutManager = LinearLayoutManager(this)
        //设置头部
        val headerDecoration = PinnedHeaderDecoration()
        // Registers view type 1 with a callback that answers true for every adapter position.
        headerDecoration.registerTypePinnedHeader(
            1
        ) { parent: RecyclerView?, adapterPosition: Int -> true }
        binding.mainRecycler.addItemDecoration(headerDecoration)
    }

    override fun initLogic() {
        super.initLogic()
        initViewShow()
        loadFriendList()
        binding.search.setOnClickListener(this)
    }

    private fun loadFriendList() {
        showLoading()
        // Both callbacks hide the loader, and a failed read is treated as an empty list, so the
        // empty layout appears instead of an error.
        FriendCacheHolder.loadFriend(
            this, bindToLifecycle(),
            {
                hideLoading()
                Logger.i("---执行---从数据库取出好友列表---", "--json数据--${GsonUtil.toJson(it)}")
                dealResult(it)
            },
            {
                hideLoading()
                dealResult(arrayListOf())
            }
        )
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: EventBusEvent<Message>) {
        val code = event.code
        if (code != null) {
            when (code) {
                "tcp_refresh_friend_list_finish" -> {
                    // loadFriendList shows the loader again, so the list reloads from the cache
                    // with a fresh loading state.
                    hideLoading()
                    loadFriendList()
                }
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        if (v == binding.search) {
            val intent = Intent(mContext!!, SearchResultActivity::class.java)
            intent.putExtra("type", "searchFriend")
            startActivity(intent)
        }
    }

    private fun initViewShow() {
        // A missing extra becomes "", which matches no mode, so row taps change nothing and no
        // confirm button is added.
        pageType = intent.getStringExtra("type") ?: ""

        mShowModels = arrayListOf()
        mAdapter = ContactsAdapter(mShowModels as ArrayList<ContactModel>, mContext!!)
        mAdapter.setType(pageType)
        mAdapter.setOnClickListener {
            when (pageType) {
                "shareFile" -> {
                    it.check = !it.check
                    if (it.check) {
                        checkedContacts.add(it)
                    } else {
                        // Removal matches by userId, not by object identity, so an equal user held
                        // under a different model object is still removed.
                        checkedContacts.firstOrNull { i -> i.userId == it.userId }?.let { f -> checkedContacts.remove(f) }
                    }
                }
            }
        }
        binding.mainRecycler.adapter = mAdapter
        binding.mainSideBar.setmTextHighColor(
            CommonUtils.getColor(
                mContext!!,
                com.norrarix.ddbeslibrary.R.color.color1E87F0
            )
        )
        binding.mainSideBar.setOnSelectIndexItemListener { index: String ->
            if (mShowModels.isNotEmpty()) {
                // Only the first row whose index equals the chosen letter is used, and a letter
                // with no rows leaves selection and scroll unchanged.
                mShowModels.firstOrNull { f -> f.index == index }?.let {
                    // The old row is cleared before the new one is marked. Example: oldPosition 0
                    // on "A", picking "C" whose first row is 12 sets row 0 false and row 12 true,
                    // then oldPosition becomes 12 and row 12 scrolls to the top with offset 0.
                    mShowModels[oldPosition].select = false
                    it.select = true
                    // 滚到指定位置
                    oldPosition = mShowModels.indexOf(it)
                    mAdapter.notifyDataSetChanged()
                    showLog("切换联系人索引后 更新 联系人列表----")
                    val mLayoutManager = binding.mainRecycler.layoutManager as LinearLayoutManager
                    mLayoutManager.scrollToPositionWithOffset(oldPosition, 0)
                }
            }
        }

        // The confirm button routes its clicks to onClick, which only acts in this mode.
        if (pageType == "shareFile") {
            setRightTitle("确定", this)
        }
    }

    override fun onClick(v: View) {
        if (v.id == com.norrarix.ddbeslibrary.R.id.tv_toolbar_right) {
            if ("shareFile" == pageType) {
                // The caller picks the event code through the "pageFlag" extra, and a missing
                // extra gives an empty code.
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        intent.getStringExtra("pageFlag") ?: "",
                        checkedContacts.mapTo(arrayListOf()) {
                            OrgImportPeopleBean().apply {
                                this.userId = it.userId
                                this.headimg = it.logo
                                this.name = it.name
                            }
                        }.toMutableList()
                    )
                )
                finish()
            }
        }
    }

    private fun dealResult(friends: List<FriendBean>) {
        if (friends.isNotEmpty()) {
            binding.layoutEmptyLayout.visibility = View.GONE
            binding.friendListLayout.visibility = View.VISIBLE
            // The presenter builds the rows from the friends, and the adapter later receives them
            // through setDataList.
            mShowModels = presenter.dealFriendList(friends)
            // oldPosition survives reloads, so the row at that index is selected again. An index
            // past the end of the new list falls back to the first row.
            if (oldPosition >= mShowModels.size) oldPosition = 0
            mShowModels[oldPosition].select = true
            // These ids come from the same cache that FriendInfoUserInfoLoadHandler updates, so
            // users it marked as logged out show up as such here.
            mAdapter.setLogoutUserIds(FriendCacheHolder.getMyLogoutFriendIds())
            mAdapter.setDataList(mShowModels)
        } else {
            binding.layoutEmptyLayout.visibility = View.VISIBLE
            binding.friendListLayout.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (mShowModels as ArrayList).clear()
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
