/*
 * A friend picker screen that lists friends and returns either one tapped userId or, in
 * multi-select mode, a set of picks together with their joined names through setResult. Friend
 * data arrives through the view model's getFriendListSuccessObservable. When searchTextValue is
 * non-blank, the result goes to searchPersonList; otherwise it replaces personList. Selection
 * lives in each FriendSelectBean's select flag and is copied between the two lists by userId when
 * a search ends or the picks are completed. initImmersion reads the intent extras, and initView
 * assigns viewModel before initLogic's getObservable observes it, so the base class must run those
 * three in that order.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.FriendSelectBottomSelectPersonHeadAdapter
import com.norrarix.addressbook.adapter.FriendSelectSearchAdapter
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView

class FriendSelectWithSearchListActivity : MyUseBaseActivity() {

    override fun getContentViewResId(): Int {
        return R.layout.activity_friend_select_list_with_search
    }

    /**
     * Counts picks against maxSelectNum. The tap handler changes it only in its enterType 3
     * branches, and it never drops below zero.
     */
    private var currentSelectNum = 0

    /**
     * Read from the "type" extra. 3 swaps the select-all bar for the bottom avatar strip, and 0
     * makes completeEvent cap distinct picks at 20.
     */
    private var enterType = 0

    private var isMultiType = false

    /**
     * Together with isUseToSendImMsg, this decides what completeEvent puts under "selectUserIds":
     * UserInfo objects, nothing, or plain user ids.
     */
    private var isNeedPersonInfo = false

    private var isUseToSendImMsg = false

    private var currentTitle = ""

    /**
     * The full friend list. Each non-search result replaces it by reference, and its select flags
     * are the ones completeEvent reads.
     */
    private var personList: ArrayList<FriendSelectBean> = arrayListOf()

    /**
     * The latest search result. It is empty whenever no search results are pending, and
     * cancelSearchEvent clears it after merging its flags back.
     */
    private var searchPersonList: ArrayList<FriendSelectBean> = arrayListOf()

    /**
     * Mirrors the selected state of ll_select_all. isAllSelectEvent resyncs it from the data, and
     * a tap on the bar toggles it.
     */
    private var isAllSelect = false

    /**
     * User ids the adapter is told about, which completeEvent leaves out of the result even when
     * their select flag is set.
     */
    private var noSelectUserIds: ArrayList<String> = arrayListOf()

    /**
     * With no limit passed, any number of picks is allowed, because currentSelectNum can never
     * exceed Int.MAX_VALUE.
     */
    private var maxSelectNum = Int.MAX_VALUE

    private lateinit var adapter: FriendSelectSearchAdapter

    private lateinit var viewModel: FriendSelectViewModel

    /**
     * Avatars of the current picks in enterType 3. It is a list, so a repeated avatar is stored
     * twice and remove drops only the first match.
     */
    private var bottomSelectPersonSet = ArrayList<String>()

    private lateinit var bottomSelectHeadAdapter: FriendSelectBottomSelectPersonHeadAdapter

    /**
     * Index in personList of the entry carrying the isCurrentIndex highlight. The side bar clears
     * that entry before moving the highlight.
     */
    private var oldSelectIndex = 0

    private lateinit var emptyPage: PageEmptyView

    /**
     * Runs before initView and initLogic, so every flag they branch on (isMultiType, enterType,
     * limits) is set here from the launching intent.
     */
    override fun initImmersion() {
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))) {
                currentTitle = intent.getStringExtra("title").orEmpty()
                setTitle(currentTitle)
            } else {
                setTitle("我的好友")
            }
            isMultiType = intent.getBooleanExtra("isMultiType", false)
            if (isMultiType) {
                // The "完成" title starts grey with an empty click handler. It becomes tappable only
                // when rightCompleteColorShowObservable emits true.
                setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.color999999),
                    "完成") {

                }
            }
            enterType = intent.getIntExtra("type", 0)
            // An absent or empty extra keeps the existing empty list instead of replacing it.
            if (intent.getStringArrayListExtra("noSelectUserIds")?.isNotEmpty() == true) {
                noSelectUserIds = intent.getStringArrayListExtra("noSelectUserIds")
                    ?: arrayListOf()
            }
            // 0 is treated as no limit. An extra of 5 sets maxSelectNum to 5, while 0 or a missing
            // extra keeps Int.MAX_VALUE.
            if (intent.getIntExtra("maxSelectNum", 0) != 0) {
                maxSelectNum = intent.getIntExtra("maxSelectNum", 0)
            }
            isNeedPersonInfo = intent.getBooleanExtra("isNeedPersonInfo", false)
            isUseToSendImMsg = intent.getBooleanExtra("isUseToSendImMsg", false)
        }
        showBackButton(R.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_person_list).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        viewModel = getModel(FriendSelectViewModel::class.java)
        // Select-all is offered only in multi-select mode outside enterType 3, matching the places
        // where isAllSelectEvent is called.
        if (isMultiType && enterType != 3) {
            findViewById<LinearLayout>(R.id.ll_select_all).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_select_all).visibility = View.GONE
        }
        emptyPage = findViewById(R.id.layout_empty_layout)
    }

    /**
     * Wires the list adapter, the tap handling, the side-bar index, the search box and the button
     * listeners, then requests the first friend list.
     */
    override fun initLogic() {
        super.initLogic()
        // The observers registered here use adapter, which is assigned just below in this same
        // method.
        getObservable()

        // The adapter starts with the personList reference, and every later list is handed over
        // through setSourceList.
        adapter = FriendSelectSearchAdapter(mContext!!, personList, isMultiType)

        bottomSelectHeadAdapter = FriendSelectBottomSelectPersonHeadAdapter(mContext!!,bottomSelectPersonSet)

        findViewById<RecyclerView>(R.id.rv_person_list).adapter = bottomSelectHeadAdapter

        adapter.setClickListener(object : ItemClickListener {
            // Positions index adapter.mData, which may be either the full list or the search
            // result, so the flag flip lands on whichever list is showing.
            override fun onItemClick(pos: Int) {
                if (isMultiType) { //多选状态
                    // Deselecting is never blocked. The enterType 3 bookkeeping removes that
                    // avatar from the strip and lowers the count.
                    if (adapter.mData[pos].select) {
                        //去掉底部选择的数据
                        if (enterType ==3) {
                            // In enterType 3 the bottom bar lists avatars rather than user ids,
                            // one entry per picked friend.
                            if(bottomSelectPersonSet.isNotEmpty() && bottomSelectPersonSet.contains(adapter.mData[pos].avatar)){
                                bottomSelectPersonSet.remove(adapter.mData[pos].avatar)
                                bottomShowOrHide()
                            }
                            if (currentSelectNum >= 1) {
                                currentSelectNum--
                            }
                        }
                        adapter.mData[pos].select = !adapter.mData[pos].select
                        adapter.notifyItemChanged(pos)
                    } else { //非选择状态
                        // Selecting is ignored once the count reaches the limit. With maxSelectNum
                        // 3 and currentSelectNum 3, the tap changes nothing.
                        if (currentSelectNum < maxSelectNum) {
                            if (enterType ==3) {
                                bottomSelectPersonSet.add(adapter.mData[pos].avatar)
                                bottomShowOrHide()
                                currentSelectNum++
                            }
                            adapter.mData[pos].select = !adapter.mData[pos].select
                            adapter.notifyItemChanged(pos)
                        }
                    }
                    //要判断是否需要全选了
                    if(enterType != 3 ) isAllSelectEvent(adapter.mData)
                    //要判断右上角完成按钮状态
                    if (adapter.mData.isNotEmpty()) viewModel.setRightCompleteColorShow(adapter.mData)
                } else { //非多选状态 直接跳处选择结果
                    // In single-select mode the first tap ends the screen, returning only that
                    // row's userId.
                    val userId = adapter.mData[pos].userId
                    val intent = Intent()
                    intent.putExtra("userId", userId)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })

        adapter.setNoSelectUsers(noSelectUserIds)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        findViewById<WaveSideBarView>(R.id.main_side_bar).setOnSelectIndexItemListener { index ->
            if (personList.isNotEmpty()) {
                // Jumps to the first entry whose initial matches the tapped letter. The letter
                // highlight (isCurrentIndex) moves from the previously indexed entry to this one,
                // and the entry is scrolled to the top.
                val bean = personList.firstOrNull { item -> item.initial == index }
                if (bean != null) {
                    // Clears the previous highlight before setting the new one, so at most the two
                    // touched entries change.
                    personList[oldSelectIndex].isCurrentIndex = false
                    bean.isCurrentIndex = true
                    oldSelectIndex = personList.indexOf(bean)
                    // A full refresh is used because two rows change state at once: the old index
                    // and the new one.
                    adapter.notifyDataSetChanged()
                    showLog("切换联系人索引后 更新 联系人列表----")
                    val manager =
                        findViewById<RecyclerView>(R.id.rv_list).layoutManager as LinearLayoutManager
                    // An offset of 0 puts the matched entry at the very top of the list instead of
                    // merely bringing it into view.
                    manager.scrollToPositionWithOffset(oldSelectIndex, 0)
                }
            }
        }

        findViewById<TextView>(R.id.search).hint = "搜索好友"
        findViewById<TextView>(R.id.search).imeOptions = EditorInfo.IME_ACTION_SEARCH
        findViewById<TextView>(R.id.search).inputType = InputType.TYPE_CLASS_TEXT
        findViewById<ImageView>(R.id.delete).visibility = View.GONE

        // This watcher only shows the delete icon while the box has text; searching itself waits
        // for the editor action below.
        findViewById<TextView>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.delete).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        findViewById<TextView>(R.id.search).setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER))) {
                // Storing the text here is what makes getObservable treat the next result as a
                // search result.
                searchTextValue = findViewById<TextView>(R.id.search).text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    getFriendList()
                }
                true
            } else {
                false
            }
        }

        findViewById<LinearLayout>(R.id.ll_select_all).setOnClickListener(this)
        findViewById<ImageView>(R.id.delete).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        getFriendList()
    }

    /**
     * Hides the bottom bar when the strip is empty, then refreshes the count label and the avatar
     * strip from bottomSelectPersonSet.
     */
    @SuppressLint("SetTextI18n")
    private fun bottomShowOrHide() {
        if (bottomSelectPersonSet.isEmpty()){
            findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.GONE
        }else{
            findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.VISIBLE

        }
        // With 2 avatars and maxSelectNum 5, this reads 已选择2人,最多选择5人.
        findViewById<TextView>(R.id.tv_bottom_title).text = "已选择" + bottomSelectPersonSet.size +"人," + "最多选择"+maxSelectNum +"人"
        bottomSelectHeadAdapter.setSourceList(bottomSelectPersonSet)
    }

    /**
     * The bar counts as all-selected only if every item is selected. An empty list leaves the
     * state untouched, and the view updates only when the value actually flips.
     */
    private fun isAllSelectEvent(list: ArrayList<FriendSelectBean>) {
        if (list.isNotEmpty()) {
            var isAllSelectNew = true
            list.forEach {
                if (!it.select) {
                    isAllSelectNew = false
                }
            }
            if (this.isAllSelect != isAllSelectNew) {
                isAllSelect = isAllSelectNew
                findViewById<LinearLayout>(R.id.ll_select_all).isSelected = isAllSelect
            }
        }
    }


    private fun getObservable() {
        viewModel.getFriendListSuccessObservable.observe(this) { data ->
            dismissDialog()
            // A null or empty result only shows the empty page, leaving both lists and the adapter
            // as they were.
            if (data == null || data.isEmpty()) {
                setShowNoContent(true)
            } else {
                setShowNoContent(false)
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    findViewById<WaveSideBarView>(R.id.main_side_bar).visibility = View.GONE
                    this.searchPersonList = data
                    // Carries existing picks into the fresh search result by matching userId, so
                    // items already chosen in the full list appear selected.
                    this.personList.forEach { item1 ->
                        this.searchPersonList.forEach { item2 ->
                            if (item2.userId == item1.userId) {
                                item2.select = item1.select
                            }
                        }
                    }
                    if (isMultiType && enterType != 3) {
                        isAllSelectEvent(this.searchPersonList)
                    }
                    showOldSelectStatus()
                } else {
                    findViewById<WaveSideBarView>(R.id.main_side_bar).visibility = View.VISIBLE
                    // The full list is replaced by reference, so selection flags from the previous
                    // personList are not carried over.
                    this.personList = data
                }
                // Both branches hand the new data to the adapter, so the visible list is always
                // the latest result.
                adapter.setSourceList(data)
            }
        }

        viewModel.rightCompleteColorShowObservable.observe(this) {
            if (it) {
                // Passing this as the listener routes the tap to onNoDoubleClick, which matches
                // tv_rightTitle and calls completeEvent.
                setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.main_blue),
                    "完成", this)
            } else {
                setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.color999999),
                    "完成") {

                }
            }
        }

    }

    private fun showOldSelectStatus() {
        if (personList.isNotEmpty() && searchPersonList.isNotEmpty() && searchPersonList.isEmpty()) {
            personList.forEach { item1 ->
                searchPersonList.forEach { item2 ->
                    if (item2.userId == item1.userId) {
                        item2.select = item1.select
                    }
                }
            }
        }
    }

    /**
     * An empty value means no search is active. It is set when a search is submitted and cleared
     * by cancelSearchEvent.
     */
    private var searchTextValue = ""

    /**
     * Switches between the empty page and the data layout, so exactly one of them is visible.
     */
    private fun setShowNoContent(isShowNoContent: Boolean) {
        if (isShowNoContent) {
            emptyPage.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_have_data_layout).visibility = View.GONE
        } else {
            emptyPage.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_have_data_layout).visibility = View.VISIBLE
        }
    }

    private fun getFriendList() {
    }

    override fun onBackPressed() {
        // Hides the soft keyboard of the focused view first, then falls through to the default
        // back handling.
        if (currentFocus!=null&&currentFocus!!.windowToken!=null) { //隐藏软键盘
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS)
        }
        super.onBackPressed()
    }


    /**
     * Views are matched by identity, so each branch fires only for that exact instance.
     */
    override fun onNoDoubleClick(v: View) {
        if (v === tv_rightTitle) {
            completeEvent()
        } else if (v === findViewById<ImageView>(R.id.delete)) {
            // These buttons reset a submitted search and clear typed text that was not submitted.
            if (StringUtils.isNotBlankAndEmpty(searchTextValue) || findViewById<TextView>(R.id.search).text.isNotEmpty()) {
                cancelSearchEvent()
            }
        } else if (v === findViewById<TextView>(R.id.cancel)) {
            if (StringUtils.isNotBlankAndEmpty(searchTextValue) || findViewById<TextView>(R.id.search).text.isNotEmpty()) {
                cancelSearchEvent()
            }
        } else if (v === findViewById<LinearLayout>(R.id.ll_select_all)) {
            // Select-all acts on whichever list is on screen: the search result while a search is
            // active, the full list otherwise.
            isAllSelect = !isAllSelect
            findViewById<LinearLayout>(R.id.ll_select_all).isSelected = isAllSelect
            if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                dealAllSelectList(searchPersonList, isAllSelect)
                if (searchPersonList.isNotEmpty()) viewModel.setRightCompleteColorShow(
                    searchPersonList)
            } else {
                dealAllSelectList(personList, isAllSelect)
                if (personList.isNotEmpty()) viewModel.setRightCompleteColorShow(personList)
            }
        }
    }

    /**
     * 处理全选状态下的数据源
     */
    private fun dealAllSelectList(list: ArrayList<FriendSelectBean>, isSelect: Boolean) {
        // Both branches set every item's flag to isSelect. The adapter then gets the list even
        // when it is empty.
        if (list.isNotEmpty()) {
            if (isAllSelect) {
                list.forEach {
                    it.select = isSelect
                }
            } else {
                list.forEach {
                    it.select = isSelect
                }
            }
        }
        adapter.setSourceList(list)
    }

    /**
     * Resets the search, merges the flags back and redisplays personList. The flags must be copied
     * before searchPersonList is cleared, or picks made during the search would be lost.
     */
    private fun cancelSearchEvent() {
        findViewById<TextView>(R.id.search).text = ""
        searchTextValue = ""
        // Any exception thrown while hiding the keyboard is swallowed, so the reset still
        // finishes.
        try {
            if (currentFocus!=null&&currentFocus!!.windowToken!=null) { //隐藏软键盘
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e:Exception){
        }
        if (searchPersonList.isNotEmpty()) {
            // Selections made in the search result overwrite the matching entries of the full
            // list, deselections included.
            this.personList.forEach { item1 ->
                this.searchPersonList.forEach { item2 ->
                    if (item2.userId == item1.userId) {
                        item1.select = item2.select
                    }
                }
            }
            // Emptying the list also stops completeEvent from copying stale search flags again.
            this.searchPersonList.clear()
        }
        adapter.setSourceList(personList)
        if (isMultiType && enterType != 3) {
            isAllSelectEvent(personList)
        }
        // Recomputes whether the complete button is active from the full list that is now showing.
        if (personList.isNotEmpty()) viewModel.setRightCompleteColorShow(personList)
    }


    /**
     * Merges any search selections, gathers the selected and allowed friends into id, UserInfo and
     * name collections, enforces the group-size cap for enterType 0 and returns them through
     * setResult.
     */
    private fun completeEvent() {
        // Only personList is read below, so selections made in search results are copied onto it
        // first. Every search item's state is copied back, deselections included.
        if (searchPersonList.isNotEmpty()) {
            personList.forEach { item1 ->
                searchPersonList.forEach { item2 ->
                    if (item2.userId == item1.userId) {
                        item1.select = item2.select
                    }
                }
            }
        }
        if (personList.isNotEmpty()) {
            // Hash sets drop duplicates, so a friend listed twice is returned once and counted
            // once by the 20-person check.
            val pickedUserIds = hashSetOf<String>()
            val userInfoSet = hashSetOf<UserInfo>()
            val sb = StringBuilder()
            personList.forEach {
                // When noSelectUserIds is non-empty, selected friends whose ids are on it are
                // skipped. Otherwise every selected friend is taken.
                if (noSelectUserIds.isNotEmpty()) {
                    if (it.select && !noSelectUserIds.contains(it.userId)) {
                        // Each name is followed by "、". For picks A and B, sb holds "A、B、" until
                        // the trailing mark is cut below.
                        sb.append(it.name + "、")
                        pickedUserIds.add(it.userId)
                        userInfoSet.add(UserInfo(it.userId, it.avatar, it.name))
                    }
                } else {
                    if (it.select) {
                        sb.append(it.name + "、")
                        pickedUserIds.add(it.userId)
                        userInfoSet.add(UserInfo(it.userId, it.avatar, it.name))
                    }
                }
            }
            if (this.enterType == 0) { //创建群聊的时候选择好友要判断人数
                // pickedUserIds is a set, so this counts distinct user ids. Returning here skips
                // finish(), leaving the screen open after the toast so the picks can be changed.
                if (pickedUserIds.size > 20) {
                    ToastUtil.show(mContext!!, "创建群组人数最多为20人")
                    return
                }
            }
            val intent = Intent()
            // If person info is needed and the screen is not used for IM messages, UserInfo
            // objects are sent. If it is used for IM messages, no "selectUserIds" extra is added.
            // Otherwise the plain id set is sent.
            if (isNeedPersonInfo) {
                //用于发送IM消息时不传userInfo对象
                if (!isUseToSendImMsg) {
                    intent.putExtra("selectUserIds", userInfoSet)
                }
            } else {
                intent.putExtra("selectUserIds", pickedUserIds)
            }
            // Removes the final "、", so "A、B、" becomes "A、B".
            intent.putExtra("selectUserName", sb.deleteCharAt(sb.length - 1).toString())
            setResult(RESULT_OK, intent)
        }
        // Always closes the screen. With an empty personList no result is set, so the caller
        // receives the default RESULT_CANCELED.
        finish()
    }

    /**
     * Empties both lists on the way out. Because the adapter was given these same list references,
     * it sees them emptied as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (personList.isNotEmpty()) {
            personList.clear()
        }
        if (searchPersonList.isNotEmpty()) {
            searchPersonList.clear()
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }
}
