/*
 * Friend picker screen that loads the cached friend list and lets the user search it, jump by
 * initial with a side index bar, and pick friends. In single mode a tap returns one user id at
 * once; in multi mode taps build up a selection that the "完成" title returns. Intent extras are
 * read into config fields first, then initLogic subscribes to the view model and loads friends,
 * whose success callback builds the adapters and listeners in showFriendList. The list shows
 * searchList (the full list or search results); allFriends keeps the full converted list.
 * selectedUserIds holds the selection across searches, and each row's select flag is kept in step
 * with it.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.FriendSelectBottomSelectPersonHeadAdapter
import com.norrarix.addressbook.adapter.FriendSelectSearchAdapter
import com.norrarix.addressbook.databinding.ActivityFriendSelectListWithSearchBinding
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort

@Route(path = "/addressbook/FriendSelectWithSearchList")
class FriendSelectWithSearchListActivity2 :
    MyUseBindingActivity<ActivityFriendSelectListWithSearchBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_friend_select_list_with_search

    /**
     * Assigned only in showFriendList, so clicks, searches and cancels that touch it must come
     * after the first successful friend load.
     */
    private lateinit var adapter: FriendSelectSearchAdapter
    /**
     * Taken from the "type" extra: 3 enables the bottom strip of picked avatars and hides
     * select-all, while 0 caps the final selection at 20 in completeEvent2.
     */
    private var enterType = 0
    private lateinit var bottomSelectHeadAdapter: FriendSelectBottomSelectPersonHeadAdapter

    /**
     * Used only when isNeedPersonInfo is set, to choose between returning OutMsgPersonBean entries
     * and UserInfo entries.
     */
    private var isUseToSendImMsg = false

    private var currentTitle = ""

    // 不可选人员
    private var noSelectUserIds: ArrayList<String> = ArrayList()

    // 是否多选
    private var isMultiType = false
    /**
     * Upper bound on selectedUserIds.size; it stays Int.MAX_VALUE unless the "maxSelectNum" extra
     * is non-zero.
     */
    private var maxSelectNum = Int.MAX_VALUE
    private var isNeedPersonInfo = false
    /**
     * Backs the horizontal strip shown by bottomShowOrHide, and is filled only when enterType is
     * 3.
     */
    private var bottomSelectPersonSet = arrayListOf<String>()

    private lateinit var viewModel: FriendSelectViewModel

    /**
     * 搜索
     */
    private var searchTextValue = ""
    /**
     * Position in searchList whose isCurrentIndex flag was last set, so the next side-bar jump can
     * clear it first.
     */
    private var oldSelectIndex = 0

    /**
     * Raw FriendBean list, kept because completeEvent2 needs each friend's relation when building
     * OutMsgPersonBean results.
     */
    private val sourceFriend = arrayListOf<FriendBean>()
    /**
     * Full converted friend list; restored into searchList by cancelSearchEvent, so its select
     * flags must mirror selectedUserIds.
     */
    private val allFriends = ArrayList<FriendSelectBean>()
    /**
     * Selection as user ids, which survives switching between the full list and search results.
     */
    private val selectedUserIds = ArrayList<String>()
    /**
     * List the adapter displays, rebuilt by loadFriendList, searchFriend and cancelSearchEvent.
     */
    private val searchList = ArrayList<FriendSelectBean>()
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendSelectListWithSearchBinding {
        return ActivityFriendSelectListWithSearchBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))) {
                currentTitle =
                    intent.getStringExtra("title") ?: ""
                setPageTitle(currentTitle)//标题
            } else {
                setPageTitle("我的好友")
            }
            // In multi mode the title starts as a grey "完成" with a no-op click; getObservable
            // later swaps in the blue, clickable version.
            isMultiType = intent.getBooleanExtra("isMultiType", false)
            if (isMultiType) {
                setRightTitleColor(
                    CommonUtils.getColor(
                        mContext!!,
                        color.color999999
                    ), "完成"
                ) { }
            }
            enterType = intent.getIntExtra("type", 0)
            val tempNoSelectUserIds =
                intent.getStringArrayListExtra("noSelectUserIds")
            // The caller's list replaces the default only when it is non-null and non-empty.
            if (tempNoSelectUserIds != null && tempNoSelectUserIds.isNotEmpty()) {
                noSelectUserIds =
                    intent.getStringArrayListExtra("noSelectUserIds")
                        ?: ArrayList()
            }
            // A value of 0 counts as absent, so the limit stays unbounded.
            if (intent.getIntExtra("maxSelectNum", 0) != 0) {
                maxSelectNum = intent.getIntExtra("maxSelectNum", 0)
            }
            isNeedPersonInfo = intent.getBooleanExtra("isNeedPersonInfo", false)
            isUseToSendImMsg = intent.getBooleanExtra("isUseToSendImMsg", false)

        }
        showBackButton(drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvPersonList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        viewModel = getModel(FriendSelectViewModel::class.java)
        // Select-all is offered only for multi-select outside type 3.
        if (isMultiType && enterType != 3) {
            binding.llSelectAll.visibility = View.VISIBLE
        } else {
            binding.llSelectAll.visibility = View.GONE
        }
    }

    override fun initLogic() {
        super.initLogic()
        getObservable()
        loadFriendList()
    }

    @SuppressLint("SetTextI18n")
    private fun bottomShowOrHide() {
        if (bottomSelectPersonSet.isNotEmpty()) {
            binding.twoBtnsContainRl.visibility = View.VISIBLE
        } else {
            binding.twoBtnsContainRl.visibility = View.GONE
        }
        binding.tvBottomTitle.text = "已选择${bottomSelectPersonSet.size}人,最多选择${maxSelectNum}人"
        bottomSelectHeadAdapter.setSourceList(bottomSelectPersonSet)
    }

    private fun loadFriendList() {
        showLoading()
        // Callbacks are tied to the activity lifecycle through bindToLifecycle().
        FriendCacheHolder.loadFriend(this, bindToLifecycle(), { friendList ->
            hideLoading()
            allFriends.clear()
            sourceFriend.clear()
            if (friendList.isNotEmpty()) {
                setShowNoContent(false)
                sourceFriend.addAll(friendList)
                // Display name rule: friends with relation 1 show their remark when it is not
                // blank, otherwise the name; e.g. relation 1, remark "Boss" shows "Boss", and
                // relation 0 always shows the name.
                val transList = friendList.map {
                    FriendSelectBean(
                        it.userId,
                        if (it.relation == 1) {
                            if (it.remark.isNullOrBlank()) it.name else it.remark
                        } else {
                            it.name
                        },
                        avatar = it.avatar,
                        initial = it.initial,
                        logout = it.logout
                    )
                }
                allFriends.addAll(transList)
                searchList.addAll(transList)
            } else {
                // An empty list switches to the empty layout but still falls through to
                // showFriendList, so the adapters get built.
                setShowNoContent(true)
            }
            showFriendList()
        }, {
            hideLoading()
            setShowNoContent(false)
        })
    }

    private fun showFriendList() {
        // The adapter is built over searchList, and later edits to that list are announced with
        // notify calls.
        adapter = FriendSelectSearchAdapter(mContext!!, searchList, isMultiType)
        bottomSelectHeadAdapter = FriendSelectBottomSelectPersonHeadAdapter(mContext!!, bottomSelectPersonSet)
        binding.rvPersonList.adapter = bottomSelectHeadAdapter
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                onFriendItemClick(position)
            }
        })
        //已注销好友不可选
        searchList.filter { it.logout == 1 }.forEach {
            noSelectUserIds.add(it.userId)
        }
        val distinctIds = noSelectUserIds.distinct()
        noSelectUserIds.clear()
        noSelectUserIds.addAll(distinctIds)
        adapter.setNoSelectUsers(noSelectUserIds)
        binding.rvList.adapter = adapter
        // A side-bar letter selects the first friend with that initial, clears the old highlight,
        // sets the new one and scrolls it to the top; if no friend has that initial, nothing
        // changes.
        binding.mainSideBar.setOnSelectIndexItemListener {
            if (searchList.isNotEmpty()) {
                val indexedFriend = searchList.firstOrNull { friend -> friend.initial == it }
                if (indexedFriend != null) {
                    // 切换 左侧索引后，右侧联系人 效果上   将选中状态依赖于索引的滚动
                    // 本质为：切换索引位置index 只是为了找到  右侧所对应的 联系人对象
                    searchList.getOrNull(oldSelectIndex)?.isCurrentIndex = false
                    // 直接通过ArrayList indexOf方法找到索引位置index
                    // 然后将 选中信息在右侧联系人列表中 直接更新数据实体
                    indexedFriend.isCurrentIndex = true
                    oldSelectIndex = searchList.indexOf(indexedFriend)
                    adapter.notifyDataSetChanged()
                    showLog("切换联系人索引后 更新 联系人列表----")
                    (binding.rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        oldSelectIndex,
                        0
                    )
                }
            }
        }
        binding.searchBar.search.hint = "搜索好友"
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        binding.searchBar.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    binding.searchBar.delete.visibility = View.VISIBLE
                } else {
                    binding.searchBar.delete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A search runs only on the keyboard's search action with non-blank trimmed text;
        // returning true consumes that action either way.
        binding.searchBar.search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTextValue = binding.searchBar.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    searchFriend()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        binding.llSelectAll.setOnClickListener(this)
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)
    }

    /**
     * Replaces searchList with the results and restores each row's select flag from
     * selectedUserIds, so picks made earlier stay ticked in the results.
     */
    private fun searchFriend() {
        showLoading()
        FriendCacheHolder.searchFriend(this, bindToLifecycle(), searchTextValue, { friends ->
            hideLoading()
            searchList.clear()
            if (friends.isNotEmpty()) {
                setShowNoContent(false)
                searchList.addAll(friends.map {
                    FriendSelectBean(
                        it.userId,
                        if (it.relation == 1) {
                            if (it.remark.isNullOrBlank()) it.name else it.remark
                        } else {
                            it.name
                        },
                        avatar = it.avatar,
                        initial = it.initial,
                        logout = it.logout,
                        select = selectedUserIds.contains(it.userId)
                    )
                })
            } else {
                setShowNoContent(true)
            }
            adapter.notifyDataSetChanged()
        }, {
            hideLoading()
            setShowNoContent(false)
        })
    }


    /**
     * In multi mode a tap toggles the row, while in single mode it returns the friend immediately.
     * Only rows whose logout is exactly 0 respond; null or any other value shows the deregistered
     * toast.
     */
    private fun onFriendItemClick(position: Int) {
        if (isMultiType) {
            val data = searchList[position]
            if (data.logout != null && data.logout == 0) {
                if (!data.select) {
                    // The limit check runs before adding; e.g. with maxSelectNum 3 and 3 already
                    // selected, a fourth tap only shows the toast.
                    if (selectedUserIds.size < maxSelectNum) {
                        data.select = true
                        if (!selectedUserIds.contains(data.userId)) selectedUserIds.add(data.userId)
                        binding.llSelectAll.isSelected = isSelectedAll()
                    } else {
                        toastShort(this, "超过最多可选人数限制")
                    }
                } else {
                    // Deselecting any row means not everything is selected any more.
                    binding.llSelectAll.isSelected = false
                    data.select = false
                    if (selectedUserIds.contains(data.userId)) selectedUserIds.remove(data.userId)
                }
                // The flag is mirrored into allFriends so it stays correct when cancelSearchEvent
                // restores the full list.
                val friendInAll = allFriends.firstOrNull {
                    it.userId == data.userId
                }
                friendInAll?.let {
                    it.select = data.select
                }

                if (enterType == 3) {
                    if (data.select) {
                        // Entries are avatar strings, not user ids, with one entry per picked
                        // friend.
                        bottomSelectPersonSet.add(data.avatar)
                    } else {
                        if (bottomSelectPersonSet.contains(data.avatar)) {
                            bottomSelectPersonSet.remove(data.avatar)
                        }
                    }
                    bottomShowOrHide()
                }
                adapter.notifyItemChanged(position)
                // Lets the view model decide from the current selection whether the "完成" title
                // becomes active.
                viewModel.chargeRightCompleteColorShow(selectedUserIds)
            } else {
                toastShort(this, "该好友已注销账号")
            }
        } else {
            // Single mode reads the row from the adapter's own data and returns it under the
            // "userId" extra.
            val data = adapter.mData[position]
            if (data.logout != null && data.logout == 0) {
                val selectedId = data.userId
                val intent = Intent()
                intent.putExtra("userId", selectedId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                toastShort(this, "该好友已注销账号")
            }
        }


    }

    /**
     * True when every shown row is either unselectable or already selected; an empty searchList
     * also yields true.
     */
    private fun isSelectedAll(): Boolean {
        return searchList.all {
            noSelectUserIds.contains(it.userId) || selectedUserIds.contains(it.userId)
        }
    }

    /**
     * When the view model reports true, the title turns blue with this activity as its listener,
     * which routes clicks through onNoDoubleClick to completeEvent2; otherwise it turns grey with
     * a no-op click.
     */
    private fun getObservable() {
        viewModel.rightCompleteColorShowObservable.observe(this) {
            if (it) {
                setRightTitleColor(
                    CommonUtils.getColor(
                        mContext!!,
                        color.main_blue
                    ), "完成", this
                )
            } else {
                setRightTitleColor(
                    CommonUtils.getColor(
                        mContext!!,
                        color.color999999
                    ), "完成"
                ) { }
            }
        }
    }

    /**
     * Shows exactly one of the empty layout and the data layout.
     */
    private fun setShowNoContent(bool: Boolean) {
        if (bool) {
            binding.layoutEmptyLayout.visibility = View.VISIBLE
            binding.clHaveDataLayout.visibility = View.GONE
        } else {
            binding.layoutEmptyLayout.visibility = View.GONE
            binding.clHaveDataLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 页面返回操作
     */
    override fun onBackPressed() {
        //如果软键盘显示状态，点返回需要隐藏掉软键盘,然后在退出
        if (null != currentFocus) {
            // Hides the soft keyboard first if a focused view still has a window token.
            if (null != currentFocus!!.windowToken) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
            }
        }
        super.onBackPressed()
    }

    override fun onNoDoubleClick(v: View) {
        // tv_rightTitle is the toolbar title that getObservable makes clickable.
        if (v == tv_rightTitle) {
            completeEvent2()
        }
        if (v == binding.searchBar.delete) {
            // These buttons reset a submitted search and clear typed text that was not submitted.
            if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()) {
                cancelSearchEvent()
            }
        }
        // Same reset rule as the delete button.
        if (v == binding.searchBar.cancel) {
            if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()) {
                cancelSearchEvent()
            }
        }
        if (v == binding.llSelectAll) {
            // Toggling happens only if at least one shown row can be selected; otherwise the click
            // does nothing.
            if (isCanBeSelect()) { //全部禁用
                binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
                dealAllSelectList(searchList, binding.llSelectAll.isSelected)
                adapter.notifyDataSetChanged()
                viewModel.chargeRightCompleteColorShow(selectedUserIds)
            }
        }
    }

    private fun isCanBeSelect(): Boolean {
        return searchList.any {
            !noSelectUserIds.contains(it.userId)
        }
    }

    /**
     * Applies select-all or deselect-all to the shown rows, skipping unselectable ones. When
     * selecting, a row is added only while the count is under maxSelectNum, though rows that are
     * already selected still pass. For example, with a limit of 3, one row selected and five free
     * rows, only the first two free rows in list order are added. Afterwards the flags in
     * allFriends are resynced from selectedUserIds.
     */
    private fun dealAllSelectList(selectList: ArrayList<FriendSelectBean>, isAllSelect: Boolean) {
        selectList.forEach {
            if (!noSelectUserIds.contains(it.userId) && (!isAllSelect || selectedUserIds.contains(it.userId) || selectedUserIds.size < maxSelectNum)) {
                it.select = isAllSelect
                if (isAllSelect && !selectedUserIds.contains(it.userId)) {
                    selectedUserIds.add(it.userId)
                } else if (!isAllSelect && selectedUserIds.contains(it.userId)) {
                    selectedUserIds.remove(it.userId)
                }
            }
        }
        allFriends.forEach { f ->
            f.select = selectedUserIds.contains(f.userId)
        }
    }

    /**
     * Clears the search box, hides the keyboard (ignoring any exception) and shows the full list
     * again, using select flags from allFriends.
     */
    private fun cancelSearchEvent() {
        binding.searchBar.search.setText("")
        try {
            if (null != currentFocus) {
                if (null != currentFocus!!.windowToken) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            currentFocus!!.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                }
            }
        } catch (e: Exception) {

        }
        searchList.clear()
        searchList.addAll(allFriends)
        adapter.notifyDataSetChanged()
        // The select-all state is recomputed against the restored full list.
        if (isMultiType && enterType != 3) {
            binding.llSelectAll.isSelected = isSelectedAll()
        }
        viewModel.chargeRightCompleteColorShow(selectedUserIds)
    }

    /**
     * Builds the result intent and finishes. If no friends were loaded it finishes without a
     * result, and type 0 with more than 20 picks shows a toast and stays open.
     */
    private fun completeEvent2() {
        if (allFriends.isNotEmpty()) {
            if (enterType == 0 && selectedUserIds.size > 20) {
                ToastUtil.show(mContext!!, "创建群组人数最多为20人")
                return
            }
            // Default result: a set of selected ids, so any duplicates collapse.
            val paramsList = HashSet<String>(selectedUserIds)
            val data = Intent()
            if (isNeedPersonInfo) {
                if (!isUseToSendImMsg) {
                    // UserInfo entries come from rows in allFriends that are selected and not in
                    // the unselectable list.
                    val persons =
                        HashSet((allFriends.filter { !noSelectUserIds.contains(it.userId) && it.select }).map {
                            UserInfo(
                                userId = it.userId,
                                userIcon = it.avatar,
                                userName = it.name
                            )
                        })

                    data.putExtra("selectUserIds", persons)
                } else {
                    val persons = ArrayList(sourceFriend.filter {
                        !noSelectUserIds.contains(it.userId) && selectedUserIds.contains(it.userId)
                    }.map {
                        // The second argument is true for friends whose relation is 0.
                        OutMsgPersonBean(it.userId, it.relation == 0)
                    })

                    data.putExtra("selectUserIds", persons)
                }

            } else {
                data.putExtra("selectUserIds", paramsList)

            }


            // Names of selected rows are joined with "、", e.g. "A、B", under "selectUserName".
            val selectedUsers =
                allFriends.filter { !noSelectUserIds.contains(it.userId) && it.select }
            data.putExtra(
                "selectUserName",
                selectedUsers.joinToString(separator = "、", transform = { it.name })
            )
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    /**
     * Drops both list copies before the base class teardown.
     */
    override fun onDestroy() {
        if (allFriends.isNotEmpty()) {
            allFriends.clear()
        }
        if (searchList.isNotEmpty()) {
            searchList.clear()
        }
        super.onDestroy()
    }
}
