/*
 * Shows a friend list that can be searched and picked from, either one person (which returns at
 * once) or many (confirmed with the "完成" title button), and hands the picked IDs back through
 * setResult. Launch extras read in initImmersion fix the mode, the title, the excluded IDs and a
 * source list that FriendSelectViewModel gets on every fetch. Each fetch shows a loading dialog,
 * and the view model's list observable closes it. Whether the result fills personList or
 * searchPersonList depends on whether searchTextValue holds text when it arrives. Selection flags
 * live on the shared FriendSelectBean objects and are copied between the two lists by userId
 * whenever a search starts, is cancelled or is completed.
 */
package com.norrarix.addressbook.view

import android.app.Activity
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
import com.norrarix.addressbook.adapter.FriendSelectSearchAdapter
import com.norrarix.addressbook.databinding.ActivityFriendSelectListWithSearchBinding
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils

/**
 * ARouter reaches this screen by this path, and openArouterReceive returning true lets the base
 * class take the routed extras.
 */
@Route(path = "/addressbook/WithDataListSelectActivity")
class WithDataListSelectActivity :
    MyUseBindingActivity<ActivityFriendSelectListWithSearchBinding>() {
    private val contentViewResId: Int = R.layout.activity_friend_select_list_with_search
    private var currentTitle = ""
    /**
     * Full, unsearched list from the view model; the observer swaps it for the newest result, and
     * it stays the source of truth for completeEvent.
     */
    private var personList = ArrayList<FriendSelectBean>()
    /**
     * Results of the latest non-blank search; cleared again by cancelSearchEvent.
     */
    private var searchPersonList = ArrayList<FriendSelectBean>()
    /**
     * True turns on checkbox-style toggling and the complete button; false makes a single tap
     * return its user and finish.
     */
    private var isMultiType: Boolean = false
    // type 3: removing selected users from a group
    private var enterType: Int = 0
    /**
     * IDs from the launch intent; they are passed to the adapter and left out of the final
     * selection in completeEvent.
     */
    private var noSelectUserIds = ArrayList<String>()
    private lateinit var adapter: FriendSelectSearchAdapter
    /**
     * Mirrors the select-all row's selected state, so it is only rewritten when the computed value
     * really changes.
     */
    private var isAllSelect = false
    /**
     * Source list passed with the search text to the view model on every fetch.
     */
    private var outPersonList = ArrayList<UserInfo>()
    /**
     * Trimmed text from the last search action; blank means the full list is showing.
     */
    private var searchTextValue = ""
    private lateinit var viewModel: FriendSelectViewModel

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendSelectListWithSearchBinding {
        return ActivityFriendSelectListWithSearchBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))) {
                currentTitle = intent.getStringExtra("title")!!
                setPageTitle(currentTitle)
            } else {
                setPageTitle("我的好友")
            }
            // In multi mode the complete button starts grey with an empty click lambda until
            // something is selected.
            isMultiType = intent.getBooleanExtra("isMultiType", false)
            if (isMultiType) {
                setRightTitleColor(
                    CommonUtils.getColor(this.mContext!!, LibR.color.color999999),
                    "完成"
                ) {

                }
            }
            enterType = intent.getIntExtra("type", 0)
            if (!intent.getStringArrayListExtra("noSelectUserIds")
                    .isNullOrEmpty()
            ) {
                noSelectUserIds = intent.getStringArrayListExtra("noSelectUserIds")!!
            }

            // The extra is cast unchecked to ArrayList<UserInfo>, so a launcher must put exactly
            // that type under this key.
            if (intent.getSerializableExtra("outPersonList") != null) {
                outPersonList = intent.getSerializableExtra("outPersonList") as ArrayList<UserInfo>
            }
        }
        showBackButton(LibR.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        binding.rvList.layoutManager = LinearLayoutManager(this)
        viewModel = getModel(FriendSelectViewModel::class.java)

        // Select-all is offered only for multi selection outside type 3.
        if (isMultiType && enterType != 3) {
            binding.llSelectAll.visibility = View.VISIBLE
        } else {
            binding.llSelectAll.visibility = View.GONE
        }
        binding.mainSideBar.visibility = View.GONE
    }

    override fun initLogic() {
        super.initLogic()
        getObservable()

        // The adapter starts on the initial empty personList and gets later lists through
        // setSourceList.
        adapter = FriendSelectSearchAdapter(mContext!!, personList, isMultiType)
        adapter.setTextIndex(false)
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // In multi mode a tap only flips the bean's flag and redraws that row, so the
                // selection lives on the bean objects shared with personList or searchPersonList.
                if (isMultiType) {
                    if (adapter.mData[position].select) {
                        adapter.mData[position].select = !adapter.mData[position].select
                        adapter.notifyItemChanged(position)
                    } else {
                        adapter.mData[position].select = !adapter.mData[position].select
                        adapter.notifyItemChanged(position)
                    }

                    // Recompute select-all after every toggle, so unticking one row in a fully
                    // selected list clears the select-all row.
                    if (enterType != 3) {
                        isAllSelectEvent(adapter.mData)
                    }
                    if (adapter.mData.isNotEmpty()) {
                        viewModel.setRightCompleteColorShow(adapter.mData)
                    }

                } else {
                    // Single mode returns at once: type 3 puts a UserInfo under "userId", other
                    // types put the plain String userId.
                    val bean = adapter.mData[position]
                    val friendUserId = bean.userId
                    val intent = Intent()
                    if (enterType == 3) {
                        val userInfo = UserInfo(bean.userId, bean.avatar, bean.name)
                        intent.putExtra("userId", userInfo)
                    } else {
                        intent.putExtra("userId", friendUserId)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
        })
        adapter.setNoSelectUsers(noSelectUserIds)
        binding.rvList.setAdapter(adapter)
        if (enterType == 3) {
            binding.searchBar.search.hint = "请输入要搜索的用户名"
        } else {
            binding.searchBar.search.hint = "搜索好友"
        }
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        // The watcher only shows or hides the delete icon; typing alone never triggers a search.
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
        // Both the IME search action and a hardware Enter start a search, and either one is
        // consumed even when the trimmed text is blank and no fetch happens.
        binding.searchBar.search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                searchTextValue = binding.searchBar.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    getFriendList()
                }
                true
            } else {
                false
            }
        }
        // These three views send their clicks to onNoDoubleClick.
        binding.llSelectAll.setOnClickListener(this)
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)
        // The first fetch runs with an empty searchTextValue, so its result fills personList.
        getFriendList()
    }

    /**
     * Returns early on a null or empty list, so an empty result leaves select-all unchanged.
     * Example: flags true, true, false give false, and once the third is ticked the row turns
     * selected.
     */
    private fun isAllSelectEvent(list: ArrayList<FriendSelectBean>?) {
        if (!list.isNullOrEmpty()) {
            var isAllSelectValue = true
            for (bean in list) {
                if (!bean.select) {
                    isAllSelectValue = false
                }
            }
            if (isAllSelect != isAllSelectValue) {
                isAllSelect = isAllSelectValue
                binding.llSelectAll.isSelected = isAllSelect
            }
        }
    }

    /**
     * Registered before the first fetch so its result is not missed.
     */
    private fun getObservable() {
        viewModel.getFriendListSuccessObservable.observe(this) {
            dismissDialog()
            // A null or empty result shows the empty layout and leaves both lists as they were.
            if (it.isNullOrEmpty()) {
                setShowNoContent(true)
            } else {
                setShowNoContent(false)
                // A result that arrives while search text is set is taken as search output: the
                // copied selection flags from personList are applied before the adapter shows it.
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    searchPersonList = it
                    if (isMultiType && enterType != 3) {
                        isAllSelectEvent(it)
                    }
                    showOldSelectStatus()
                    adapter.setSourceList(searchPersonList)
                } else {
                    personList = it
                    adapter.setSourceList(personList)
                }
            }
        }

        // Only the blue state passes this activity as the third argument; the grey state passes an
        // empty lambda.
        viewModel.rightCompleteColorShowObservable.observe(this) {
            if (it) {
                setRightTitleColor(
                    CommonUtils.getColor(this.mContext!!, LibR.color.main_blue),
                    "完成",
                    this
                )
            } else {
                setRightTitleColor(
                    CommonUtils.getColor(this.mContext!!, LibR.color.color999999),
                    "完成"
                ) {

                }
            }
        }

    }

    /**
     * For every search result whose userId matches a bean in personList, copies that bean's select
     * flag, so items picked earlier show as picked. The nested loops cost personList size times
     * result size.
     */
    private fun showOldSelectStatus() {
        if (!personList.isNullOrEmpty() && !searchPersonList.isNullOrEmpty()) {
            if (isMultiType) {
                for (bean in personList) {
                    for (itemBean in searchPersonList) {
                        if (itemBean.userId == bean.userId) {
                            itemBean.select = bean.select
                        }
                    }
                }
            }
        }
    }

    /**
     * The loading dialog shown here is closed by the list observer.
     */
    private fun getFriendList() {
        getLoadingDialog("", false)
        viewModel.setPersonList(outPersonList, searchTextValue)
    }

    /**
     * Switches between the empty layout and the list layout, with exactly one of them visible.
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

    /**
     * Hides the soft keyboard of the focused view before the normal back handling.
     */
    override fun onBackPressed() {
        if (currentFocus != null) {
            if (currentFocus?.windowToken != null) {
                val inputMethodManager: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
        super.onBackPressed()
    }

    /**
     * Delete and cancel both lead to cancelSearchEvent; the title button leads to completeEvent.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            tv_rightTitle -> {
                completeEvent()
            }

            // Delete and cancel do nothing unless a search value has been recorded or text is typed.
            binding.searchBar.delete -> {
                if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()) {
                    cancelSearchEvent()
                }
            }

            binding.searchBar.cancel -> {
                if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()) {
                    cancelSearchEvent()
                }
            }

            // Select-all flips the stored state, then applies it to whichever list is on screen:
            // search results while searchTextValue is set, otherwise personList.
            binding.llSelectAll -> {
                isAllSelect = !isAllSelect
                binding.llSelectAll.isSelected = isAllSelect
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    dealAllSelectList(searchPersonList, isAllSelect)
                    if (!searchPersonList.isNullOrEmpty()) {
                        viewModel.setRightCompleteColorShow(searchPersonList)
                    }
                } else {
                    dealAllSelectList(personList, isAllSelect)
                    if (!personList.isNullOrEmpty()) {
                        viewModel.setRightCompleteColorShow(personList)
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Both branches give every bean the parameter's value, so the list ends up all selected or all
     * cleared. The adapter gets the list even when it is empty.
     */
    private fun dealAllSelectList(list: ArrayList<FriendSelectBean>, isAllSelect: Boolean) {
        if (!list.isNullOrEmpty()) {
            if (this.isAllSelect) {
                for (bean in list) {
                    bean.select = isAllSelect
                }
            } else {
                for (bean in list) {
                    bean.select = isAllSelect
                }
            }
        }
        adapter.setSourceList(list)
    }

    /**
     * Leaves search mode: clears the text and the stored value, hides the keyboard, copies
     * search-time flags back into personList by userId, then shows personList again and recomputes
     * select-all and the complete color.
     */
    private fun cancelSearchEvent() {
        binding.searchBar.search.setText("")
        searchTextValue = ""
        // Keyboard-hiding errors are swallowed so leaving search mode still goes on.
        try {
            if (currentFocus != null) {
                if (currentFocus?.windowToken != null) {
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        } catch (e: Exception) {

        }
        if (!searchPersonList.isNullOrEmpty()) {
            for (bean in personList) {
                for (item in searchPersonList) {
                    if (item.userId == bean.userId) {
                        bean.select = item.select
                    }
                }
            }
            searchPersonList.clear()
        }
        adapter.setSourceList(personList)
        setShowNoContent(personList.isEmpty())
        if (isMultiType && enterType != 3) {
            isAllSelectEvent(personList)
        }
        if (personList.isNotEmpty()) {
            viewModel.setRightCompleteColorShow(personList)
        }
    }

    /**
     * Builds the result from flags picked during a search merged into personList by userId.
     * Example: personList A and B both selected with noSelectUserIds [A] gives {B}. Type 2 returns
     * a HashSet<UserInfo>, other types a HashSet<String> under "selectUserIds".
     */
    private fun completeEvent() {
        val friendUserIds = hashSetOf<String>()
        // IDs selected in the search list go into friendUserIds here without the noSelectUserIds
        // filter applied below.
        if (!searchPersonList.isNullOrEmpty()) {
            var selectList = ArrayList<FriendSelectBean>()
            for (bean in searchPersonList) {
                if (bean.select) {
                    selectList.add(bean)
                    friendUserIds.add(bean.userId)
                }
            }
            if (selectList.isNotEmpty()) {
                for (bean in personList) {
                    for (item in selectList) {
                        if (item.userId == bean.userId) {
                            bean.select = item.select
                        }
                    }
                }
            }
        }
        // With an empty personList no result is set; outside type 3 the screen still finishes, and
        // the caller gets no result Intent.
        if (!personList.isNullOrEmpty()) {
            val userInfoSet: HashSet<UserInfo> = hashSetOf<UserInfo>()
            for (bean in personList) {
                if (!noSelectUserIds.isNullOrEmpty()) {
                    if (bean.select && !noSelectUserIds.contains(bean.userId)) {
                        friendUserIds.add(bean.userId)
                        userInfoSet.add(UserInfo(bean.userId, bean.avatar, bean.name))
                    }
                } else {
                    if (bean.select) {
                        friendUserIds.add(bean.userId)
                        userInfoSet.add(UserInfo(bean.userId, bean.avatar, bean.name))
                    }
                }
            }
            // Type 3 asks for confirmation first; only the right button sets the ID set as the
            // result and finishes, while the left button just closes the dialog.
            if (enterType == 3) {
                val myDialog =
                    MyDialog(
                        mContext!!,
                        278,
                        144,
                        "确定要将选中的用户移出群组吗？",
                        true,
                        true,
                        0
                    )
                myDialog.setCanceledOnTouchOutside(true)
                myDialog.show()
                myDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                    override fun clickRightBtn() {
                        myDialog.dismiss()
                        val intent = Intent()
                        intent.putExtra("selectUserIds", friendUserIds)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                })
                myDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                    override fun clickLeftBtn() {
                        myDialog.dismiss()
                    }

                })
            } else {
                val intent = Intent()
                if (enterType == 2) {
                    intent.putExtra("selectUserIds", userInfoSet)
                } else {
                    intent.putExtra("selectUserIds", friendUserIds)
                }
                setResult(Activity.RESULT_OK, intent)
            }
        }
        // Type 3 stays open here because its dialog callback does the finishing.
        if (enterType != 3) {
            finish()
        }
    }


    /**
     * Clears both lists when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!personList.isNullOrEmpty()) {
            personList.clear()
        }
        if (!searchPersonList.isNullOrEmpty()) {
            searchPersonList.clear()
        }
    }

}
