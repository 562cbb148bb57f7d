/*
 * Lets the user pick chat sessions, friends or company members, then acts on the picked ids
 * according to `type`. The actions are forwarding a message, sending an organization invite,
 * returning rows as a result, or posting the ids on EventBus. On start, sessions are read from the
 * local database on the io thread, turned into letter-sorted ContactModel rows and kept as the
 * full list. A keyboard search swaps the shown list for friend or company-member results. userSet
 * holds the selected ids across every list swap and is reapplied to each new list's check flags.
 * The right title click passes userSet to dealDetailEvent.
 */
package com.norrarix.addressbook.view.tcpimpages

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ContactsAdapter
import com.norrarix.addressbook.databinding.ActivityFriendListLayoutBinding
import com.norrarix.addressbook.view.OnContactSelectListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AddOrgMsgBean
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.LetterComparator
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFriendToTranslateActivity : MyUseBindingActivity<ActivityFriendListLayoutBinding>() {

    /**
     * Drives the titles, the search box look, the 10-selection cap and the branch dealDetailEvent
     * takes; an empty value leaves rows without a click handler.
     */
    @JvmField
    @Autowired
    var type: String = ""

    /**
     * Message forwarded in the "transMsg" and "transGroupMsg" modes; its uid is overwritten with
     * the current user id before sending.
     */
    @JvmField
    @Autowired
    var ddMessage: Message? = null

    /**
     * A non-empty value makes the keyboard search query company members instead of friends; it is
     * also packed with name and logo into the invite bean.
     */
    @JvmField
    @Autowired
    var companyId: String = ""

    @JvmField
    @Autowired
    var companyName: String = ""

    @JvmField
    @Autowired
    var companyLogo: String = ""

    /**
     * Ids that start out selected. initView replaces null with an empty list so later `!!` reads
     * hold. dealAllCheck clears and refills it, and the "CreateProgramSelectProjectJoiner" mode
     * overwrites it with the current user's id.
     */
    @JvmField
    @Autowired
    var selectedList: ArrayList<String>? = null

    override fun getContentViewResId(): Int = R.layout.activity_friend_list_layout

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendListLayoutBinding {
        return ActivityFriendListLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Only the three sending modes get a title and a "发送" right title here; the right title
     * registers this activity as its click listener, which leads to dealRightEvent.
     */
    public override fun initImmersion() {
        showBackButton(drawable.back_grey)
        when (type) {
            "transGroupMsg" -> {
                setPageTitle("选择担当好友")
                setRightTitle("发送", this)
            }
            "addOrgMsg" -> {
                setPageTitle("邀请担当好友")
                setRightTitle("发送", this)
            }
            "transMsg" -> {
                setPageTitle("选择担当好友")
                setRightTitle("发送", this)
            }
            else -> {}
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * mShowModels is the list currently displayed and is replaced wholesale by loads and searches.
     * mAllShowModels is assigned the same reference after the initial load, so check flags written
     * on that list show up in both.
     */
    private lateinit var mAdapter: ContactsAdapter
    private lateinit var mShowModels: ArrayList<ContactModel>
    private var mAllShowModels = arrayListOf<ContactModel>()
    private var isAllSelect = false
    /**
     * Selected ids; survives list swaps and is reapplied to each new list's check flags in
     * dealResult and dealFriendAllResult.
     */
    private var userSet = hashSetOf<String>()

    /**
     * Assigned in initView and read by the load and search callbacks to switch between the list
     * and the empty state.
     */
    private lateinit var emptyPage: PageEmptyView

    public override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        if (selectedList == null) {
            selectedList = arrayListOf()
        }
        binding.mainRecycler.layoutManager = LinearLayoutManager(this)
        // The lambda ignores its arguments and returns true, so every row of view type 1 is
        // treated as a pinned header.
        val mPinnedHeaderDecoration = PinnedHeaderDecoration().apply {
            registerTypePinnedHeader(1) { parent, adapterPosition ->
                true
            }
        }

        binding.mainRecycler.addItemDecoration(mPinnedHeaderDecoration)
        when (type) {
            "addOrgMsg" -> {
                binding.searchInclueLayout.search.hint = "输入要搜索的用户名"
                binding.searchInclueLayout.cancel.visibility = View.GONE
                binding.searchInclueLayout.delete.setImageResource(R.drawable.icon_delete_square)
            }
            "transMsg", "transGroupMsg" -> {
                binding.searchInclueLayout.cancel.visibility = View.VISIBLE
                binding.searchInclueLayout.search.hint = "搜索担当好友"
                binding.searchInclueLayout.delete.setImageResource(drawable.del_img)
            }
        }
        // Hidden at start; the text watcher shows it once the box holds non-blank text.
        binding.searchInclueLayout.delete.visibility = View.INVISIBLE
        emptyPage = findViewById(R.id.layout_empty_layout)
    }

    public override fun initLogic() {
        super.initLogic()

        // The list must exist before the adapter is built; later lists reach the adapter through
        // setDataList instead of through this reference.
        mShowModels = arrayListOf()
        mAdapter = ContactsAdapter(mShowModels, mContext!!).apply {
            setType(type)
        }
        binding.mainRecycler.adapter = mAdapter
        // The load only starts here and its result arrives later on the main thread, after the
        // click and search listeners below are installed.
        getAllUsers()
        initRecyclerView()
        initSearchAction()
        binding.searchInclueLayout.cancel.setOnClickListener(this)
        binding.searchInclueLayout.delete.setOnClickListener(this)
        binding.selectCheck.setOnClickListener(this)
    }

    private fun getAllUsers() {
        getLoadingDialog("", true)
        searchFriendListNew()
    }

    /**
     * Maps company-member search results to FriendBean. The project and member-selection modes
     * keep every member, the current user included, and copy positionName into remark, except in
     * "ProjectHandOverSelectMember". Every other mode drops the row whose userId equals the
     * current user.
     */
    private fun dealCompanyMemberBean(t: List<SearchMemberBean>): List<FriendBean> {
        val resultList = arrayListOf<FriendBean>()
        if (t.isNotEmpty()) {
            t.forEach {
                when (type) {
                    "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "ProjectHandOverSelectMember", "selectMembers" -> {
                        val friendBean = FriendBean()
                        friendBean.avatar = it.headimg
                        friendBean.userId = it.userId
                        friendBean.name = it.name
                        if (type != "ProjectHandOverSelectMember") {
                            friendBean.remark = it.positionName
                        }
                        resultList.add(friendBean)
                    }
                    else -> {
                        if (it.userId != userId) {
                            val friendBean = FriendBean()
                            friendBean.avatar = it.headimg
                            friendBean.userId = it.userId
                            friendBean.name = it.name
                            resultList.add(friendBean)
                        }
                    }
                }
            }
        }
        return resultList
    }


    private fun initRecyclerView() {
        // With a blank type no row click or select listener is installed, so rows cannot be
        // toggled.
        if (!StringUtils.isNotBlankAndEmpty(type)) return
        handleRightTextShow()
        mAdapter.setOnClickListener {
            // Rows with chatStatus 1 are refused with a toast; the text differs between
            // sessionType 1 and sessionType 2 or 50000.
            if (it.sessionType == 1) {
                if (it.chatStatus == 1) {
                    ToastUtil.show(this@SearchFriendToTranslateActivity, "该用户已注销")
                    return@setOnClickListener
                }
            } else if (it.sessionType == 2 || it.sessionType == 50000) {
                if (it.chatStatus == 1) {
                    ToastUtil.show(this@SearchFriendToTranslateActivity, "该群组已解散")
                    return@setOnClickListener
                }
            }
            // The flag is flipped before the mode check. In the three sending modes the 11th pick
            // is flipped back: with 10 ids already in userSet, the new row stays unchecked and a
            // toast explains the cap. Modes not listed here, such as "selectMember", flip the flag
            // but add no id.
            it.check = !it.check
            if (it.check) {
                when (type) {
                    "CreateProgramSelectProjectJoiner", "selectProjectJoiner" -> {
                        userSet.add(it.userId)
                    }
                    "transMsg", "transGroupMsg", "addOrgMsg" -> {
                        if (userSet.size < 10) {
                            userSet.add(it.userId)
                        } else {
                            it.check = false
                            if (type == "addOrgMsg") {
                                ToastUtil.show(mContext!!, "最多可邀请给10个好友")
                            } else {
                                ToastUtil.show(mContext!!, "最多可转发给10个好友")
                            }
                        }
                    }
                    "givePermission", "selectMembers" -> {
                        userSet.add(it.userId)
                    }
                }
            } else {
                // Removing from the set while iterating it is only safe because the loop returns
                // right after the remove; continuing the loop would throw
                // ConcurrentModificationException.
                for (mId in userSet) {
                    if (mId == it.userId) {
                        userSet.remove(mId)
                        return@setOnClickListener
                    }
                }
            }

            handleRightTextShow()
        }
        // Single-pick modes return the tapped row at once, serialized to JSON under an extra keyed
        // by the type string itself.
        mAdapter.setSelectListener(object : OnContactSelectListener {
            override fun onSelect(position: Int) {
                if (type == "selectMember" || type == "shareToFriend") {
                    val intent = Intent()
                    intent.putExtra(type, GsonUtil.toJson(mShowModels[position]))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    /**
     * Only "CreateProgramSelectProjectJoiner" changes the right title: "完成" with a selection, "跳过"
     * with none.
     */
    private fun handleRightTextShow() {
        when (type) {
            "CreateProgramSelectProjectJoiner" -> {
                if (userSet.isNotEmpty()) {
                    tv_rightTitle!!.text = "完成"
                    tv_rightTitle!!.setTextColor(CommonUtils.getColor(mContext!!, color.colorFF333333))
                } else {
                    tv_rightTitle!!.text = "跳过"
                    tv_rightTitle!!.setTextColor(CommonUtils.getColor(mContext!!, color.color2479ED))
                }
            }
        }

    }

    private fun initSearchAction() {
        // Typing only reveals the delete icon and hides the title bar; the query itself runs on
        // the keyboard search action. Clearing the box restores the full list, recomputes the
        // select-all bar and reapplies userSet through dealFriendAllResult.
        binding.searchInclueLayout.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (StringUtils.isNotBlankAndEmpty(content)) {
                    binding.searchInclueLayout.delete.visibility = View.VISIBLE
                    binding.clTitleLayout.visibility = View.GONE
                } else {
                    binding.searchInclueLayout.delete.visibility = View.INVISIBLE
                    // Reference assignment, so the shown list and the full list are the same
                    // object again after clearing.
                    mShowModels = mAllShowModels
                    if (mShowModels.isNotEmpty()) {
                        emptyPage.visibility = View.GONE
                        binding.dataLayout.visibility = View.VISIBLE
                    }
                    if (type != "ProjectHandOverSelectMember") {
                        dealAllCheckShow()
                    }
                    if (type == "selectMember" || type == "shareToFriend") {
                        binding.clTitleLayout.visibility = View.GONE
                    }
                    if (type == "selectMembers") {
                        binding.selectAllMember.text = "全选"
                    }
                    dealFriendAllResult()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling.
        binding.searchInclueLayout.search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The dialog is shown before branching; a blank keyword on the friend path only
                // hides it again and leaves the list unchanged.
                getLoadingDialog("", true)
                val searchToVal = binding.searchInclueLayout.search.text.toString().trim()
                if (companyId.isNotEmpty()) {
                    //内部员工搜索
                    searchDepMemberWithInput(searchToVal)
                } else {
                    //好友搜索
                    searchFriendListWithInputNew(searchToVal)
                }
            }
            false
        }
    }

    /**
     * Rows are built with an empty preselection list and then flagged from userSet, so ids picked
     * before the search stay checked. Example: userSet {a} and results a and b give a checked and
     * b unchecked. An empty result shows the no-result page.
     */
    private fun dealResult(friendBeans: List<FriendBean>) {
        if (friendBeans.isNotEmpty()) {
            emptyPage.visibility = View.GONE
            binding.dataLayout.visibility = View.VISIBLE
            mShowModels = dealFriendList(friendBeans, arrayListOf())
            for (i in 0 until mShowModels.size) {
                for (mId in userSet) {
                    if (mId == mShowModels[i].userId) {
                        mShowModels[i].check = true
                    }
                }
            }
            mAdapter.setDataList(mShowModels)
        } else {
            dealFriendSearchNoResult()
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            tv_rightTitle -> {
                dealRightEvent()
            }
            binding.searchInclueLayout.delete -> {
                binding.searchInclueLayout.search.text.clear()
            }
            binding.searchInclueLayout.cancel->{
                finish()
            }
            // Select-all changes userSet, so the right title is recomputed right after.
            binding.selectCheck -> {
                dealAllCheck()
                handleRightTextShow()
            }

        }
    }

    /**
     * On the io thread reads all sessions of the current user. "addOrgMsg" keeps only sessionType
     * 1; other modes keep types 1, 2 and 50000. One list is emitted, and the subscription is bound
     * to the activity lifecycle.
     */
    private fun searchFriendListNew() {
        val result = Observable.create<List<Session>> {
            val querySessionList =
                SessionDaoOpe.getInstance().queryAllByUid(this@SearchFriendToTranslateActivity, userId)
            if (type == "addOrgMsg") {
                val personList = arrayListOf<Session>()
                querySessionList.forEach { session ->
                    if (session.sessionType == 1) {
                        personList.add(session)
                    }
                }
                it.onNext(personList)
            } else {
                val dataList = arrayListOf<Session>()
                querySessionList.forEach { session ->
                    if (session.sessionType == 1 || session.sessionType == 2 || session.sessionType == 50000) {
                        dataList.add(session)
                    }
                }
                it.onNext(dataList)
            }
        }
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        result.subscribe(
            {
                hideLoading()
                emptyPage.visibility = View.GONE
                binding.dataLayout.visibility = View.VISIBLE
                // Sorted rows go through dealFriendAllResult, which applies the selection and
                // pushes them to the adapter before they are kept as the full list.
                mShowModels = dealFriendList2(it)
                dealFriendAllResult()
                mAllShowModels = mShowModels
            },
            {
                hideLoading()
                dealFriendSearchNoResult()
                ToastUtil.show(this@SearchFriendToTranslateActivity, "${it.message}")
            })

    }

    private fun searchFriendListWithInputNew(keyWord: String?) {
        if (!keyWord.isNullOrBlank()) {
            FriendCacheHolder.searchFriend(
                this,
                this.bindToLifecycle<List<FriendBean>>(),
                keyWord,
                {
                    hideLoading()
                    dealResult(it)
                },
                {
                    hideLoading()
                    dealFriendSearchNoResult()
                    ToastUtil.show(mContext!!, it)
                })

        } else {
            hideLoading()
        }
    }

    private fun searchDepMemberWithInput(keyWord: String) {

        // Company-member search; a null list dismisses the dialog and leaves the current rows as
        // they are.
        AddressbookService
            .searchDepMember(companyId, keyWord)
            .compose(this.bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<SearchMemberBean>?>() {
                override fun onNext(t: List<SearchMemberBean>?) {
                    dismissDialog()
                    if (t != null) {
                        val dealList = dealCompanyMemberBean(t)
                        dealResult(dealList)
                    }
                }

                override fun onError(ex: ApiException) {
                    dismissDialog()
                    dealFriendSearchNoResult()
                    ToastUtil.show(mContext!!, ex.message)
                }

                override fun onComplete() {

                }
            })

    }


    /**
     * Hides the select-all bar when every row is locked, e.g. 3 rows all with noSelect; an empty
     * list leaves the bar's visibility unchanged.
     */
    private fun dealAllCheckShow() {
        if (mShowModels.isNotEmpty()) {
            var disableNumber = 0
            mShowModels.forEach { item ->
                if (item.noSelect) {
                    disableNumber++
                }
            }
            if (mShowModels.size == disableNumber) {
                binding.clTitleLayout.visibility = View.GONE
            } else {
                binding.clTitleLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Select-all rebuilds userSet from the adapter list. Locked rows keep their ids in the
     * selection and are never unchecked.
     */
    private fun dealAllCheck() {
        // Locked rows come from the full list, so their ids stay selected even when a search is
        // showing. Example: 3 rows with one locked gives all 3 ids on the first toggle and only
        // the locked id on the next.
        userSet.clear()
        selectedList!!.clear()
        mAllShowModels.forEach { item ->
            if (item.noSelect) {
                userSet.add(item.userId)
                selectedList!!.add(item.userId)
            }
        }
        isAllSelect = !isAllSelect
        binding.selectCheck.isSelected = isAllSelect
        if (isAllSelect) {
            // Unlocked ids are taken from the adapter's current list, so select-all picks only the
            // rows on screen. Flags are set on both the adapter list and mShowModels before one
            // redraw.
            mAdapter.list.forEach { item ->
                if (!item.noSelect) {
                    item.check = true
                    userSet.add(item.userId)
                    selectedList!!.add(item.userId)
                }
            }
            mShowModels.forEach { item ->
                if (!item.noSelect) {
                    item.check = true
                }
            }
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.list.forEach { item ->
                if (!item.noSelect) {
                    item.check = false
                }
            }
            mShowModels.forEach { item ->
                if (!item.noSelect) {
                    item.check = false
                }
            }
            mAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Copies userSet into a list; with nothing selected the click does nothing.
     */
    private fun dealRightEvent() {
        val selectUserList = arrayListOf<String>()
        if (userSet.isNotEmpty()) {
            for (userId in userSet) {
                selectUserList.add(userId)
            }
        }
        if (selectUserList.isNotEmpty()) {
            dealDetailEvent(selectUserList)
        }
    }

    /**
     * Closes the page when an EventBus event with code "transmsg_succeess" is delivered on the
     * main thread; the forward branches of dealDetailEvent do not finish the page themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<String>) {
        when (event.code) {
            "transmsg_succeess" -> {
                finish()
            }
        }
    }

    /**
     * With an empty userSet, the project-joiner modes lock the preselected rows; other modes seed
     * userSet from selectedList without touching row flags in this call. With a non-empty userSet,
     * every row's flag is recomputed from it. The select-all mark is switched off at 0 ids and on
     * when the id count equals the row count; for example 3 of 5 leaves it unchanged.
     */
    private fun dealFriendAllResult() {
        if (userSet.isEmpty()) {
            when (type) {
                "selectProjectJoiner", "CreateProgramSelectProjectJoiner" -> {
                    dealSelectNoSelectGreyShow()
                }
                else -> {
                    if (selectedList!!.isNotEmpty()) {
                        userSet.addAll(selectedList!!)
                    }
                }
            }
        } else {
            for (model in mShowModels) {
                model.check = false
                for (mId in userSet) {
                    if (mId == model.userId) {
                        model.check = true
                    }
                }
            }
        }
        if (userSet.size == 0) {
            isAllSelect = false
            binding.selectCheck.isSelected = isAllSelect
        } else if (userSet.size == mShowModels.size) {
            isAllSelect = true
            binding.selectCheck.isSelected = isAllSelect
        }

        mAdapter.setDataList(mShowModels)
    }

    /**
     * For each preselected id, the first row with that userId is locked and its id selected; ids
     * with no matching row are skipped.
     */
    private fun dealSelectNoSelectGreyShow() {
        //邀请创建的人成为项目成员的时候默认选中该人并且默认不能取消选择
        if (type == "CreateProgramSelectProjectJoiner") {
            // The creator is forced to be the only preselected, locked member in this mode.
            selectedList = arrayListOf(userId!!)
        }
        if (selectedList != null) {
            if (selectedList!!.isNotEmpty()) {
                if (mShowModels.isNotEmpty()) {
                    for (item in selectedList!!) {
                        for (model in mShowModels) {
                            if (item == model.userId) {
                                model.noSelect = true
                                userSet.add(model.userId)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds recipients from the shown rows whose userId is among the ids, in row order rather
     * than id order. Ids not in the current list, such as picks hidden by a search, produce no
     * recipient; relation 2 is passed as a boolean flag.
     */
    private fun dealDetailEventUserIdToUserPerson(
        it: ArrayList<String>,
        mSearchFriendActivity: SearchFriendToTranslateActivity,
        selectPersonList: ArrayList<OutMsgPersonBean>
    ) {
        if (it.isNotEmpty()) {
            if (mSearchFriendActivity.mShowModels.isNotEmpty()) {
                for (item in mSearchFriendActivity.mShowModels) {
                    for (key in it) {
                        if (key == item.userId) {
                            selectPersonList.add(
                                OutMsgPersonBean(
                                    key,
                                    item.relation == 2,
                                    item.name,
                                    item.logo,
                                    item.sessionType,
                                    item.sessionId
                                )
                            )
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts on the picked ids by mode: return rows as a result, post ids on EventBus and finish, or
     * hand recipients to TranslatorHelper. "ProjectHandOverSelectMember" only finishes.
     */
    private fun dealDetailEvent(userIds: ArrayList<String>) {
        when (type) {
            "selectMembers" -> {
                // Returns the picked shown rows as a JSON array under an extra keyed by the type
                // string.
                val selectMemberList = arrayListOf<ContactModel>()
                if (userIds.isNotEmpty()) {
                    for (item in mShowModels) {
                        if (userIds.contains(item.userId)) {
                            selectMemberList.add(item)
                        }
                    }
                }
                val intent = Intent()
                intent.putExtra(type, GsonUtil.toJson(selectMemberList))
                setResult(RESULT_OK, intent)
                finish()
            }

            "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "ProjectHandOverSelectMember", "givePermission" -> {
                if (userIds.isNotEmpty()) {
                    userIds.size
                }
                when (type) {
                    "CreateProgramSelectProjectJoiner" -> {
                        EventBusUtils.sendEvent(EventBusEvent("selectproject_joinerlist", userIds))
                    }
                    "selectProjectJoiner" -> {
                        // With a preselection, only checked rows that are not locked are sent, so
                        // ids that were locked from the start are left out; without one, every
                        // picked id is sent.
                        if (selectedList!!.isNotEmpty()) {
                            val needList = arrayListOf<String>()
                            mShowModels.forEach { item ->
                                if (!item.noSelect && item.check) {
                                    needList.add(item.userId)
                                }
                            }
                            EventBusUtils.sendEvent(EventBusEvent("select_projectjoiner_userlist", needList))
                        } else {
                            EventBusUtils.sendEvent(EventBusEvent("select_projectjoiner_userlist", userIds))
                        }
                    }
                    "givePermission" -> {
                        EventBusUtils.sendEvent(EventBusEvent("selectedper_userlist", userIds))
                    }
                }
                finish()
            }
            "addOrgMsg" -> {
                // The invite is handed to TranslatorHelper with empty callbacks and the page stays
                // open.
                val addOrgMsgBean = AddOrgMsgBean(companyId, companyLogo, companyName)
                val selectPersonList = arrayListOf<OutMsgPersonBean>()
                dealDetailEventUserIdToUserPerson(userIds, this@SearchFriendToTranslateActivity, selectPersonList)
                TranslatorHelper.sendAddOrgMsgToFriend(
                    mContext!!,
                    userId!!,
                    addOrgMsgBean,
                    selectPersonList,
                    companyName, {

                    }, {

                    }

                )
            }
            "transMsg" -> {
                val selectPersonList = arrayListOf<OutMsgPersonBean>()
                dealDetailEventUserIdToUserPerson(userIds, this@SearchFriendToTranslateActivity, selectPersonList)
                // Nothing is sent when no message was passed in or no id was picked.
                ddMessage?.let { msg ->
                    if (userIds.isNotEmpty()) {
                        msg.uid = userId //uid 设为当前转发者的 id
                        TranslatorHelper.translateMsgToChat(mContext!!, msg, selectPersonList)
                    }
                }

            }
            "transGroupMsg" -> {
                val selectPersonList = arrayListOf<OutMsgPersonBean>()
                dealDetailEventUserIdToUserPerson(userIds, this@SearchFriendToTranslateActivity, selectPersonList)
                ddMessage?.let { msg ->
                    if (userIds.isNotEmpty()) {
                        msg.uid = userId //uid 设为当前转发者的 id
                        TranslatorHelper.translateMsgToChat(mContext!!, msg, selectPersonList)
                    }
                }
            }
        }
    }

    /**
     * Turns friends into letter-sorted rows. The project-joiner modes and "selectMember" show the
     * name and keep the remark as the phone number. Other modes show a non-blank remark in place
     * of the name; for example name "A" with remark "B" shows "B". The parameter shadows the field
     * of the same name, and ids in it are checked before sorting.
     */
    private fun dealFriendList(
        friendBeans: List<FriendBean>,
        selectedList: ArrayList<String>
    ): ArrayList<ContactModel> {
        val list = arrayListOf<ContactModel>()
        if (friendBeans.isNotEmpty()) {
            friendBeans.forEach { item ->
                var model = ContactModel(item.name, item.avatar)
                when (type) {
                    "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "selectMember" -> {
                        model.setPhoneNum(item.remark)
                    }
                    else -> {
                        if (StringUtils.isNotBlankAndEmpty(item.remark)) {
                            model = ContactModel(item.remark, item.avatar)
                        }
                    }
                }
                model.userId = item.userId
                list.add(model)
            }
            if (selectedList.isNotEmpty()) {
                list.forEach { model ->
                    selectedList.forEach {
                        if (model.userId == it) {
                            model.check = true
                        }
                    }
                }
            }
            Collections.sort(list, LetterComparator())
            return list
        } else {
            return list
        }
    }

    /**
     * Each row's id is the session's appChatId, which is the value userSet stores and
     * dealDetailEventUserIdToUserPerson matches; sessionType and chatStatus feed the click checks.
     */
    private fun dealFriendList2(sessions: List<Session>): ArrayList<ContactModel> {
        val list = arrayListOf<ContactModel>()
        if (sessions.isNotEmpty()) {
            sessions.forEach { item ->
                val model = ContactModel(item.name, item.headerUrl)
                model.userId = item.appChatId
                model.sessionType = item.sessionType
                model.sessionId = item.sessionId
                model.chatStatus = item.chatStatus
                list.add(model)
            }
            Collections.sort(list, LetterComparator())
            return list
        } else {
            return list
        }
    }

    /**
     * Drops the shown rows without updating the adapter and hides the list. Modes with no message
     * here, such as "addOrgMsg", keep whatever content the empty view already had.
     */
    private fun dealFriendSearchNoResult() {
        mShowModels = arrayListOf()
        binding.dataLayout.visibility = View.GONE
        when (type) {
            "transGroupMsg" -> {
                emptyPage.setContent("未找到符合条件的担当好友")
            }
            "transMsg" -> {
                emptyPage.setContent("未找到符合条件的担当好友")
            }
            "shareToFriend" -> {
                emptyPage.setContent("未找到符合条件的担当好友")
            }
            "CreateProgramSelectProjectJoiner", "selectProjectJoiner", "givePermission", "selectMember" -> {
                emptyPage.setContent("未找到符合条件的结果")
            }
        }
        emptyPage.show()
    }
}
