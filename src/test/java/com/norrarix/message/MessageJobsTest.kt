package com.norrarix.message

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dravotia.im.protobuf.MsgBean
import com.dravotia.im.protobuf.MsgBean.ImMsg
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.UserHolder
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.message.view.tcpimpages.GroupChatActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norrarix.message.view.tcpimpages.LinkTipActivity
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.CustomUrlSpan
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.preview.ImagePreviewActivity
import android.text.Spanned
import android.view.ViewGroup
import android.widget.ImageView
import com.norrarix.message.view.tcpimpages.imfragment.SessionListFragment
import com.norrarix.message.view.tcpimpages.imadapter.SessionListAdapter
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import com.norrarix.message.view.tcpimpages.multi_select.ImChatRecordActivity
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ImRecordBody
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.message.view.tcpimpages.historymsg.HistoryMsgActivity
import com.norrarix.message.view.tcpimpages.historymsg.SearchHistoryMsgActivity
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.dbope.DalviRixDbManager
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketService
import com.dalvirix.library.im.imtcp.dbbean.Message
import android.view.inputmethod.EditorInfo
import com.norrarix.message.view.tcpimpages.TcpNoticeListActivity
import com.norrarix.message.view.tcpimpages.SingleChatActivity
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter
import harness.ImPeer
import com.norrarix.message.view.GroupChatInfoActivity
import com.norrarix.message.view.SingleChatInfoActivity
import com.norrarix.message.view.WorkNoticeSetActivity
import com.kyleduo.switchbutton.SwitchButton
import com.norrarix.message.view.tcpimpages.complainpages.ChoiceItemComplainActivity
import com.norrarix.message.view.tcpimpages.complainpages.ChoiceTypeComplainActivity
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import harness.AppHarness.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import servers.Servers
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.drawable.toBitmap
import org.robolectric.annotation.GraphicsMode
import com.norrarix.dalvirix.flutter.FlutterMultiActivity
import com.norveren.fileselectlibrary.FileSelector
import com.norrarix.ddbeslibrary.bean.UserInfo
import io.flutter.plugin.common.MethodChannel
import java.io.File
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import org.robolectric.shadows.ShadowEnvironment
import servers.api.jsonOf
import servers.api.str
import com.norrarix.message.group.group_info_setting.GroupManageActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.shadows.ShadowToast

