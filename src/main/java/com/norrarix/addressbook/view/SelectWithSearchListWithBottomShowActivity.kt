/*
 * An Android screen for picking people from a friend list, with a search box, a horizontal strip
 * of chosen avatars at the bottom and a result sent back to the caller. initImmersion reads the
 * intent extras: the title, the selection cap, whether full user info is returned, the caller's
 * person list and the ids that may not be picked. initView must create viewModel before initLogic
 * registers observers, wires the adapters and listeners and starts the first load. Every load goes
 * through the view model's setIMVcPersonList, and the list observer uses searchTextValue to decide
 * whether the result replaces personList or searchPersonList. Selection lives in each
 * FriendSelectBean's select flag, with bottomSelectPersonSet and currentSelectNum kept alongside;
 * completeEvent merges search picks back into personList and returns ids or UserInfo objects plus
 * a joined name string.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.FriendSelectBottomSelectPersonHeadAdapter
import com.norrarix.addressbook.adapter.FriendSelectSearchAdapter
import com.norrarix.addressbook.databinding.ActivityFriendSelectListWithSearchBinding
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils

/**
 * The ARouter path lets other modules open this screen by path instead of by class.
 */
@Route(path = "/addressbook/SelectWithSearchListWithBottomShowActivity")
class SelectWithSearchListWithBottomShowActivity :
    MyUseBindingActivity<ActivityFriendSelectListWithSearchBinding>() {

    private lateinit var adapter: FriendSelectSearchAdapter
    private lateinit var bottomSelectHeadAdapter: FriendSelectBottomSelectPersonHeadAdapter
    /**
     * Int.MAX_VALUE means no cap unless a non-zero maxSelectNum extra is passed.
     */
    private var maxSelectNum = Int.MAX_VALUE
    /**
     * Number of picks checked against maxSelectNum; it is seeded from the selected entries of
     * outPersonList and then moved by list clicks.
     */
    private var currentSelectNum = 0
    private var isNeedPersonInfo = false

    private var currentTitle = ""

    /**
     * Result of the unfiltered load; its select flags are what completeEvent reports.
     */
    private var personList = arrayListOf<FriendSelectBean>()
    /**
     * Result of the latest submitted search; cancelSearchEvent clears it after copying its flags
     * back into personList.
     */
    private var searchPersonList = arrayListOf<FriendSelectBean>()
    /**
     * Caller-supplied people; it is both the source handed to the view model and the initial
     * selection.
     */
    private var outPersonList = arrayListOf<FriendSelectBean>()
    /**
     * Ids shown in the bottom strip; it is a list, so duplicates are kept out by the contains
     * checks done before each add.
     */
    private var bottomSelectPersonSet = arrayListOf<String>()
    /**
     * Ids excluded from the returned result; initLogic also adds logged-out people here.
     */
    private var noSelectUserIds = arrayListOf<String>()

    private lateinit var viewModel: FriendSelectViewModel

    /**
     * Trimmed query from the last submit; while it is non-blank, the list observer treats incoming
     * data as search results.
     */
    private var searchTextValue = ""

    override fun getContentViewResId(): Int {
        return R.layout.activity_friend_select_list_with_search
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendSelectListWithSearchBinding {
        return ActivityFriendSelectListWithSearchBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        intent?.run {
            // The title extra is used only when it is not blank, otherwise a fixed default title
            // is shown.
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("title"))) {
                currentTitle = getStringExtra("title") ?: ""
                setPageTitle(currentTitle)
            } else {
                setPageTitle("我的好友")
            }
            // The completion button starts grey with an empty action;
            // rightCompleteColorShowObservable later switches it to active.
            setRightTitleColor(CommonUtils.getColor(mContext!!, LibR.color.color999999), "完成") { }
            // A missing or zero extra keeps the Int.MAX_VALUE default, so zero cannot mean that no
            // picks are allowed.
            if (getIntExtra("maxSelectNum", 0) != 0) {
                maxSelectNum = getIntExtra("maxSelectNum", 0)
            }
            isNeedPersonInfo = getBooleanExtra("isNeedPersonInfo", false)
            // A missing extra yields an empty list rather than null.
            outPersonList = (getSerializableExtra("outPersonList") as ArrayList<FriendSelectBean>?) ?: arrayListOf()
            // The list is replaced only when the extra is non-empty, so the mutable empty default
            // stays available for the later add calls.
            if (!getStringArrayListExtra("noSelectUserIds").isNullOrEmpty()) {
                noSelectUserIds = getStringArrayListExtra("noSelectUserIds")!!
            }
        }
        showBackButton(LibR.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.rvList.layoutManager = LinearLayoutManager(this@SelectWithSearchListWithBottomShowActivity)
        // The bottom strip scrolls horizontally, while the main list above uses a vertical layout.
        binding.rvPersonList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        viewModel = getModel(FriendSelectViewModel::class.java)
        binding.llSelectAll.visibility = View.GONE
        binding.mainSideBar.visibility = View.GONE
    }

    override fun initLogic() {
        super.initLogic()
        getObservable()
        // The adapter starts on personList, which is still empty here; data arrives later through
        // setSourceList in the observer.
        adapter = FriendSelectSearchAdapter(mContext!!, personList, true)
        bottomSelectHeadAdapter = FriendSelectBottomSelectPersonHeadAdapter(mContext!!, bottomSelectPersonSet)
        binding.rvPersonList.adapter = bottomSelectHeadAdapter
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // mData is whatever the adapter currently shows, which may be search results, so
                // the position indexes that list and not personList.
                val item = adapter.mData!![position] as FriendSelectBean
                // Deselecting removes the id from the strip, lowers the count but never below
                // zero, and clears the flag.
                if (item.select) {
                    if (bottomSelectPersonSet.isNotEmpty() && bottomSelectPersonSet.contains(item.userId)) {
                        bottomSelectPersonSet.remove(item.userId)
                        bottomShowOrHide()
                    }
                    if (currentSelectNum >= 1) {
                        currentSelectNum -= 1
                    }
                    item.select = !item.select
                    adapter.notifyItemChanged(position)
                } else {
                    // Selecting works only below the cap; for example, with maxSelectNum 3 and
                    // currentSelectNum 3 the click is ignored and nothing changes.
                    if (currentSelectNum < maxSelectNum) {
                        if (bottomSelectPersonSet.isEmpty() || !bottomSelectPersonSet.contains(item.userId)) {
                            bottomSelectPersonSet.add(item.userId)
                            bottomShowOrHide()
                        }
                        currentSelectNum += 1
                        item.select = !item.select
                        adapter.notifyItemChanged(position)
                    }
                }
                // The button colour is recomputed from the list currently on screen.
                adapter.mData?.run {
                    if (this.isNotEmpty()) {
                        viewModel.setRightCompleteColorShow(adapter.mData)
                    }
                }
            }
        })
        adapter.setTextIndex(false)

        val logOutPersonList = arrayListOf<FriendSelectBean>()
        // People with logout == 1 are added to the excluded ids, so they are left out of the
        // result.
        outPersonList.forEach {
            if (it.logout == 1) {
                logOutPersonList.add(it)
            }
        }
        if (logOutPersonList.isNotEmpty()) {
            logOutPersonList.forEach { item ->
                noSelectUserIds.add(item.userId)
            }
        }
        // Removes duplicates in place, keeping first occurrences in order, so the same list
        // instance handed to the adapter stays the one this class edits.
        val distinctIds = noSelectUserIds.distinct()
        noSelectUserIds.clear()
        noSelectUserIds.addAll(distinctIds)
        adapter.setNoSelectUsers(noSelectUserIds)
        binding.rvList.adapter = adapter
        binding.searchBar.search.hint = "搜索"
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        // The watcher only shows the delete button while text is present; searching itself is
        // triggered from the keyboard action below.
        binding.searchBar.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 0) {
                    binding.searchBar.delete.visibility = View.VISIBLE
                } else {
                    binding.searchBar.delete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // A search key or Enter submits the query; a blank query still consumes the event but
        // starts no load.
        binding.searchBar.search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                searchTextValue = binding.searchBar.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    getFriendList()
                }
                true
            } else {
                false
            }
        }
        // The activity itself is the click listener, and it routes these views in onNoDoubleClick.
        binding.llSelectAll.setOnClickListener(this)
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)
        // The first load runs with an empty searchTextValue, so its result fills personList.
        getFriendList()
        // Pre-selected people from outPersonList seed the strip and the count. If personList is
        // still empty, bottomShowOrHide does nothing here, and the observer's non-search branch
        // calls it again once data arrives.
        if (outPersonList.isNotEmpty()) {
            outPersonList.forEach {
                if (it.select) {
                    bottomSelectPersonSet.add(it.userId)
                    currentSelectNum += 1
                }
            }
            bottomShowOrHide()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bottomShowOrHide() {
        if (personList.isNotEmpty()) {
            if (bottomSelectPersonSet.isNotEmpty()) {
                binding.twoBtnsContainRl.visibility = View.VISIBLE
            } else {
                binding.twoBtnsContainRl.visibility = View.GONE
            }
            // With the default cap, the text shows 2147483647 as the maximum.
            binding.tvBottomTitle.text = "已选择" + bottomSelectPersonSet.size + "人,最多选择" + maxSelectNum + "人"
            val selectedAvatars = arrayListOf<String>()
            personList.forEach {
                bottomSelectPersonSet.forEach { value ->
                    if (value == it.userId) {
                        selectedAvatars.add(it.avatar)
                    }
                }
            }
            bottomSelectHeadAdapter.setSourceList(selectedAvatars)
        }
    }

    private fun getObservable() {
        // Dismisses the loading dialog opened by getFriendList; a null or empty result only shows
        // the empty layout and leaves both lists as they were.
        viewModel.getFriendListSuccessObservable.observe(this) { data ->
            dismissDialog()
            if (data?.isNotEmpty() == true) {
                setShowNoContent(false)
                // In search mode the flags are copied from personList onto search entries with the
                // same userId. For example, a friend already ticked in the full list shows as
                // ticked in the results.
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    searchPersonList = data
                    personList.forEach { item ->
                        searchPersonList.forEach {
                            if (it.userId == item.userId) {
                                it.select = item.select
                            }
                        }
                    }
                    showOldSelectStatus()
                } else {
                    // Outside search mode, personList now refers to the new data, and the bottom
                    // strip is rebuilt from it.
                    personList = data
                    bottomShowOrHide()
                }
                // The button state is always computed from personList, even when search results
                // are shown.
                viewModel.setRightCompleteColorShow(personList)
                adapter.setSourceList(data)
            } else {
                setShowNoContent(true)
            }
        }

        // When true, the button turns blue with the activity as its listener; when false, it turns
        // grey with a no-op action.
        viewModel.rightCompleteColorShowObservable.observe(this@SelectWithSearchListWithBottomShowActivity) {
            if (it!!) {
                setRightTitleColor(
                    CommonUtils.getColor(mContext!!, LibR.color.main_blue),
                    "完成",
                    this@SelectWithSearchListWithBottomShowActivity
                )
            } else {
                setRightTitleColor(
                    CommonUtils.getColor(mContext!!, LibR.color.color999999),
                    "完成"
                ) {}
            }
        }
    }

    private fun showOldSelectStatus() {
        if (personList.isNotEmpty() && searchPersonList.isNotEmpty()) {
            if (searchPersonList.isEmpty()) {
                personList.forEach { item ->
                    searchPersonList.forEach {
                        if (it.userId == item.userId) {
                            it.select = item.select
                        }
                    }
                }
            }
        }
    }

    private fun getFriendList() {
        // Opens the loading dialog that the list observer dismisses; the result comes back through
        // getFriendListSuccessObservable.
        getLoadingDialog("", false)
        viewModel.setIMVcPersonList(outPersonList, searchTextValue)
    }

    /**
     * Shows exactly one of the empty layout or the data layout.
     */
    private fun setShowNoContent(isNoContent: Boolean) {
        if (isNoContent) {
            binding.layoutEmptyLayout.visibility = View.VISIBLE
            binding.clHaveDataLayout.visibility = View.GONE
        } else {
            binding.layoutEmptyLayout.visibility = View.GONE
            binding.clHaveDataLayout.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Hides the soft keyboard, when a focused window exists, before the normal back handling.
        if (currentFocus != null && currentFocus?.windowToken != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        super.onBackPressed()
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            // The completion button ends the screen through completeEvent.
            tv_rightTitle -> completeEvent()
            binding.searchBar.delete -> {
                // Delete and cancel act when a query was submitted or text is typed.
                if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()) {
                    cancelSearchEvent()
                }
            }
            // Cancel follows the same rule as delete.
            binding.searchBar.cancel -> {
                if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()) {
                    cancelSearchEvent()
                }
            }
        }
    }

    /**
     * Clears the text, hides the keyboard and swallows any error from that, and returns the
     * adapter to the full list.
     */
    private fun cancelSearchEvent() {
        binding.searchBar.search.setText("")
        try {
            if (currentFocus != null && currentFocus?.windowToken != null) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {

        }
        // Copies every search flag back to personList by userId, both ticks and unticks; for
        // example, deselecting B in the results clears B in the full list. The search list is then
        // emptied.
        if (searchPersonList.isNotEmpty()) {
            personList.forEach {
                searchPersonList.forEach { value ->
                    if (value.userId == it.userId) {
                        it.select = value.select
                    }
                }
            }
            searchPersonList.clear()
        }
        adapter.setSourceList(personList)
        setShowNoContent(personList.isEmpty())
        if (personList.isNotEmpty()) {
            viewModel.setRightCompleteColorShow(personList)
        }
    }

    private fun completeEvent() {
        // Only selected search entries are merged back here, so an entry unticked during search
        // keeps its old flag in personList.
        if (searchPersonList.isNotEmpty()) {
            val tempSelectList = arrayListOf<FriendSelectBean>()
            searchPersonList.forEach {
                if (it.select) {
                    tempSelectList.add(it)
                }
            }
            if (tempSelectList.isNotEmpty()) {
                personList.forEach { item ->
                    tempSelectList.forEach {
                        if (it.userId == item.userId) {
                            item.select = it.select
                        }
                    }
                }
            }
        }
        // With an empty personList the screen finishes without setting a result.
        if (personList.isNotEmpty()) {
            val selectUserIds = hashSetOf<String>()
            val selectCompleteUserIds = hashSetOf<UserInfo>()
            val builder = StringBuilder()
            // Selected people whose ids are in noSelectUserIds are skipped; when that list is
            // empty, every selected person is taken. The names are joined in personList order.
            personList.forEach { item ->
                if (noSelectUserIds.isNotEmpty()) {
                    if (item.select) {
                        if (!noSelectUserIds.contains(item.userId)) {
                            builder.append("${item.name}、")
                            selectUserIds.add(item.userId)
                            selectCompleteUserIds.add(
                                UserInfo(
                                    item.userId,
                                    item.avatar,
                                    item.name
                                )
                            )
                        }
                    }
                } else {
                    if (item.select) {
                        builder.append("${item.name}、")
                        selectUserIds.add(item.userId)
                        selectCompleteUserIds.add(UserInfo(item.userId, item.avatar, item.name))
                    }
                }
            }
            val intent = Intent()
            // The same key "selectUserIds" carries either a HashSet of UserInfo or a HashSet of
            // String ids, so the caller must read it according to isNeedPersonInfo.
            if (isNeedPersonInfo) {
                intent.putExtra("selectUserIds", selectCompleteUserIds)
            } else {
                intent.putExtra("selectUserIds", selectUserIds)
            }
            // The current user's name is appended unless the builder already contains it as a
            // substring. For example, with names "AB、" and a current user named "A", nothing is
            // added.
            val selfName = UserHolder.getCurrentUser()?.name
            selfName?.run {
                if (selfName.isNotBlank() && !builder.contains(selfName)) {
                    builder.append("$selfName、")
                }
            }
            // Drops the trailing separator, so "A、B、" becomes "A、B"; an empty builder yields an
            // empty string.
            val selectName = if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1).toString() else ""
            intent.putExtra("selectUserName", selectName)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Empties the working lists after the base class has finished its teardown.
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

    override fun openArouterReceive(): Boolean {
        return true
    }

}
