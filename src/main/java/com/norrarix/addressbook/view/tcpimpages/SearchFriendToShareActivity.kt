/*
 * Lets the user pick friends from the locally stored chat sessions and returns the choice to the
 * caller through setResult. In single mode a tap returns that user's id at once; in multi mode
 * taps toggle selection and the right title action "完成" returns the whole set. loadFriendList
 * reads sessions on an IO thread and fills sourceFriend, allFriends and searchList, and the
 * adapter draws searchList. A submitted search replaces searchList with results from
 * FriendCacheHolder, and cancelling restores it from allFriends. selectedUserIds is the selection
 * state shared by every path, and initView and initLogic read flags that initImmersion parses from
 * the Intent, so those extras must be read first.
 */
package com.norrarix.addressbook.view.tcpimpages

import android.annotation.SuppressLint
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
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.FriendSelectBottomSelectPersonHeadAdapter
import com.norrarix.addressbook.adapter.FriendSelectSearchAdapter
import com.norrarix.addressbook.databinding.ActivitySearchFriendListShareBinding
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The ARouter path under which this screen is registered; callers read its answer from the result
 * Intent.
 */
@Route(path = "/addressbook/FriendSelectWithSearchList2")
class SearchFriendToShareActivity :
    MyUseBindingActivity<ActivitySearchFriendListShareBinding>() {

    /**
     * Read from the "type" extra: 0 applies the 20-person cap in completeEvent2, and 3 hides
     * select-all and turns on the bottom avatar strip.
     */
    private var enterType: Int = 0//0 创建group
    /**
     * When false, one tap returns the tapped user and closes the screen; when true, taps toggle
     * selection.
     */
    private var isMultiType = false
    /**
     * Together with isUseToSendImMsg, picks which payload type completeEvent2 puts under
     * "selectUserIds".
     */
    private var isNeedPersonInfo = false
    private var isUseToSendImMsg = false

    /**
     * Position in allFriends of the entry the side bar highlighted last, used both to clear that
     * highlight and to scroll.
     */
    private var oldSelectIndex: Int = 0

    private lateinit var viewModel: FriendSelectViewModel
    private lateinit var adapter: FriendSelectSearchAdapter

    private lateinit var bottomSelectHeadAdapter: FriendSelectBottomSelectPersonHeadAdapter
    private var currentTitle: String = ""

    override fun initImmersion() {
        if (null != intent) {

            // A non-blank "title" extra replaces the default page title.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))) {
                currentTitle = intent.getStringExtra("title")!!
                setPageTitle(currentTitle)
            } else {
                setPageTitle("我的好友")
            }
            isMultiType = intent.getBooleanExtra("isMultiType", false)
            // Multi mode starts with a grey button and a no-op click; getObservable recolours it
            // and wires it once the view model reports a selection.
            if (isMultiType) {
                setRightTitleColor(
                    CommonUtils.getColor(
                        mContext!!,
                        LibR.color.color999999
                    ), "完成"
                ) {
                }
            }
            enterType = intent.getIntExtra("type", 0)

            val cacheNoSelectIds = intent.getStringArrayListExtra("noSelectUserIds")
            // Only a non-empty list replaces the default empty list, so a missing extra and an
            // empty extra behave the same.
            if (cacheNoSelectIds != null && cacheNoSelectIds.isNotEmpty()) {
                noSelectUserIds = intent.getStringArrayListExtra("noSelectUserIds")!!
            }

            // A missing or 0 extra keeps maxSelectNum at Int.MAX_VALUE, which means no practical
            // limit.
            if (intent.getIntExtra("maxSelectNum", 0) != 0) {
                maxSelectNum = intent.getIntExtra("maxSelectNum", 0)
            }

            isNeedPersonInfo = intent.getBooleanExtra("isNeedPersonInfo", false)
            isUseToSendImMsg = intent.getBooleanExtra("isUseToSendImMsg", false)

        }

        showBackButton(LibR.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvPersonList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

        viewModel = getModel(FriendSelectViewModel::class.java)
        // Select-all only makes sense in multi mode and is not offered for enterType 3.
        if (!isMultiType || enterType == 3) {
            binding.llSelectAll.visibility = View.GONE
        } else {
            binding.llSelectAll.visibility = View.VISIBLE//区分是否显示全选控件
        }
    }

    /**
     * Ids that stay listed but are skipped by select-all, by isSelectedAll and by the returned
     * result; they are also handed to the adapter.
     */
    private var noSelectUserIds: ArrayList<String> = arrayListOf()
    private var maxSelectNum = Int.MAX_VALUE
    /**
     * Holds avatar URLs rather than user ids, and is a list, so duplicate URLs are allowed.
     */
    private var bottomSelectPersonSet = arrayListOf<String>()

    override fun initLogic() {
        super.initLogic()
        // Registers the observer on viewModel, which initView must already have created.
        getObservable()
        // The adapter receives the searchList instance itself, so later changes to searchList show
        // up after a notify call.
        adapter = FriendSelectSearchAdapter(mContext!!, searchList, isMultiType)
        bottomSelectHeadAdapter = FriendSelectBottomSelectPersonHeadAdapter(mContext!!, bottomSelectPersonSet)
        binding.rvPersonList.adapter = bottomSelectHeadAdapter
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                onFriendItemClick(position)
            }

        })
        adapter.setNoSelectUsers(noSelectUserIds)
        binding.rvList.adapter = adapter
        binding.mainSideBar.setOnSelectIndexItemListener { index ->
            if (allFriends.isNotEmpty()) {
                // Jumps to the first entry whose initial equals the letter tapped on the side bar;
                // the bean must be in allFriends for indexOf to give a real position.
                val bean = allFriends.find { friendSelectBean ->
                    friendSelectBean.initial == index
                }
                if (bean != null) {
                    // Clears the highlight on the entry jumped to last time; oldSelectIndex then
                    // records the new entry's position for scrolling. It starts at 0, so the first
                    // jump clears the first entry's highlight.
                    allFriends[oldSelectIndex].isCurrentIndex = false
                    bean.isCurrentIndex = true
                    oldSelectIndex = allFriends.indexOf(bean)
                    adapter.notifyDataSetChanged()
                    showLog("切换联系人索引后 更新 联系人列表----")
                    val layoutManager = binding.rvList.layoutManager as LinearLayoutManager
                    // Offset 0 places the matched entry at the top of the list instead of merely
                    // making it visible.
                    layoutManager.scrollToPositionWithOffset(oldSelectIndex, 0)
                }
            }
        }
        binding.searchBar.search.hint = "搜索好友"
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        // The watcher only toggles the delete icon; no search runs while typing.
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


        // The search key is consumed even when the trimmed text is blank, and any other action
        // returns false so the default handling stays.
        binding.searchBar.search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTextValue = binding.searchBar.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    searchFriend()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.llSelectAll.setOnClickListener(this)
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)

        // Runs last so the adapter is attached before the async callback notifies it.
        loadFriendList()

    }

    @SuppressLint("SetTextI18n")
    private fun bottomShowOrHide() {
        if (bottomSelectPersonSet.isNotEmpty()) {
            //显示底部选择的人
            binding.twoBtnsContainRl.visibility = View.VISIBLE
        } else {
            binding.twoBtnsContainRl.visibility = View.GONE
        }
        binding.tvBottomTitle.text =
            "已选择${bottomSelectPersonSet.size}人," + "最多选择${maxSelectNum}人"
        bottomSelectHeadAdapter.setSourceList(bottomSelectPersonSet)
    }

    /**
     * Queries all sessions for userId on Schedulers.io(), keeps only those with sessionType 1, 2
     * or 50000, and delivers them on the main thread.
     */
    private fun loadFriendList() {
        showLoading()
        val observable: Observable<ArrayList<Session>> =
            Observable.create<ArrayList<Session>> { emitter ->
                val list: List<Session> = SessionDaoOpe.getInstance().queryAllByUid(
                    this@SearchFriendToShareActivity,
                    userId
                )
                val friendList = ArrayList<Session>()
                list.forEach {
                    if (it.sessionType == 1
                        || it.sessionType == 2
                        || it.sessionType == 50000
                    ) {
                        friendList.add(it)
                    }
                }
                emitter.onNext(friendList)
            }
        // bindToLifecycle ties the subscription to this activity, so the callback does not run
        // against a closed screen.
        observable.compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                allFriends.clear()
                sourceFriend.clear()
                // An empty query result swaps the list area for the empty layout.
                if (it.isNotEmpty()) {
                    setShowNoContent(false)
                    sourceFriend.addAll(it)
                    // Each bean's userId is the session's appChatId, which is why completeEvent2
                    // matches sourceFriend entries by appChatId.
                    val list = it.map { data ->
                        FriendSelectBean(
                            data.appChatId, data.name,
                            avatar = data.headerUrl
                        )
                    }.toList()
                    allFriends.addAll(list)
                    searchList.addAll(list)
                } else {
                    setShowNoContent(true)
                }
                adapter.notifyDataSetChanged()
            }, {
                // On error the loading view is hidden and the data layout stays visible rather
                // than the empty layout.
                hideLoading()
                setShowNoContent(false)
            })
    }

    /**
     * Holds the last submitted query only; typing alone never changes it, and the delete and
     * cancel buttons test it.
     */
    private var searchTextValue: String = ""
    /**
     * Raw sessions, kept so the IM payload can carry sessionType and sessionId.
     */
    private val sourceFriend = arrayListOf<Session>()
    private val selectedUserIds = arrayListOf<String>() // 选中
    /**
     * The full loaded list; search results are separate bean objects, so select flags are copied
     * into it by userId.
     */
    private val allFriends = arrayListOf<FriendSelectBean>()
    private val searchList = arrayListOf<FriendSelectBean>()

    /**
     * Replaces searchList with matches for searchTextValue. When relation is 1, a non-blank remark
     * is used as the name; for example remark "Bob" beats name "Robert", while a blank remark
     * falls back to "Robert". The select flag is taken from selectedUserIds, so earlier picks stay
     * ticked in new results.
     */
    private fun searchFriend() {
        showLoading()
        FriendCacheHolder.searchFriend(this, bindToLifecycle(), searchTextValue, {
            hideLoading()
            searchList.clear()
            if (it.isNotEmpty()) {
                setShowNoContent(false)
                val list = it.map { friendBean ->
                    val friendName = if (friendBean.relation == 1) {
                        friendBean.remark.let { name ->
                            if (name.isNullOrBlank()) friendBean.name else name
                        }
                    } else {
                        friendBean.name
                    }
                    FriendSelectBean(
                        friendBean.userId,
                        friendName,
                        avatar = friendBean.avatar,
                        select = selectedUserIds.contains(friendBean.userId),
                        initial = friendBean.initial
                    )
                }.toList()
                searchList.addAll(list)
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
     * Multi mode toggles the tapped row and keeps selectedUserIds, allFriends and the bottom strip
     * in step; single mode ends the screen.
     */
    private fun onFriendItemClick(position: Int) {
        if (isMultiType) {
            //多选
            val bean = searchList[position]
            // With maxSelectNum 5, limit is 4: a pick is accepted while 4 or fewer ids are
            // selected (size 4 <= 4) and refused at 5. Int.MAX_VALUE - 1 does not overflow.
            val limit: Int = maxSelectNum - 1

            if (!bean.select) {
                if (selectedUserIds.size <= limit) {
                    bean.select = true
                    if (!selectedUserIds.contains(bean.userId)) {
                        selectedUserIds.add(bean.userId)
                    }
                    binding.llSelectAll.isSelected = isSelectedAll()
                } else {
                    toastShort(this, "超过最多可选人数限制")
                }
            } else {
                binding.llSelectAll.isSelected = false
                bean.select = false
                if (selectedUserIds.contains(bean.userId)) {
                    selectedUserIds.remove(bean.userId)
                }
            }
            // searchList may hold beans from a search, so the flag is mirrored onto the allFriends
            // bean with the same userId to survive cancelSearchEvent.
            val nowBean = allFriends.find {
                it.userId == bean.userId
            }

            nowBean?.select = bean.select

            if (enterType == 3) {
                if (bean.select) {
                    // The bottom strip is keyed by avatar URL and kept only for enterType 3. Each
                    // pick adds its own entry, even when avatars repeat.
                    bottomSelectPersonSet.add(bean.avatar)
                } else {
                    if (bottomSelectPersonSet.contains(bean.avatar)) {
                        bottomSelectPersonSet.remove(bean.avatar)
                    }
                }
                bottomShowOrHide()
            }
            adapter.notifyItemChanged(position)
            // The view model decides from the current selection whether the "完成" button is active.
            viewModel.chargeRightCompleteColorShow(selectedUserIds)
        } else {
            // Returns the tapped row's userId under the extra "userId" with RESULT_OK.
            val userId = adapter.mData[position].userId
            val intent = Intent()
            intent.putExtra("userId", userId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * True when no visible entry is both selectable and unselected; an empty searchList or one
     * holding only excluded ids also gives true.
     */
    private fun isSelectedAll(): Boolean {
        return this.searchList.find { searchBean ->
            !noSelectUserIds.contains(searchBean.userId)
                    && !selectedUserIds.contains(searchBean.userId)
        } == null
    }

    /**
     * When the view model emits true, the button turns blue and gets this activity as its
     * listener, which leads to completeEvent2 through onNoDoubleClick; when it emits false, the
     * button goes grey with a no-op click.
     */
    private fun getObservable() {
        viewModel.rightCompleteColorShowObservable.observe(
            this
        ) {
            if (it) {
                setRightTitleColor(
                    CommonUtils.getColor(
                        mContext!!,
                        LibR.color.main_blue
                    ), "完成", this
                )
            } else {
                setRightTitleColor(
                    CommonUtils.getColor(
                        mContext!!,
                        LibR.color.color999999
                    ), "完成"
                ) {
                }
            }
        }
    }

    /**
     * Exactly one of the empty layout and the data layout is visible at any time.
     */
    private fun setShowNoContent(isShow: Boolean) {
        if (isShow) {
            binding.layoutEmptyLayout.visibility = View.VISIBLE
            binding.clHaveDataLayout.visibility = View.GONE

        } else {
            binding.layoutEmptyLayout.visibility = View.GONE
            binding.clHaveDataLayout.visibility = View.VISIBLE
        }

    }

    override fun onBackPressed() {
        // Hides the soft keyboard first when a focused view still has a window token.
        if (null != currentFocus && null != currentFocus!!.windowToken) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        super.onBackPressed()
    }

    override fun onNoDoubleClick(v: View) {
        // The right title view only has this activity as its listener while the view model reports
        // an active selection.
        if (v == tv_rightTitle) {
            completeEvent2()
        } else if (v == binding.searchBar.delete) {
            // Resetting the list only matters once a query has been submitted, because
            // searchTextValue is set only on the search action; otherwise the typed text is cleared.
            if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                cancelSearchEvent()
            } else {
                binding.searchBar.search.setText("")
            }
        } else if (v == binding.searchBar.cancel) {
            if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                cancelSearchEvent()
            } else {
                binding.searchBar.search.setText("")
            }
        } else if (v == binding.llSelectAll) {
            // The toggle is ignored when every visible entry is excluded, so select-all never
            // flips to a state with nothing behind it.
            if (isCanBeSelect()) {
                binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
                dealAllSelectList(this.searchList, binding.llSelectAll.isSelected)
                adapter.notifyDataSetChanged()
                viewModel.chargeRightCompleteColorShow(selectedUserIds)
            }
        }
    }

    /**
     * True when searchList contains at least one id that is not in noSelectUserIds.
     */
    private fun isCanBeSelect(): Boolean {
        val bean = searchList.find { searchBean ->
            !noSelectUserIds.contains(searchBean.userId)
        }
        return bean != null
    }

    /**
     * Changes only the given list, which is the visible one, then rebuilds every allFriends flag
     * from selectedUserIds. Selecting all within search results therefore also ticks those users
     * in the full list.
     */
    private fun dealAllSelectList(list: ArrayList<FriendSelectBean>, allSelect: Boolean) {
        list.forEach {
            if (!noSelectUserIds.contains(it.userId)) {
                it.select = allSelect
                if (allSelect) {
                    if (!selectedUserIds.contains(it.userId)) {
                        selectedUserIds.add(it.userId)
                    }
                } else {
                    if (selectedUserIds.contains(it.userId)) {
                        selectedUserIds.remove(it.userId)
                    }
                }
            }

        }
        allFriends.forEach {
            it.select = selectedUserIds.contains(it.userId)
        }
    }

    /**
     * searchList is refilled with the allFriends bean objects themselves, so flags mirrored during
     * search carry over. Errors while hiding the keyboard are ignored so the list still resets.
     */
    private fun cancelSearchEvent() {
        binding.searchBar.search.setText("")
        try {
            if (null != currentFocus && null != currentFocus!!.windowToken) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {

        }
        searchList.clear()
        searchList.addAll(allFriends)
        setShowNoContent(searchList.isEmpty())
        adapter.notifyDataSetChanged()
        if (isMultiType && enterType != 3) {
            // Select-all state is recomputed only where the control is shown, which matches the
            // rule in initView.
            binding.llSelectAll.isSelected = isSelectedAll()
        }
        viewModel.chargeRightCompleteColorShow(selectedUserIds)
    }

    /**
     * A result is set only once friends have loaded; the screen closes in every case except a
     * refused group size.
     */
    private fun completeEvent2() {
        if (allFriends.isNotEmpty()) {
            if (enterType == 0) {
                //创建群 限制20人以内
                if (selectedUserIds.size > 20) {
                    ToastUtil.show(mContext!!, "创建群组人数最多为20人")
                    return
                }
            }

            // Copying into a HashSet drops duplicate ids from the plain-id payload.
            val selectUserIds = java.util.HashSet<String>()
            selectUserIds.addAll(selectedUserIds)
            val intent = Intent()
            // "selectUserIds" carries a HashSet of UserInfo, an ArrayList of OutMsgPersonBean, or
            // a HashSet of String ids, depending on these two flags.
            if (isNeedPersonInfo) {
                //需要传递 用于查询字段
                if (!isUseToSendImMsg) {
                    val userInfoSet = HashSet<UserInfo>()
                    val selectedList: ArrayList<FriendSelectBean> = arrayListOf()
                    allFriends.forEach {
                        // Built from allFriends flags, so picks made during a search count only
                        // because they were mirrored by userId.
                        if (!noSelectUserIds.contains(it.userId) && it.select) {
                            selectedList.add(it)
                        }
                    }

                    val infoList = selectedList.map {
                        UserInfo(
                            userId = it.userId,
                            userIcon = it.avatar,
                            userName = it.name
                        )
                    }.toMutableList()
                    userInfoSet.addAll(infoList)
                    intent.putExtra("selectUserIds", userInfoSet)
                } else {

                    val sessionList: ArrayList<Session> = arrayListOf()
                    // Goes through sourceFriend so each pick keeps its session's name, avatar,
                    // sessionType and sessionId.
                    sourceFriend.forEach {
                        if (!noSelectUserIds.contains(it.appChatId)
                            && selectedUserIds.contains(it.appChatId)
                        ) {
                            sessionList.add(it)
                        }
                    }

                    val sessionPersonList = sessionList.map {
                        OutMsgPersonBean(
                            it.appChatId,
                            true,
                            it.name,
                            it.headerUrl,
                            it.sessionType,
                            it.sessionId
                        )
                    }.toMutableList()
                    intent.putExtra("selectUserIds", sessionPersonList as ArrayList<OutMsgPersonBean>)
                }

            } else {
                intent.putExtra("selectUserIds", selectUserIds);
            }

            // The names of the selected, non-excluded entries are joined with "、"; for example
            // "Ann" and "Bo" give "Ann、Bo".
            val selectedList: ArrayList<FriendSelectBean> = arrayListOf()
            allFriends.forEach {
                if (!noSelectUserIds.contains(it.userId) && it.select) {
                    selectedList.add(it)
                }
            }
            intent.putExtra("selectUserName",
                selectedList.joinToString("、") { it.name }
            )

            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared lists that the adapter also references.
        if (allFriends.isNotEmpty()) {
            allFriends.clear()
        }
        if (searchList.isNotEmpty()) {
            searchList.clear()
        }
    }

    override fun getContentViewResId(): Int = R.layout.activity_search_friend_list_share

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchFriendListShareBinding {
        return ActivitySearchFriendListShareBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = true

}
