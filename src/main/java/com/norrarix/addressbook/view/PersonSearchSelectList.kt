/*
 * An activity that lists friends or organisation members, filters them by name and lets the user
 * pick one or many, depending on the injected type. Loading goes to the organisation search when
 * companyId is non-blank and type is in memberTypes, and otherwise to the friend cache. Both paths
 * build sorted ContactModel rows, restore earlier picks through dealFriendAllResult and copy the
 * rows into mAllShowModels for the search filter. userSet holds the chosen ids and drives the
 * bottom strip, the select-all row and the toolbar text. Picks leave as EventBus events for the
 * project and permission types, or as a JSON result for the single-pick types.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ContactsWithSearchAdapter
import com.norrarix.addressbook.databinding.ActivityFriendtransmsgLayoutBinding
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R as CommonR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.LetterComparator
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.GsonUtil.toJson
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity.Companion.SelectMemberAdapter
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration

import java.util.Collections

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/addressbook/PersonSearchSelectList1")
class PersonSearchSelectList : MyUseBindingActivity<ActivityFriendtransmsgLayoutBinding>() {
    private val contentViewResId = R.layout.activity_friendtransmsg_layout

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    /**
     * Types in memberTypes get a team title; the two project-joiner types and givePermission also
     * get a right-hand action that routes to onNoDoubleClick. Hand-over hides that text, and
     * selectMember only sets the title. Any other type, such as shareToFriend, gets the
     * friend-picking title.
     */
    override fun initImmersion() {
        showBackButton(CommonR.drawable.back_grey)
        if (memberTypes.contains(type)) {
            when (type) {
                "CreateProgramSelectProjectJoiner", "selectProjectJoiner" -> {
                    setPageTitle("团队成员")
                    setRightTitle("完成", this)
                }
                "ProjectHandOverSelectMember" -> {
                    setPageTitle("团队成员")
                    hideRightText()
                }
                "givePermission" -> {
                    setPageTitle("团队管理权限")
                    setRightTitle("保存", this)
                }
                "selectMember" -> setPageTitle("选择人员")
            }
        } else {
            setPageTitle("选择好友")
        }
    }

    /**
     * These are the rows handed to the adapter. A load replaces the list, while the search watcher
     * clears and refills it in place, so it is the filtered view of mAllShowModels.
     */
    private lateinit var mShowModels: ArrayList<ContactModel>
    private lateinit var mAdapter: ContactsWithSearchAdapter

    /**
     * Screen mode read from the intent extra of the same name and compared as a string literal
     * throughout. An empty value leaves rows without click or select listeners.
     */
    @JvmField
    @Autowired
    var type: String = ""
    /**
     * Call this only after initView has assigned selectedPeopleList, because that lateinit list is
     * passed to the adapter and later refilled in place by updateBottomLayout.
     */
    private fun getSelectAdapter(): SelectMemberAdapter {
        return SelectMemberAdapter(this, selectedPeopleList, true)
    }

    private lateinit var selectAdapter: SelectMemberAdapter

    /**
     * Ids preselected by the caller. initView turns null into an empty list, so later code
     * dereferences it with !!. For the project-joiner types these ids become greyed rows that
     * cannot be toggled.
     */
    @JvmField
    @Autowired
    var selectedList: ArrayList<String>? = null
    /**
     * Rows shown in the horizontal strip of chosen people; updateBottomLayout rebuilds it from
     * userSet.
     */
    private lateinit var selectedPeopleList: ArrayList<OrgImportPeopleBean>
    private lateinit var emptyPage: PageEmptyView

    @JvmField
    @Autowired
    var companyId = ""

    @JvmField
    @Autowired
    var companyName = ""

    @JvmField
    @Autowired
    var companyLogo = ""
    /**
     * Together with a non-blank companyId, membership here sends loading to searchOrgMember. It
     * also skips the logout-friend lookup and selects the team titles in initImmersion.
     */
    private val memberTypes = arrayOf(
            "CreateProgramSelectProjectJoiner",
            "selectProjectJoiner",
            "ProjectHandOverSelectMember",
            "givePermission",
            "selectMember"
    )

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // After this, selectedList is never null, which the !! uses elsewhere rely on.
        if (selectedList == null) {
            selectedList = ArrayList()
        }
        showLog("接收已经选中的人员信息为：" + toJson(selectedList))
        // Seeds userSet with the preselected ids before any load, so dealFriendAllResult finds a
        // non-empty set and echoes these ids as checked rows.
        if (!selectedList.isNullOrEmpty()) {
            userSet.addAll(selectedList!!)
        }

        binding!!.mainRecycler.layoutManager = LinearLayoutManager(this)
        val pinnedHeaderDecoration = PinnedHeaderDecoration()
        // Every row of view type 1 gets a pinned header, because the lambda returns true for any
        // position.
        pinnedHeaderDecoration.registerTypePinnedHeader(
                1
        ) { itemPosition, parent -> true }
        binding!!.mainRecycler.addItemDecoration(pinnedHeaderDecoration)
        // Only these four groups of types restyle the search box; any other type keeps the
        // layout's defaults.
        when (type) {
            "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "ProjectHandOverSelectMember", "givePermission" -> {
                binding!!.searchInclueLayout.search.hint = "输入要搜索的用户名"
                binding!!.searchInclueLayout.cancel.visibility = View.GONE
                binding!!.searchInclueLayout.delete.setImageResource(R.drawable.icon_delete_square)
            }
            "selectMember" -> {
                binding!!.searchInclueLayout.search.hint = "输入要搜索的用户名"
            }
            "shareToFriend" -> {
                binding!!.searchInclueLayout.cancel.visibility = View.VISIBLE
                binding!!.searchInclueLayout.search.hint = "搜索担当好友"
                binding!!.searchInclueLayout.delete.setImageResource(CommonR.drawable.del_img)
            }
        }
        // The delete icon starts hidden; the text watcher shows it only while the keyword is
        // non-blank.
        binding!!.searchInclueLayout.delete.visibility = View.INVISIBLE
        emptyPage = findViewById(R.id.layout_empty_layout)
        // This list has to exist before getSelectAdapter runs on the next lines, since the adapter
        // receives this instance.
        selectedPeopleList = ArrayList()
        binding!!.rvSelectList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectAdapter = getSelectAdapter()
        binding!!.rvSelectList.adapter = selectAdapter
        // initSearchAction's watcher uses mAdapter and mShowModels, so initRecyclerView has to
        // create them first.
        initRecyclerView()
        initSearchAction()
        binding!!.searchInclueLayout.cancel.setOnClickListener(this)
        binding!!.searchInclueLayout.delete.setOnClickListener(this)
        binding!!.selectCheck.setOnClickListener(this)
    }

    override fun initLogic() {
        super.initLogic()
        getAllUsers()
    }

    //所有的好友信息
    private var mAllShowModels = ArrayList<ContactModel>()

    //选中的人员id
    private val userSet = HashSet<String>()

    /**
     * Shows a loading dialog before either request; each path hides it in its own success and
     * error callbacks. For example, shareToFriend, or a member type with an empty companyId, falls
     * back to the friend cache.
     */
    private fun getAllUsers() {
        getLoadingDialog("", true)
        if (isNotBlankAndEmpty(companyId) && memberTypes.contains(type)) {
            searchOrgMember()
        } else {
            searchFriendListNew()
        }
    }

    /**
     * Converts search results into FriendBean. The two project-joiner types copy the position name
     * into remark, which dealFriendList then puts in phoneNum. Hand-over keeps every member
     * without a remark. All other types drop the entry whose userId matches the logged-in user.
     */
    private fun dealCompanyMemberBean(t: List<SearchMemberBean>): List<FriendBean> {
        val list = ArrayList<FriendBean>()
        if (t.isNotEmpty()) {
            for (bean in t) {
                val friendBean = FriendBean()
                friendBean.avatar = bean.headimg
                friendBean.userId = bean.userId
                friendBean.name = bean.name
                if (type == "CreateProgramSelectProjectJoiner" || type == "selectProjectJoiner" || type == "ProjectHandOverSelectMember") {
                    if (type != "ProjectHandOverSelectMember") {
                        friendBean.remark = bean.positionName
                    }
                    list.add(friendBean)
                } else {
                    if (bean.userId != userId) {
                        list.add(friendBean)
                    }
                }
            }

        }
        return list
    }


    private fun initRecyclerView() {
        // The adapter holds this empty list until a load calls setDataAndKeyword with the rows it
        // built.
        mShowModels = ArrayList()
        mAdapter = ContactsWithSearchAdapter(mShowModels, mContext!!)
        mAdapter.type = type
        val isOrgMemberPage = memberTypes.contains(type)
        // On member pages logoutFriendIds stays an empty set, so the deregistered-friend check in
        // onSelect never blocks there.
        if (!isOrgMemberPage) {
            // 非组织成员页面才加载注销好友信息
            logoutFriendIds = FriendCacheHolder.getMyLogoutFriendIds()
            mAdapter.setLogoutUserIds(logoutFriendIds)
        }
        binding!!.mainRecycler.adapter = mAdapter
        // Click and select listeners are attached only for a non-blank type; with an empty type
        // the list only displays rows.
        if (isNotBlankAndEmpty(type)) {
            mAdapter.setOnClickListener {
                it.check = !it.check
                // Unchecking removes the id for any type. Checking adds it only for the two
                // project-joiner types and givePermission; the other types just flip the row's
                // check flag.
                if (!it.check) {//取消选择删除set中对应的数据
                    val existingUserId = userSet.firstOrNull { s -> it.userId == s }
                    if (existingUserId != null) {
                        userSet.remove(existingUserId)
                    }
                } else {//选中添加到set中
                    if (type == "CreateProgramSelectProjectJoiner" || type == "selectProjectJoiner" || type == "givePermission") {
                        userSet.add(it.userId)
                    }
                }
                // Copies the new flag onto the first row in mShowModels with the same userId, then
                // refreshes the toolbar text and bottom strip.
                val findAllSource = mShowModels.firstOrNull { model -> model.userId == it.userId }
                if (findAllSource != null) {
                    findAllSource.check = it.check
                }
                handleRightTextShow()
            }
            mAdapter.setSelectListener(object : OnContactSelectListener {
                override fun onSelect(position: Int) {
                    // Only selectMember and shareToFriend return a single row. The model at
                    // position in the filtered mShowModels is serialised to JSON under an extra
                    // keyed by the type string, and the activity finishes with RESULT_OK. A
                    // deregistered friend gets a toast instead.
                    if (type == "selectMember" || type == "shareToFriend") {
                        val model = mShowModels[position]
                        if (logoutFriendIds.contains(model.userId)) {
                            toastShort(this@PersonSearchSelectList, "该好友已注销账号")
                        } else {
                            val intent = Intent()
                            intent.putExtra(type, toJson(model))
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }

                }
            })
        }
    }

    /**
     * Only CreateProgramSelectProjectJoiner swaps the right text: the finish label in dark grey
     * when userSet has ids, and the skip label in blue when it is empty. Every type then rebuilds
     * the bottom strip.
     */
    private fun handleRightTextShow() {
        if (type == "CreateProgramSelectProjectJoiner") {
            if (userSet.isNotEmpty()) {
                tv_rightTitle!!.text = "完成"
                tv_rightTitle!!.setTextColor(CommonUtils.getColor(mContext!!, CommonR.color.colorFF333333))
            } else {
                tv_rightTitle!!.text = "跳过"
                tv_rightTitle!!.setTextColor(CommonUtils.getColor(mContext!!, CommonR.color.color2479ED))
            }
        }
        updateBottomLayout()
    }

    private var logoutFriendIds: Set<String> = HashSet()

    /**
     * Current filter text, also passed to setDataAndKeyword on each refresh. It is reset to empty
     * whenever the box is blank.
     */
    private var keyword = ""

    private fun initSearchAction() {
        binding!!.searchInclueLayout.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Rebuilds mShowModels from mAllShowModels on every edit. A non-blank keyword keeps
            // rows whose name contains it as a case-sensitive substring and hides the select-all
            // row. For example, with Anna and Bob and the keyword "n", only Anna remains. Blank
            // text restores every row.
            override fun afterTextChanged(editable: Editable?) {
                keyword = editable?.toString() ?: ""
                mShowModels.clear()
                if (isNotBlankAndEmpty(keyword)) {
                    binding!!.searchInclueLayout.delete.visibility = View.VISIBLE
                    binding!!.clTitleLayout.visibility = View.GONE
                    mShowModels.addAll(mAllShowModels.filter { model -> model.name.contains(keyword) })
                } else {
                    keyword = ""
                    binding!!.searchInclueLayout.delete.visibility = View.INVISIBLE
                    binding!!.clTitleLayout.visibility = View.VISIBLE
                    mShowModels.addAll(mAllShowModels)
                }
                // No matching rows shows the empty page; dealFriendSearchNoResult clears
                // mShowModels again but leaves mAllShowModels, so editing the text can bring rows
                // back.
                if (mShowModels.isEmpty()) {
                    dealFriendSearchNoResult()
                } else {
                    emptyPage.visibility = View.GONE
                    binding!!.dataLayout.visibility = View.VISIBLE
                    mAdapter.setDataAndKeyword(mShowModels, keyword)
                }
            }
        })
    }

    /**
     * Compares the clicked view by identity. Clearing the search text re-triggers the watcher,
     * which restores the full list.
     */
    override fun onNoDoubleClick(v: View) {
        if (v === tv_rightTitle) {
            dealRightEvent()
        } else if (v === binding!!.searchInclueLayout.delete) {
            binding!!.searchInclueLayout.search.text.clear()
        } else if (v === binding!!.searchInclueLayout.cancel) {
            finish()
        } else if (v === binding!!.selectCheck) {
            dealAllCheck()
        }
    }

    private fun dealOrgMemberProjectResult(members: List<SearchMemberBean>) {
        if (type == "CreateProgramSelectProjectJoiner") {
            binding!!.createProgramText.visibility = View.VISIBLE
        } else {
            binding!!.createProgramText.visibility = View.GONE
        }
        // The count is the size of the server result, taken before dealCompanyMemberBean drops the
        // current user for the types that filter it.
        setPageTitle("团队成员(" + members.size + ")")
        val friendBeans = dealCompanyMemberBean(members)
        if (type == "CreateProgramSelectProjectJoiner") {
            //创建项目的时候默认选中项目的当前登录用户
            selectedList = arrayListOf(userId!!)
        }
        mShowModels = dealFriendList(friendBeans, selectedList!!)
        //处理好友全部选择的结果
        dealFriendAllResult()
        // Hand-over never changes the select-all row's visibility here.
        if (type != "ProjectHandOverSelectMember") {
            //是否显示全选行
            dealAllCheckShow()
        }
        // selectMember always hides the select-all row and shows the empty page when no rows were
        // built.
        if (type == "selectMember") {
            binding!!.clTitleLayout.visibility = View.GONE
            if (mShowModels.isEmpty()) {
                dealFriendSearchNoResult()
            }
        }
    }

    private fun searchOrgMember() {
        // Fetches every member of companyId with an empty keyword, bound to the activity
        // lifecycle.
        AddressbookService.searchDepMember(companyId, "")
                .compose(bindToLifecycle())
                .compose(ErrorTransformer.getInstance<List<SearchMemberBean>>())
                .subscribe(object : BaseSubscriber<List<SearchMemberBean>?>() {
                    override fun onNext(members: List<SearchMemberBean>?) {
                        dismissDialog()
                        // Clears the snapshot the search filters from; it is refilled only from a
                        // non-empty result.
                        mAllShowModels.clear()
                        // A null result only dismisses the dialog and clears the snapshot, leaving
                        // the page as it was.
                        if (members != null) {
                            if (members.isNotEmpty()) {
                                emptyPage.visibility = View.GONE
                                binding!!.dataLayout.visibility = View.VISIBLE
                                // getAllUsers calls this method only for types in memberTypes, so
                                // in practice the else branch runs for givePermission. That branch
                                // skips the team title, forced selection and select-all visibility
                                // handling.
                                if (memberTypes.contains(type) && type != "givePermission") {
                                    dealOrgMemberProjectResult(members)
                                } else {
                                    binding!!.createProgramText.visibility = View.GONE
                                    val friendBeans = dealCompanyMemberBean(members)
                                    mShowModels = dealFriendList(friendBeans, selectedList!!)
                                    //处理好友全部选择的结果
                                    dealFriendAllResult()
                                }
                                // The snapshot shares the row objects with mShowModels, so check
                                // flags set on one are seen through the other.
                                mAllShowModels.addAll(mShowModels)
                                handleRightTextShow()
                            } else {
                                dealFriendSearchNoResult()
                            }
                        }
                    }

                    // An error shows the empty page and the exception's message.
                    override fun onError(ex: ApiException) {
                        dismissDialog()
                        dealFriendSearchNoResult()
                        ToastUtil.show(mContext!!, ex.message)
                    }

                    override fun onComplete() {}
                })
    }

    private fun searchFriendListNew() {
        // Loads friends through FriendCacheHolder bound to the lifecycle. The success path mirrors
        // the organisation path without type-specific handling; the error value goes straight to
        // the toast.
        FriendCacheHolder.loadFriend(
                context = this,
                lifecycle = bindToLifecycle(),
                onResult = {
                    hideLoading()
                    mAllShowModels.clear()
                    emptyPage.visibility = View.GONE
                    binding!!.dataLayout.visibility = View.VISIBLE
                    mShowModels = dealFriendList(it, selectedList!!)
                    dealFriendAllResult()
                    mAllShowModels.addAll(mShowModels)
                    handleRightTextShow()
                },
                onError = {
                    hideLoading()
                    dealFriendSearchNoResult()
                    ToastUtil.show(mContext!!, it)
                }
        )
    }

    /**
     * 判断全选的行是否需要在页面显示
     * 人员选择页面全部通讯录人员都灰显的时候需要隐藏全选行
     */
    private fun dealAllCheckShow() {
        // An empty list leaves the row untouched. For example, three rows that are all greyed give
        // count 3, which equals size 3, so the row is hidden.
        if (mShowModels.isNotEmpty()) {
            var count = mShowModels.count { model -> model.noSelect }
            if (mShowModels.size == count) {
                binding!!.clTitleLayout.visibility = View.GONE
            } else {
                binding!!.clTitleLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Flipped by dealAllCheck and recomputed from userSet in dealFriendAllResult; it mirrors
     * selectCheck's selected state.
     */
    private var isAllSelect = false

    private fun dealAllCheck() {
        // Both sets are rebuilt and keep the ids of greyed rows. After a deselect both hold
        // only those ids.
        userSet.clear()
        mShowModels.filter { it.noSelect }.mapTo(userSet) { it.userId }
        selectedList!!.clear()
        selectedList!!.addAll(userSet)
        // Flips only after both sets were reduced to greyed ids, so the new state decides whether
        // the selectable ids are added back.
        isAllSelect = !isAllSelect
        binding!!.selectCheck.isSelected = isAllSelect
        if (isAllSelect) {
            //需要全部选中
            for (source in mAdapter.list) {
                if (!source.noSelect) {
                    source.check = true
                    userSet.add(source.userId)
                    selectedList!!.add(source.userId)
                }
            }
            // Applies the same flags to mShowModels rows so the shared row objects agree with the
            // adapter's list.
            for (showSource in mShowModels) {
                if (!showSource.noSelect) {
                    showSource.check = true
                }
            }
            mAdapter.notifyDataSetChanged()
        } else {
            //取消全部选中,剔除灰显不是灰显可以点击
            for (source in mAdapter.list) {
                if (!source.noSelect) {
                    source.check = false
                }
            }
            for (showSource in mShowModels) {
                if (!showSource.noSelect) {
                    showSource.check = false
                }
            }
            mAdapter.notifyDataSetChanged()
        }
        handleRightTextShow()
    }

    private fun updateBottomLayout() {
        // Refilled in place rather than replaced, because selectAdapter was built with this
        // instance.
        selectedPeopleList.clear()
        // Reads from mAllShowModels, so chosen ids that match no loaded row never appear in the
        // strip. Greyed rows in userSet do appear.
        val list = mAllShowModels.filter { model -> userSet.contains(model.userId) }
                .map {
                    OrgImportPeopleBean().apply {
                        userId = it.userId
                        headimg = it.logo
                        name = it.name
                    }
                }
        selectedPeopleList.addAll(list)
        if (!selectedPeopleList.isNullOrEmpty()) {
            binding!!.llSelectedLayout.visibility = View.VISIBLE
            binding!!.numSelTv.text = "已选择人员"
            selectAdapter.notifyDataSetChanged()
        } else {
            binding!!.llSelectedLayout.visibility = View.GONE
        }
    }

    private fun dealRightEvent() {
        // The list follows HashSet iteration order, not the order in which rows were picked.
        val userList: ArrayList<String> = ArrayList(userSet)
        dealDetailEvent(userList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<String>) {
        // Closes this screen when an event with this exact code arrives on the main thread.
        if (event.code == "transmsg_succeess") {
            finish()
        }
    }


    //处理好友全部选择的结果
    private fun dealFriendAllResult() {
        // An empty userSet makes the project-joiner types grey the caller's ids. Every other type
        // copies selectedList into userSet without touching row flags and relies on the check
        // values set by dealFriendList.
        if (userSet.isEmpty()) {
            if (type == "selectProjectJoiner" || type == "CreateProgramSelectProjectJoiner") {
                //处理灰显不能选择的数据
                dealSelectNoSelectGreyShow()
            } else {
                if (!selectedList!!.isNullOrEmpty()) {
                    userSet.addAll(selectedList!!)
                }
            }
        } else {
            //处理选中数据的回显操作
            for (model in mShowModels) {
                model.check = userSet.contains(model.userId)
                if (type == "selectProjectJoiner" || type == "CreateProgramSelectProjectJoiner") {
                    model.noSelect = selectedList!!.contains(model.userId)
                } else {
                    model.noSelect = false
                }
            }
        }
        //判断第一行是否选中
        var allSelect = true
        // Select-all is marked only when every shown id is in userSet. For example, rows a and b
        // with userSet {a} give false. An empty set is always false, while an empty row list with
        // a non-empty set stays true.
        if (userSet.size != 0) {
            for (showModel in mShowModels) {
                if (!userSet.contains(showModel.userId)) {
                    allSelect = false
                    break
                }
            }
            isAllSelect = allSelect
            binding!!.selectCheck.isSelected = isAllSelect
        } else {
            isAllSelect = false
            binding!!.selectCheck.isSelected = isAllSelect
        }
        // Pushes the rows with the current keyword, so a reload while searching keeps the keyword
        // passed to the adapter.
        mAdapter.setDataAndKeyword(mShowModels, keyword)
    }

    /**
     * Greys each row whose id the caller passed and adds that id to userSet. It returns early when
     * selectedList or mShowModels is empty.
     */
    private fun dealSelectNoSelectGreyShow() {
        if (selectedList == null || selectedList!!.isNullOrEmpty()) {
            return
        }
        if (mShowModels.isNullOrEmpty()) {
            return
        }
        for (model in mShowModels) {
            if (selectedList!!.contains(model.userId)) {
                model.noSelect = true
                userSet.add(model.userId)
            }
        }
    }

    /**
     * Sends the chosen ids with a code for each type, then closes. ProjectHandOverSelectMember
     * sends nothing but still finishes. selectMember and shareToFriend match no branch, so nothing
     * is sent and the screen stays open.
     */
    private fun dealDetailEvent(userList: ArrayList<String>) {
        when (type) {
            "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "ProjectHandOverSelectMember", "givePermission" -> {
                when (type) {
                    "CreateProgramSelectProjectJoiner" -> EventBusUtils.sendEvent(EventBusEvent("selectproject_joinerlist", userList))
                    "selectProjectJoiner" -> {
                        // With preselected ids, only rows that are checked and not greyed are
                        // sent, read from the mAllShowModels flags instead of userSet. For
                        // example, preselected a plus a newly checked b sends [b].
                        if (!selectedList!!.isNullOrEmpty()) {
                            //只回传可选且已选中的人员
                            val list = ArrayList<String>()
                            mAllShowModels.forEach {
                                if (it.noSelect) return@forEach
                                if (it.check) {
                                    list.add(it.userId)
                                }
                            }
                            EventBusUtils.sendEvent(EventBusEvent("select_projectjoiner_userlist", list))
                        } else {
                            EventBusUtils.sendEvent(EventBusEvent("select_projectjoiner_userlist", userList))
                        }
                    }
                    "givePermission" -> EventBusUtils.sendEvent(EventBusEvent("selectedper_userlist", userList))
                }
                finish()
            }
        }
    }

    /**
     * For the two project-joiner types and selectMember, remark goes into phoneNum under the real
     * name. Other types show a non-blank remark as the name. check comes from selectedList only
     * when it is non-empty, and rows are sorted with LetterComparator.
     */
    private fun dealFriendList(findMemberList: List<FriendBean>, selectedList: ArrayList<String>): ArrayList<ContactModel> {
        val list: ArrayList<ContactModel> = ArrayList<ContactModel>()
        if (!findMemberList.isNullOrEmpty()) {
            for (member in findMemberList) {
                var model = ContactModel(member.name, member.avatar)
                if (type == "CreateProgramSelectProjectJoiner" || type == "selectProjectJoiner" || type == "selectMember") {
                    model.phoneNum = member.remark
                } else {
                    if (isNotBlankAndEmpty(member.remark)) {
                        model = ContactModel(member.remark, member.avatar)
                    }
                }
                model.userId = member.userId
                if (!selectedList.isNullOrEmpty()) {
                    model.check = selectedList.contains(member.userId)
                }
                list.add(model)
            }
            Collections.sort(list, LetterComparator())
        }
        return list
    }

    /**
     * Clears mShowModels but not mAllShowModels. The message is set for each type, and
     * ProjectHandOverSelectMember keeps the empty page's existing text.
     */
    private fun dealFriendSearchNoResult() {
        mShowModels.clear()
        binding!!.dataLayout.visibility = View.GONE
        when (type) {
            "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "givePermission", "selectMember" -> emptyPage.setContent("未找到符合条件的结果")
            "shareToFriend" -> emptyPage.setContent("未找到符合条件的担当好友")
        }
        emptyPage.show()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendtransmsgLayoutBinding {
        return ActivityFriendtransmsgLayoutBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

}
