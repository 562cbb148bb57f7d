/*
 * Shows a list of people passed in through the launching intent, lets the user search it and tick
 * people up to a limit, and returns the ticked people as the activity result. initImmersion reads
 * the extras and copies the incoming list into mainListData, the full list, and searchPersonList,
 * the list the adapter shows, counting rows that arrive already selected. initView must create the
 * view model before initLogic registers the observers and starts the first load. A search passes
 * mainListData and the term to the view model, and the success observer refills searchPersonList.
 * Each tap updates the tapped row, the matching mainListData entry and bottomSelectPersonSet. The
 * view model turns bottomSelectPersonSet into the colour and enabled state of the right title, and
 * completing builds the result from mainListData.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityFriendSelectListWithSearchBinding
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.R as DalvirixR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

import java.util.ArrayList
import java.util.HashSet

@Route(path = "/addressbook/SelectWithSearchListWithBottomShowActivity2")
class SelectWithSearchListWithBottomShowActivity2 : MyUseBindingActivity<ActivityFriendSelectListWithSearchBinding>() {
    private var rightTitle: String? = null
    lateinit var mAdapter: MyAdapter<FriendSelectBean>
    private var currentTitle = ""
    /**
     * Holds every person from the intent, and each row's select flag here is what completeEvent
     * reads. Clearing the search copies this list back into searchPersonList.
     */
    private val mainListData = ArrayList<FriendSelectBean>()
    /**
     * Backs the adapter. At first it holds the same bean references as mainListData, and after a
     * search it holds whatever the view model emitted.
     */
    private val searchPersonList = ArrayList<FriendSelectBean>()

    //当前已选中个数
    private var currentSelectNum = 0

    //最多可选个数
    private var maxSelectNum = Int.MAX_VALUE

    //已选中联系人
    private var selectedUserIds: ArrayList<String> = arrayListOf()

    //版本不支持的人员
    private var noSupportUserIds: ArrayList<String> = arrayListOf()

    //本地记录底部显示下边选中的数据，包含直接显示的数据
    private val bottomSelectPersonSet = arrayListOf<String>()
    private lateinit var viewModel: FriendSelectViewModel
    private var searchTextValue = ""

    //判断是否返回完整信息
    private var isNeedPersonInfo = false

    override fun getContentViewResId(): Int {
        return R.layout.activity_friend_select_list_with_search
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendSelectListWithSearchBinding {
        return ActivityFriendSelectListWithSearchBinding.inflate(layoutInflater)
    }

    /**
     * Any name containing this marker is drawn as unsupported, with the marker in red and a
     * disabled circle.
     */
    private val tag = "(版本不支持)"

    override fun initImmersion() {
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("title"))) {
                currentTitle = it.getStringExtra("title") ?: ""
                setPageTitle(currentTitle)
            } else {
                setPageTitle("我的好友")
            }
            rightTitle = it.getStringExtra("rightTitle")
            // The button starts grey with an empty handler, so tapping it does nothing until the
            // colour observer swaps in this activity as the listener.
            setRightTitleColor(CommonUtils.getColor(mContext!!, DalvirixR.color.color999999), rightTitle ?: "完成") {

            }
            // getIntExtra falls back to 0, so a missing or zero extra keeps the limit at
            // Int.MAX_VALUE.
            if (it.getIntExtra("maxSelectNum", 0) != 0) {
                maxSelectNum = it.getIntExtra("maxSelectNum", 0)
            }
            isNeedPersonInfo = it.getBooleanExtra("isNeedPersonInfo", false)
            // The default list is replaced only by a non-empty extra. These ids mark people who
            // were already chosen before this screen opened.
            if (!it.getStringArrayListExtra("selectedUserIds").isNullOrEmpty()) {
                selectedUserIds = it.getStringArrayListExtra("selectedUserIds") ?: arrayListOf()
            }
            if (!it.getStringArrayListExtra("noSupportUserIds").isNullOrEmpty()) {
                noSupportUserIds = it.getStringArrayListExtra("noSupportUserIds") ?: arrayListOf()
            }
            // Both lists receive the same beans. For example, three incoming people with two
            // marked select give currentSelectNum 2 and two ids in bottomSelectPersonSet.
            if (it.getSerializableExtra("outPersonList") != null) {
                val data =
                    it.getSerializableExtra("outPersonList") as ArrayList<FriendSelectBean>?
                data?.let { list ->
                    if (list.isNotEmpty()) {
                        mainListData.clear()
                        mainListData.addAll(list)
                        searchPersonList.clear()
                        searchPersonList.addAll(list)
                        list.forEach { item ->
                            if (item.select) {
                                currentSelectNum++
                                bottomSelectPersonSet.add(item.userId)
                            }
                        }
                    }
                }
            }
        }
        showBackButton(DalvirixR.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.llSelectAll.visibility = View.GONE
        binding.mainSideBar.visibility = View.GONE
        // The view model must exist before initLogic runs, because getObservable and the adapter
        // callbacks use it.
        viewModel = getModel(FriendSelectViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // The observers are registered before the first getFriendList call at the end of this
        // method, so the first result goes through the same path as a search.
        getObservable()
        mAdapter = MyAdapter(
            this, R.layout.item_friend_list_select_layout,
            searchPersonList, { position, data, view ->
                view.findViewById<View>(R.id.tv_index).visibility = View.GONE
                val ivSelect = view.findViewById<ImageView>(R.id.iv_select)
                val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val lineView = view.findViewById<View>(R.id.line)
                ImageLoaderUtils.loadImage(mContext!!, ivAvatar, data.avatar ?: "")
                // Only the last row hides its divider.
                if (position != searchPersonList.lastIndex) {
                    lineView.visibility = View.VISIBLE
                } else {
                    lineView.visibility = View.GONE
                }
                // If the id is listed as unsupported but the name lacks the marker, indexOf
                // returns -1 and setSpan throws. The catch then shows the plain name with the
                // disabled circle.
                if (noSupportUserIds.contains(data.userId) || data.name.contains(tag)) {
                    try {
                        val spannableString =
                            android.text.SpannableString(data.name)
                        val foregroundColorSpan = android.text.style.ForegroundColorSpan(
                            mContext!!.resources.getColor(com.norrarix.ddbeslibrary.R.color.red)
                        )
                        spannableString.setSpan(
                            foregroundColorSpan,
                            data.name.indexOf(tag), data.name.indexOf(tag) + tag.length,
                            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        tvName.text = spannableString
                        ivSelect.setImageResource(DalvirixR.drawable.shape_oval_white_grey_invalid)
                    } catch (e: Exception) {
                        ivSelect.setImageResource(DalvirixR.drawable.shape_oval_white_grey_invalid)
                        tvName.text = data.name ?: ""
                    }
                } else {
                    // People already chosen before this screen opened get a fixed icon. The click
                    // handler ignores them, so their state can't be toggled here.
                    if (selectedUserIds.contains(data.userId)) {
                        ivSelect.setImageResource(DalvirixR.drawable.icon_normal)
                        tvName.text = data.name
                    } else {
                        ivSelect.setImageResource(DalvirixR.drawable.selector_circle_select)
                        // For togglable rows, the selector's state mirrors the bean's select flag.
                        ivSelect.isSelected = data.select
                        tvName.text = data.name
                    }
                }
            },
            { position, data, view ->
                if (!selectedUserIds.contains(data.userId) && !noSupportUserIds.contains(data.userId)) {
                    // Taps on rows that were chosen before or are unsupported are ignored. A row
                    // is ticked only while the count is below the limit: with maxSelectNum 2 and
                    // two already ticked, a third tap shows a toast and leaves select false.
                    data.let {
                        if (!data.select) {
                            if (currentSelectNum < maxSelectNum) {
                                currentSelectNum++
                                data.select = true
                            } else {
                                toastShort(this, "超过最多可选人数限制")
                            }
                        } else {
                            // Keeps the count from going negative when a row is unticked.
                            if (currentSelectNum > 0) {
                                currentSelectNum--
                            }
                            data.select = false
                        }
                        // Copies the new state onto the matching mainListData entry by userId,
                        // because the shown row may be a different object after a search, and
                        // completeEvent reads only mainListData.
                        mainListData.find { personData -> personData.userId == data.userId }?.select =
                            data.select
                        if (data.select) {
                            if (!bottomSelectPersonSet.contains(data.userId)) {
                                bottomSelectPersonSet.add(data.userId)
                            }
                        } else {
                            if (bottomSelectPersonSet.contains(data.userId)) {
                                bottomSelectPersonSet.remove(data.userId)
                            }
                        }
                        mAdapter.notifyItemChanged(position)
                        // Recomputes whether the right title is enabled from the current set of
                        // ticked ids.
                        viewModel.chargeRightCompleteColorShow(bottomSelectPersonSet)
                    }
                }
            })
        binding.rvList.adapter = mAdapter
        binding.searchBar.search.hint = "搜索"
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        // The watcher only shows or hides the delete icon. Searching happens only on the keyboard
        // action below.
        binding.searchBar.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true) {
                    binding.searchBar.delete.visibility = View.VISIBLE
                } else {
                    binding.searchBar.delete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Runs on the IME search action or the Enter key. A blank term triggers no search, but the
        // event is still consumed.
        binding.searchBar.search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                searchTextValue = binding.searchBar.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)){
                    getFriendList()
                }
                true
            } else {
                false
            }
        }
        binding.llSelectAll.setOnClickListener(this)
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)
        // First load of the list, using the empty initial search term.
        getFriendList()
    }

    private fun getObservable() {
        // Each result first clears searchPersonList. A non-empty result refills it, refreshes the
        // rows and re-evaluates the right title, while an empty one shows the empty layout. The
        // loading dialog from getFriendList is closed here.
        viewModel.getFriendListSuccessObservable.observe(this) { value ->
            dismissDialog()
            searchPersonList.clear()
            if (!value.isNullOrEmpty()) {
                setShowNoContent(false)
                searchPersonList.addAll(value)
                mAdapter.notifyDataSetChanged()
                viewModel.chargeRightCompleteColorShow(bottomSelectPersonSet)
            } else {
                setShowNoContent(true)
            }
        }
        // The value is asserted non-null. When true, the title turns blue and uses this activity
        // as its click listener, which routes to onNoDoubleClick and completeEvent. Otherwise it
        // turns grey with a no-op handler.
        viewModel.rightCompleteColorShowObservable.observe(this) {
            if (it!!) {
                setRightTitleColor(
                    CommonUtils.getColor(mContext!!, DalvirixR.color.main_blue),
                    rightTitle ?: "完成",
                    this
                )
            } else {
                setRightTitleColor(
                    CommonUtils.getColor(mContext!!, DalvirixR.color.color999999),
                    rightTitle ?: "完成"
                ) {

                }
            }
        }
    }

    private fun getFriendList() {
        getLoadingDialog("", false)
        // The whole list and the current term go to the view model, and its answer arrives through
        // getFriendListSuccessObservable.
        viewModel.setIMVcPersonList(mainListData, searchTextValue)
    }

    /**
     * Passing true shows the empty layout and hides the content, and false does the opposite.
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

    override fun onBackPressed() {
        // Hides the soft keyboard from the focused view's window before the normal back handling.
        if (currentFocus != null) {
            currentFocus?.let {
                if (it.windowToken != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        it.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }
        super.onBackPressed()
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            // Reaches this branch only while the colour observer has set this activity as the
            // title's listener.
            tv_rightTitle -> {
                completeEvent()
            }
            binding.searchBar.delete -> {
                // Reset after a non-blank term has been submitted or while text is typed.
                if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()){
                    cancelSearchEvent()
                }
            }
            // Uses the same reset condition as the delete icon.
            binding.searchBar.cancel -> {
                if (StringUtils.isNotBlankAndEmpty(searchTextValue) || binding.searchBar.search.text.isNotEmpty()){
                    cancelSearchEvent()
                }
            }
        }
    }

    /**
     * Resets the search on the client side alone: clears the text, hides the keyboard and shows
     * mainListData again without asking the view model. Errors while hiding the keyboard are
     * swallowed so the list is still restored.
     */
    private fun cancelSearchEvent() {
        binding.searchBar.search.setText("")
        try {
            if (currentFocus != null) {
                currentFocus?.let {
                    if (it.windowToken != null) {
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            it.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        } catch (_: Exception) {
        }

        searchPersonList.clear()
        // The tick marks are kept, because every toggle was already copied onto the mainListData
        // beans.
        searchPersonList.addAll(mainListData)
        setShowNoContent(searchPersonList.isEmpty())
        mAdapter.notifyDataSetChanged()
        viewModel.chargeRightCompleteColorShow(bottomSelectPersonSet)
    }

    //完成
    private fun completeEvent() {
        // With an empty mainListData no result is set, so the caller gets Activity's default
        // RESULT_CANCELED when finish runs.
        if (mainListData.isNotEmpty()) {
            val allExcludeResultUserIdsList = ArrayList<String>()
            if (selectedUserIds.isNotEmpty()) {
                allExcludeResultUserIdsList.addAll(selectedUserIds)
            }
            if (noSupportUserIds.isNotEmpty()) {
                allExcludeResultUserIdsList.addAll(noSupportUserIds)
            }
            val intent = Intent()
            // Returns only people ticked on this screen. For example, with A ticked and listed in
            // selectedUserIds, B ticked, and C unticked, only B is returned.
            val resultUserList = mainListData.filter { person ->
                person.select && !allExcludeResultUserIdsList.contains(person.userId)
            }.map {
                UserInfo(
                    it.userId,
                    it.avatar,
                    it.name
                )
            }
            val bundle = Bundle()
            // Both branches use the key "selectUserIds": a serialized HashSet of UserInfo when
            // full info was requested, otherwise an ArrayList of ids in mainListData order.
            if (isNeedPersonInfo) {
                val currentSelectedUserInfo = HashSet<UserInfo>(resultUserList)
                bundle.putSerializable(
                    "selectUserIds",
                    currentSelectedUserInfo
                )
            } else {
                val currentSelectedUserId = ArrayList<String>(resultUserList.map { it.userId })
                bundle.putStringArrayList(
                    "selectUserIds",
                    currentSelectedUserId
                )
            }
            // Names are joined with "、", so ticking B and C gives "B、C", and ticking no one gives
            // an empty string.
            bundle.putString("selectUserName", resultUserList.map { it.userName }.joinToString("、"))
            intent.putExtras(bundle)
            this.setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun openArouterReceive(): Boolean = true
    override fun showToolBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties both lists when the activity is destroyed.
        if (mainListData.isNotEmpty()) {
            mainListData.clear()
        }
        if (searchPersonList.isNotEmpty()) {
            searchPersonList.clear()
        }
    }
}
