/*
 * A single search screen that runs one of several searches, picked by the `type` string from the
 * route or intent. initImmersion maps `type` to `typeInt` and may also read `companyId`.
 * initCurrentShow then sets the hint and the starting empty state for that mode, and the
 * keyboard's search action sends the query to the presenter or ImNetUtil according to `typeInt`.
 * Every search refills the shared `allMemberList` with CompanyBean rows and hands it to the
 * adapter. Item clicks read that same list by position to open a detail screen or to return a
 * result, so the list must match what the adapter shows.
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
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.SearchUserListAdapter
import com.norrarix.addressbook.constract.SearchResultListContract
import com.norrarix.addressbook.databinding.ActivityMembersearchresultBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R as dalvirixLibraryR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.FriendSimpleBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort

@Route(path = "/addressbook/SearchResultActivity")
class SearchResultActivity : MyUseBindingActivity<ActivityMembersearchresultBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_membersearchresult

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMembersearchresultBinding {
        return ActivityMembersearchresultBinding.inflate(layoutInflater)
    }

    /**
     * Set by the route helper and possibly overwritten in initImmersion. The values mean:
     * "searchOrg" gives typeInt 1, "searchFriend" gives 2, "phoneSearch" gives 3,
     * "searchOrgMember" gives 0 and "addExternalContact" gives 4. Any other value leaves typeInt
     * at 0, which means member search with no company id.
     */
    @JvmField
    @Autowired
    var type: String = ""
    private lateinit var adapter: SearchUserListAdapter
    /**
     * Decides the hint, the search backend and what a row click does. 0 is member search, 1
     * company, 2 friend, 3 phone and 4 picking a friend to return.
     */
    private var typeInt: Int = 0
    lateinit var presenter: SearchResultListContract.SearchResultListPresenter
    /**
     * One list instance is given to the adapter's constructor and refilled in place by each
     * search. A clicked position indexes into it, so it has to stay in step with the adapter.
     */
    private val allMemberList = arrayListOf<CompanyBean>()
    /**
     * Set only in "searchOrgMember" mode when the extra is non-blank. It is sent to member search
     * and to FriendInfoActivity, and an empty string is sent if it was never set.
     */
    private var companyId = ""
    private lateinit var emptyPage: PageEmptyView

    override fun openArouterReceive(): Boolean = true

    override fun initImmersion() {
        showBackButton(dalvirixLibraryR.drawable.back_grey)
        // A non-blank "type" extra replaces the value injected by the route. A blank or missing
        // extra leaves the injected value, or "" if nothing was injected.
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type") ?: ""
            }
        }

        if (StringUtils.isNotBlankAndEmpty(type)) {
            when (type) {
                "searchOrg" -> {
                    setPageTitle("加入团队")
                    //说明是搜索公司
                    typeInt = 1
                }
                "searchFriend" -> {
                    setPageTitle("搜索好友")
                    //说明是搜索好友
                    typeInt = 2
                }
                "phoneSearch" -> {
                    setPageTitle("添加好友")
                    //说明是手机搜索
                    typeInt = 3
                }
                "searchOrgMember" -> {
                    // The title and company id are set only when the extra is present. Even so,
                    // typeInt becomes 0 in this mode either way.
                    if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                        setPageTitle("团队成员")
                        companyId = intent.getStringExtra("companyId") ?: ""
                    }
                    //搜索成员
                    typeInt = 0
                }
                "addExternalContact" -> {
                    setPageTitle("我的好友")
                    //添加外部联系人
                    typeInt = 4
                }
            }
        }
    }

    override fun initView() {
        emptyPage = findViewById(R.id.layout_empty_layout)
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Keeps the keyboard hidden when the screen opens, even though the search field takes
        // focus below.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Fills `presenter`. This must run before any search, because dealSearchPhone,
        // dealMemberSearchData and dealSearchCompany all call it.
        DaggerAddressbookComponent.builder().build().inject(this)

        binding.searchInclueLayout.search.requestFocus()
        binding.searchInclueLayout.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // This is plain text for every mode. Mode 3 switches the field to phone input in
        // initCurrentShow, which runs after this line.
        binding.searchInclueLayout.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchUserList.layoutManager = LinearLayoutManager(this)

        // Reads typeInt, so the mode must already be decided by initImmersion.
        initCurrentShow()
    }

    override fun initLogic() {
        super.initLogic()

        binding.searchInclueLayout.delete.setOnClickListener(this)
        binding.searchInclueLayout.cancel.setOnClickListener(this)

        // The adapter gets the raw `type` string and the shared list. Later results reach it
        // through setDataSourceList.
        adapter = SearchUserListAdapter(this, allMemberList, type)
        binding.searchUserList.adapter = adapter
        dealEditTextEvent()

        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                dealAdapterItemClick(position)
            }
        })
    }

    /**
     * Delete and cancel do the same thing: both clear the query and the results, and neither
     * closes the screen.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == binding.searchInclueLayout.delete) {
            clearEditText()
        } else if (v == binding.searchInclueLayout.cancel) {
            clearEditText()
        }
    }

    /**
     * Hides the soft keyboard, if a focused view has a window, before the default back handling
     * runs.
     */
    override fun onBackPressed() {
        if (this.currentFocus != null) {
            if (this.currentFocus?.windowToken != null) {
                val manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        super.onBackPressed()
    }

    private fun clearEditText() {
        // Emptying the text fires afterTextChanged, which sets delete to GONE. The line below then
        // sets it to INVISIBLE, so INVISIBLE is the final state.
        binding.searchInclueLayout.search.setText("")
        //清空数据
        adapter.setDataSourceList(arrayListOf())
        binding.searchInclueLayout.delete.visibility = View.INVISIBLE
        binding.searchUserList.visibility = View.GONE
        emptyPage.visibility = View.VISIBLE

        // Any exception while hiding the keyboard is ignored, so the clear still finishes.
        try {
            if (this.currentFocus != null) {
                if (this.currentFocus?.windowToken != null) {
                    val manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets each mode's starting screen. Modes 1, 2 and 3 call their no-result helpers with empty
     * text, which hides the empty page. Mode 4 starts a friend search with an empty keyword right
     * away. Mode 0 and unknown modes show the empty page.
     */
    private fun initCurrentShow() {
        binding.searchInclueLayout.delete.visibility = View.INVISIBLE
        when (typeInt) {
            1 -> {//显示搜索公司
                binding.searchInclueLayout.search.hint = "请输入你要查找的团队名称"
                dealCompanySearchNoResult()
            }
            2 -> {//显示搜索好友
                binding.searchInclueLayout.search.hint = "搜索担当好友"
                binding.searchInclueLayout.delete.visibility = View.INVISIBLE
                dealFriendSearchNoResult()
            }
            3 -> {//手机号码查找好友
                binding.searchInclueLayout.search.hint = "请输入要添加的用户手机号"
                binding.searchInclueLayout.search.inputType = InputType.TYPE_CLASS_PHONE
                // maxEms limits the field's width in ems, not the number of digits that can be
                // typed. Phone format is checked later by StringUtils.isPhoneNumber.
                binding.searchInclueLayout.search.maxEms = 11
                binding.searchInclueLayout.search.setSingleLine(true)
                dealPhoneSearchNoResult("")
            }
            4 -> {//我的好友
                binding.searchInclueLayout.search.hint = "输入要搜索的用户名"
                dealSearchFriend("")
            }
            else -> {
                binding.searchUserList.visibility = View.GONE
                emptyPage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * `position` indexes allMemberList. In user rows, the value read back as `companyId` is the
     * user id stored there by the search methods, and it is passed on as the "userId" extra.
     */
    private fun dealAdapterItemClick(position: Int) {
        when (typeInt) {
            1 -> {
                //跳转到公司详情
                if (allMemberList.isNotEmpty()) {
                    val intent = Intent(getMContext()!!, OrganizationIntroActivity::class.java)
                    intent.putExtra("companyId", allMemberList[position].companyId)
                    startActivity(intent)
                }
            }
            2, 0 -> {
                //搜索成员
                val intent = Intent(getMContext()!!, FriendInfoActivity::class.java)
                intent.putExtra("userId", allMemberList[position].companyId)
                // Member mode opens the profile with type "org" and the current company id. Friend
                // mode uses type "friend" and sends no company id.
                if (typeInt == 0) {
                    intent.putExtra("type", "org")
                    intent.putExtra("companyId", companyId)
                } else if (typeInt == 2) {
                    intent.putExtra("type", "friend")
                }
                startActivity(intent)
            }
            3 -> {
                //手机号查找
                val intent = Intent(getMContext()!!, FriendInfoActivity::class.java)
                intent.putExtra("userId", allMemberList[position].companyId)
                // If the phone result is the signed-in user (`userId` from the base class), the
                // profile opens as "friend". Otherwise it opens with an empty type and enterType
                // 1.
                if (allMemberList[position].companyId == userId) {
                    intent.putExtra("type", "friend")
                } else {
                    intent.putExtra("type", "")
                    intent.putExtra("enterType", 1)
                }
                startActivity(intent)
            }
            4 -> {
                //添加外部联系人
                if (allMemberList[position].logout == 0) {
                    val bean = FriendSimpleBean(allMemberList[position].name, allMemberList[position].address, allMemberList[position].area)
                    // `intent` here is this activity's own launching intent, not a new one. The
                    // bean is attached to it and sent back to the caller as the RESULT_OK data.
                    intent.putExtra("bean", bean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    toastShort(this, "该好友已注销账号")
                }
            }
        }
    }

    private fun dealEditTextEvent() {
        binding.searchInclueLayout.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The delete button is shown only while the text is non-blank, for example "a" but not
            // "   ".
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && StringUtils.isNotBlankAndEmpty(editable.toString())) {
                    binding.searchInclueLayout.delete.visibility = View.VISIBLE
                } else {
                    binding.searchInclueLayout.delete.visibility = View.GONE
                }
            }
        })

        // Returning false leaves the editor action unconsumed. Only IME_ACTION_SEARCH is handled.
        binding.searchInclueLayout.search.setOnEditorActionListener { view, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val valueStr = view.text.toString()
                    if (StringUtils.isNotBlankAndEmpty(valueStr)) {
                        binding.searchInclueLayout.delete.visibility = View.VISIBLE
                        // Modes 2 and 4 share the friend search. Mode 0 and any other value go to
                        // member search.
                        when (typeInt) {
                            1 -> {//公司
                                dealSearchCompany(valueStr)
                            }
                            3 -> {//手机号码查找好友
                                dealSearchPhone(valueStr)
                            }
                            2 -> {//好友搜索好友
                                dealSearchFriend(valueStr)
                            }
                            4 -> {//添加外部联系人
                                dealSearchFriend(valueStr)
                            }
                            else -> {//成员查找
                                dealMemberSearchData(valueStr)
                            }
                        }
                    } else {
                        binding.searchInclueLayout.delete.visibility = View.GONE
                        // A blank query in mode 4 reloads with an empty keyword. Every other mode
                        // clears the screen through showNoResult.
                        if (typeInt == 4) {
                            dealSearchFriend("")
                        } else {
                            showNoResult()
                        }
                    }
                }
            }
            false
        }

    }

    private fun dealSearchPhone(string: String) {
        // Anything that fails StringUtils.isPhoneNumber is rejected with a toast and never sent to
        // the server.
        if (StringUtils.isPhoneNumber(string)) {
            presenter.searchPhoneResult(bindToLifecycle(), getAccessToken()!!, string, { user ->
                allMemberList.clear()
                // A successful phone lookup replaces the list with exactly one row: the found
                // user's id, avatar and name.
                allMemberList.add(CompanyBean("", "", user.userId, "", "", "", "", "", "", user.avatar, user.name, "", "", "", 0, 0, "", "", "", 0, "", 0, ""))
                binding.searchUserList.visibility = View.VISIBLE
                emptyPage.visibility = View.GONE
                adapter.setUserId(userId)
                adapter.setDataSourceList(allMemberList)
            }, { error ->
                ToastUtil.show(getMContext()!!, error)
                // The empty-page text depends on the error text. One specific server message gets
                // a "not registered" hint, and all other errors get a general hint.
                if (error == "未注册使用担当") {
                    dealPhoneSearchNoResult("该用户尚未注册使用担当")
                } else {
                    dealPhoneSearchNoResult("没有找到符合条件的用户\n请检查你的输入是否正确")
                }
            })
        } else {
            //提示
            ToastUtil.show(getMContext()!!, "请检查你的输入是否正确")
        }
    }

    private fun dealSearchFriend(keyWord: String) {
        searchNormalFriendList(keyWord)
    }

    private fun searchNormalFriendList(keyWord: String) {
        showLoading()
        // The loading indicator shown above is hidden in both the success and the error callback.
        ImNetUtil.getFriendListWithPhoneAndEmail(bindToLifecycle(), keyWord, { result ->
            hideLoading()
            allMemberList.clear()
            for (item in result) {
                var userNick = ""
                val friendBean = FriendCacheHolder.getFriend(item.userId)
                // The display name is the cached friend nickname when it is non-blank, otherwise
                // the server name. A user missing from the friend cache gets the server name.
                // item.name must be non-null whenever the cached nickname is blank.
                userNick = if (friendBean != null) {
                    if (!friendBean.userNick.isNullOrBlank()) {
                        friendBean.userNick!!
                    } else {
                        item.name!!
                    }
                } else {
                    item.name ?: ""
                }

                // Phone, email and logout are kept on each row. Mode 4's click handler checks
                // logout, and the name chosen above is used as the display name.
                allMemberList.add(CompanyBean(item.phone ?: "", item.email ?: "", item.userId, "", "", "", "", "", "", item.avatar, userNick, "", "", "", 0, 0, "", "", "", 0, "", 0, "", false, item.logout))
            }
            // The list is shown and the empty page hidden even when the result is empty.
            binding.searchUserList.visibility = View.VISIBLE
            emptyPage.visibility = View.GONE
            adapter.setUserId(userId)
            adapter.setDataSourceList(allMemberList)
        }, { error ->
            dismissDialog()
            hideLoading()
            ToastUtil.show(getMContext()!!, error)
            dealFriendSearchNoResult("未找到符合条件的担当好友")
        })
    }

    private fun dealMemberSearchData(string: String) {
        // The search is limited to `companyId`, which is "" when initImmersion never set it.
        presenter.dealMemberResult(bindToLifecycle(), getAccessToken()!!, string, companyId, { show ->
            allMemberList.clear()
            if (show.isEmpty()) {
                binding.searchUserList.visibility = View.GONE
                emptyPage.visibility = View.VISIBLE
            } else {
                for (item in show) {
                    allMemberList.add(CompanyBean("", "", item.userId, "", "", "", "", "", "", item.headimg, item.name, "", "", "", 0, 0, "", "", "", 0, "", 0, ""))
                }
                binding.searchUserList.visibility = View.VISIBLE
                emptyPage.visibility = View.GONE
                // The adapter receives the query string only when there are results.
                adapter.setEditText(string)
            }
            // Runs for empty results too, so an empty result also clears what the adapter shows.
            adapter.setDataSourceList(allMemberList)
        }, { error ->
            ToastUtil.show(getMContext()!!, error)
            binding.searchUserList.visibility = View.GONE
            emptyPage.visibility = View.VISIBLE
        })
    }

    /**
     * Hides both the list and the empty page, leaving the area blank, and empties the shared list
     * and the adapter.
     */
    private fun showNoResult() {
        binding.searchInclueLayout.delete.visibility = View.INVISIBLE
        binding.searchUserList.visibility = View.GONE
        emptyPage.visibility = View.GONE
        allMemberList.clear()
        adapter.setDataSourceList(allMemberList)
    }

    private fun dealSearchCompany(string: String) {
        presenter.searchResult(bindToLifecycle(), getAccessToken()!!, string, { result ->
            allMemberList.clear()
            if (result.isEmpty()) {
                //显示空布局
                dealCompanySearchNoResult("未找到符合条件的团队")
            } else {
                // Company search already returns CompanyBean objects, so they are added as they
                // are.
                allMemberList.addAll(result)
                binding.searchUserList.visibility = View.VISIBLE
                emptyPage.visibility = View.GONE
                adapter.setEditText(string)
            }
            adapter.setDataSourceList(allMemberList)
        }, { error ->
            ToastUtil.show(getMContext()!!, error)
            dealCompanySearchNoResult("未找到符合条件的团队")
        })
    }

    /**
     * An empty `content` (the default) hides the empty page. Any other text is shown in it. The
     * list is hidden in both cases.
     */
    private fun dealCompanySearchNoResult(content: String = "") {
        binding.searchUserList.visibility = View.GONE
        if (StringUtils.isEmpty(content)) {
            emptyPage.hide()
        } else {
            emptyPage.setContent(content)
            emptyPage.show()
        }
    }

    /**
     * Same behaviour as dealCompanySearchNoResult, used by the friend-search paths.
     */
    private fun dealFriendSearchNoResult(content: String = "") {
        binding.searchUserList.visibility = View.GONE
        if (StringUtils.isEmpty(content)) {
            emptyPage.hide()
        } else {
            emptyPage.setContent(content)
            emptyPage.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealPhoneSearchNoResult(content: String) {
        binding.searchUserList.visibility = View.GONE
        if (StringUtils.isEmpty(content)) {
            emptyPage.hide()
        } else {
            emptyPage.setContent(content)
            emptyPage.show()
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
