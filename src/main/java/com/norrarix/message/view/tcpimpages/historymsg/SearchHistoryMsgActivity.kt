/*
 * Searches the current user's stored messages for a keyword and lists the sessions that contain
 * hits. Pressing the keyboard's search or Enter key calls searchSessionStart. That method runs the
 * database work on an io thread and builds a map from session id to matched messages. It then
 * loads those sessions and rewrites each one's preview text. On the main thread the result
 * replaces sessionMap and the adapter's list. Tapping a session sends that session's matched
 * messages to HistoryMsgActivity. The delete and cancel buttons clear the text, hide the keyboard
 * and empty the list.
 */
package com.norrarix.message.view.tcpimpages.historymsg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.message.databinding.ActivitySearchHistoryMsgBinding
import com.norrarix.message.view.tcpimpages.imadapter.HistorySessionListAdapter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class SearchHistoryMsgActivity : MyUseBindingActivity<ActivitySearchHistoryMsgBinding>() {
    /**
     * Maps each session id to its matched messages from the latest completed search, and the click
     * listener reads from it. It is filled only in the subscribe callback, on the main thread.
     */
    val sessionMap = HashMap<String, List<Message>>()
    /**
     * This same list instance is handed to the adapter, so initLogic must run before any search or
     * click touches it.
     */
    private lateinit var historySessionList: ArrayList<Session>
    private lateinit var mAdapter: HistorySessionListAdapter
    
    /**
     * afterTextChanged stores the raw text here, while the search action stores it trimmed. The
     * delete and cancel buttons act only while it is not blank.
     */
    private var searchTextValue = ""

    override fun getContentViewResId() = com.norrarix.message.R.layout.activity_search_history_msg

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchHistoryMsgBinding {
        return ActivitySearchHistoryMsgBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("搜索")
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        binding.historySessionRecycler.layoutManager = LinearLayoutManager(this)

        binding.searchText.search.hint = "搜索聊天记录"
        // 3 is EditorInfo.IME_ACTION_SEARCH and 1 is InputType.TYPE_CLASS_TEXT. Together they make
        // the keyboard show the search action that the editor listener handles.
        binding.searchText.search.imeOptions = 3
        binding.searchText.search.inputType = 1
        // Both buttons stay hidden until afterTextChanged sees non-empty text.
        binding.searchText.delete.visibility = View.GONE
        binding.searchText.cancel.visibility = View.GONE
    }

    override fun initLogic() {
        super.initLogic()
        // The list and adapter are created before initListener, because the listener registers on
        // mAdapter.
        historySessionList = arrayListOf()
        mAdapter = HistorySessionListAdapter(mContext!!)
        mAdapter.setDataList(historySessionList)
        binding.historySessionRecycler.adapter = mAdapter

        binding.searchText.delete.setOnClickListener(this)
        binding.searchText.cancel.setOnClickListener(this)

        initListener()
    }

    private fun initListener() {
        //点击进入历史消息页面
        mAdapter.setItemClickListener(object : HistorySessionListAdapter.OnClickSessionListener {
            override fun onClick(view: View, data: Session) {
                val intent = Intent(this@SearchHistoryMsgActivity, HistoryMsgActivity::class.java)
                // A session with no entry in sessionMap sends an empty list.
                val msgLis = sessionMap[data.sessionId] ?: arrayListOf()
                val bundle = Bundle()
                bundle.putSerializable("msgList", msgLis as Serializable)
                bundle.putString("targetName", data.name)
                bundle.putString("targetLogo", data.headerUrl)
                bundle.putString("sessionId", data.sessionId)
                bundle.putString("appChatId", data.appChatId)
                // Session type 1 sends an empty companyId. Any other type reads the group cache,
                // and sends an empty string when no group or companyId is cached.
                if (data.sessionType == 1) {
                    bundle.putString("companyId", "")
                } else {
                    val groupInfo = GroupCacheHolder.getGroupInfo(data.sessionId)
                    bundle.putString("companyId", groupInfo?.companyId.orEmpty())
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
        binding.searchText.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchTextValue = s?.toString() ?: ""
                // Any non-empty text, even only spaces, shows both buttons.
                if (s != null && s.isNotEmpty()) {
                    binding.searchText.delete.visibility = View.VISIBLE
                    binding.searchText.cancel.visibility = View.VISIBLE
                } else {
                    binding.searchText.delete.visibility = View.GONE
                    binding.searchText.cancel.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        //监听软键盘搜索按钮
        binding.searchText.search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // A blank keyword starts no search, but the event is still consumed by returning
                // true.
                searchTextValue = binding.searchText.search.text.toString().trim()
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    searchSessionStart(searchTextValue)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    /**
     * 搜索开始
     */
    private fun searchSessionStart(keyWord: String) {
        // The result is built in a local map and copied into sessionMap only after the search
        // succeeds, on the main thread.
        val resultMap = HashMap<String, List<Message>>()
        val observable = Observable.create(ObservableOnSubscribe<List<Session>> {
            // 根据关键字，查出所有含关键字的消息
            val queryList = MessageDaoOpe.getInstance().queryAllMessageListByUid_keyWord(this@SearchHistoryMsgActivity, userId, keyWord)
            //命中消息所属的会话id
            val sessionIdSet = HashSet<String>()
            // 搜索结果的会话列表
            val sessionList = ArrayList<Session>()
            // The set removes duplicate session ids, so each id gets one filtered list in query
            // order. For example, hits in A, A, B give A two messages and B one.
            queryList?.forEach { message -> sessionIdSet.add(message.sessionId) }
            sessionIdSet.forEach { sessionId ->
                resultMap[sessionId] = queryList?.filter { message ->
                    (message.sessionId == sessionId)
                } ?: emptyList()
            }
            //查询出会话内容
            val sessionDb = SessionDaoOpe.getInstance().querySessionListByUid_SessionIdList(
                    this@SearchHistoryMsgActivity, userId, resultMap.keys.toList())
            // Each stored session is copied into a new Session with only these six fields set. Its
            // preview can then be rewritten without altering the loaded object, and every other
            // field keeps its default.
            sessionDb?.forEach { sessionItem ->
                //只修改了msgContent,其它无需变动
                val session = Session().apply {
                    sessionId = sessionItem.sessionId
                    sessionType = sessionItem.sessionType
                    name = sessionItem.name
                    msgContent = sessionItem.msgContent
                    headerUrl = sessionItem.headerUrl
                    appChatId = sessionItem.appChatId
                }
                sessionList.add(session)
            }
            sessionList.forEach { sessionItem ->
                resultMap[sessionItem.sessionId]?.let {
                    when {
                        // With one hit the preview becomes that message's text. With three hits it
                        // becomes "3条相关的聊天记录". A session with no entry keeps its stored preview.
                        it.size == 1 -> sessionItem.msgContent = it[0].text
                        it.size > 1 -> sessionItem.msgContent = "${it.size}条相关的聊天记录"
                    }
                }
            }
            // The list is emitted even when no session matched, so an empty result clears the
            // shown list.
            it.onNext(sessionList)
        })
        // The query runs on the io scheduler, and the result is handled on the main thread, so the
        // adapter and shared fields are changed only there. The error handler is empty, so a
        // failed query leaves the shown list and sessionMap unchanged.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            // 刷新搜索结果列表
            sessionMap.clear()
            // Clearing first drops the ids from the previous search.
            sessionMap.putAll(resultMap)
            historySessionList.clear()
            historySessionList.addAll(it)
            mAdapter.setDataList(historySessionList)
        }, {})
    }

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = true

    /**
     * Delete and cancel behave the same way, and neither does anything when searchTextValue is
     * blank.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.searchText.delete -> {
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    cancelSearchEvent(true)
                }
            }

            binding.searchText.cancel -> {
                if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                    cancelSearchEvent(true)
                }
            }
        }
    }

    /**
     * Clearing the text also fires afterTextChanged, which hides both buttons. Because of that,
     * only the keyboard and the list remain to be reset here.
     */
    private fun cancelSearchEvent(isClearText: Boolean) {
        if (isClearText) {
            binding.searchText.search.setText("")
        }
        searchTextValue = ""
        try {
            //隐藏当前焦点view的软键盘
            if (currentFocus != null) {
                // The keyboard is hidden only when a focused view with a window token exists. Any
                // exception from the input service is ignored, and the list is still cleared.
                if (currentFocus?.windowToken != null) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        } catch (e: Exception) {

        }
        // The shown list is emptied, but sessionMap keeps the previous search's hits.
        historySessionList.clear()
        mAdapter.setDataList(historySessionList)
    }
}
