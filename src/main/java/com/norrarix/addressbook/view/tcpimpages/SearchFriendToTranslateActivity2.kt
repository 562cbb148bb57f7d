/*
 * Lists the current user's stored chat sessions of types 1, 2 and 50000 as selectable rows, lets
 * up to ten be picked, and sends either a forwarded message or an organization invitation to them.
 * initLogic binds the adapter to personList and starts a full load. searchFriendList reads
 * sessions on an IO thread, dealSessionList turns them into sorted PersonSearchBean rows, and the
 * main thread swaps them into personList in place. Row taps flip isChoosed and mirror it into
 * choosedPersonList, which the send button turns into OutMsgPersonBean recipients for
 * TranslatorHelper. After forwarding, a success event on EventBus closes the page.
 */
package com.norrarix.addressbook.view.tcpimpages

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivitySearchFriendToTranslate2Binding
import com.norrarix.addressbook.view.tcpimpages.madapter.SearchFriendListAdapter
import com.norrarix.addressbook.view.tcpimpages.util.PersonLetterComparator
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AddOrgMsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.PersonSearchBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/addressbook/PersonSearchSelectList2")
class SearchFriendToTranslateActivity2 :
    MyUseBindingActivity<ActivitySearchFriendToTranslate2Binding>() {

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
     * type selects the mode: "addOrgMsg" sends an organization invitation, while "transMsg" and
     * "transGroupMsg" forward ddMessage. Any other value leaves the page with no title, no send
     * action and no selectable rows.
     */
    @JvmField
    @Autowired
    var type: String = ""

    /**
     * Only the forwarding branch of dealRightEvent reads this, and it overwrites the message's uid
     * with the current userId before sending.
     */
    @JvmField
    @Autowired
    var ddMessage: Message? = null

    /**
     * Assigned in initView, and both search callbacks touch it, so it must be set before any
     * search result is delivered.
     */
    private lateinit var emptyPage: PageEmptyView
    /**
     * Wraps personList itself rather than a copy, so rows change only when that list is mutated in
     * place and the adapter is notified.
     */
    lateinit var mAdapter: SearchFriendListAdapter

    /**
     * These are the rows currently shown, replaced on each load. Click positions from the adapter
     * index into this list.
     */
    private val personList = arrayListOf<PersonSearchBean>()
    /**
     * This list is never cleared when personList reloads, so picks made before a new search still
     * count toward the cap of ten and are still sent.
     */
    private val choosedPersonList = arrayListOf<PersonSearchBean>()

    override fun getContentViewResId(): Int {
        return R.layout.activity_search_friend_to_translate2
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchFriendToTranslate2Binding {
        return ActivitySearchFriendToTranslate2Binding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // Sets the title for the three known modes and adds a right-hand "send" title. Its clicks
        // arrive in onNoDoubleClick as tv_rightTitle.
        when (type) {
            "transGroupMsg",
            "addOrgMsg",
            "transMsg" -> {
                if (type == "addOrgMsg") {
                    setPageTitle("邀请担当好友")
                } else {
                    setPageTitle("选择担当好友")
                }
                setRightTitle("发送", this)
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        binding.sessionRecycler.layoutManager = LinearLayoutManager(this)
        val pinnedHeaderDecoration = PinnedHeaderDecoration()
        // Registers adapter view type 1 with the decoration. The creator returns true for every
        // parent and view type.
        pinnedHeaderDecoration.registerTypePinnedHeader(
            1,
            object : PinnedHeaderDecoration.PinnedHeaderCreator {
                override fun create(parent: RecyclerView?, viewType: Int): Boolean {
                    return true
                }
            })
        binding.sessionRecycler.addItemDecoration(pinnedHeaderDecoration)

        // In forwarding modes the cancel button is shown and closes the page; in "addOrgMsg" it is
        // hidden. The delete icon also differs by mode.
        when (type) {
            "transGroupMsg",
            "transMsg" -> {
                binding.searchInclueLayout.cancel.visibility = View.VISIBLE
                binding.searchInclueLayout.search.hint = "搜索担当好友"
                binding.searchInclueLayout.delete.setImageResource(com.norrarix.ddbeslibrary.R.drawable.del_img)
            }
            "addOrgMsg" -> {
                binding.searchInclueLayout.search.hint = "输入要搜索的用户名"
                binding.searchInclueLayout.cancel.visibility = View.GONE
                binding.searchInclueLayout.delete.setImageResource(com.norrarix.addressbook.R.drawable.icon_delete_square)
            }
        }
        // The delete button starts hidden. The TextWatcher in initSearchAction shows it only while
        // the field holds non-blank text.
        binding.searchInclueLayout.delete.visibility = View.INVISIBLE
        emptyPage = findViewById(R.id.layout_empty_layout)
    }

    /**
     * The adapter is attached before the load starts because the result callback notifies
     * mAdapter. The click listener is attached right after, still on the main thread, so it is in
     * place before the asynchronous result is delivered.
     */
    override fun initLogic() {
        super.initLogic()
        //默认配置
        mAdapter = SearchFriendListAdapter(this, personList)
        binding.sessionRecycler.adapter = mAdapter

        getAllUsers()
        initRecyclerView()
        initSearchAction()

        binding.searchInclueLayout.cancel.setOnClickListener(this)
        binding.searchInclueLayout.delete.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        // The listener is attached only for a non-blank type, and the inner when acts only for the
        // three known modes.
        if (StringUtils.isNotBlankAndEmpty(type)) {
            mAdapter.setItemClickListener(object : SearchFriendListAdapter.OnClickPersonListener {
                override fun onClick(view: View, position: Int) {
                    // position is only valid while the adapter still shows this same personList.
                    val bean = personList[position]
                    bean.let {
                        // A row with chatStatus 1 is refused with a toast (one text for type 1,
                        // another for types 2 and 50000). The return leaves its selection
                        // unchanged.
                        when (it.sessionType) {
                            1 -> {
                                if (it.chatStatus == 1) {
                                    ToastUtil.show(this@SearchFriendToTranslateActivity2, "该用户已注销")
                                    return
                                }
                            }
                            2,
                            50000 -> {
                                if (it.chatStatus == 1) {
                                    ToastUtil.show(this@SearchFriendToTranslateActivity2, "该群组已解散")
                                    return
                                }
                            }
                            else -> {
                            }
                        }

                        when (type) {
                            "transGroupMsg",
                            "addOrgMsg",
                            "transMsg" -> {
                                // Selecting is allowed only while fewer than 10 rows are chosen,
                                // but deselecting is always allowed. Example: with 10 chosen,
                                // tapping an unchosen row only shows the limit toast, while
                                // tapping a chosen row drops the count to 9.
                                if (!it.isChoosed) {
                                    if (choosedPersonList.size < 10) {
                                        it.isChoosed = !it.isChoosed
                                        dealChoosedPersonList(it)
                                        mAdapter.notifyItemChanged(position)
                                    } else {
                                        if (type == "addOrgMsg") {
                                            ToastUtil.show(mContext!!, "最多可邀请给10个好友")
                                        } else {
                                            ToastUtil.show(mContext!!, "最多可转发给10个好友")
                                        }
                                    }
                                } else {
                                    it.isChoosed = !it.isChoosed
                                    dealChoosedPersonList(it)
                                    mAdapter.notifyItemChanged(position)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows the loading dialog and loads every session by passing no keyword; the callbacks in
     * searchFriendList hide it.
     */
    private fun getAllUsers() {
        getLoadingDialog("", true)
        searchFriendList()
    }

    /**
     * Mirrors the row's isChoosed flag into choosedPersonList. The contains checks keep an add
     * from duplicating an entry and make removing an absent entry a no-op.
     */
    private fun dealChoosedPersonList(person: PersonSearchBean) {
        if (!person.isChoosed) {
            if (choosedPersonList.contains(person)) {
                choosedPersonList.remove(person)
            }
        } else {
            if (!choosedPersonList.contains(person)) {
                choosedPersonList.add(person)
            }
        }
    }

    private fun searchFriendList(keyWord: String? = null) {
        // On the IO thread, reads all sessions for userId and keeps types 1, 2 and 50000. A
        // keyword additionally requires the name to contain it as a case-sensitive substring, so
        // "An" matches "Anna" but not "anna". Callers pass either null or a trimmed, non-blank
        // keyword.
        Observable.create<List<Session>> {
            val watcherLists =
                SessionDaoOpe.getInstance().queryAllByUid(this, userId)
            if (keyWord == null) {
                it.onNext(watcherLists.filter { session ->
                    session.sessionType == 1 ||
                            session.sessionType == 2 ||
                            session.sessionType == 50000
                })
            } else if (!keyWord.isBlank()) {
                it.onNext(watcherLists.filter { i ->
                    (i.sessionType == 1 ||
                            i.sessionType == 2 ||
                            i.sessionType == 50000) &&
                            (
                                    i.name?.contains(keyWord) == true
                                    )
                })
            }
        }.compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Loggerr.i("---验证转发---", "---sessionList.size-" + it.size)
                hideLoading()
                // An empty result clears the list and shows the empty page.
                if (it.isNotEmpty()) {
                    emptyPage.visibility = View.GONE
                    binding.dataLayout.visibility = View.VISIBLE

                    // The list is cleared and refilled in place because the adapter holds this
                    // same list object.
                    personList.clear()
                    personList.addAll(dealSessionList(it))
                    Loggerr.i("---验证转发---", "---personList.size-" + personList.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    dealFriendSearchNoResult()
                    mAdapter.notifyDataSetChanged()
                }
            }, {
                hideLoading()
                dealFriendSearchNoResult()
                ToastUtil.show(this, it.message.toString())
            })
    }

    /**
     * Null or empty input yields an empty list. Otherwise each session becomes a row, with a null
     * name replaced by an empty string and appChatId used as userId, and the rows are sorted with
     * PersonLetterComparator.
     */
    private fun dealSessionList(sessionList: List<Session>?): ArrayList<PersonSearchBean> {
        if (sessionList == null) {
            return arrayListOf()
        }
        val list = arrayListOf<PersonSearchBean>()

        if (sessionList.isNotEmpty()) {
            sessionList.forEach {
                val bean = PersonSearchBean(it.name ?: "")
                bean.headerUrl = it.headerUrl
                bean.userId = it.appChatId
                bean.sessionType = it.sessionType
                bean.sessionId = it.sessionId
                bean.chatStatus = it.chatStatus
                list.add(bean)
            }
            Collections.sort(list, PersonLetterComparator())
        }
        return list
    }

    /**
     * Clears the shown rows and hides the data layout. The empty-page text is set only in the
     * three known modes before the page is shown.
     */
    private fun dealFriendSearchNoResult() {
        personList.clear()
        binding.dataLayout.visibility = View.GONE

        when (type) {
            "transGroupMsg",
            "addOrgMsg",
            "transMsg" -> emptyPage.setContent("未找到符合条件的担当好友")
        }

        emptyPage.show()
    }

    /**
     * Routes the send title, the delete button (clear the query and reload everything) and the
     * cancel button (close the page).
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            tv_rightTitle -> {
                dealRightEvent()
            }
            binding.searchInclueLayout.delete -> {
                // Clearing the text also hides the delete button through the TextWatcher.
                binding.searchInclueLayout.search.text.clear()
                getAllUsers()
            }
            binding.searchInclueLayout.cancel -> {
                finish()
            }
        }
    }

    /**
     * Appends one recipient per chosen person, in selection order, copying the id, name, header,
     * session type and session id and passing true as the second argument.
     */
    private fun searchPersonToUserPerson(
        activity: SearchFriendToTranslateActivity2,
        list: ArrayList<OutMsgPersonBean>
    ) {
        activity.let {
            if (it.choosedPersonList.isNotEmpty()) {
                it.choosedPersonList.forEach { person ->
                    list.add(
                        OutMsgPersonBean(
                            person.userId,
                            true,
                            person.name,
                            person.headerUrl,
                            person.sessionType,
                            person.sessionId
                        )
                    )
                }
            }
        }
    }

    private fun dealRightEvent() {
        // Both modes refuse to send with nothing chosen. The invitation branch hides loading in
        // both result callbacks and leaves the page open. The forwarding branch closes the page
        // only when translateMsgSuccess receives its event.
        when (type) {
            "addOrgMsg" -> {
                if (choosedPersonList.isEmpty()) {
                    ToastUtil.show(this, "请先选择好友")
                    return
                }
                showLoading()

                val bean = AddOrgMsgBean(companyId, companyLogo, companyName)
                val list = arrayListOf<OutMsgPersonBean>()

                searchPersonToUserPerson(this, list)

                TranslatorHelper.sendAddOrgMsgToFriend(mContext!!,
                    userId!!,
                    bean,
                    list,
                    companyName,
                    {
                        hideLoading()
                    },
                    {
                        hideLoading()
                    })
            }
            "transGroupMsg",
            "transMsg" -> {
                if (choosedPersonList.isEmpty()) {
                    ToastUtil.show(this, "请先选择好友")
                    return
                }
                showLoading()
                val list = arrayListOf<OutMsgPersonBean>()

                searchPersonToUserPerson(this, list)

                ddMessage?.let {
                    if (list.isNotEmpty()) {
                        it.uid = userId
                        TranslatorHelper.translateMsgToChat(mContext!!, it, list)
                    }
                }
            }
        }
    }

    private fun initSearchAction() {

        //监听删除image
        binding.searchInclueLayout.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                if (StringUtils.isNotBlankAndEmpty(str)) {
                    binding.searchInclueLayout.delete.visibility = View.VISIBLE
                } else {
                    binding.searchInclueLayout.delete.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        //键盘点击搜索键
        binding.searchInclueLayout.search.setOnEditorActionListener() { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                        )
            ) {
                val keyword = binding.searchInclueLayout.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(keyword)) {
                    getLoadingDialog("", true)
                    searchFriendList(keyword)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Runs on the main thread for matching EventBus posts. Only the code "transmsg_succeess" hides
     * loading and closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<String>) {
        if (event.code == "transmsg_succeess") {
            hideLoading()
            finish()
        }
    }
}
