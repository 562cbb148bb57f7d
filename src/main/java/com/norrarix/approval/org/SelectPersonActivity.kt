/*
 * Shows a company's people in a list grouped by initial letter, with a search box and a letter
 * side bar, and lets the user pick one or several of them. Intent extras set the mode: personType
 * picks internal members (searched by keyword) or external contacts, and maxSelect sets single,
 * capped or unlimited choice. Loads go through CooperationCompanyViewModel, and its LiveData
 * observers refill memberList in place for the adapter. Picks are held twice, in each bean's
 * select flag and in selectMembers, and onSelect and selectAll keep the two in step. The chosen
 * beans go back to the caller as JSON under "members".
 */
package com.norrarix.approval.org

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.databinding.ActivitySelectPersonBinding
import com.norrarix.approval.viewModel.CooperationCompanyViewModel
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R as DalvirixR
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration

@Route(path = "/approval/select_person")
class SelectPersonActivity(private val contentViewResId: Int = R.layout.activity_select_person) :
    AprBaseActivity<ActivitySelectPersonBinding>() {
    override fun getContentViewResId(): Int = contentViewResId
    private var companyId: String = ""
    /**
     * 0 loads internal members through searchDepMember; any other value loads external contacts,
     * which are fetched without a keyword.
     */
    private var personType: Int = 0
    private var selectType: Int = 0
    /**
     * JSON array of user ids to mark as selected when internal results arrive, in multi-select
     * mode only.
     */
    private var beforeSelectUserIds: String = ""
    /**
     * Ids that can't be picked, checked by checkUser; null or empty lets every user be picked.
     */
    private var unSelectPerson: ArrayList<String>? = null
    /**
     * -1 means no limit and 1 means single select, where a tap returns at once. Above 1 it is a
     * cap; 0 or any other negative value makes every tap show the limit toast.
     */
    private var maxSelect: Int = -1
    private lateinit var searchBar: View
    lateinit var inputClear: View
    private lateinit var editText: EditText

    private lateinit var llSelectAll: View
    private lateinit var ivSelectList: View

    private lateinit var noResultLayout: PageEmptyView
    private lateinit var rvList: RecyclerView
    private lateinit var memberList: MutableList<SearchMemberBean>
    /**
     * Position of the row the side bar last marked with isCurrentIndex, so that mark can be
     * cleared on the next jump.
     */
    private var oldSelectIndex: Int = 0

    /**
     * Keyed by userId, so a user is held at most once, and kept in pick order, which becomes the
     * order of the returned list.
     */
    private val selectMembers: LinkedHashMap<String, SearchMemberBean> = LinkedHashMap()

    private lateinit var cooperationViewModel: CooperationCompanyViewModel
    private lateinit var mAdapter: MyAdapter<SearchMemberBean>

    override fun initImmersion() {
        showBackButton(DalvirixR.drawable.back2)
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        // Without extras the defaults stay: empty companyId, internal members and no limit.
        intent.extras?.let { it ->
            setPageTitle(it.getString("title", "选择人员")!!)
            companyId = it.getString("companyId", "")
            personType = it.getInt("personType", 0)
            selectType = it.getInt("selectType", 0)
            unSelectPerson = it.getStringArrayList("unSelectPerson")
            maxSelect = it.getInt("maxSelect", -1)
            beforeSelectUserIds = it.getString("selectUserIdListString", "")
        }
        initSearch()
        rvList = findViewById(R.id.rv_list)
        llSelectAll = findViewById(R.id.ll_select_all)
        ivSelectList = findViewById(R.id.iv_select_list)

        if (!isSingleSelect()) {
            XUtil.showView(llSelectAll)
            llSelectAll.setOnClickListener(this)
            // Returns every entry of selectMembers in pick order with RESULT_OK, even when nothing
            // is selected.
            setRightTitle("确定") {
                val intent = Intent()
                val list = ArrayList<SearchMemberBean>().apply {
                    selectMembers.forEach {
                        add(it.value)
                    }
                }
                intent.putExtra("members", GsonUtil.toJson(list))
                setResult(RESULT_OK, intent)
                finish()
            }
        } else {
            XUtil.hideView(llSelectAll)
        }

        val headersDecor = PinnedHeaderDecoration()
        // Rows of view type 1 are registered as pinned headers, and the callback pins them in
        // every case.
        headersDecor.registerTypePinnedHeader(1) { _: RecyclerView?, _: Int -> true }
        rvList.addItemDecoration(headersDecor)

        cooperationViewModel = getModel(CooperationCompanyViewModel::class.java)
        noResultLayout = findViewById(R.id.layout_empty_layout)
        noResultLayout.hide()
    }

    private fun isSingleSelect(): Boolean {
        return maxSelect == 1
    }

    private fun initSearch() {
        searchBar = findViewById(R.id.search_bar)
        editText = searchBar.findViewById(R.id.et_search_input)
        inputClear = searchBar.findViewById(R.id.iv_input_clear)
        inputClear.visibility = View.GONE
        searchBar.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon shows only while the box holds text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    inputClear.visibility = View.VISIBLE
                } else {
                    inputClear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // A search runs on the IME search action or an Enter key event, using the trimmed text;
        // other actions pass through unhandled.
        editText.setOnEditorActionListener { _, i, event ->
            return@setOnEditorActionListener when {
                i == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) -> {
                    searchMember(editText.text.toString().trim())
                    true
                }
                else -> {
                    false
                }
            }
        }
        // Clears the text, hides the keyboard and reloads with an empty keyword. Any exception
        // from hiding the keyboard is swallowed so the reload still runs.
        inputClear.setOnClickListener {
            editText.setText("")
            try {
                if (currentFocus != null && currentFocus?.windowToken != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (_: Exception) {
            }
            inputClear.visibility = View.GONE
            reset()
        }
    }

    private fun reset() {
        refreshFriendList()
    }

    private fun searchMember(keyWord: String){
        refreshFriendList(keyWord)
    }
    /**
     * Relies on rvList and cooperationViewModel, both set in initView. The adapter must exist
     * before the observers fire, because they call notifyDataSetChanged.
     */
    override fun initLogic() {
        initViewShow()
        getObserve()
        refreshFriendList()
    }

    private fun getObserve() {
        // Refills memberList with clear and addAll rather than a new list, since the adapter holds
        // this same list. selectMembers is not cleared here, so picks from an earlier search stay
        // in the result even when their rows are no longer shown.
        cooperationViewModel.searchDepMemberResult.observe(this, {
            hideLoading()
            if (!it.isNullOrEmpty()) {
                noResultLayout.visibility = View.GONE
                binding.clDataLayout.visibility = View.VISIBLE
                memberList.clear()
                memberList.addAll(it)
                // Preselection runs on every internal result, including later searches, and each
                // matching row goes through onSelect so the map and the select-all icon follow.
                if (!StringUtils.isEmpty(beforeSelectUserIds) && !isSingleSelect()){
                    val type = object : TypeToken<List<String>>() {}.type
                    val list: List<String>? = GsonUtil.fromJson2(beforeSelectUserIds, type)
                    memberList.forEach{
                        if (list != null && list.contains(it.userId)) {
                            it.select = true
                            onSelect(it)
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
            } else {
                binding.clDataLayout.visibility = View.GONE
                noResultLayout.visibility = View.VISIBLE
            }
        })
        // Load errors only hide the dialog and show the message; the list on screen stays as it
        // was.
        cooperationViewModel.searchDepMemberError.observe(this, {
            hideLoading()
            ToastUtil.show(mContext!!, it!!)
        })


        // External contacts are mapped into SearchMemberBean with isOuter = 1. Type codes 2 to 5
        // get their own labels, and any other code is labelled as a customer. No preselection is
        // applied to these rows.
        cooperationViewModel.searchDepExternalMemberResult.observe(this, {
            hideLoading()
            if (!it.isNullOrEmpty()) {
                noResultLayout.visibility = View.GONE
                binding.clDataLayout.visibility = View.VISIBLE
                memberList.clear()
                it.forEach { externalMember ->
                    val member = SearchMemberBean(headimg = externalMember.avatar,
                            name = externalMember.name,
                            userId = externalMember.userId,
                            positionName = when (externalMember.type.toString()){
                                "2" -> "渠道商"
                                "3" -> "供应商"
                                "4" -> "合作伙伴"
                                "5" -> "其他类型"
                                else ->{"客户"}
                            },
                            initial = externalMember.initial,
                            isOuter = 1)
                    memberList.add(member)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                binding.clDataLayout.visibility = View.GONE
                noResultLayout.visibility = View.VISIBLE
            }
        })
        cooperationViewModel.searchDepExternalMemberError.observe(this, {
            hideLoading()
            ToastUtil.show(mContext!!, it!!)
        })
    }

    /**
     * Toggles every selectable row together, and the icon state decides the direction. Rows in
     * unSelectPerson keep their flag and their map entry.
     */
    private fun selectAll() {
        if (memberList.isNotEmpty()) {
            memberList.forEach {
                if (checkUser(it.userId)) {
                    // Every selectable row is set to the opposite of the icon's current state, so
                    // one tap selects all, up to maxSelect, and the next clears all. Users in unSelectPerson are
                    // left as they are.
                    it.select = !ivSelectList.isSelected && (maxSelect == -1 || selectMembers.size < maxSelect ||
                            selectMembers.containsKey(it.userId))
                    if (it.select) {
                        selectMembers[it.userId] = it
                    } else {
                        if (selectMembers.containsKey(it.userId)) {
                            selectMembers.remove(it.userId)
                        }
                    }
                }
            }
        }

        // Example: with 10 selectable rows, all of them selected, the icon shows as selected.
        updateSelectAllState()

        mAdapter.notifyDataSetChanged()
    }

    /**
     * Brings the map in line with the bean's select flag: selected beans are stored under their
     * userId and unselected ones removed.
     */
    private fun onSelect(member: SearchMemberBean) {
        if (member.select) {
            selectMembers[member.userId] = member
        } else {
            if (selectMembers.containsKey(member.userId)) {
                selectMembers.remove(member.userId)
            }
        }

        updateSelectAllState()
    }

    /**
     * The icon is on when all selectable rows are selected, or when a positive cap is reached and
     * at least one shown row is selected. Example: maxSelect 3, 10 selectable rows, 3 picked gives
     * 3 >= 3 with a selected row, so it is on and the next select-all clears them. With no
     * selectable rows it is off.
     */
    private fun updateSelectAllState() {
        val selectable = memberList.filter { checkUser(it.userId) }
        ivSelectList.isSelected = selectable.isNotEmpty() && (selectable.all { it.select } ||
                (maxSelect > 0 && selectMembers.size >= maxSelect && selectable.any { it.select }))
    }

    /**
     * Only the select-all row is handled here.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == binding.llSelectAll) {
            selectAll()
        }
    }

    private fun initViewShow() {
        memberList = mutableListOf()
        // The first lambda binds a row. The check icon is hidden in single-select mode, and the
        // letter header is shown only where a new initial begins.
        mAdapter = MyAdapter(mContext!!, R.layout.item_person_dept_layout, memberList, { index: Int, data: SearchMemberBean, view: View ->
            val tvIndex = view.findViewById<TextView>(R.id.tv_index)
            val ivSelect = view.findViewById<View>(R.id.iv_select)
            val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val tvInfo = view.findViewById<TextView>(R.id.tv_info)
            val line = view.findViewById<View>(R.id.line)
            if (isSingleSelect()) {
                ivSelect.visibility = View.GONE
            } else {
                ivSelect.visibility = View.VISIBLE
                ivSelect.isSelected = data.select
            }
            ImageLoaderUtils.loadImage(mContext!!, ivAvatar!!, data.headimg)
            tvName.text = data.name
            tvInfo.text = data.positionName
            line.visibility = View.GONE
            // The header shows on row 0 and on any row whose initial differs from the row above,
            // so the list is expected to come sorted by initial. Example: initials A, A, B give
            // headers on rows 0 and 2 only. The header is blue for the row the side bar marked,
            // grey otherwise.
            when (index) {
                0 -> {
                    tvIndex.visibility = View.VISIBLE
                    tvIndex.text = data.initial
                    if (data.isCurrentIndex) {
                        tvIndex.setTextColor(CommonUtils.getColor(mContext!!, DalvirixR.color.color1E87F0))
                    } else {
                        tvIndex.setTextColor(CommonUtils.getColor(mContext!!, DalvirixR.color.colorBDBDBD))
                    }
                }
                else -> {
                    val previous = memberList[index - 1]
                    if (previous.initial == data.initial) {
                        tvIndex.visibility = View.GONE
                    } else {
                        tvIndex.visibility = View.VISIBLE
                        tvIndex.text = data.initial
                        if (data.isCurrentIndex) {
                            tvIndex.setTextColor(CommonUtils.getColor(mContext!!, DalvirixR.color.color1E87F0))
                        } else {
                            tvIndex.setTextColor(CommonUtils.getColor(mContext!!, DalvirixR.color.colorBDBDBD))
                        }
                    }
                }
            }
        }, { _, data, view ->
            if (maxSelect == -1) {
                if (checkUser(data.userId)) {
                    if (!isSingleSelect()) {
                        val ivSelect = view.findViewById<View>(R.id.iv_select)
                        data.select = (!data.select)
                        ivSelect.isSelected = (
                                data.select)
                    }
                    onClick(data)
                } else {
                    toastShort(this, "该用户不可选择")
                }
            } else {
                if (maxSelect > 0) {
                    // A tap is allowed below the cap, or on an already selected row so it can be
                    // cleared. Example: maxSelect 3 with 3 picked rejects a new row but deselects
                    // a picked one. In single-select mode the map stays empty, so every tap passes
                    // and returns that member.
                    if (selectMembers.size < maxSelect || data.select) {
                        if (checkUser(data.userId)) {
                            if (!isSingleSelect()) {
                                val ivSelect = view.findViewById<View>(R.id.iv_select)
                                data.select = (!data.select)
                                ivSelect.isSelected = (
                                        data.select)
                            }
                            onClick(data)
                        } else {
                            toastShort(this, "该用户不可选择")
                        }
                    } else {
                        toastShort(this, "超过本次可加审人员" + this.maxSelect + "人限制")
                    }
                } else {
                    toastShort(this, "超过本次可加审人员" + this.maxSelect + "人限制")
                }
            }
        })
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter

        // Jumps to the first member whose initial equals the chosen letter, moves the highlight to
        // it and scrolls that row to the top. If no member has that initial, nothing changes.
        binding.mainSideBar.setOnSelectIndexItemListener {
            if (memberList.isNotEmpty()) {
                memberList.firstOrNull { member ->
                    member.initial == (it)
                }?.apply {
                    // getOrNull, because a reload may have left the list shorter than the old
                    // index.
                    memberList.getOrNull(oldSelectIndex)?.isCurrentIndex = false
                    isCurrentIndex = true
                    oldSelectIndex = memberList.indexOf(this)
                    mAdapter.notifyDataSetChanged()
                    showLog("切换联系人索引后 更新 联系人列表----")
                    (rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(oldSelectIndex, 0)
                }
            }
        }
    }

    /**
     * Returns false only when unSelectPerson holds the id.
     */
    private fun checkUser(userId: String): Boolean {
        if (unSelectPerson != null){
            if (unSelectPerson!!.isNotEmpty()){
                if (unSelectPerson!!.contains(userId)){
                    return false
                }
            }
        }
        return true
    }

    /**
     * In single-select mode the tapped member is returned at once as a one-element JSON array and
     * the page closes; otherwise the tap only updates the selection.
     */
    private fun onClick(member: SearchMemberBean) {
        if (isSingleSelect()) {
            val intent = Intent()
            intent.putExtra("members", GsonUtil.toJson(arrayListOf(member)))
            setResult(RESULT_OK, intent)
            finish()
        } else {
            onSelect(member)
        }
    }

    /**
     * The loading dialog opened here is closed by whichever result or error observer fires.
     */
    private fun refreshFriendList(keyWord: String = "") {
        getLoadingDialog("加载中", false)
        if (personType == 0) {
            cooperationViewModel.searchDepMember(bindToLifecycle(), companyId, keyWord)
        } else {
            cooperationViewModel.searchDepExternalMember(bindToLifecycle(), companyId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        memberList.clear()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySelectPersonBinding {
        return ActivitySelectPersonBinding.inflate(layoutInflater)
    }
}