/** The message part's jobs, run against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    private lateinit var servers: Servers

    @Before
    fun start() {
        servers = AppHarness.startServers()
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    private var peer: ImPeer? = null
    private val im get() = ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider

    @After
    fun stop() {
        // the IM connection and its retries are the app's static state: close them for the next test
        OkWebSocketService.loginOutInit()
        peer?.close()
        servers.shutdown()
    }

    /** A private group of [owner] with [others], as the server keeps it. */
    private fun group(name: String, owner: String, vararg others: String): String {
        val g = servers.store.insert("groups", jsonOf("name" to name, "type" to "2", "createUserId" to owner,
            "members" to listOf(owner, *others), "createTime" to System.currentTimeMillis()))
        return g.str("id")!!
    }

    // C4: manage a group: its info comes from the server; the creator renames it, a member leaves it
    @Test
    fun creatorRenamesTheGroupAndAMemberLeavesIt() {
        val groupId = group("项目组", "u1001", "u1002")
        AppHarness.signIn(servers, "u1001")
        val info = openGroupInfo(groupId)
        val name = info.findViewById<TextView>(R.id.groupNameValueTv)
        await { name.text.toString() == "项目组" }
        // the name row's handler (the layout leaves the row to the Dart editor; the native one answers 52)
        info.onClick(name)
        // ARouter's interceptors run on a pool before the editor is started
        await { shadowOf(info).peekNextStartedActivityForResult()?.intent?.getStringExtra("type") == "groupName" }
        val editor = shadowOf(info).nextStartedActivityForResult
        shadowOf(info).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("groupName", "项目组（二期）"))
        await { name.text.toString() == "项目组（二期）" }
        assertEquals("项目组（二期）", servers.store.byId("groups", groupId)!!.str("name"))
        info.finish()

        AppHarness.signIn(servers, "u1002")
        val mine = openGroupInfo(groupId)
        await { mine.findViewById<TextView>(R.id.groupNameValueTv).text.toString() == "项目组（二期）" }
        click(mine.findViewById(R.id.deleteAndBack))
        click(ShadowDialog.getLatestDialog().findViewById(com.norrarix.ddbeslibrary.R.id.two_btn_confirm))
        await { servers.store.byId("groups", groupId)!!.getAsJsonArray("members").map { it.asString } == listOf("u1001") }
    }

    /**
     * Signs [userId] in and logs the app into IM as the IM provider does; [peerId]'s desktop client is on too,
     * and what it does [before] the app is on IM only the server keeps.
     */
    private fun chatting(userId: String, peerId: String, before: ImPeer.() -> Unit = {}): ImPeer {
        AppHarness.signIn(servers, userId)
        val token = AppHarness.imParams(servers).token
        val li = ImPeer(servers, peerId).also { peer = it }
        li.before()
        im.openPage("imInit", Bundle())
        im.openPage("imLogin", Bundle().apply { putString("imLoginToken", token) })
        await { servers.imSocket.clientTypes(userId).isNotEmpty() }
        return li
    }

    private fun send(screen: Activity, text: String) {
        screen.findViewById<EditText>(R.id.input).setText(text)
        click(screen.findViewById(R.id.send))
    }

    private fun shown(list: RecyclerView, text: String): Boolean {
        val adapter = list.adapter ?: return false
        return (0 until adapter.itemCount).any { position ->
            (adapter as? TcpSingleMessageAdapter)?.dataList?.getOrNull(position)?.text == text ||
                (adapter as? TcpGroupMessageAdapter)?.dataList?.getOrNull(position)?.text == text
        }
    }

    // C3: chat one-to-one: a text goes to the other user over the IM socket; the answer shows
    @Test
    fun singleChatSendsATextAndShowsTheAnswer() {
        val li = chatting("u1001", "u1002")
        // the friend list as the app keeps it once IM is up (friends may write to each other)
        FriendCacheHolder.saveAppFriendCacheData(AppHarness.app,
            listOf(FriendBean(null, "u1002", "u1001", "李四", "", "", li.imUserId, "L", 0, "", "")))
        val chat = AppHarness.open<SingleChatActivity>("/message/IMMessageActivity",
            Bundle().apply { putString("targetId", "u1002"); putString("targetName", "李四") })
        // the pair's session, asked for the first time the chat opens
        await { UserHolder.getSessionIdByChatId("u1002") == li.imUserId }
        send(chat, "下午三点见")
        val frame = li.next { it.hasC2CMsgRequest() && !it.selfMsg }
        assertEquals("下午三点见", frame.c2CMsgRequest.msg)
        assertEquals("u1001", frame.senderInfo.userId)

        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        delivered(li.sendText(me, "好的"))
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        await { shown(list, "好的") }
        assertTrue(shown(list, "下午三点见"))
    }

    // C2: chat in a group: a text goes to the other members; a member's text shows
    @Test
    fun groupChatSendsATextToTheMembersAndShowsTheirs() {
        val (li, groupId, _, chat) = inGroup("周报群", "早")
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        send(chat, "本周周报请周五前提交")
        val frame = li.next { it.hasGroupMsgRequest() }
        assertEquals(groupId, frame.groupMsgRequest.groupId)
        assertEquals("本周周报请周五前提交", frame.groupMsgRequest.msg)

        say(li, groupId, "收到")
        await { shown(list, "收到") }
    }

    // Enter on a hardware keyboard sends the typed text in a group chat
    @Test
    fun enterOnAKeyboardSendsTheTextInAGroupChat() {
        val (li, _, _, chat) = inGroup("周报群", "早")
        val input = chat.findViewById<EditText>(R.id.input)
        input.setText("十点开会")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals("十点开会", li.next { it.hasGroupMsgRequest() }.groupMsgRequest.msg)
    }

    /** [li]'s text in the group, taken by the server. */
    private fun say(li: ImPeer, groupId: String, text: String): ImMsg = li.send(ImMsg.newBuilder().setType(1).setMsgContent(text)
        .setGroupMsgRequest(MsgBean.GroupMsgRequest.newBuilder().setGroupId(groupId).setMsg(text))).also { delivered(it) }

    /**
     * u1001's chat in the group, once [said], kept before the chat opens, shows: the chat's first load
     * replaces its list, so what a test does there waits until it has ended.
     */
    private fun openGroupChat(groupId: String, name: String, said: String): GroupChatActivity {
        await { SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", groupId) != null }
        val chat = AppHarness.open<GroupChatActivity>("/message/GroupChatMessageActivity",
            Bundle().apply { putString("targetId", groupId); putString("targetName", name) })
        await { shown(chat.findViewById(R.id.rv_content_list), said) }
        return chat
    }

    private data class InGroup(val li: ImPeer, val groupId: String, val said: ImMsg, val chat: GroupChatActivity)

    /** u1001's chat in [name], a group with u1002 (whose client is li), once u1002's [said] shows in it. */
    private fun inGroup(name: String, said: String): InGroup {
        val groupId = group(name, "u1001", "u1002")
        val li = chatting("u1001", "u1002")
        val msg = say(li, groupId, said)
        return InGroup(li, groupId, msg, openGroupChat(groupId, name, said))
    }

    /** Whether [text] is drawn in full on the part of the window [list] takes. */
    private fun onScreen(list: RecyclerView, text: String): Boolean {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(list)?.let { AppHarness.onScreen(it) } ?: false
    }

    // at a phone's size a chat shows several messages at once, the other's and this user's
    @Test
    fun aChatShowsSeveralMessagesAtOnce() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        val received = listOf("周一例会改到十点", "会议室换成三楼", "记得带上周报")
        received.forEach { delivered(li.sendText(me, it)) }
        val chat = openSingleChat(li)
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        await { received.all { shown(list, it) } }
        send(chat, "收到")
        await(clockMs = 20) { (received + "收到").all { onScreen(list, it) } }
    }

    // group manage: a switch the server refuses (the group went to another owner meanwhile) says why
    @Test
    fun aManageSwitchTheServerRefusesSaysWhy() {
        val groupId = group("项目组", "u1001", "u1002")
        AppHarness.signIn(servers, "u1001")
        val info = openGroupInfo(groupId)
        await { info.findViewById<TextView>(R.id.groupNameValueTv).text.toString() == "项目组" }
        click(info.findViewById(R.id.groupMangeLabel))
        val manage = launch(GroupManageActivity::class.java, shadowOf(info).nextStartedActivity)
        // the owner hands the group to u1002 on another device
        synchronized(servers.store) { servers.store.byId("groups", groupId)!!.addProperty("createUserId", "u1002") }
        manage.findViewById<View>(R.id.group_can_add_member_switch).performClick()
        await { ShadowToast.getTextOfLatestToast() == "只有群主可以管理群组" }
    }

    // C5: 1:1 chat settings, opened from the chat: do-not-disturb and pin go to the IM hosts
    @Test
    fun singleChatSettingsMuteAndPinTheChat() {
        val li = chatting("u1001", "u1002")
        val chat = AppHarness.open<SingleChatActivity>("/message/IMMessageActivity",
            Bundle().apply { putString("targetId", "u1002"); putString("targetName", "李四") })
        await { UserHolder.getSessionIdByChatId("u1002") == li.imUserId }
        click(chat.findViewById(com.norrarix.ddbeslibrary.R.id.iv_right))
        val settings = launch(SingleChatInfoActivity::class.java, shadowOf(chat).nextStartedActivity)
        assertEquals("李四", settings.findViewById<TextView>(R.id.nameText).text.toString())

        // a tap on a SwitchButton toggles it (its click answers false: no click listener)
        settings.findViewById<View>(R.id.switch_disturb_butten).performClick()
        await { servers.store.table("imMutes").any { it.str("userId") == "u1001" && it.str("kind") == "single" && it.str("target") == li.imUserId } }
        settings.findViewById<View>(R.id.switch_top_butten).performClick()
        await { servers.store.table("imTops").any { it.str("userId") == "u1001" && it.str("kind") == "single" && it.str("id") == li.imUserId } }
    }

    // C10: complain about a group from its info screen: a category, then an item, then submit
    @Test
    fun aComplaintAboutAGroupReachesTheServer() {
        val groupId = group("可疑群", "u1002", "u1001")
        AppHarness.signIn(servers, "u1001")
        val info = openGroupInfo(groupId)
        await { info.findViewById<TextView>(R.id.groupNameValueTv).text.toString() == "可疑群" }
        click(info.findViewById(R.id.complainGroupLayout))
        val types = launch(ChoiceTypeComplainActivity::class.java, shadowOf(info).nextStartedActivity)
        val typeList = types.findViewById<RecyclerView>(R.id.complain_type_recycler)
        await { typeList.adapter!!.itemCount == 3 }
        click(item(typeList, 0))
        val items = launch(ChoiceItemComplainActivity::class.java, shadowOf(types).nextStartedActivity)
        // list rows take a second tap only after 500 ms (OnNoDoubleClickListener)
        Thread.sleep(600)
        click(item(items.findViewById(R.id.complain_item_recycler), 1))
        click(items.findViewById(R.id.submit_btn))
        await { servers.store.table("tipoffs").isNotEmpty() }
        val record = servers.store.table("tipoffs").single()
        assertEquals(listOf(groupId, "u1001", "2", "[\"12\"]"),
            listOf(record.str("targetId"), record.str("userId"), record.str("type"), record.get("ids").toString()))
        await { items.isFinishing }
    }

    // C10: a complaint item tapped again is unchosen
    @Test
    fun aComplaintItemTappedAgainIsUnchosen() {
        AppHarness.signIn(servers, "u1001")
        val types = launch(ChoiceTypeComplainActivity::class.java, Intent(AppHarness.app, ChoiceTypeComplainActivity::class.java)
            .putExtra("sessionType", 2).putExtra("targetId", group("可疑群", "u1002", "u1001")))
        click(item(types.findViewById(R.id.complain_type_recycler), 0))
        val items = launch(ChoiceItemComplainActivity::class.java, shadowOf(types).nextStartedActivity)
        val row = { item(items.findViewById(R.id.complain_item_recycler), 1) }
        repeat(2) { Thread.sleep(600); click(row()) } // rows take a second tap only after 500 ms
        assertEquals(R.drawable.ic_unchoosed_square,
            shadowOf(row().findViewById<ImageView>(R.id.complain_item_right_img).drawable).createdFromResId)
    }

    // C9: which notices are pushed: the approval switch is saved for the user
    @Test
    fun approvalNoticePushSwitchIsSaved() {
        AppHarness.signIn(servers, "u1001")
        val screen = AppHarness.open<WorkNoticeSetActivity>("/message/WorkNoticeSetActivity",
            Bundle().apply { putInt("settingType", 30000); putString("sessionId", "30000") })
        assertEquals("审批", screen.findViewById<TextView>(R.id.tv_company_name).text.toString())
        val switch = screen.findViewById<SwitchButton>(R.id.noticeSwitch)
        val wasOn = switch.isChecked
        switch.performClick()
        await { servers.store.find("pushSettings", "userId", "u1001")?.get("approvalPushSwitch")?.asInt == if (wasOn) 0 else 1 }
        await { switch.isChecked != wasOn }
    }

    // C8: a notification stream: the system notices the server kept show in their list
    @Test
    fun systemNoticesShowInTheirList() {
        AppHarness.signIn(servers, "u1001")
        AppHarness.imParams(servers)
        servers.imSocket.notice("u1001", 10000, "", MsgBean.NoticeMsg.newBuilder().setTitle("团队变更")
            .setContext("您已加入团队 北方项目部").build())
        val screen = AppHarness.open<TcpNoticeListActivity>("/message/TcpNoticeListActivity",
            Bundle().apply { putString("sessionId", "systemNotification") })
        await { screen.dataList.any { it.title == "团队变更" } }
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.noticeMessageList).adapter!!.itemCount)
    }

    // C8: a handled notice shows its result label, in black when no other colour is given
    @Test
    fun aHandledNoticeShowsItsResultInBlack() {
        AppHarness.signIn(servers, "u1001")
        AppHarness.imParams(servers)
        val buttons = "[{\"buttonId\":1,\"name\":\"同意\",\"colorType\":4,\"resultTitle\":\"已同意\"}]"
        servers.imSocket.notice("u1001", 10000, "", MsgBean.NoticeMsg.newBuilder().setTitle("请假审批")
            .setContext("请假 2 天").setTempStatus(1)
            .setData(jsonOf("tempType" to 4, "content" to "[\"请假 2 天\"]", "buttons" to buttons).toString()).build())
        // one unread notice waits on the server, as the session list records it
        UserHolder.saveOffLineNotReadCount("systemNotification", 1)
        val screen = AppHarness.open<TcpNoticeListActivity>("/message/TcpNoticeListActivity",
            Bundle().apply { putString("sessionId", "systemNotification") })
        await { screen.dataList.any { it.title == "请假审批" } }
        val row = item(screen.findViewById(R.id.noticeMessageList), screen.dataList.indexOfFirst { it.title == "请假审批" })
        val result = row.findViewById<TextView>(R.id.forth_notice_result_state)
        assertEquals("已同意", result.text.toString())
        assertEquals(Color.parseColor("#333333"), result.currentTextColor)
    }

    // C8: a type filter with fewer than 10 matches shows them once all older notices are read
    @Test
    fun aNoticeFilterWithFewMatchesShowsThem() {
        AppHarness.signIn(servers, "u1001")
        AppHarness.imParams(servers)
        for ((title, kind) in listOf("上班打卡提醒" to 1, "任务已指派" to 3)) {
            servers.imSocket.notice("u1001", 20000, "c1", MsgBean.NoticeMsg.newBuilder().setTitle(title)
                .setData(jsonOf("companyId" to "c1", "classifyType" to kind).toString()).build())
            Thread.sleep(5)
        }
        val screen = AppHarness.open<TcpNoticeListActivity>("/message/TcpNoticeListActivity",
            Bundle().apply { putString("sessionId", "c1"); putString("companyId", "c1") })
        await { screen.dataList.size == 2 }
        click(screen.iv_rightTitle2!!)
        click(item(ShadowDialog.getLatestDialog().findViewById(R.id.selectList), 3)) // 任务通知
        await { screen.dataList.map { it.title } == listOf("任务已指派") }
    }

    // C6: search chat history: a received message is found by a word in it, its chat and the message open
    @Test
    fun searchFindsAReceivedMessageAndOpensItsChatRecords() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        delivered(li.sendText(me, "季度预算表已上传到共享盘"))
        await { SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", li.imUserId) != null }

        val search = launch(SearchHistoryMsgActivity::class.java, Intent(AppHarness.app, SearchHistoryMsgActivity::class.java))
        val box = search.findViewById<EditText>(R.id.search)
        box.setText("预算")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.history_session_recycler)
        // a heading ("单聊") and the chat
        await { list.adapter!!.itemCount == 2 }
        click(item(list, 1))
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(HistoryMsgActivity::class.java.name, opened.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val found = opened.getSerializableExtra("msgList") as List<Message>
        assertEquals(listOf("季度预算表已上传到共享盘"), found.map { it.text })
        assertEquals("李四", opened.getStringExtra("targetName"))
        launch(HistoryMsgActivity::class.java, opened)
    }

    // C7: a forwarded chat record: the messages it names are fetched and shown
    @Test
    fun aForwardedChatRecordShowsItsMessages() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        val ids = listOf("第一季度销售额120万", "第二季度销售额150万").map { li.sendText(me, it).msgId }
        val record = GsonUtil.toJson(ImRecordBody(1, "李四的聊天记录", ids, listOf("李四：第一季度销售额120万")))
        delivered(li.send(ImMsg.newBuilder().setType(26).setMsgContent("[聊天记录]")
            .setC2CMsgRequest(MsgBean.C2CMsgRequest.newBuilder().setReceiver(me).setMsg("[聊天记录]")
                .setExt(MsgBean.ExtMsg.newBuilder().setExt1(record)))))
        var received: Message? = null
        await {
            received = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)
                ?.firstOrNull { it.msgType == 26 }
            received != null
        }

        // a tap on the record in the chat it came in opens it
        val chat = AppHarness.open<SingleChatActivity>("/message/IMMessageActivity",
            Bundle().apply { putString("targetId", "u1002"); putString("targetName", "李四") })
        val rows = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        await { (rows.adapter as TcpSingleMessageAdapter).dataList.any { it.msgId == received!!.msgId } }
        click(inRows(rows, View::class.java) { it.id == R.id.im_record_mark && it.isShown }!!)
        val screen = launch(ImChatRecordActivity::class.java, shadowOf(chat).nextStartedActivity)
        assertEquals("李四的聊天记录", screen.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.toolbar_title).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_content_list)
        await(clockMs = 20) { onScreen(list, "第一季度销售额120万") && onScreen(list, "第二季度销售额150万") }
    }

    // C1: the conversation list: a chat that comes in shows with its unread count and opens
    @Test
    fun aReceivedChatShowsInTheSessionListAndOpens() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        delivered(li.sendText(me, "方案已发你邮箱"))
        await { SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", li.imUserId) != null }
        // the home screen's conversation tab
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SessionListFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messageList)
        // the list as the local session table holds it (rows of earlier tests' chats may stand beside it)
        val sessions = (list.adapter as SessionListAdapter).list
        await { sessions.any { it.sessionId == li.imUserId } }
        val row = item(list, sessions.indexOfFirst { it.sessionId == li.imUserId })
        assertEquals("李四", row.findViewById<TextView>(R.id.tv_session_name).text.toString())
        assertEquals("方案已发你邮箱", row.findViewById<TextView>(R.id.tv_session_content).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.tv_session_unread).text.toString())
        click(row)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SingleChatActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("u1002", li.imUserId), listOf(opened.getStringExtra("targetId"), opened.getStringExtra("sessionId")))
    }

    // a chat hidden before the app restarted stays in the stored hidden list when a message comes in
    @Test
    fun aChatHiddenBeforeARestartStaysStoredAsHidden() {
        val li = chatting("u1001", "u1002")
        UserHolder.saveHideSessionIdList(arrayListOf("s-wangwu")) // as the last run kept it
        delivered(li.sendText(servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!, "方案已发你邮箱"))
        await { SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", li.imUserId) != null }
        assertTrue(MMKVUtil.getString("tcpHideSessionIdList" + "u1001").contains("s-wangwu"))
    }

    // the conversation tab's title bar shows the signed-in user's avatar, whose tap opens the home screen's drawer
    @Test
    fun theConversationTabShowsTheUsersAvatar() {
        AppHarness.signIn(servers, "u1001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SessionListFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val avatar = fragment.requireView().findViewById<ImageView>(R.id.iv_left)
        assertTrue(avatar.isShown && avatar.hasOnClickListeners())
    }

    // C3: a chat with no messages kept on the phone shows the server's history, the oldest first
    @Test
    fun aChatsHistoryFromTheServerShowsOldestFirst() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        delivered(li.sendText(me, "早上好"))
        delivered(li.sendText(me, "下午见"))
        await { MessageDaoOpe.getInstance().queryMessageListByUid_ChatId(AppHarness.app, "u1001", "u1002").orEmpty().map { it.text }.containsAll(listOf("早上好", "下午见")) }
        // a new phone keeps none of them
        MessageDaoOpe.getInstance().deleteMessageListByUid_ChatId(AppHarness.app, "u1001", "u1002")
        val list = openSingleChat(li).findViewById<RecyclerView>(R.id.rv_content_list)
        await { shown(list, "早上好") && shown(list, "下午见") }
        val texts = (list.adapter as TcpSingleMessageAdapter).dataList.map { it.text }
        assertTrue(texts.toString(), texts.indexOf("早上好") < texts.indexOf("下午见"))
    }

    /** The 1:1 chat of u1001 with u1002 (friends), its session known; [li] is u1002's client. */
    private fun openSingleChat(li: ImPeer): SingleChatActivity {
        FriendCacheHolder.saveAppFriendCacheData(AppHarness.app,
            listOf(FriendBean(null, "u1002", "u1001", "李四", "", "", li.imUserId, "L", 0, "", "")))
        val chat = AppHarness.open<SingleChatActivity>("/message/IMMessageActivity",
            Bundle().apply { putString("targetId", "u1002"); putString("targetName", "李四") })
        await { UserHolder.getSessionIdByChatId("u1002") == li.imUserId }
        return chat
    }

    /** The 1:1 chat of u1001 with [li], once a text [li] sent shows in it. */
    private fun chatWithReceived(li: ImPeer, text: String): SingleChatActivity {
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        delivered(li.sendText(me, text))
        val chat = openSingleChat(li)
        await { shown(chat.findViewById(R.id.rv_content_list), text) }
        return chat
    }

    /** The first view of a chat row that [matches], the rows bound one by one. */
    private fun <T : View> inRows(list: RecyclerView, type: Class<T>, matches: (T) -> Boolean): T? {
        fun find(v: View): T? {
            if (type.isInstance(v) && v.visibility == View.VISIBLE && matches(type.cast(v)!!)) return type.cast(v)
            if (v is ViewGroup) for (c in 0 until v.childCount) find(v.getChildAt(c))?.let { return it }
            return null
        }
        for (p in 0 until (list.adapter?.itemCount ?: 0)) find(item(list, p))?.let { return it }
        return null
    }

    // C11: share a location: the chat's location button opens the picker; the place it hands back goes out
    @Test
    fun aPickedLocationIsSentInTheChat() {
        val li = chatting("u1001", "u1002")
        val chat = openSingleChat(li)
        click(chat.findViewById(R.id.ivMore))
        click(chat.findViewById(R.id.rl_location))
        val started = shadowOf(chat).nextStartedActivityForResult
        val picker = launch(IMLocationDetailActivity::class.java, started.intent)
        assertEquals("请选择地点", picker.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.toolbar_title).text.toString())
        // the picker's map (SDK not in the tree) hands back the chosen place
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("title", "国贸大厦")
            .putExtra("address", "北京市朝阳区建国门外大街1号").putExtra("latitude", 39.9087).putExtra("longitude", 116.4605))
        val frame = li.next { it.hasC2CMsgRequest() && it.c2CMsgRequest.hasLocation() }
        assertEquals("国贸大厦", frame.c2CMsgRequest.location.title)
        assertEquals(116.4605, frame.c2CMsgRequest.location.longitude, 1e-6)
    }

    // C12: preview received images: a tapped picture opens the viewer over the chat's pictures
    @Test
    fun aTappedPictureOpensThePreviewOfTheChatsPictures() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        for (name in listOf("whiteboard", "minutes")) {
            val image = MsgBean.ImgMsg.newBuilder().setImageId(name).setWidth(800f).setHeight(600f)
                .setUrl("${servers.webUrl}files/$name.jpg").setThumbnailUrl("${servers.webUrl}files/$name-s.jpg")
            delivered(li.send(ImMsg.newBuilder().setType(3).setMsgContent("[图片消息]")
                .setC2CMsgRequest(MsgBean.C2CMsgRequest.newBuilder().setReceiver(me).setImage(image))))
        }
        await { MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)?.count { it.msgType == 3 } == 2 }
        val chat = openSingleChat(li)
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        await { (list.adapter as TcpSingleMessageAdapter).dataList.count { it.msgType == 3 } == 2 }
        click(inRows(list, ImageView::class.java) { it.id == R.id.iv_immsg_left && it.hasOnClickListeners() }!!)
        val preview = launch(ImagePreviewActivity::class.java, shadowOf(chat).nextStartedActivity)
        val count = preview.findViewById<TextView>(R.id.countTv)
        await { count.text.toString() == "1/2" || count.text.toString() == "2/2" }
    }

    // C13: a link in a chat opens behind the warning page; going on opens the web page
    @Test
    fun aLinkInAChatOpensBehindTheWarning() {
        val chat = chatWithReceived(chatting("u1001", "u1002"), "文档在 https://docs.example.com/plan 请查看")
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        val text = inRows(list, TextView::class.java) { (it.text as? Spanned)?.getSpans(0, it.text.length, CustomUrlSpan::class.java)?.isNotEmpty() == true }!!
        (text.text as Spanned).getSpans(0, text.text.length, CustomUrlSpan::class.java).single().onClick(text)
        val tip = launch(LinkTipActivity::class.java, shadowOf(chat).nextStartedActivity)
        click(tip.findViewById(R.id.link_go_on_tv))
        val web = AppHarness.startedIntent()
        assertEquals("https://docs.example.com/plan", web.getStringExtra("paramsUrl"))
        assertTrue(tip.isFinishing)
    }

    // the long-press menu of a notice stream in the conversation list (pin, mute; ticket notices keep theirs)
    @Test
    fun aNoticeSessionOpensItsMenuOnALongPress() {
        AppHarness.signIn(servers, "u1001")
        AppHarness.imParams(servers)
        servers.imSocket.notice("u1001", 60000, "", MsgBean.NoticeMsg.newBuilder().setTitle("工单已派发")
            .setContext("空调维修 三楼会议室").setData("{\"ticketId\":\"k1\"}").build())
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SessionListFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messageList)
        val sessions = (list.adapter as SessionListAdapter).list
        await { sessions.any { it.sessionId == "ticketNotification" } }
        assertTrue(item(list, sessions.indexOfFirst { it.sessionId == "ticketNotification" }).performLongClick())
        val menu = shadowOf(AppHarness.app).latestPopupWindow!!
        assertTrue(menu.isShowing)
        assertEquals("置顶", menu.contentView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.pop_top_msg).text.toString())
        assertEquals(View.GONE, menu.contentView.findViewById<View>(com.norrarix.ddbeslibrary.R.id.pop_delete_msg).visibility)
    }

    /** Long-presses the chat row showing [text] and returns its menu. */
    private fun menuOf(list: RecyclerView, text: String): View {
        inRows(list, TextView::class.java) { it.text.toString() == text && it.hasOnLongClickListeners() }!!.performLongClick()
        return shadowOf(AppHarness.app).latestPopupWindow!!.contentView
    }

    /** Waits for [get] to give a value, leaving the main looper alone (a chat's first page waits there). */
    private fun <T : Any> until(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    // a text sent while the 1:1 chat's first page loads shows once, though the page read a copy of its own
    // (greenDAO's cache dropped) and the server's answer gave that copy, not the one on screen, the kept msgId
    @Test
    fun aTextSentWhileTheFirstPageLoadsShowsOnce() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        delivered(li.sendText(me, "在吗"))
        await { MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)?.isNotEmpty() == true }
        // opened from the conversation list; the first page loads once the main looper runs
        val chat = Robolectric.buildActivity(SingleChatActivity::class.java, Intent(AppHarness.app, SingleChatActivity::class.java)
            .putExtra("targetId", "u1002").putExtra("targetName", "李四").putExtra("sessionId", li.imUserId))
            .create().start().postCreate(null).resume().get()
        val cmdId = synchronized(servers.store) { // the IM server answers after this block
            chat.findViewById<EditText>(R.id.input).setText("马上到")
            chat.findViewById<View>(R.id.send).performClick() // click() would run the main looper
            until { MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)?.firstOrNull { it.text == "马上到" } }
                .cmdId.also { DalviRixDbManager.getInstance(AppHarness.app)!!.getDaoSession(AppHarness.app)!!.clear() }
        }
        until { li.received.firstOrNull { it.c2CMsgRequest.msg == "马上到" }?.takeIf { MessageDaoOpe.getInstance().queryMessageByUuid(AppHarness.app, cmdId)?.msgId == it.msgId } }
        await { shown(chat.findViewById(R.id.rv_content_list), "在吗") }
        assertEquals(1, chat.msgList.count { it.text == "马上到" })
    }

    // recall: a sent text takes the id the server kept it under, and the recall names that id
    @Test
    fun aSentTextIsRecalledOnTheServer() {
        val li = chatting("u1001", "u1002")
        val chat = openSingleChat(li)
        send(chat, "这条发错了")
        val sent = li.next { it.c2CMsgRequest.msg == "这条发错了" }
        await { chat.msgList.any { it.text == "这条发错了" && it.msgId == sent.msgId } }
        click(menuOf(chat.findViewById(R.id.rv_content_list), "这条发错了").findViewById(R.id.tv_recall))
        click(ShadowDialog.getLatestDialog().findViewById(com.norrarix.ddbeslibrary.R.id.selectPicture))
        assertEquals(sent.msgId, li.next { it.c2CMsgRequest.hasWithdraw() }.c2CMsgRequest.withdraw.msgId)
        await { servers.store.byId("imMessages", sent.msgId)!!.get("withdrawn").asBoolean }
    }

    // a file chosen in the chat is uploaded under an id from the IM host and sent with it
    @Test
    fun aChosenFileIsUploadedAndSent() {
        val li = chatting("u1001", "u1002")
        val chat = openSingleChat(li)
        val file = File(AppHarness.app.cacheDir, "季度计划.txt").apply { writeText("一季度完成三个项目签约") }
        ShadowEnvironment.addExternalDir("sdcard")
        click(chat.findViewById(R.id.ivMore))
        click(chat.findViewById(R.id.rl_file_choose))
        val picker = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(FileSelector.SELECTOR_LIST, arrayListOf(file.absolutePath)))
        val frame = li.next { it.c2CMsgRequest.hasFile() }
        assertEquals("季度计划.txt", frame.c2CMsgRequest.file.name)
        assertEquals("一季度完成三个项目签约", fetched(frame.c2CMsgRequest.file.fileId).readText())
    }

    /** The bytes kept under [fileId], fetched as the receiving app fetches a chat's file. */
    private fun fetched(fileId: String): File {
        var fetched: File? = null
        UpLoadFileUtil.getUpFileUtilInstance()!!.downLoadFile(AppHarness.app, fileId, "file_cache_folder", fileId,
            { fetched = File(it.localUrl) }, {}, { _, _ -> })
        await { fetched != null }
        return fetched!!
    }

    // forward: a message chosen in the long-press menu goes to the people the Flutter picker hands back
    @Test
    fun aForwardedMessageReachesThePersonChosenInThePicker() {
        val chat = chatWithReceived(chatting("u1001", "u1002"), "会议改到周四上午")
        click(menuOf(chat.findViewById(R.id.rv_content_list), "会议改到周四上午").findViewById(R.id.transform))
        val lin = ImPeer(servers, "u3001")
        try {
            pick(chat, lin, "林晓")
            assertEquals("会议改到周四上午", lin.next { it.hasC2CMsgRequest() }.c2CMsgRequest.msg)
        } finally {
            lin.close()
        }
    }

    // a forward whose can-send check gets no answer (the API host is down) still ends: its caller is told
    @Test
    fun aForwardWhoseCanSendCheckFailsStillEnds() {
        val chat = chatWithReceived(chatting("u1001", "u1002"), "会议改到周四上午")
        click(menuOf(chat.findViewById(R.id.rv_content_list), "会议改到周四上午").findViewById(R.id.transform))
        val lin = ImPeer(servers, "u3001")
        var ended = false
        val receiver = object {
            @Subscribe
            fun on(event: EventBusEvent<Any>) {
                if (event.code == "transmsg_succeess") ended = true
            }
        }
        EventBus.getDefault().register(receiver)
        try {
            servers.api.shutdown()
            pick(chat, lin, "林晓")
            await { ended }
        } finally {
            EventBus.getDefault().unregister(receiver)
            lin.close()
        }
    }

    /** The picker, a Flutter page opened over [chat], hands [person] back as its Dart side does. */
    private fun pick(chat: Activity, person: ImPeer, name: String) =
        pick(chat, hashMapOf("userId" to person.userId, "name" to name, "sessionType" to 1, "imId" to person.imUserId))

    /** The picker hands [chosen] (a person, or a group as sessionType 2) back. */
    private fun pick(chat: Activity, chosen: HashMap<String, Any>) {
        FlutterMultiActivity.open(chat, "/group-add-members")
        val picker = launch(FlutterMultiActivity::class.java, AppHarness.startedIntent())
        picker.flutterEngine!!.dartExecutor.callFromDart("samples.flutter.io/flutterCallNative", "native_im_forward",
            mapOf("list" to listOf(chosen)), object : MethodChannel.Result {
                override fun success(result: Any?) {}
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
                override fun notImplemented() {}
            })
    }

    // forward from a group chat: messages chosen there go, merged into one record, to the person the picker hands back
    @Test
    fun messagesMergedInAGroupChatReachThePersonChosenInThePicker() {
        val (_, _, said, chat) = inGroup("周报群", "本周五前交周报")
        click(menuOf(chat.findViewById(R.id.rv_content_list), "本周五前交周报").findViewById(R.id.tv_pop_multi_select))
        click(chat.findViewById(R.id.merge_trans_forward))
        val lin = ImPeer(servers, "u3001")
        try {
            pick(chat, lin, "林晓")
            val record = GsonUtil.gson.fromJson(lin.next { it.c2CMsgRequest.hasExt() }.c2CMsgRequest.ext.ext1, ImRecordBody::class.java)
            assertEquals(listOf("群聊的聊天记录", listOf(said.msgId)), listOf(record.title, record.msgIds))
            assertEquals(1, kept(lin.imUserId).sessionType)
        } finally {
            lin.close()
        }
    }

    // a chat record merged in a 1:1 chat and forwarded to a group is kept as a message of the group
    @Test
    fun aRecordMergedInASingleChatIsKeptAsTheGroupsMessage() {
        val groupId = group("周报群", "u1001", "u1002")
        val chat = chatWithReceived(chatting("u1001", "u1002"), "会议改到周四上午")
        click(menuOf(chat.findViewById(R.id.rv_content_list), "会议改到周四上午").findViewById(R.id.tv_pop_multi_select))
        click(chat.findViewById(R.id.merge_trans_forward))
        pick(chat, hashMapOf("userId" to groupId, "name" to "周报群", "sessionType" to 2, "imId" to groupId))
        assertEquals(2, kept(groupId).sessionType)
    }

    // a bot card received in a 1:1 chat and forwarded to a group is kept as a message of the group
    @Test
    fun aBotCardForwardedToAGroupIsKeptAsTheGroupsMessage() {
        val groupId = group("周报群", "u1001", "u1002")
        val li = chatting("u1001", "u1002")
        val card = jsonOf("noticeName" to "审批助手", "noticeTitle" to "请假待审批", "content" to "[\"请假 2 天\"]").toString()
        delivered(li.send(ImMsg.newBuilder().setType(999).setMsgContent("请假待审批").setC2CMsgRequest(MsgBean.C2CMsgRequest.newBuilder()
            .setReceiver(servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!).setExt(MsgBean.ExtMsg.newBuilder().setExt1(card)))))
        val chat = openSingleChat(li)
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        await { (list.adapter as TcpSingleMessageAdapter).dataList.any { it.msgType == 999 } }
        inRows(list, View::class.java) { it.id == R.id.receive_bot_cp_layout }!!.performLongClick()
        click(shadowOf(AppHarness.app).latestPopupWindow!!.contentView.findViewById(R.id.transform))
        pick(chat, hashMapOf("userId" to groupId, "name" to "周报群", "sessionType" to 2, "imId" to groupId))
        assertEquals(2, kept(groupId, 999).sessionType)
    }

    /** u1001's own copy of the message of [msgType] it forwarded to [sessionId]. */
    private fun kept(sessionId: String, msgType: Int = 26): Message {
        var kept: Message? = null
        await { kept = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", sessionId)?.firstOrNull { it.msgType == msgType }; kept != null }
        return kept!!
    }

    // a location sent in a group is kept as this user's sent message and shows in the chat
    @Test
    fun aLocationSentInAGroupIsKeptAsSent() {
        val (li, groupId, _, chat) = inGroup("外勤组", "早")
        click(chat.findViewById(R.id.ivMore))
        click(chat.findViewById(R.id.rl_location))
        val picker = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("title", "客户现场")
            .putExtra("address", "上海市浦东新区世纪大道100号").putExtra("latitude", 31.2397).putExtra("longitude", 121.4998))
        assertEquals("客户现场", li.next { it.groupMsgRequest.hasLocation() }.groupMsgRequest.location.title)
        val kept = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", groupId)!!.single { it.msgType == 7 }
        assertEquals(1, kept.msgFrom)
        assertTrue(kept.sendTime > 0)
        await { (chat.findViewById<RecyclerView>(R.id.rv_content_list).adapter as TcpGroupMessageAdapter).dataList.any { it.msgType == 7 } }
    }

    // an @ message sent in a group shows in the sender's chat at once, once
    @Test
    fun anAtMessageSentInAGroupShowsInTheSendersChat() {
        val (li, _, _, chat) = inGroup("周报群", "早")
        val input = chat.findViewById<EditText>(R.id.input)
        input.setText("@")
        await { shadowOf(chat).peekNextStartedActivityForResult()?.requestCode == 82 }
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("userId", UserInfo("u1002", "", "李四")))
        input.append("周报今天交")
        click(chat.findViewById(R.id.send))
        assertTrue(li.next { it.groupMsgRequest.hasExt() }.groupMsgRequest.ext.ext1.contains("周报今天交"))
        val rows = (chat.findViewById<RecyclerView>(R.id.rv_content_list).adapter as TcpGroupMessageAdapter).dataList
        await { rows.any { it.msgType == 16 } }
        assertEquals(1, rows.count { it.msgType == 16 })
    }

    // a quote reply in a group is kept as this user's sent message, shows in the chat, and the quote bar closes
    @Test
    fun aQuoteReplyInAGroupShowsInTheSendersChat() {
        val (li, groupId, _, chat) = inGroup("周报群", "模板发群里了")
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        click(menuOf(list, "模板发群里了").findViewById(R.id.tv_pop_quote))
        val bar = chat.findViewById<View>(R.id.chat_quote_layout)
        await { bar.isShown }
        send(chat, "收到")
        assertEquals(23, li.next { it.groupMsgRequest.hasExt() }.type)
        await { shown(list, "收到") }
        assertEquals(View.GONE, bar.visibility)
        val kept = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", groupId)!!.single { it.msgType == 23 }
        assertEquals(listOf(1, 1), listOf(kept.msgFrom, kept.isSuccess))
    }

    // the IM provider's image share: the picture is uploaded and sent to the friend, and the caller answered
    @Test
    fun anImageSharedThroughTheProviderReachesTheFriend() {
        // 林晓, a friend: a chat of her own, apart from the pictures of the chat with 李四
        val lin = chatting("u1001", "u3001")
        FriendCacheHolder.saveAppFriendCacheData(AppHarness.app,
            listOf(FriendBean(null, "u3001", "u1001", "林晓", "", "", lin.imUserId, "L", 0, "", "")))
        val picture = File(AppHarness.app.cacheDir, "poster.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var answer: String? = null
        im.openPageWithResult(host, "shareImageToFriend",
            Bundle().apply { putString("targetId", "u3001"); putString("url", picture.absolutePath) }) { answer = it }
        val frame = lin.next { it.c2CMsgRequest.hasImage() }
        assertEquals(picture.readBytes().toList(), fetched(frame.c2CMsgRequest.image.imageId).readBytes().toList())
        assertEquals("分享成功", answer)
    }

    /** The IM server took the frame. */
    private fun delivered(answer: ImMsg) = assertTrue(answer.msgResponse.msg, answer.msgResponse.success)

    private fun openGroupInfo(groupId: String): GroupChatInfoActivity =
        launch(GroupChatInfoActivity::class.java, Intent(AppHarness.app, GroupChatInfoActivity::class.java).putExtra("targetId", groupId))

    // right after opening a chat whose unread messages the server holds, two texts sent at once each show once, in
    // the order sent, though the page from the server has them too (its copies carry the server's msgIds, no cmdId)
    @Test
    fun twoTextsSentRightAfterOpeningAChatWithUnreadMessagesShowOnceInOrder() {
        val li = chatting("u1001", "u1002") { delivered(sendText(servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!, "在吗")) }
        // the conversation list learns from the server what is unread
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, SessionListFragment()).commitNow()
        await { UserHolder.getOffLineNotReadCount(li.imUserId) == 1 }
        val chat = Robolectric.buildActivity(SingleChatActivity::class.java, Intent(AppHarness.app, SingleChatActivity::class.java)
            .putExtra("targetId", "u1002").putExtra("targetName", "李四").putExtra("sessionId", li.imUserId))
            .create().start().postCreate(null).resume().get()
        val texts = listOf("马上到", "等我两分钟")
        for (text in texts) {
            chat.findViewById<EditText>(R.id.input).setText(text)
            chat.findViewById<View>(R.id.send).performClick() // click() would run the main looper, and the first page would load
            // the app names a message it sends by the millisecond it makes it in
            val made = until { MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)?.firstOrNull { it.text == text } }
            until { made.sendTime.takeIf { System.currentTimeMillis() > it } }
        }
        // the server keeps both, and its answers give the stored copies its msgIds
        for (text in texts) until {
            li.received.firstOrNull { it.c2CMsgRequest.msg == text }
                ?.let { MessageDaoOpe.getInstance().queryMessageByMsgId(AppHarness.app, it.msgId) }?.takeIf { it.cmdId != null }
        }
        synchronized(servers.store) { // the server answers the first page once both show
            await { texts.all { text -> chat.msgList.any { it.text == text } } }
            assertEquals(texts, chat.msgList.mapNotNull { it.text }.filter { it in texts })
        }
        await { shown(chat.findViewById(R.id.rv_content_list), "在吗") }
        assertEquals(texts, chat.msgList.mapNotNull { it.text }.filter { it in texts })
    }

    // a group's older messages, pulled down for from the server, show oldest first above the rest
    @Test
    fun aGroupsOlderMessagesFromTheServerShowInOrder() {
        val groupId = group("项目群", "u1001", "u1002")
        val said = (1..34).map { "%02d".format(it) }
        chatting("u1001", "u1002") { said.forEach { say(this, groupId, it) } }
        val chat = AppHarness.open<GroupChatActivity>("/message/GroupChatMessageActivity",
            Bundle().apply { putString("targetId", groupId); putString("targetName", "项目群") })
        val list = chat.findViewById<RecyclerView>(R.id.rv_content_list)
        await { shown(list, "34") }
        chat.findViewById<SmartRefreshLayout>(R.id.refresh_immsg).autoRefresh()
        await(clockMs = 20) { shown(list, "01") }
        assertEquals(said, (list.adapter as TcpGroupMessageAdapter).dataList.mapNotNull { it.text })
    }

    // a picture received in a 1:1 chat is drawn in its row: its thumbnail, missing on the phone, is fetched and the row redrawn
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aReceivedPictureIsDrawnInItsRow() {
        val li = chatting("u1001", "u1002")
        val me = servers.store.find("imUsers", "userId", "u1001")!!.str("id")!!
        // u1002's client put the picture in the IM bucket of the file storage (the cos-xml stand-in keeps it in files/cos)
        val teal = Color.rgb(20, 150, 140)
        File(AppHarness.app.filesDir, "cos/dalvirix-im/im-chart").apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(teal) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val image = MsgBean.ImgMsg.newBuilder().setImageId("im-chart").setWidth(80f).setHeight(60f)
        delivered(li.send(ImMsg.newBuilder().setType(3).setMsgContent("[图片消息]")
            .setC2CMsgRequest(MsgBean.C2CMsgRequest.newBuilder().setReceiver(me).setImage(image))))
        await { MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)?.any { it.msgType == 3 } == true }
        val list = openSingleChat(li).findViewById<RecyclerView>(R.id.rv_content_list)
        await { inRows(list, ImageView::class.java) { it.id == R.id.iv_immsg_left && it.drawable?.toBitmap(8, 8)?.getPixel(4, 4) == teal } != null }
    }

    // a group picture whose sender gave no width is drawn in the capped box, half as wide as high
    @Test
    fun aGroupPictureWithNoWidthIsDrawnInItsRow() {
        val groupId = group("设计群", "u1001", "u1002")
        val li = chatting("u1001", "u1002")
        delivered(li.send(ImMsg.newBuilder().setType(3).setMsgContent("[图片消息]").setGroupMsgRequest(MsgBean.GroupMsgRequest.newBuilder()
            .setGroupId(groupId).setImage(MsgBean.ImgMsg.newBuilder().setImageId("banner").setWidth(0f).setHeight(600f)))))
        say(li, groupId, "横幅定稿")
        val list = openGroupChat(groupId, "设计群", "横幅定稿").findViewById<RecyclerView>(R.id.rv_content_list)
        val picture = inRows(list, ImageView::class.java) { it.id == R.id.iv_immsg_left }!!
        assertEquals(picture.layoutParams.height / 2, picture.layoutParams.width)
    }
}
