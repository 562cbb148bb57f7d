/*
 * Turns a serialized list of Message objects from the intent into HistoryMsgBean rows, shows them
 * and, on tap, opens a single or group chat for the chosen message. initView copies the
 * session-level extras (name, logo, sessionId, appChatId, companyId) onto every bean and takes the
 * id, text, time and session type from each message. initLogic hands the same historyMsgList to
 * the adapter and attaches the click handler, which indexes into that list by position. Rows
 * therefore match the list only while the adapter keeps its order.
 */
package com.norrarix.message.view.tcpimpages.historymsg

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityHistoryMsgBinding
import com.norrarix.message.view.tcpimpages.GroupChatActivity
import com.norrarix.message.view.tcpimpages.SingleChatActivity
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.HistoryMsgListAdapter

@Suppress("uncheck")
class HistoryMsgActivity : MyUseBindingActivity<ActivityHistoryMsgBinding>() {

    private lateinit var mAdapter: HistoryMsgListAdapter

    /**
     * Filled once in initView and read by position in the click handler.
     */
    private val historyMsgList: ArrayList<HistoryMsgBean> = ArrayList()

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("聊天记录")
    }

    override fun getContentViewResId(): Int = R.layout.activity_history_msg

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityHistoryMsgBinding {
        return ActivityHistoryMsgBinding.inflate(layoutInflater)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.historyMsgRecycler.layoutManager = LinearLayoutManager(this)
        val headerDecoration = PinnedHeaderDecoration()
        // Every row of view type 1 is pinned as a header, whatever arguments the lambda gets.
        headerDecoration.registerTypePinnedHeader(1) { _, _ ->
            true
        }
        binding.historyMsgRecycler.addItemDecoration(headerDecoration)
        try {
            // The cast throws when "msgList" is absent or null; the catch below then leaves the
            // list empty. Element types are not checked here, so a wrong element fails inside
            // forEach, after earlier beans were already added.
            val msgList = intent?.getSerializableExtra("msgList") as List<Message>
            val targetName = intent?.getStringExtra("targetName") ?: ""
            val targetLogo = intent?.getStringExtra("targetLogo") ?: ""
            // A missing extra becomes an empty string rather than null.
            val sessionId = intent?.getStringExtra("sessionId") ?: ""
            val appChatId = intent?.getStringExtra("appChatId") ?: ""
            val companyId = intent?.getStringExtra("companyId") ?: ""
            // Cleared first so a second call does not append duplicates.
            historyMsgList.clear()
            msgList.forEach { item ->
                val bean = HistoryMsgBean(sessionId)
                bean.msgId = item.msgId
                bean.appChatId = appChatId
                bean.companyId = companyId
                bean.targetName = targetName
                bean.targetLogo = targetLogo
                bean.content = item.text
                bean.time = item.sendTime.toLong()
                bean.sessionType = item.sessionType
                historyMsgList.add(bean)
            }
        } catch (e: Exception) {
            // missing or malformed extras leave the list empty
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initLogic() {
        super.initLogic()
        // The !! throws if the base class has not set mContext yet.
        mAdapter = HistoryMsgListAdapter(mContext!!)
        mAdapter.setDataList(historyMsgList)
        binding.historyMsgRecycler.adapter = mAdapter
        initListener()
    }

    private fun initListener() {
        mAdapter.setItemClickListener(object : HistoryMsgListAdapter.OnClickMsgListener {
            override fun onClick(view: View, position: Int) {
                val bean: HistoryMsgBean = historyMsgList[position]
                // Only sessionType 1 opens SingleChatActivity; 2 or any other value opens
                // GroupChatActivity.
                val intent = Intent(
                    this@HistoryMsgActivity,
                    if (bean.sessionType == 1) SingleChatActivity::class.java else GroupChatActivity::class.java
                )
                val bundle = Bundle()
                bundle.putSerializable("historyMsg", bean)
                // The bean travels under "historyMsg" with a fixed "historyType" of 100, whichever
                // chat screen is chosen.
                bundle.putInt("historyType", 100)
                // For a single chat, targetId is the peer's appChatId and sessionId is sent
                // separately. For a group chat, targetId is the sessionId itself and companyId is
                // sent instead. For example, a bean with sessionType 2 and sessionId "g1" opens
                // GroupChatActivity with targetId "g1".
                if (bean.sessionType == 1) {
                    bundle.putString("targetId", bean.appChatId)
                    bundle.putString("targetName", bean.targetName)
                    bundle.putString("targetLogo", bean.targetLogo)
                    bundle.putString("sessionId", bean.sessionId)
                } else {
                    bundle.putString("targetId", bean.sessionId)
                    bundle.putString("targetName", bean.targetName)
                    bundle.putString("targetLogo", bean.targetLogo)
                    bundle.putString("companyId", bean.companyId)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
    }

}
