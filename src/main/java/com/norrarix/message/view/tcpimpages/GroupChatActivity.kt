/*
 * Drives one group chat screen. It loads the group's messages from the local database and fills
 * gaps from the server's offline pages. It downloads any thumbnails a page lacks before showing
 * that page, and keeps msgList in step with TcpGroupMessageAdapter. Sent text, @ mentions, quotes,
 * pictures, videos, files and voice go out through ImService and are then written to the message
 * and session tables, while pushed messages and status changes arrive as EventBus events on the
 * main thread. An empty placeholder row of msgType 11 stays last, so each append removes it and
 * adds it back; group details and call state, fetched from the network, decide which input
 * controls stay active.
 */
package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.bean.ImImageInfo
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil.checkLocalFileIsExist
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.AtQuoteMsg
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.util.GroupCacheHolder
import com.dalvirix.library.im.util.GroupService
import com.dalvirix.library.im.util.IMLongClickUtil
import com.dalvirix.library.im.videoutil.PicAlbumUtil
import com.dravotia.im.protobuf.MsgBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.adapter.support.ListItemDecoration
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.UriPathUtil2
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.atfution.MethodContext
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.ddbeslibrary.widget.atfution.WeChat
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.TranslateData
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityGroupChatBinding
import com.norrarix.message.emoji.EmojiHelper
import com.norrarix.message.record.AudioRecordHelper
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.GroupChatInfoActivity
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.WaterMarkView
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.multi_select.ImChatRecordActivity
import com.norrarix.message.view.tcpimpages.multi_select.MultiSelectMenuView
import com.norrarix.message.view.tcpimpages.utils.GroupLocationImMsgUtils
import com.norrarix.message.view.tcpimpages.utils.MsgActionHolder
import com.norveren.fileselectlibrary.FileSelector
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber

//聊天页面
@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity(private val contentViewResId: Int = R.layout.activity_group_chat) : MyUseBaseActivity(),
    TcpGroupMessageAdapter.SendFailed, TcpGroupMessageAdapter.OnClickListener,
    TcpGroupMessageAdapter.OnLongClickListenter, RecordListener {

    /**
     * The init block sets process-wide statics of ClassicsHeader. Once this class loads, every
     * ClassicsHeader in the app shows these texts, and the empty strings blank out those states.
     * The constants are request codes used when starting other screens for a result.
     */
    companion object {
        init {
            // Pulling down shows the prompt to see more history, and refreshing shows the loading
            // label. The failed label appears when finishRefresh(false) is called, which the
            // older-page paths below do when nothing older is found.
            ClassicsHeader.REFRESH_HEADER_PULLING = "查看更多历史消息"
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载..."
            ClassicsHeader.REFRESH_HEADER_LOADING = ""
            ClassicsHeader.REFRESH_HEADER_RELEASE = ""
            ClassicsHeader.REFRESH_HEADER_FINISH = ""
            ClassicsHeader.REFRESH_HEADER_FAILED = "没有更多历史消息"
            ClassicsHeader.REFRESH_HEADER_SECONDARY = ""
            ClassicsHeader.REFRESH_HEADER_UPDATE = ""
        }

        /**
         * 群聊返回
         */
        private const val GROUP_CHAT_BACK = 8

        /**
         * 选择联系人
         */
        private const val SELECT_CHAT_USERS = 82

         /**
          * Picks how the input is sent. Without a pending quote, sendTextMessage decides between
          * plain text and an @ message. With a quote, isAtMessage chooses between an @ quote
          * (types 16 and 17) and a plain quote sent through the view model.
          */
         private fun onSendClick(activity: GroupChatActivity, view: View) {
            if (activity.tempTextQuoteMsg == null) {
                activity.sendTextMessage()
            } else {
                if (activity.isAtMessage()) {
                    activity.sendAtQuoteMessage()
                } else {
                    activity.sendQuoteMessage()
                }
            }
        }

         /**
          * Hides the quote bar and drops tempTextQuoteMsg, so the next send goes down the plain
          * text path in onSendClick.
          */
         private fun onQuoteCloseClick(activity: GroupChatActivity, views: View) {
            activity.findViewById<LinearLayout>(R.id.chat_quote_layout).visibility = View.GONE
            activity.tempTextQuoteMsg = null
        }
         /**
          * Applies the same send choice as onSendClick, but only to an Enter key-down event;
          * key-up events and other keys pass through untouched.
          */
         private fun onEnterKey(activity: GroupChatActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {

            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                if (activity.tempTextQuoteMsg == null) {
                    activity.sendTextMessage()
                } else {
                    if (activity.isAtMessage()) {
                        activity.sendAtQuoteMessage()
                    } else {
                        activity.sendQuoteMessage()
                    }
                }
            }
            // Returning false leaves the key event unconsumed in every case, so the view still
            // gets its own handling of Enter after the send.
            return false
        }

         /**
          * Refreshes group details when a message comes from someone who is not in the locally
          * stored member list. Nothing happens when no members are stored, when the sender id is
          * blank or "0", or when the sender is the current user.
          */
         private fun checkGroupInfo(message: Message, activity: GroupChatActivity) {
            //每次调用时，检测 发送人是否成员
            val sendUserId = message.sendId
            val groupMembersTemp =
                GroupDaoOpe.getInstance().queryGroupMembersByGroupId(activity.mContext, message.sessionId)
            if (groupMembersTemp != null && groupMembersTemp.isNotEmpty()) {
                if (StringUtils.isNotBlankAndEmpty(sendUserId)) {
                    if ("0" != sendUserId && sendUserId != activity.userId_2) {
                        // temNum starts at the member count and drops by one for each member whose
                        // id equals the sender. If it is unchanged, no member matched: with 5
                        // stored members and none matching, temNum stays 5 and getGroupInfo runs.
                        var temNum = groupMembersTemp.size
                        for (memberBean in groupMembersTemp) {
                            if (memberBean.id == sendUserId) {
                                --temNum
                            }
                        }
                        if (temNum == groupMembersTemp.size) {
                            activity.getGroupInfo()
                        }
                    }
                }
            }
        }

    }

    /**
     * Set in initView's initMsgList. Code that touches it before initView has run throws
     * UninitializedPropertyAccessException, as onPause and mHandler would.
     */
    lateinit var adapter: TcpGroupMessageAdapter
    /**
     * Counts single-member @ spans inserted by the avatar long-press and by the member picker. The
     * text watcher stops opening the picker on a typed "@" while this equals 10.
     */
    private var atNormalNum = 0
    private lateinit var callMemberAdapter: MyAdapter<String>
    /**
     * Taken from the banned field of the group fetch; initComplainState shows the complaint
     * warning for the values 1 and 2.
     */
    private var complainState = 0 //群聊的投诉状态
    /**
     * The call under way in this group, as returned by the call service. While it is non-null,
     * createCall refuses to start a new call and joinGroupCall can join this one.
     */
    private var groupCallData: JSONObject? = null
    lateinit var groupInfoNewBean: GroupInfoDbBean
    /**
     * Also set to 1 by the group-dissolved system notice (11031) before initGroupByStatus disables
     * the input.
     */
    private var groupStatus = 0 //群组状态 0.正常 1.解散
    /**
     * Read once in initIntent. When it is non-zero, showMsgList skips the local page and asks the
     * server for offline messages first.
     */
    private var haveOffLineMsgCount = 0 //离线消息数量
    /**
     * Set only when historyType is 100 and the intent carries a "historyMsg" extra; initLogic
     * checks isInitialized before using it, so a history launch without the extra loads nothing.
     */
    lateinit var historyMsg: HistoryMsgBean
    private var historyType = 0 //100 为历史聊天记录，需要做数据处理
    /**
     * Recomputed by the text watcher from the @ spans in the input, and set to true when the
     * member picker returns the whole-group entry with id "0".
     */
    private var isAtAll = false
    /**
     * Set to true only in atFunctionSelectPerson, when the stored creator id equals the current
     * user. It adds the whole-group entry to the picker and makes the send paths skip an id "0"
     * span.
     */
    private var isCreator = false
    /**
     * isEmojiShow, isMoreShow and isVoiceShow mirror the three bottom panels. The toggle methods
     * keep them in step, and the focus and button handlers close the other panels before opening
     * one.
     */
    private var isEmojiShow = false
    private var isMoreShow = false
    private var isOpenDistrub = false //是否开启群消息免打扰
    /**
     * Read from OpenTopCacheHolder in initIntent and passed into every session row this screen
     * writes, so sending does not change the session's pinned state.
     */
    var isOpenTop = false
    private var isVoiceShow = false
    /**
     * While false, onResume clears focus from the input whenever something has focus, so the
     * keyboard stays down on return; when true, onResume only resets it to false.
     */
    private var mIsFirst = false
    /**
     * sendTime of the oldest message loaded so far. queryMoreMsgFromDb passes it to the DAO as the
     * bound of the next older page and moves it down after each page.
     */
    var minTime: Long = 0
    /**
     * Page number sent with each offline fetch in getOffLineMsgOneTime.
     */
    private var offLineMsgPage = 0
    /**
     * reCreatCallTag and reFunctionSelectCountTag rise by one on each group fetch that is not the
     * first. Once either is above 1, createCall or atFunctionSelectPerson returns at once, so two
     * extra fetches end the retries.
     */
    private var reCreatCallTag = 0 //重试次数
    private var reFunctionSelectCountTag = 0 //重试次数
    /**
     * reFunctionSelectPerson and reStartCreatCall stay true while the member list was empty and a
     * group fetch is pending. getGroupInfo re-runs the matching action when the fetch answers and
     * the flag is still set.
     */
    private var reFunctionSelectPerson = false
    private var reStartCreatCall = false
    /**
     * The message being quoted. Non-null sends the next input as a quote, through sendQuoteMessage
     * or sendAtQuoteMessage.
     */
    internal var tempTextQuoteMsg: Message? = null//文本引用备份实体

    /**
     * Injected by ARouter. When it is null, the call check, joining a call and entering a room all
     * do nothing.
     */
    @JvmField
    @Autowired(name = "/vc/service")
    var vcService: RouteServiceProvider? = null

    //获取实例
    val vm: GroupChatViewModel by viewModels()

    /** The view model as the helper classes reach it; it also holds the message list. */
    internal val viewModel: GroupChatViewModel get() = vm

    /** The views of activity_group_chat, which setContentView put into the base layout. */
    internal val binding: ActivityGroupChatBinding by lazy { ActivityGroupChatBinding.bind(findViewById(R.id.fl_content)) }

    /**
     * Posts to the main looper so work started from a download callback, which is not wrapped in
     * runOnUiThread, reaches the list on the UI thread. what == 1 redraws the row at the "index"
     * extra (download and upload progress); what == 2 adds a received message.
     */
    internal val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                adapter.notifyItemChanged(msg.data.getInt("index"))
            } else if (msg.what == 2) { // 离线@消息缩略图下载完成
                // obj must be a Message; the offline @ quote path in receiveImMsg posts what 2
                // after storing the updated message, and this appends it and clears the unread
                // count.
                onUpdateMsg(msg.obj as Message, true)
                changeNotReadCount()
            }
        }
    }

    /**
     * An empty Message that initMsgList gives msgType 11. It is kept as the last row, so
     * onUpdateMsg and onUpdateMsgs remove it before appending and add it back after.
     */
    internal val placeHolder = Message()
    /** The messages shown; the list lives in the view model. */
    val msgList: ArrayList<Message> get() = vm.msgList
    /**
     * User ids in the current call. onCheckGroupCallResult refills it, the call-member picker
     * result adds to it, and createCall uses it to preselect people already in the call.
     */
    var imVcMemberList = ArrayList<String>()
    /**
     * Avatars in the same order as imVcMemberList. callMemberAdapter was built over this list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    var imVcMemberAvatarList: ArrayList<String> = ArrayList()
    private val audioRecordHelper = AudioRecordHelper()
    private val emojiHelper = EmojiHelper()
    /**
     * Builds the @ spans (User objects) put into the input; the send paths read them back with
     * getSpans to find whom a message mentions.
     */
    private val methodContext = MethodContext()
    /**
     * True between onResume and onStop. changeNotReadCount clears the session's unread count only
     * while it is true, so messages that arrive while the screen is hidden stay unread.
     */
    private var showTag = false

    @JvmField
    @Autowired
    var targetName: String = "" //群名称
    /**
     * companyId, targetLogo and targetId come from intent extras in initIntent. targetId is the
     * group id and also the session id used for every database and event match here.
     */
    var companyId: String = ""//公司id
    var targetLogo: String = ""//群logo
    var targetId: String = ""//群组id
    /**
     * Set to "takeVideo" or "" before the picker opens; it is stored and not read again here.
     */
    private var type: String? = null
    /**
     * Members copied from the local group table by atFunctionSelectPerson and createCall. The @
     * paths skip the creator's whole-group span only when this list is not empty.
     */
    private val groupMembers = ArrayList<GroupMemberBean>()
    /**
     * 检查是否进行了音视频通话
     * Only this activity writes the mutable holder. Observers get the read-only LiveData view.
     */
    private val _checkGroupCallResult = MutableLiveData<CommonResult<JSONObject>>()
    /**
     * Observed in initLogic; checkGroupCall posts each answer of the call service here.
     */
    val checkGroupCallResult: LiveData<CommonResult<JSONObject>> = _checkGroupCallResult
    /**
     * Also set from the "type" field of a running call, and passed as "callType" when creating or
     * entering a call.
     */
    private var callType = 1//1 创建语音通话  2加入群通话
    /**
     * Shared by scrolling (mscrollTo) and by showNewMsg's check of whether the last row is already
     * fully visible.
     */
    private val msgLayoutManager = LinearLayoutManager(this)
    /**
     * Placeholder rows for picked pictures or files whose uploads are under way. The upload
     * callbacks find their row here by localUrl, because the sent message gets a new id.
     */
    val pageImgMsgs = ArrayList<Message>()
    val pageVideoMsgs = ArrayList<Message>()
    /**
     * The latest local page with types 8 and 24 left out. Its size tells the paging code whether
     * only one message was found.
     */
    var pageList: MutableList<Message> = ArrayList()
    /**
     * The older page queryMoreMsgFromDb builds and emits; it is cleared at the start of each
     * query.
     */
    var moreMsgList: MutableList<Message> = ArrayList()
    /**
     * The first local page in showMsgList: type 8 rows with msgFrom 2 and all type 24 rows are
     * left out, while other type 8 rows stay as gap markers.
     */
    private var firstMsgList: MutableList<Message> = ArrayList()


    /**
     * For @ messages (types 16 and 17) the quoted message is JSON in extendThree. After a
     * thumbnail download, this writes the local path into the quote and serializes it again. Video
     * and file quotes (5, 6) get videoImagePath, image quotes (3) get imgUrl and localUrl; any
     * other case leaves the message unchanged.
     */
    internal fun atQuoteResetValue(message: Message?, bean: LoadFileResultBean) {
        if (message == null) {
            return
        }

        if (message.msgType == 16 || message.msgType == 17) {
            val atQuoteMsg = GsonUtil.gson.fromJson(message.extendThree, AtQuoteMsg::class.java)
            if (atQuoteMsg != null && atQuoteMsg.quoteInfo != null) {
                val quoteInfo = atQuoteMsg.quoteInfo
                if (quoteInfo != null) {
                    if (quoteInfo.msgType == 5) {
                        atQuoteMsg.quoteInfo?.videoImagePath = bean.localUrl
                        message.extendThree =
                            GsonUtil.toJson(atQuoteMsg)//重新替换了extendThree
                    } else if (quoteInfo.msgType == 6) {
                        atQuoteMsg.quoteInfo?.videoImagePath = bean.localUrl
                        message.extendThree =
                            GsonUtil.toJson(atQuoteMsg)//重新替换了extendThree
                    } else if (quoteInfo.msgType == 3) {
                        atQuoteMsg.quoteInfo!!.imgUrl = bean.localUrl
                        atQuoteMsg.quoteInfo!!.localUrl = bean.localUrl
                        message.extendThree =
                            GsonUtil.toJson(atQuoteMsg)//重新替换了extendThree
                    }
                }
            }
        }
    }

    /**
     * Returns how many files an @ quote still lacks on disk. That is 1 when a quoted image (3) has
     * no local file or a quoted video (5) has no cover, and 0 otherwise, including other types or
     * a parse error, which is only printed.
     */
    private fun dealAtQuote(message: Message?): Int {
        var size = 0
        if (message == null) {
            return size
        }

        if (message.msgType == 16 || message.msgType == 17) {
            try {
                val atQuoteMsg = GsonUtil.gson.fromJson(message.extendThree, AtQuoteMsg::class.java)
                if (atQuoteMsg != null && atQuoteMsg.quoteInfo != null) {
                    val quoteInfo = atQuoteMsg.quoteInfo

                    if (quoteInfo!!.msgType == 3 && !(checkLocalFileIsExist(quoteInfo.localUrl))) {
                        size++
                    }

                    if (quoteInfo.msgType == 5 && !checkLocalFileIsExist(quoteInfo.videoImagePath)
                    ) {
                        size++
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return size
    }

    /**
     * Gets an older page after its downloads and counts local files that are still missing, the
     * same way the download pass did. With none missing, the page is merged here with duplicates
     * removed. Otherwise handleMoreMsgs merges it without the duplicate step.
     */
    private fun onMoreMsgListLoaded(list: List<Message>) {
        val ref = Ref.IntRef()
        for (message in list) {
            if (message.msgType == 3 && !checkLocalFileIsExist(message.localUrl) || message.msgType == 5 && !checkLocalFileIsExist(
                    message.videoImagePath
                )
            ) {
                ref.element++
            }

            // Forwarded messages (23) keep the forwarded message as JSON in extendOne; only a
            // forwarded image without its local file counts here.
            if (message.msgType == 23) {
                try {
                    val quoteInfo =
                        GsonUtil.gson.fromJson(message.extendOne ?: "", Message::class.java)!!
                    if (quoteInfo.msgType == 3 && !checkLocalFileIsExist(
                            quoteInfo.localUrl
                        )
                    ) {
                        ref.element++
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Adds 0 or 1 per @ quote lacking its thumbnail, so an @ message can add to the count
            // on top of the checks above.
            ref.element += dealAtQuote(message)
        }

        if (ref.element == 0) {
            val moreMsgs = list.toMutableList()

            val startTime = System.currentTimeMillis()
            showLog("读取群消息记录完成 [" + (System.currentTimeMillis() - startTime) + " ms]")

            //不加这是将旧数据往后返回了  后需要反转
            if (moreMsgs.isNotEmpty()) {
                // The page arrives newest first; reversing puts it oldest first, the order msgList
                // keeps.
                moreMsgs.reverse()

                showLog(" 数据反转 [" + (System.currentTimeMillis() - startTime) + " ms]")

                showLog(" 页面加载数据 [" + (System.currentTimeMillis() - startTime) + " ms]")
                dealMoreMsgList(moreMsgs)

                // Prepending places the older messages above the rows already on screen.
                msgList.addAll(0, moreMsgs)

                // 按 msgId 去重，保留先出现的消息
                val newList = java.util.ArrayList<Message>()
                val set = HashSet<Any>()

                // The new page was put in front, so a msgId found in both keeps the copy from the
                // new page and drops the one already shown. Example: shown [b, c] with page [a, b]
                // gives [a, b, b, c], then [a, b, c].
                for (model in msgList) {
                    if (set.add(model.msgId)) {
                        newList.add(model)
                    }
                }

                msgList.clear()
                msgList.addAll(newList)

                // Index of the page's newest message. Scrolling puts it at the top, so the view
                // stays where the reader was before the older rows were added above.
                val i = msgList.indexOf(moreMsgs.maxByOrNull { it.sendTime })
                Logger.i("---执行--都有URL-消息总数----", "--msgList.size--" + msgList.size)


                refreshAdapter()
                mscrollTo(i)
                // finishRefresh() with no argument ends the pull-down indicator as successful.
                findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh()
            }
        } else {
            // This passes the list through unchanged. subscribeOn(io) with observeOn(main) means
            // handleMoreMsgs runs on the main thread, and bindToLifecycle drops the call once the
            // activity lifecycle ends. The page is shown as it is: its downloads already ran.
            Observable.create<Any> {
                it.onNext(list)
                it.onComplete()
            }
                .compose(bindToLifecycle<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { any ->
                    if (any is MutableList<*>) {
                        // The cast is unchecked; the item here is the same list given to
                        // onMoreMsgListLoaded.
                        handleMoreMsgs(any as MutableList<Message>)
                    }
                }
        }
    }

    /**
     * Shows the quote bar above the input with the sender's name and a summary. A forwarded
     * message (23) shows the quoteText of the message parsed from extendOne; other types use
     * ChatQuoteTypeContentManager.parseQuoteType. A null message throws at the !! after the bar is
     * made visible.
     */
    internal fun quoteMsg(message: Message?) {
        findViewById<LinearLayout>(R.id.chat_quote_layout).visibility = View.VISIBLE

        findViewById<TextView>(R.id.quote_sender_name).text = (message!!.sendName ?: "") + ": "

        if (message.msgType != 23) {
            val quoteType = ChatQuoteTypeContentManager.parseQuoteType(message)
            findViewById<TextView>(R.id.quote_sender_content).text = quoteType
        } else {
            try {
                val quoteInfo = GsonUtil.gson.fromJson(message.extendOne, Message::class.java)
                findViewById<TextView>(R.id.quote_sender_content).text = quoteInfo?.quoteText
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The plain-quote version of atQuoteResetValue: the quoted message lives as JSON in extendOne.
     * Video and file quotes (5, 6) take the downloaded path as videoImagePath, image quotes (3) as
     * imgUrl and localUrl, and other types are left as they are.
     */
    internal fun quoteResetValue(message: Message, bean: LoadFileResultBean) {
        val quoteInfo = GsonUtil.gson.fromJson(message.extendOne, Message::class.java)
        Timber.i(message.text + " , " + quoteInfo?.msgType + " , " + bean.localUrl)
        if (quoteInfo != null && quoteInfo.msgType == 5) {
            quoteInfo.videoImagePath = bean.localUrl
            message.extendOne = GsonUtil.toJson(quoteInfo)//重新替换了extendOne
        } else if (quoteInfo != null && quoteInfo.msgType == 6) {
            quoteInfo.videoImagePath = bean.localUrl
            message.extendOne = GsonUtil.toJson(quoteInfo)//重新替换了extendOne
        } else if (quoteInfo != null && quoteInfo.msgType == 3) {
            quoteInfo.imgUrl = bean.localUrl
            quoteInfo.localUrl = bean.localUrl
            message.extendOne = GsonUtil.toJson(quoteInfo)//重新替换了extendOne
        }
    }

    /**
     * Checks whether a history page has every local file it needs: image files, video covers, and
     * forwarded images and videos. With all present, the list is replaced by the page oldest first
     * plus the placeholder and scrolled to the record. Otherwise showHistoryMsgList(list)
     * downloads the missing files first.
     */
    private fun onHistoryMsgListLoaded(list: List<Message>) {
        val ref = Ref.IntRef()
        for (message in list) {
            if (message.msgType == 3 && !checkLocalFileIsExist(message.localUrl) ||
                message.msgType == 5 && !checkLocalFileIsExist(message.videoImagePath)
            ) {
                ref.element++
            }

            if (message.msgType == 23) {
                try {
                    val quoteInfo =
                        GsonUtil.gson.fromJson(message.extendOne ?: "", Message::class.java)!!
                    if (quoteInfo.msgType == 3 && !checkLocalFileIsExist(
                            quoteInfo.localUrl
                        )
                    ) {
                        ref.element++
                    }

                    if (quoteInfo.msgType == 5 && !checkLocalFileIsExist(
                            quoteInfo.videoImagePath
                        )
                    ) {
                        ref.element++
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (ref.element == 0) {
            msgList.clear()
            val moreMsgs = list.toMutableList()
            if (moreMsgs.isNotEmpty()) {
                moreMsgs.reverse()
                msgList.addAll(moreMsgs)
                msgList.add(placeHolder)
                refreshAdapter()

                // Matches the history record by msgId. With no match, firstOrNull gives null and
                // indexOf gives -1.
                val i = msgList.indexOf(msgList.firstOrNull { it.msgId == historyMsg.msgId })
                mscrollTo(i)
            }
        } else {
            // This only moves the list onto the main thread. bindToLifecycle drops it if the
            // activity has ended, and errors are only printed.
            Observable.create<Any> { emitter ->
                emitter.onNext(list)
                emitter.onComplete()
            }.compose(bindToLifecycle<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ any ->
                    showHistoryMsgList(any as MutableList<Message>)
                }, { e -> e.printStackTrace() })

        }
    }

    /**
     * Handles a tap on a row by msgType. Types 5 and 6 act only when msgFrom is 2, type 25 opens
     * the meeting screen, 26 opens the chat record, and 999 runs the link action; other types do
     * nothing.
     */
    override fun onClickItem(msg: Message, position: Int) {
        if (msg.msgType == 5 && msg.msgFrom == 2) { // 视频
            // Looks for the compressed video under the message's fileName. If it is there, it
            // plays with msg.longitude passed along; if not, it is downloaded and played by the
            // success handler.
            DealFileUtil.checkFileIsExist(this, "video_compressed_folder", msg.fileName){ isExist, file ->
                if (isExist) {
                    file?.apply {
                        DealFileUtil.playVideoWithPermission(this@GroupChatActivity, absolutePath, msg.longitude)
                    }
                } else {
                    showLog("cosDownload 点击下载文件10")
                    // The row shows the download through msg.longitude (progress in percent),
                    // redrawn by mHandler; the video plays once it is saved.
                    UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this@GroupChatActivity,
                            msg.fileId, "video_compressed_folder", msg.fileName,
                            OnClickItemPlayVideo(msg, this@GroupChatActivity),
                            OnClickItemDownloadFailToast(this@GroupChatActivity),
                            OnClickItemVideoProgress(msg, this@GroupChatActivity)
                    )
                }
            }
        } else if (msg.msgType == 6 && msg.msgFrom == 2) { //文件
            // The cache key is msgId plus the extension, not fileName, so two messages with the
            // same file name get separate cache files. A missing file is downloaded and opened.
            showLog("cosDownload 点击下载文件fileId=${msg.fileId}")
            DealFileUtil.checkFileIsExist(this, "file_cache_folder",
                    msg.msgId+"."+DealFileUtil.getFileExtension(msg.fileName),
                    OnClickItemDownloadCallback(msg, this))
        } else if (msg.msgType == 25){ // 视频会议
            // Opens the meeting screen through ARouter with no extras taken from the message.
            ARouter.getInstance().build("/rtc_meeting/RtcMeetingActivity").navigation()
        } else if (msg.msgType == 26) { // 聊天记录
            ImChatRecordActivity.open(this, msg)
        } else if (msg.msgType == 999) {
            // extendOne is JSON whose "detail" is itself a JSON string. With
            // {"functionType":1,"detail":"{\"link\":\"x\"}"}, "x" reaches onAction1000. A
            // functionType of 0 or absent does nothing. A missing detail makes JSONObject("")
            // throw, which is caught and printed.
            try {
                val json = JSONObject(msg.extendOne)
                val functionType = json.optInt("functionType") // 功能类型
                Timber.i("functionType = $functionType")
                if (functionType > 0) {
                    val detail = json.optString("detail")
                    val detailObject = JSONObject(detail ?: "")
                    val content = detailObject.optString("link")
                    MsgActionHolder().onAction1000(content?:"")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A tap on a time row rebinds the whole list.
     */
    override fun onClickTimeItem(msg: Message, position: Int) {
        refreshAdapter()
    }

    /**
     * Rebinds every row. It is used after bulk changes to msgList, whose rows the adapter reads
     * directly.
     */
    internal fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    // 统计需要先下载文件的消息数，全部就绪时直接展示列表
    private fun onLastMsgListLoaded(lastMsgList: List<Message>) {
        // Counts image files, video covers, @ quote thumbnails and forwarded images and videos
        // that are missing on disk.
        var missingCount = 0
        lastMsgList.forEach {
            if (it.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(it.localUrl)
                || it.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(it.videoImagePath)) {
                missingCount++
            }
            missingCount += dealAtQuote(it)
            if (it.msgType == 23) { // 转发
                try {
                    val transferMessage: Message = GsonUtil.gson.fromJson(it.extendOne ?: "", Message::class.java)!!
                    if (transferMessage.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(transferMessage.localUrl)) {
                        missingCount++
                    }
                    if (transferMessage.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(transferMessage.videoImagePath)) {
                        missingCount++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Example: a page with one image lacking its file and one @ quote lacking its thumbnail
        // gives missingCount 2, so it takes the download path below.
        if (missingCount == 0) {
            // The page arrives newest first and is reversed to oldest first. dealMsgList then
            // refreshes names and avatars before the placeholder is appended last.
            msgList.clear()
            val reversedList = lastMsgList.toMutableList()
            if (reversedList.isNotEmpty()) {
                reversedList.reverse()
                msgList.addAll(reversedList)
                dealMsgList()
                msgList.add(placeHolder)
                refreshAdapter()
                showNewMsg()
                Logger.i("---验证图片--都有URL-消息总数----", "--msgList.size--" + msgList.size)
            }
            // The loading title is hidden even when the page is empty, and the list is left
            // cleared.
            hideTitleLoading()
            return
        }
        // missingCount is only logged by downloadMissingFiles, which counts again as it queues
        // downloads. The page is delivered on the main thread once every queued download has
        // answered.
        Observable.create<List<Message>> { emitter -> downloadMissingFiles(lastMsgList, missingCount, emitter) }
            .compose(bindToLifecycle<List<Message>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ onMissingFilesLoaded(it) }, { onMissingFilesLoadError(it) })
    }

    /**
     * Handles group messages pushed by the IM service, but only when appChatId equals targetId.
     * Messages that carry a picture (images, videos, forwarded images and videos, @ quotes with a
     * thumbnail) are added only from a download callback. Other types are appended at once and the
     * unread count is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImMsg(event: EventBusEvent<Message>) {
        if (null == event.data) return
        when (event.code) {
            "tcp_group_chat_receive" -> { // 收到群聊消息
                val receiveMsg = event.data
                if (receiveMsg == null || receiveMsg.appChatId != targetId) return
                when(receiveMsg.msgType) {
                    2 -> {
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                    3 -> { // 图片
                        // Without an IM token the image is not downloaded, and the message is not
                        // added to the list here.
                        if (UserHolder.imTokenBean == null) {
                            Logger.i("---执行---","---imToken--为空")
                            return
                        }
                        //下载图片文件
                        // The message enters the list only from the success callback, which stores
                        // the local path and hands it to mHandler. On failure it is not shown.
                        UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this@GroupChatActivity,
                            receiveMsg.fileId, "image_cache_folder", receiveMsg.msgId+".png",
                            ReceivedImageUpdateHandler(receiveMsg, this), {
                                ToastUtil.show(this@GroupChatActivity, "图片加载失败")
                            }, ReceiveImMsgLongsNoOp3
                        )
                    }
                    5 -> { // 视频
                        if (UserHolder.imTokenBean == null) {
                            Logger.i("---执行---","---imToken--为空")
                            return
                        }
                        showLog("cosDownload 下载收到视频文件16")
                        // Downloads the video cover by videoImageId. The name is fileName without
                        // its extension plus ".png", so "clip.mp4" becomes "clip.png". The failure
                        // and progress callbacks do nothing, so a failed cover leaves the message
                        // out of the list.
                        UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this, receiveMsg.videoImageId,
                            "video_shot_screen_folder", DealFileUtil.getNameWithoutExtension(receiveMsg.fileName)+".png",
                            ReceivedVideoUpdateHandler(receiveMsg, this),
                            ReceiveImMsgFileNoOp8,
                            ReceiveImMsgLongsNoOp3
                        )
                    }
                    6 ->{ // 文件
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                    7 -> {
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                    9 -> { // 撤回
                        showLog("更新聊天列表，刷新撤回消息状态")
                        // A recall swaps in the stored copy found by msgId and redraws only that
                        // row. A message that is not on screen or not stored leaves the list
                        // unchanged.
                        val withdrawMsg = msgList.firstOrNull { it.msgId == receiveMsg.msgId }
                        if (withdrawMsg != null) {
                            val index = msgList.indexOf(withdrawMsg)
                            val newMsg = MessageDaoOpe.getInstance().queryMessageByMsgId(this, withdrawMsg.msgId)
                            if (newMsg != null) {
                                msgList[index] = newMsg
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                    23 -> { //转发
                        // A forwarded message whose extendOne parses to null is not shown. A
                        // forwarded image or video waits for its thumbnail, and any other
                        // forwarded type is appended at once.
                        val transferMessage: Message = GsonUtil.gson.fromJson(receiveMsg.extendOne, Message::class.java) ?: return
                        when (transferMessage.msgType) {
                            3 -> { // 图片
                                // The forwarded image is saved as its own msgId plus ".png";
                                // ReceiveImMsgResult4 gets both the inner and the outer message.
                                UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this@GroupChatActivity,
                                    transferMessage.fileId, "image_cache_folder", transferMessage.msgId + ".png",
                                    ReceiveImMsgResult4(transferMessage, receiveMsg, this),
                                    {
                                        ToastUtil.show(this@GroupChatActivity, "图片加载失败")
                                    }, ReceiveImMsgIgnoreLongs4
                                )
                            }
                            5 -> { // 视频
                                UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this@GroupChatActivity,
                                    transferMessage.videoImageId, "video_shot_screen_folder", DealFileUtil.getNameWithoutExtension(transferMessage.fileName)+".png",
                                    ReceiveImMsgResult7(transferMessage, receiveMsg, this),
                                    ReceiveImMsgIgnoreFile9, ReceiveImMsgIgnoreLongs4
                                )
                            }
                            else -> {
                                onUpdateMsg(receiveMsg, true)
                                changeNotReadCount()
                            }
                        }
                    }
                    16, 17 -> { // 离线@消息
                        try {
                            // The helper names the thumbnail an @ quote needs. With no file id
                            // there is nothing to fetch, and the message is shown at once. An
                            // exception from the helper is printed, and the message is not shown.
                            val param = ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(receiveMsg)
                            val fileFolder = param.fileFolder
                            val fileName = param.fileName
                            val fileId = param.fileId
                            if (fileId.isNullOrEmpty()) {
                                onUpdateMsg(receiveMsg, true)
                                changeNotReadCount()
                            } else {
                                UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this@GroupChatActivity,
                                    fileId, fileFolder, fileName,
                                    {
                                        atQuoteResetValue(receiveMsg, it)
                                        MessageDaoOpe.getInstance().updateMessage(this@GroupChatActivity, receiveMsg)
                                        val message = android.os.Message.obtain()
                                        message.what = 2
                                        message.obj = receiveMsg
                                        mHandler.sendMessage(message)
                                    },
                                    ReceiveImMsgFileNoOp8, ReceiveImMsgLongsNoOp3
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    50006 -> { // 刷新群信息
                        // Refreshes the group without the first-load setup: the fetch counts
                        // toward the retry counters and does not re-run initGroupByStatus for
                        // membership.
                        getGroupInfo(true, false)
                    }
                    else -> {
                        showLog("收到消息后，更新聊天列表")
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                }
            }
            "tcp_receive_group_audio_video_msg" -> { // 群音视频消息
                val receiveMsg = event.data
                if (receiveMsg == null || receiveMsg.appChatId != targetId) return
                // Type 12 hides the call tip and asks the call service again for this group's
                // call. Every audio or video message then checks whether its sender is a stored
                // member.
                if (receiveMsg.msgType == 12) {
                    hideGroupCallTip()
                    checkGroupCall()
                }
                checkGroupInfo(receiveMsg, this)
            }
        }
    }

    /**
     * Returns the layout passed to the constructor, activity_group_chat by default, for the base
     * activity to inflate.
     */
    override fun getContentViewResId() = contentViewResId

    /**
     * Only a message with isSuccess == 0 is resent. resendMsg is read before removeAt so the same
     * object can be rebuilt, resent and stored again after its row and database record are
     * dropped.
     */
    override fun Resend(msg: Message, position: Int) {
        if (msg.isSuccess == 0) {
                val resendMsg = msgList[position]
                msgList.removeAt(position)
                adapter.notifyItemRemoved(position)
            // The stored row is deleted by its local id. The same message object is inserted again
            // below as a fresh record, after the list shows it again through onUpdateMsg.
            MessageDaoOpe.getInstance().deleteMessageById(this, msg.id.toLong())
            val sendMsgFromDbMsg4Group = SendMsgHelper.getSendMsgFromDbMsg4Group(resendMsg,targetId,targetName,targetLogo)
            val isSucceed = ImService.sendMsg(sendMsgFromDbMsg4Group)
            showLog("重新发送消息后 增加消息")
            if (isSucceed) {
                // A send that fails leaves isSuccess at 0, so the row still offers a resend.
                resendMsg.isSuccess = 1
            }
            onUpdateMsg(resendMsg)
            MessageDaoOpe.getInstance().insertMessage(this, resendMsg)
            val checkUserIdIsOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetId)
            // The session row is rebuilt from the clicked message as a group session (2), with the
            // pinned state read from the cache at this moment.
            val session = SessionToDBUtil.getSessionDB(userId, targetName, targetLogo,0, msg, 2, false, checkUserIdIsOpenTop,false)
            SessionDaoOpe.getInstance().insertSession(this, session)
        }
    }
    /** Sends a stored message again over the IM connection; a failed send keeps isSuccess 0. */
    internal fun resendSocket(message: Message, position: Int) {
        val request = SendMsgHelper.getSendMsgFromDbMsg4Group(message, targetId, targetName, targetLogo)
        message.isSuccess = if (ImService.sendMsg(request)) 1 else 0
        MessageDaoOpe.getInstance().updateMessage(this, message)
        Logger.i("---执行--重发群消息---", "--position-$position--isSuccess-${message.isSuccess}")
    }

    /** Puts the message just sent back into its row and redraws that row. */
    internal fun refreshSendSelf(message: Message, position: Int) {
        // Positions outside the list are ignored, so a row that was removed in the meantime is not
        // written over.
        if (position in msgList.indices) {
            msgList[position] = message
            adapter.notifyItemChanged(position)
        }
    }

    override fun onLongClickListener(position: Int, view: View, type: Int) {
        // position must be a valid row; msgList[position] throws for any other value.
        val message = msgList[position]
        Timber.i("onLongClickListener --> type: $type ;   ddMessage.msgType: ${message.msgType}")
        //只有这些类型的消息弹出长按菜单
        if (message.msgType == 1 || message.msgType == 3 || message.msgType == 7 ||
                message.msgType == 2 || message.msgType == 6 || message.msgType == 5 ||
            message.msgType == 100 || message.msgType == 999 || message.msgType == 23 || message.msgType == 307 ||
            message.msgType == 308 || message.msgType == 16) {
            // Any other msgType opens no long-press menu. The popup places itself by the pressed
            // view and offers delete, multi-select, quote and copy (plus recall and forward).
            GroupChatActivityOnLongClickListener1(view, type, message, this).invoke()
        }
    }

    /**
     * Long-pressing a sender's avatar inserts an @ span for that user at the end of the input,
     * with a space after it.
     */
    override fun onLongHeadClickListener(user: User) {
        fun doAtFlorist(input: String?) {
            // A one-character input is cleared whatever it holds. Longer text loses a trailing
            // "@", so "hi @" becomes "hi " before "@name " is appended.
            if (input?.length == 1) {
                findViewById<EditText>(R.id.input).setText("")
            } else {
                findViewById<EditText>(R.id.input).setText(if (input?.endsWith("@") == true) input.substring(0, input.length - 1) else input)
                findViewById<EditText>(R.id.input).setSelection(findViewById<EditText>(R.id.input).text.length)
            }
            atNormalNum++
            (findViewById<EditText>(R.id.input).text as SpannableStringBuilder).append(methodContext.newSpannable(user)).append(" ")

        }

        doAtFlorist(findViewById<EditText>(R.id.input).text.toString())
    }


    @SuppressLint("SetTextI18n")
    override fun initImmersion() {
        // The immersion bar follows the keyboard in adjust-pan mode, so the window pans rather
        // than resizing when the keyboard opens.
        getMImmersionBar()?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Reads the launch extras and sets the title. It then loads group details with first-load
        // setup, marks the session open in ImService, clears its @ marker and strips the @ notice
        // from the stored session. Last, it sends the multi-device sync message and stamps the
        // watermark.
        fun initIntent(){
            showBackButton(R.drawable.back_grey) { onBackPressed() }
            if (intent != null) {
                historyType = intent.getIntExtra("historyType", 0)
                // historyMsg is set only for history mode with the extra present; initLogic checks
                // that before loading history.
                if (historyType == 100 && intent.getSerializableExtra("historyMsg") != null)
                    historyMsg = intent.getSerializableExtra("historyMsg") as HistoryMsgBean
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetId")))
                    targetId = intent.getStringExtra("targetId") ?: ""
                isOpenDistrub = (intent.getIntExtra("isOpenDistrub", 0) == 1)
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetName"))) targetName = intent.getStringExtra("targetName") ?: ""
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetLogo"))) targetLogo = intent.getStringExtra("targetLogo") ?: ""
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) companyId = intent.getStringExtra("companyId") ?: ""
                // The offline unread count must be read here, before initLogic's showMsgList
                // decides between the local page and the server.
                haveOffLineMsgCount =  UserHolder.getOffLineNotReadCount(targetId)
                isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetId)
            }
            if (StringUtils.isNotBlankAndEmpty(targetName)) setPageTitle(targetName) else setPageTitle("聊天")
            // first = true keeps this fetch out of the retry counters. needInitListener = true
            // lets its result enable or disable the input by membership and show the complaint
            // state.
            getGroupInfo(true,true)
            ImService.addIntoSessionTag(targetId)
            // Marks this session as open in ImService; onDestroy sets the flag back to false.
            ImService.dealSessionIsOpeningTagSet(targetId,true)
            ImService.removeAtTagInSession(targetId)

            updateSessionText()
            sendMultilSynchronizationMsg()
            if ( UserHolder.isLogin()) {
                // The watermark shows the user's name and the last four digits of the mobile
                // number.
                findViewById<WaterMarkView>(R.id.group_view_bg).setText("${UserHolder.getCurrentUser()?.name ?: ""}  ${StringUtils.showLast4Mobile(UserHolder.getCurrentUser()?.mobile ?: "")}")
            }
        }

        fun initOnLayoutChangeListener() {
            // When the content area's bottom moves up (oldBottom larger than bottom), the list
            // scrolls smoothly to its last row after layout. An oldBottom of -1 is skipped.
            findViewById<RelativeLayout>(R.id.fl_content).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (oldBottom != -1 && oldBottom > bottom) findViewById<RecyclerView>(R.id.rv_content_list).post {
                    if (adapter.itemCount > 0)
                        findViewById<RecyclerView>(R.id.rv_content_list).smoothScrollToPosition(adapter.itemCount - 1)
                }
            }
        }

        initIntent()
        initOnLayoutChangeListener()
    }

    /**
     * Sends a sync message whose ext1 is {"handleType":3,"handleId":<targetId>} to the session id
     * stored for the current user's own id. Without a user id, nothing is sent.
     */
    private fun sendMultilSynchronizationMsg(){
        if(userId == null){
            return
        }
        val userSessionId = UserHolder.getSessionIdByChatId(userId!!)
        val multiSynchronizationMap = mutableMapOf<String, Any>()
        multiSynchronizationMap["handleType"] = 3
        multiSynchronizationMap["handleId"] = targetId
        val json = GsonUtil.toJson(multiSynchronizationMap)
        // The UUID from SendMsgHelper identifies this sync message whichever path sends it.
        val protoBuilder = SendMsgHelper.getUUID()
        val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(json).build()
        // With no cached session id, one is fetched and SendMultilSynchronizationMsg sends the
        // message; otherwise it is sent at once.
        if(userSessionId.isNullOrBlank()){
            ImNetUtil.getImSessionId(bindToLifecycle(),userId!!,SendMultilSynchronizationMsg(extMsg,protoBuilder))
        }else{
            val c2CMsgRequestMsgFromMutilSynchronization = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(userSessionId, extMsg, protoBuilder)
            ImService.sendMsg(c2CMsgRequestMsgFromMutilSynchronization)
        }
    }

    private fun updateSessionText() {
        // On the io thread, removes the red @ notice markup from the stored session's content,
        // saves it and posts tcp_session_change on the main thread. A missing session or null
        // content emits nothing, so no event is sent.
        Observable.create(ObservableOnSubscribe<Session> { emitter ->
            val oldSession = SessionDaoOpe.getInstance().querySessionByUid_SessionId(this,userId,targetId)
            val msgContentStr = oldSession?.msgContent
            if(msgContentStr != null){
                //去掉会话内容里的@提示
                val msgContent =  msgContentStr.replace("<font color='#EC0A39'>[有人@你]</font>","")
                oldSession.msgContent = msgContent
                SessionDaoOpe.getInstance().updateSession(this,oldSession)
                emitter.onNext(oldSession)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBusUtils.sendEvent(EventBusEvent("tcp_session_change",it))
            },{
                ToastUtil.show(this,"${it.message}")
            })
    }

    override fun initView() {
        // Posts "broadcast_msg" plus targetId with an empty payload as soon as the views are set
        // up.
        EventBusUtils.sendEvent(EventBusEvent("broadcast_msg$targetId", ""))

        whiteStatusBarBlackFont()
        showToolBarLine()

        fun initVcMember() {
            findViewById<RecyclerView>(R.id.imVcMemberRv).layoutManager=LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // The call-member row is horizontal and shows imVcMemberAvatarList; tapping it does
            // nothing.
            callMemberAdapter = MyAdapter(
                this,
                R.layout.item_group_im_vc,
                imVcMemberAvatarList,
                { _, avatar, itemView ->
                    XUtil.loadImage(this, itemView.findViewById(R.id.iv_vc_member_avatar), avatar)
                },
                { _, _, _ -> }
            )
            findViewById<RecyclerView>(R.id.imVcMemberRv).adapter = callMemberAdapter
        }

        fun initMsgList() {
            findViewById<RecyclerView>(R.id.rv_content_list).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            findViewById<RecyclerView>(R.id.rv_content_list).layoutManager = msgLayoutManager
            findViewById<RecyclerView>(R.id.rv_content_list).addItemDecoration(ListItemDecoration(DeviceUtil.dip2px(this, 4f)))
            // The adapter reads msgList, the view model's list, directly. Every change to msgList
            // must be followed by a notify call or refreshAdapter.
            adapter = TcpGroupMessageAdapter(this, msgList)
            adapter.setListener(this)
            adapter.setOnClickListener(this)
            adapter.setLongClickListener(this)
            // a picture or video row whose thumbnail the phone has not got fetches it, and is redrawn once it is saved
            adapter.fetchThumb = { msg ->
                ChatTransLateActivity.buildImage(this, msg, vm) { msgList.indexOf(msg).takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it) } }
            }
            // The placeholder gets its row type here, before any page is loaded and appended
            // behind it.
            placeHolder.msgType = 11
            findViewById<RecyclerView>(R.id.rv_content_list).adapter = adapter
        }

        initVcMember()
        initMsgList()
        // The complaint tip shows only when a non-blank tip is stored for this targetId. The close
        // button hides it and clears the stored tip, so it does not come back.
        val complainTipMsgBySessionId = UserHolder.getComplainTipMsgBySessionId(targetId)
        // A blank stored tip hides the layout; onCloseComplainTip stores an empty tip for this
        // group.
        if(complainTipMsgBySessionId.isNotBlank()){
            findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_complain_tip_text).text = complainTipMsgBySessionId
        }else{
            findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_close_complain_btn).setOnClickListener {
            onCloseComplainTip(it)
        }
    }

    /**
     * Uploads the recording as one file. GroupChatActivityOnRecordResult1 gets the duration and
     * path to build the voice message, and the two other handlers receive the failure and progress
     * callbacks.
     */
    override fun onRecordResult(filePath: String?, seconds: Int) {
        Logger.i("---执行---录音结果回调---", "--filePath-$filePath--seconds-$seconds")
        val upFileUtilInstance = UpLoadFileUtil.getUpFileUtilInstance()
        // seconds and filePath are handed to GroupChatActivityOnRecordResult1, which receives the
        // upload result and sends the voice message.
        upFileUtilInstance?.upLoadSingleFile(this, File(filePath), GroupChatActivityOnRecordResult1(seconds, this, filePath ?: ""), GroupChatActivityOnRecordResult2, GroupChatActivityOnRecordResult3)
    }

  //关闭投诉提示，并记录该会话已提示
  private fun onCloseComplainTip(view: View) {
    findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.GONE
    UserHolder.saveComplainTipMsgBySessionId("", targetId)
  }

  /**
   * Sets up input listeners, fills the title and logo from the group cache, and wires
   * pull-to-refresh and the emoji panel. It then loads messages from the clear-record point, shows
   * the do-not-disturb state, starts the call check and observes the view model.
   */
  @SuppressLint("CheckResult")
  override fun initLogic() {
    super.initLogic()

    initListener()

    // Intent values win; the group cache fills only a missing logo or name, and only when targetId
    // is known.
    if (StringUtils.isEmpty(targetLogo) || StringUtils.isEmpty(targetName)) {
      if (StringUtils.isNotBlankAndEmpty(targetId)) {
        val groupInfo = GroupCacheHolder.getGroupInfo(targetId)
        if (groupInfo != null) {
          if (StringUtils.isNotBlankAndEmpty(groupInfo.userIcon)) {
            targetLogo = groupInfo.userIcon
          }
          if (StringUtils.isNotBlankAndEmpty(groupInfo.userName)) {
            targetName = groupInfo.userName
          }
        }
      }
    }

    findViewById<SmartRefreshLayout>(R.id.refresh_immsg).setOnRefreshListener {
      onRefreshMsg(it)
    }

    //选中的表情追加到输入框末尾
    emojiHelper.init(this, findViewById<ConstraintLayout>(R.id.ll_emoji_root)) {
      // The chosen emoji text is appended, the text is set again and the caret is moved to the
      // end.
      val edit = findViewById<EditText>(R.id.input).text
      edit.append(it)
      findViewById<EditText>(R.id.input).setText(edit)
      findViewById<EditText>(R.id.input).setSelection(edit.length)
    }

    //判断是否进入缓存清除后的会话点
    vm.queryClearRecordTimepick(this, userId, targetId) {
      // The clear-record point bounds loading: its sendTime, or -1 when there is none, becomes the
      // lower limit of the first page.
      val sendTime = it?.sendTime
      val time = sendTime ?: -1L
      // Outside history mode the latest page is shown. History mode (100) loads only when
      // historyMsg was set from the intent.
      if (historyType != 100) {
        showMsgList(time) //显示消息列表
      } else {
        if (::historyMsg.isInitialized) {
          showHistoryMsgList()
        }
      }
    }

    // Shows the do-not-disturb state from the intent's isOpenDistrub extra.
    showDistrubStatus(isOpenDistrub)
    // The observer is registered before checkGroupCall so the first answer is shown.
    checkGroupCallResult.observe(this) {
      onCheckGroupCallResult(it)
    }
    checkGroupCall()
    initViewModelListener()

    // The member count the view model finds after each setPageTitle call goes into the title.
    vm.showMembersLiveData.observe(this) {
      onShowMembersCount(it)
    }
  }

  /** Pulling the list down loads the page before the oldest shown, down to the clear-record point. */
  private fun onRefreshMsg(layout: RefreshLayout) {
    vm.queryClearRecordTimepick(this, userId, targetId, QueryMoreMsgHandler(this))
  }

  /** The member count the view model read for this group goes into the title. */
  private fun onShowMembersCount(count: Int) {
    setMemberCount(count)
  }

  /**
   * The vc service's answer about this group's call: a call under way (it has an id) is kept for
   * joining and its members are shown in the call tip; no call hides the tip.
   */
  private fun onCheckGroupCallResult(result: CommonResult<JSONObject>) {
    val call = result.success
    if (call == null || call.optString("id").isBlank()) {
      groupCallData = null
      hideGroupCallTip()
      return
    }
    groupCallData = call
    // A type of "2" gives 2. A missing or non-numeric type falls back to 1, which getCallTypeName
    // labels as voice.
    callType = call.optString("type").toIntOrNull() ?: 1
    imVcMemberList.clear()
    imVcMemberAvatarList.clear()
    val members = call.optJSONArray("meetingMember")
    // A missing meetingMember array gives no loop passes, and entries that are not JSON objects
    // are skipped.
    for (i in 0 until (members?.length() ?: 0)) {
      val member = members!!.optJSONObject(i) ?: continue
      imVcMemberList.add(member.optString("userId"))
      imVcMemberAvatarList.add(member.optString("avatar"))
    }
    // The tip text and the member row count use the ids just collected; for example, 3 members in
    // a video call gives "3人正在视频通话".
    binding.tvGroupCallInfo.text = "${imVcMemberList.size}人正在${getCallTypeName(callType)}通话"
    binding.imVcMemberTv.text = "${imVcMemberList.size}人已加入"
    showGroupCallTip()
  }

  /**
   * Opens the member picker for an @ mention. If no members are stored yet, it fetches group
   * details and marks itself pending, so getGroupInfo calls it again. An exception falls through
   * to the failure log.
   */
  private fun atFunctionSelectPerson() {
    // Stops after two fetches that were not the first, so a group whose member list stays empty
    // does not keep refetching.
    if (reFunctionSelectCountTag > 1) return
    reFunctionSelectPerson = true
    try {
      val groupMembers = GroupDaoOpe.getInstance().queryGroupMembersByGroupId(mContext!!, targetId)
      if (!groupMembers.isNullOrEmpty()) {
        reFunctionSelectPerson = false
        this.groupMembers.clear()
        this.groupMembers.addAll(groupMembers)

        // The picker lists every member except the current user, as UserInfo built from id, avatar
        // and name.
        val userList =
          ArrayList(
            groupMembers.filter { it.id != userId }
              .map { UserInfo(it.id, it.headimg, it.name) }
          )
          //群主
          val creator = GroupDaoOpe.getInstance().queryGroupCreatorByGroupId(mContext!!, targetId)
          if (StringUtils.isNotBlankAndEmpty(creator) && creator == userId)
            isCreator = true

        if (isCreator)
          // Only the creator gets the whole-group entry, with id "0" at the top; the send paths
          // read that id as @ all.
          userList.add(0, UserInfo("0", "", "全体成员"))

        ARouter.getInstance().build("/addressbook/WithDataListSelectActivity")
          .withString("title", "请选择成员")
          .withBoolean("isMultiType", false)
          .withInt("type", 3)
          .withSerializable("outPersonList", userList)
          .navigation(this, SELECT_CHAT_USERS)
        return
      } else {
        getGroupInfo()
        return
      }
    } catch (e: Exception) {
    }
    showLog("查询群组成员 -- 失败")
  }

  /**
   * Opens the member picker for a new group call, limited to 30 people, with request code 83. It
   * does nothing while a call is under way. If no members are stored, it fetches group details and
   * retries when they arrive.
   */
  private fun createCall() {
    if (reCreatCallTag > 1) return

    if (groupCallData != null) {
      ToastUtil.show(mContext!!, "当前有进行中的音视频通话，不能开启新的通话")
      return
    }

    reStartCreatCall = true
    try {
      val groupMembers = GroupDaoOpe.getInstance().queryGroupMembersByGroupId(mContext, targetId)
      if (!groupMembers.isNullOrEmpty()) {
        reStartCreatCall = false
        this.groupMembers.clear()
        this.groupMembers.addAll(groupMembers)

      //如果版本为空则为老版本，不能创建
      this.groupMembers.forEach {
        // Members with no version, or one below 2.3.1, get a suffix on their name. userList below
        // is built from the same objects, so the picker shows the suffixed names.
        if (it.version.isNullOrBlank() || !createCallFilterVersion(it.version)) {
          it.name += "(版本不支持)"
        }
      }

      val userList =
        ArrayList(groupMembers.map {
          FriendSelectBean(
            it.id,
            if (it.remarkName.isNullOrBlank()) it.name else it.remarkName,
            "",
            it.headimg
          )
        })
        // Members with no version or an old one go in noSupportUserIds, which the picker cannot
        // select.
        val noSupportUserIds =
          ArrayList(groupMembers.filter { it.version.isNullOrBlank() || !createCallFilterVersion(it.version) }
            .map { it.id })

        // People already in the call are preselected, and the current user is always added;
        // userId!! throws if there is no user id.
        val selectUser = ArrayList(
          userList.filter { imVcMemberList.contains(it.userId) }.map { it.userId }
        )
        selectUser.add(userId!!)

        ARouter.getInstance().build("/addressbook/SelectWithSearchListWithBottomShowActivity2")
          .withString("title", "添加成员")
          .withInt("maxSelectNum", 30)
          .withBoolean("isMultiType", true)
          .withString("rightTitle", "确定")
          .withStringArrayList(
            "selectedUserIds",
            selectUser
          ) //已选择的人员--人员id
          .withStringArrayList("noSupportUserIds", noSupportUserIds) //判断版本好后禁选的人员--人员id
          .withSerializable("outPersonList", userList)
          .navigation(this, 83)
        return
      } else {
        getGroupInfo()
        return
      }
    } catch (e: Exception) {
    }
    showLog("查询群组成员 -- 失败")
  }
    /** Group calls need version 2.3.1 or later on the member's client. */
    private fun createCallFilterVersion(version: String): Boolean {
        // Example: "2.3.1" and "3.0.0" pass and "2.3.0" fails. "2.4" has two parts and fails, and
        // "2.3.1-beta" fails because its last part is not a number.
        val split = version.split(".")
        if (split.size != 3) return false
        val major = split[0].toIntOrNull() ?: return false
        val minor = split[1].toIntOrNull() ?: return false
        val patch = split[2].toIntOrNull() ?: return false
        return major > 2 || (major == 2 && minor > 3) || (major == 2 && minor == 3 && patch >= 1)
    }

  //从本地库加载更早的消息，遇到断层标记时再从断层处拉取离线消息
  private fun queryMoreMsgFromDb(endTime: Long, emitter: ObservableEmitter<List<Message>>) {
    // Asks the DAO for one page bounded by minTime, the oldest sendTime shown, and endTime, the
    // clear-record time.
    val msgList = MessageDaoOpe.getInstance()
      .queryMessageListByUid_SessionIdBySendTime(this, userId, targetId, minTime, 1, endTime)

    pageList.clear()
    if (msgList != null) {
      pageList.addAll(msgList.filter { !(it.msgType == 8 || it.msgType == 24) })
    }
    moreMsgList.clear()
    if (msgList != null) {
      // Type 8 rows with msgFrom 1 are kept as gap markers. Type 8 rows with msgFrom 2 and all
      // type 24 rows are dropped, and duplicate msgIds keep their first copy.
      val list = msgList
        .filter { !(it.msgType == 8 && it.msgFrom == 2) }
        .filter { it.msgType != 24 }
        .distinctBy { it.msgId }
      val faultMsgList = list.filter { it.msgType == 8 && it.msgFrom == 1 }

      // minTime moves to the oldest message of this page before the page is emitted, so the next
      // pull asks for messages below it.
      val minMsg = list.minByOrNull { it.sendTime }
      if (minMsg != null) {
        minTime = minMsg.sendTime
      }

      // Without gap markers and with more than one message, the page is built from local rows
      // only. An empty page ends the refresh as failed and emits nothing.
      if (faultMsgList.isEmpty() && pageList.size != 1) {
        if (pageList.isEmpty()) {
          findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
          return
        }
        val maxMsg = list.maxByOrNull { it.sendTime }
        if (maxMsg != null) {
          // Messages sharing the page's newest sendTime are left out. Times 100, 90 and 80 give a
          // page of 90 and 80; if all share one time the page is empty and the refresh fails.
          moreMsgList.addAll(list.filter { it.sendTime != maxMsg.sendTime })
        } else {
          moreMsgList.addAll(list)
        }
        if (moreMsgList.size > 0) {
          emitter.onNext(moreMsgList)
        } else {
          findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
        }
      } else if (faultMsgList.isNotEmpty()) {
        // With gap markers, local rows newer than the newest marker are kept, and the server fills
        // from that marker down to endTime. Example: markers at 70 and 50 with rows at 100, 90 and
        // 60 keep 100 and 90, then fetch from 70.
        val maxFaultMsg = faultMsgList.maxByOrNull { it.sendTime }
        if (maxFaultMsg != null) {
          moreMsgList.addAll(list.filter { it.sendTime > maxFaultMsg.sendTime && it.msgType != 8 })
          getOffLineMsgOneTime(maxFaultMsg.sendTime, endTime, true, { offLineList ->
            // the server's page comes oldest first; this page is newest first
            moreMsgList.addAll(offLineList.reversed())
            if (moreMsgList.size > 0) {
              emitter.onNext(moreMsgList)
            } else {
              findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
            }
          }, { findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false) })
        }
      } else if (pageList.size == 1) {
        val lastMsg = pageList[0]
        // A page of exactly one message asks the server for what lies below that message's
        // sendTime.
        getOffLineMsgOneTime(lastMsg.sendTime, endTime, true, { offLineList ->
          moreMsgList.addAll(offLineList.reversed())
          if (moreMsgList.size > 0) {
            emitter.onNext(moreMsgList)
          } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
          }
        }, { findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false) })
      }
    }
  }


    private fun initViewModelListener() {

        // Multi-select (the long-press menu's "more"): rows get check boxes and the forward/delete
        // bar replaces the input until the selection is done or left with back.
        vm.msgStatus.observe(this) { status ->
            val multi = status == vm.MSG_SELECTED
            adapter.resetMultiSelect(multi)
            binding.multiMsgLayout.visibility = if (multi) View.VISIBLE else View.GONE
            binding.imBottomLayout.root.visibility = if (multi) View.GONE else View.VISIBLE
            if (multi) closeBottomAndKeyboard()
        }
        // Rows the view model deleted are removed from the adapter.
        vm.msgListDelResult.observe(this) { adapter.removeItems(it) }
        binding.multiMsgLayout.setClick(object : MultiSelectMenuView.OnClickListener {
            override fun onItemTransClick() {
                // Forwards the selected messages one by one (false) or merged into one record
                // (true), then leaves multi-select mode.
                vm.toSelectMembers(adapter.getSelectMsgs(), false, 2)
                vm.changeNormalMsg()
            }

            override fun onMergeTransClick() {
                vm.toSelectMembers(adapter.getSelectMsgs(), true, 2)
                vm.changeNormalMsg()
            }

            // Does nothing with no selection. Otherwise it reads the selection before leaving
            // multi-select, then deletes those messages locally.
            override fun onDelClick() {
                if (!adapter.hasAnySelectMsgs()) return
                val selected = adapter.getSelectMsgs()
                vm.changeNormalMsg()
                vm.delLocalMsgList(this@GroupChatActivity, selected, userId, targetId)
            }
        })

        // launchWhenStarted pauses collection while the activity is stopped; each deletion state
        // rebinds the whole list.
        lifecycleScope.launchWhenStarted {
            vm.delMsgState.collectLatest {
                //全量刷新
                refreshAdapter()
            }
        }
    }


    /**
     * Asks the call service whether this group has a call. A blank or unparsable answer posts a
     * null success, which hides the tip; with no service nothing is posted.
     */
    private fun checkGroupCall(){
        val bundle = Bundle()
        bundle.putString("groupId",targetId)

        vcService?.service("checkGroupCall",bundle){
            showLog("音视频服务返回数据 >>>[$it]<<<")
            if(it.isNotBlank()){
                try {
                    _checkGroupCallResult.value = CommonResult(JSONObject(it))
                }catch (e : Exception){
                    _checkGroupCallResult.value = CommonResult(null)
                }
            }else{
                _checkGroupCallResult.value = CommonResult(null)
            }
        }
    }



    //异步查询本地消息
    internal fun showMsgList(time: Long) {
        // Loads the first screen: the latest local page, or the server's offline messages when the
        // local page has gaps or offline messages are waiting. The list is emitted newest first.
        showTitleLoading()
        Observable.create<List<Message>> { e ->
            val list = MessageDaoOpe.getInstance()
                    .queryMessageListByUid_SessionIdByPage(
                            this, userId,
                            targetId, 1
                    )

            pageList.clear()
            list?.let {
                pageList.addAll(list.filter { m -> m.msgType != 8 && m.msgType != 24 })
            }

            firstMsgList.clear()
            list?.let {
                firstMsgList.addAll(
                    list.filter {
                        !(it.msgType == 8
                                && it.msgFrom == 2)
                    }.filter {
                       it.msgType != 24
                    })
            }

            val typeEightList = firstMsgList.filter { it.msgType == 8 }
            // The 31 newest rows are where gap markers are looked for in the second case below.
            val timePageList = firstMsgList.take(31)

            // No waiting offline messages, no markers and a non-empty page: the local page is
            // shown as it is, and its oldest sendTime becomes minTime.
            if (haveOffLineMsgCount == 0 && typeEightList.isEmpty() && pageList.isNotEmpty()) {
                firstMsgList.minByOrNull { it.sendTime }
                        ?.let { minMsg ->
                            minTime = minMsg.sendTime
                        }
                e.onNext(firstMsgList)
            } else if (haveOffLineMsgCount == 0 && pageList.isNotEmpty()) {
                if (haveOffLineMsgCount == 0 && typeEightList.isNotEmpty()) {
                    val faultList = timePageList.filter { it.msgType == 8 }
                    val msgPageList = timePageList.filter { it.msgType != 8 }
                    val faultMax = faultList.maxByOrNull { it.sendTime }
                    val msgMin = msgPageList.minByOrNull { it.sendTime }
                    // 只有一条且不晚于最早的普通消息时，直接展示本地消息
                    val skipOffLine = faultMax != null && msgMin != null && faultList.size == 1
                            && faultMax.sendTime <= msgMin.sendTime
                    if (!skipOffLine && faultMax != null) {
                        getOffLineMsgOneTime(System.currentTimeMillis(), time, false, {
                            e.onNext(it.reversed())
                        }, ShowMsgListHideTitle3(this))
                        // The page is emitted later from the offline callback; returning here
                        // keeps the local page from being emitted as well.
                        return@create
                    }
                    msgPageList.minByOrNull { it.sendTime }
                            ?.let { minMsg ->
                                minTime = minMsg.sendTime
                            }
                    // Markers are dropped from what is shown, so this page holds at most the 31
                    // newest rows without them.
                    e.onNext(msgPageList)
                }
            } else {
                // Offline messages waiting, or an empty local page: the server is asked for
                // everything from now down to the clear-record time, and its oldest-first page is
                // reversed.
                getOffLineMsgOneTime(System.currentTimeMillis(), time, false, {
                    e.onNext(it.reversed())
                }, ShowMsgListHideTitle5(this))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({ messages ->
                    // The page comes newest first; onLastMsgListLoaded downloads what it lacks
                    // and shows it oldest first.
                    onLastMsgListLoaded(messages)
                }) {
                    // Any error in the lookup hides the loading title and shows a toast; the list
                    // is left as it was.
                    hideTitleLoading()
                    ToastUtil.show(this, "消息文件检索失败")
                }
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // Touching the list collapses an open panel or the keyboard. The touch is consumed only
        // when something was closed, so a plain touch still scrolls.
        findViewById<RecyclerView>(R.id.rv_content_list).setOnTouchListener { _, _ -> closeBottomAndKeyboard() }

        // 限制字数在2000字以内
        findViewById<EditText>(R.id.input).setFilters(arrayOf(InputFilter.LengthFilter(2000)))
        // 输入框文本改变
        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            // Shows the send button for non-blank text up to 2000 characters, and the more button
            // otherwise.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.toString().trim().isNotEmpty() && s.length <= 2000) {
                    findViewById<Button>(R.id.send).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivMore).visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.send).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
                }
                if (s != null && s.toString().trim().isNotEmpty()) {
                    // The text is non-blank here, so lastIndex is at least 0; this reads the last
                    // character of the whole text, not the one just typed.
                    val char = findViewById<EditText>(R.id.input).text.toString()[findViewById<EditText>(R.id.input).text.toString().lastIndex]

                    val atUserIds = findViewById<EditText>(R.id.input).text
                            .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
                    // isAtAll is true only when the creator has an id "0" span in the input and
                    // the member list has been loaded.
                    isAtAll = if (!atUserIds.isNullOrEmpty()){
                        var atAll = false
                        for (user in atUserIds) {
                            if (isCreator && user?.id == "0" && !groupMembers.isNullOrEmpty()) {
                                atAll = true
                            }
                        }
                        atAll
                    }else false


                    // A trailing "@" opens the member picker unless @ all is already set or 10
                    // single mentions were made.
                    if (char == '@' && !isAtAll && atNormalNum != 10) {
                        atFunctionSelectPerson()
                    }
                }
                // The length filter caps the input at 2000, so the toast shows once that limit is
                // reached.
                if (s != null && s.length >= 2000) {
                    ToastUtil.show(mContext!!, "输入内容字数不能大于2000！")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // 输入框 获得焦点
        findViewById<EditText>(R.id.input).onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // Focusing the input closes any open panel and scrolls to the newest
                        // message.
                        if (isMoreShow) {
                            toggleMoreLayout()
                        }
                        if (isVoiceShow) {
                            toggleAudioLayout()
                        }
                        if (isEmojiShow) {
                            toggleEmojiLayout()
                        }
                        showNewMsg(true)
                    }
                }

        // Enter key-down sends through onSendClick, and blank input is swallowed; both return
        // true, so no newline is typed. Other keys and key-up pass through.
        findViewById<EditText>(R.id.input).setOnKeyListener { _, keyCode, keyEvent ->
            if(keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER ) {
                // 判断不可以发空消息
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.input).text.toString().trim())) {
                    return@setOnKeyListener true
                }
                onSendClick(this, findViewById(R.id.send))
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // The span builder is set up with the WeChat strategy and bound to the input before any @
        // span is inserted.
        methodContext.setMethod(WeChat)
        methodContext.init(findViewById<EditText>(R.id.input))

        // 发送按钮
        findViewById<Button>(R.id.send).setOnClickListener {
            // 判断不可以发空消息
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.input).text.toString().trim())) {
                return@setOnClickListener
            }
            onSendClick(this, it)
        }
        // 拍照
        findViewById<RelativeLayout>(R.id.rl_camera).setOnClickListener(this)
        // 定位
        findViewById<RelativeLayout>(R.id.rl_location).setOnClickListener(this)
        // 图片
        findViewById<RelativeLayout>(R.id.rl_album).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.rl_file_choose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_voice_chat).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.imVcHintLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.imVcConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.imVcRefuse).setOnClickListener(this)

        findViewById<ImageView>(R.id.quote_sender_del).setOnClickListener { onQuoteCloseClick(this, it) }
    }
    /**
     * Runs only while the screen is visible. It sets this session's unread count to 0 and posts
     * the new total for the current user as home_point.
     */
    internal fun changeNotReadCount() {
        if (showTag) {
            val sessionDao = SessionDaoOpe.getInstance()
            val temSession =
                sessionDao.querySessionByUid_SessionId(this, userId_2, targetId)
            temSession?.let {
                it.notReadCount = 0
                sessionDao.updateSession(this, it)

                //发送消息未读的总数
                val allUnReadMsgCount =
                    sessionDao.queryUnReadTotalCountByUid(this, userId_2)
                EventBusUtils.sendEvent(EventBusEvent("home_point", allUnReadMsgCount))
            }
        }
    }

    /**
     * The view model builds and sends the quote from the trimmed input, the quoted message and the
     * summary shown in the quote bar. Its callback appends the new message, if any, and clears the
     * quote bar and input. tempTextQuoteMsg must be set; onSendClick checks it.
     */
    private fun sendQuoteMessage() {
        vm.sendQuoteMsg(this,
            this.findViewById(R.id.input),
            isCreator,
            groupMembers,
            isAtAll,
            userId_2,
            targetName ?: "",
            targetLogo ?: "",
            targetId, this.findViewById<EditText>(R.id.input).text.toString().trim(),
            tempTextQuoteMsg!!,
            this.findViewById<TextView>(R.id.quote_sender_content).text.toString() ?: ""
        ) {
            it?.let { onUpdateMsg(it) }
            clearQuoteContent()
        }
    }

    /**
     * Sends an @ quote: type 17 for @ all with only extendThree, type 16 with the mentioned ids as
     * extendTwo. onSendClick calls this only when isAtMessage is true, so one of the two branches
     * applies.
     */
    private fun sendAtQuoteMessage() {
        //带@的引用消息
        Timber.i("发送： 带@的应用类型")
        val quoteMsg = tempTextQuoteMsg
        // The set removes repeats: two spans for user u1 give extendTwo ["u1"].
        val atUsersSet = HashSet<String>()
        val atSpans = findViewById<EditText>(R.id.input).text
                .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
        if (atSpans != null && atSpans.isNotEmpty()) {
            for (userSpan in atSpans) {
                //需要过来掉 @全体成员
                if (isCreator && userSpan?.id ?: null == "0") {
                    if (groupMembers?.isNotEmpty() == true) {
                        //群主客户端过滤掉@所有人 这样 直接过掉 进入下一个循环选项
                        continue
                    }
                }
                // A span with a null id throws here.
                atUsersSet.add(userSpan?.id!!)
            }
        }
        // The input is cleared before sending, so a failed send does not restore the text.
        val editeText = this.findViewById<EditText>(R.id.input).editableText.toString().trim()
        this.findViewById<EditText>(R.id.input).setText("")
        if (atUsersSet.isEmpty() && isAtAll) {
            //@所有人
            val bodyMap = LinkedHashMap<String, String>()
            bodyMap["text"] = editeText
            //组装 引用消息的字段
            val atQuoteMsg = AtQuoteMsg(quoteMsg)
            bodyMap["extendThree"] = Gson().toJson(atQuoteMsg)
            val bodyDataJson = Gson().toJson(bodyMap)
            //回执后 清除ui 数据
            TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 17, true, Gson().toJson(quoteMsg)) {
                clearQuoteContent()
            }
        } else if (atUsersSet.isNotEmpty()) {
            //有@某人的应用
            val bodyMap = LinkedHashMap<String, String>()
            //有@的应用
            val atIds = atUsersSet.toList()
            bodyMap["text"] = editeText
            //组装 引用消息的字段
            val atQuoteMsg = AtQuoteMsg(quoteMsg)
            bodyMap["extendThree"] = Gson().toJson(atQuoteMsg)
            bodyMap["extendTwo"] = Gson().toJson(atIds)
            val bodyDataJson = Gson().toJson(bodyMap)
            //回执后 清除ui 数据
            TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 16, true, Gson().toJson(quoteMsg)) {
                clearQuoteContent()
            }
        }
    }

    /**
     * True when the non-blank input mentions a member by span, or has no such span but isAtAll is
     * set. A creator who typed only @ all gets an empty set with isAtAll true, so true.
     */
    private fun isAtMessage(): Boolean {
        if (this.findViewById<EditText>(R.id.input).text != null && StringUtils.isNotBlankAndEmpty(this.findViewById<EditText>(R.id.input).text.toString())) {
            val atSpans = findViewById<EditText>(R.id.input).text
                .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
            //被@的人
            val atUsersSet = HashSet<String>()

            if (atSpans != null && atSpans.isNotEmpty()) {
                for (userSpan in atSpans) {
                    //需要过来掉 @全体成员
                    if (isCreator && userSpan?.id ?: null == "0") {
                        if (groupMembers?.isNotEmpty() == true) {
                            //群主客户端过滤掉@所有人 这样 直接过掉 进入下一个循环选项
                            continue
                        }
                    }
                    atUsersSet.add(userSpan?.id!!)
                }
            }
            if (atUsersSet.isEmpty() && isAtAll) {
                //@所有人
                return true
            } else if (atUsersSet.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Sends the input as @ all (type 17), as @ members (type 16 with the ids in extendTwo), or as
     * plain text. Blank input only shows a toast.
     */
    private fun sendTextMessage() {
        //文本消息
        if (this.findViewById<EditText>(R.id.input).text != null && StringUtils.isNotBlankAndEmpty(this.findViewById<EditText>(R.id.input).text.toString())) {
            val atSpans = findViewById<EditText>(R.id.input).text
                .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
            //被@的人
            val atUsersSet = HashSet<String>()

            if (atSpans != null && atSpans.isNotEmpty()) {
                for (userSpan in atSpans) {
                    //需要过来掉 @全体成员
                    if (isCreator && userSpan?.id ?: null == "0") {
                        if (groupMembers?.isNotEmpty() == true) {
                            //群主客户端过滤掉@所有人 这样 直接过掉 进入下一个循环选项
                            continue
                        }
                    }
                    atUsersSet.add(userSpan?.id!!)
                }
            }
            val editeText = this.findViewById<EditText>(R.id.input).editableText.toString().trim()
            this.findViewById<EditText>(R.id.input).setText("")
            if (atUsersSet.isEmpty() && isAtAll) {
                //@所有人
                val bodyMap = LinkedHashMap<String, String>()
                bodyMap["text"] = editeText
                val bodyDataJson = Gson().toJson(bodyMap)
                TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 17)
            } else if (atUsersSet.isNotEmpty()) {
                //有@某人的应用
                val bodyMap = LinkedHashMap<String, String>()
                //有@的应用
                val atIds = atUsersSet.toList()
                bodyMap["text"] = editeText
                bodyMap["extendTwo"] = Gson().toJson(atIds)
                val bodyDataJson = Gson().toJson(bodyMap)
                TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 16)
            } else {
                // Plain text is sent over the socket first. The stored copy, with the same UUID,
                // is marked isSuccess 0 when the send fails, then inserted, shown and written to
                // the session row.
                val sendUid = SendMsgHelper.getUUID()
                val tCPMsgRequest = SendMsgHelper.getGroupMsgRequestMsg(targetId, targetName, targetLogo, editeText, sendUid)
                val isSucceed = ImService.sendMsg(tCPMsgRequest)
                //声明发送数据库要更新的字段，
                val targetMessage = SendMsgToDBMsgUtil.getDbMsgFromText(userId_2!!, targetId, targetId, editeText, sendUid, sessionType = 2)
                //发送状态
                if (!isSucceed) {
                    targetMessage.isSuccess = 0
                }
                MessageDaoOpe.getInstance().insertMessage(this, targetMessage)
                onUpdateMsg(targetMessage)
                Logger.i("--执行-发送群文本-", "--isSucceed-" + isSucceed)
                //声明 发送消息到会话类表的字段
                val temSession = SessionToDBUtil.getSessionDB(userId_2, targetName, targetLogo, 0
                        , targetMessage, 2, isOpenTop = isOpenTop)
                SessionDaoOpe.getInstance().insertSession(this, temSession)
            }
        } else {
            ToastUtil.show(mContext!!, "不能发送空内容")
        }
    }

    /**
     * Hides the quote bar, drops the quoted message and empties the input.
     */
    private fun clearQuoteContent() {
        //清空输入框内容
        this.findViewById<LinearLayout>(R.id.chat_quote_layout).visibility = View.GONE
        tempTextQuoteMsg = null
        this.findViewById<EditText>(R.id.input).setText("")
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            // Opening a panel hides the keyboard, and closing it brings the keyboard back; the
            // other panels are closed first, so only one is open at a time.
            R.id.ivEmoji -> { //表情按钮
                if (isMoreShow) toggleMoreLayout()
                if (isVoiceShow) toggleAudioLayout()
                if (!isEmojiShow) {
                    hideSoftKeyBoard()
                    toggleEmojiLayout()
                } else {
                    toggleEmojiLayout()
                    showSoftKeyBoard()
                }
                showNewMsg(true)
            }
            R.id.ivAudio -> {  //按着说话按钮
                if (isMoreShow) toggleMoreLayout()
                if (isEmojiShow) toggleEmojiLayout()
                if (!isVoiceShow) {
                    hideSoftKeyBoard()
                    toggleAudioLayout()
                } else {
                    toggleAudioLayout()
                    showSoftKeyBoard()
                }
            }
            R.id.ivMore -> {  //更多
                if (isVoiceShow) toggleAudioLayout()
                if (isEmojiShow) toggleEmojiLayout()
                if (!isMoreShow) {
                    hideSoftKeyBoard()
                    toggleMoreLayout()
                } else {
                    toggleMoreLayout()
                    showSoftKeyBoard()
                }
            }
            // The camera and album buttons sit in the more panel, which they close before opening
            // the picker; the picks come back in onActivityResult.
            R.id.rl_camera -> {  //拍照按钮
                toggleMoreLayout()
                type = "takeVideo"
                PicAlbumUtil.pickAlbum(this,"takeVideo")
            }
            R.id.rl_album -> {  //图库按钮
                toggleMoreLayout()
                type = ""
                PicAlbumUtil.pickAlbum(this,"")
            }
            R.id.rl_location -> { //发送位置
                toggleMoreLayout()
                dealLocationClick()
            }
            R.id.rl_voice_chat -> { //语音通话
                toggleMoreLayout()
                // Starts a new call as voice (1); the member picker result under code 83 creates
                // it.
                callType = 1
                createCall()
            }
            R.id.imVcHintLayout -> { //语音通话
                showGroupCallMembers()
            }
            // Joining marks callType 2 before asking the call service for the room.
            R.id.imVcConfirm -> { //语音通话
                showGroupCallTip()
                callType = 2
                joinGroupCall()
            }
            R.id.imVcRefuse -> { //语音通话
                showGroupCallTip()
            }
            R.id.rl_file_choose -> {
                // The file chooser needs the all-files storage grant. Without it, a dialog
                // explains why and offers to ask again.
                DealFileUtil.checkExternalStorageManagePermission {
                    if (it) {
                        DealFileUtil.chooseFiles(this, 20002, 901)
                    } else {
                        PermissionUtils.preTipPermissionDialog1(
                            this,
                            "需要您同意使用存储权限，才能使用发送文件的功能",
                            "",
                            OnNoDoubleClickChooseFiles(this),
                            OnNoDoubleClickNoop()
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles send responses and quote events. Own messages of types 3, 7 and 2 are only logged, a
     * recall (9) swaps in the stored copy, and a delete (22) from either side removes the message
     * through the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImResponse(data: EventBusEvent<Message>) {
        if (data.data != null) {
            when (data.code) {
                "tcp_group_quote_chat_response" -> {
                    if (data.data != null){
                        // Starts a quote: the message is kept and the quote bar shows it.
                        tempTextQuoteMsg = data.data!!
                        quoteMsg(tempTextQuoteMsg)
                    }
                }
                "tcp_group_quote_chat_response_refresh" -> {
                    if (data.data != null){
                        val index = msgList.indexOf(data.data)
                        adapter.notifyItemChanged(index)
                    }
                }
                "tcp_group_chat_response" -> {
                    if (data.data != null) {
                        if (data.data!!.msgFrom == 1) {
                            when (data.data!!.msgType) {
                                3 -> {
                                    showLog("收到发送图片的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                }
                                7 -> {
                                    showLog("收到发定位的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                }
                                2 -> {
                                    showLog("收到发语音的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                }
                                9 -> { //撤回
                                    showLog("收到撤回消息的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                    val oldMessage = msgList.find {
                                        it.msgId == data.data!!.msgId
                                    }
                                    oldMessage?.let {
                                        val index = msgList.indexOf(oldMessage)
                                        MessageDaoOpe.getInstance()
                                            .queryMessageByMsgId(this, oldMessage.msgId)
                                            ?.let { storedMsg ->
                                                msgList[index] = storedMsg
                                                adapter.notifyItemChanged(index)
                                            }
                                    }
                                }
                                22 -> { //删除
                                    delMsg(data.data!!)
                                }
                            }
                        }else if(data.data!!.msgFrom == 2){
                            when (data.data!!.msgType){
                                22 -> { //删除
                                    delMsg(data.data!!)
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * The view model removes the message from msgList and from storage for this user and group.
     */
    internal fun delMsg(message: Message) {
        vm.delMsg(this,message,msgList,userId,targetId)
    }

    /**
     * Location messages sent from this chat arrive as tcp_send_location_msg and are appended as
     * rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSendMsgEvent(data: EventBusEvent<Message>) {
        if (data != null) {
            if (data.data != null) {
                when (data.code) {
                    "tcp_send_location_msg" -> {
                        data.data?.let {
                            Timber.i("receiveSendMsgEvent...."+data.data!!)
                            onUpdateMsg(it)
                        }

                    }
                }
            }
        }
    }

    //当前群聊是否被推出群聊事件监听

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSystemMsgEvent(data: EventBusEvent<NoticeMsgBean>) {
        if (data != null) {
            if (data.data != null) {
                when (data.code) {
                    "tcp_system_notice_receive" -> {
                        data.data?.let { systemMsg ->
                            when (systemMsg.msgType) {
                                11030 -> { //被踢出群聊
                                    Logger.i("---执行-被踢出群组--", "--systemMsg.companyId--" + systemMsg.companyId)
                                    Logger.i("---执行-被踢出群组--", "---------targetId------" + targetId)
                                    if (systemMsg.companyId == targetId) {
                                        initGroupByStatus(false)
                                    }
                                }
                                11031 -> { //群组解散
                                    if (systemMsg.companyId == targetId) {
                                        groupStatus = 1
                                        initGroupByStatus()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the group's session row, deletes the group from the local table and posts refresh
     * events for the group list, the message list and group info.
     */
    private fun exitGroupDataDeal(companyId: String) {
        SessionDaoOpe.getInstance().querySessionByUid_SessionId(this, userId, companyId)?.let {
            it.sessionHidden = 1
            SessionDaoOpe.getInstance().updateSession(
                this,
                it
            )
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change"))
        }
        GroupDaoOpe.getInstance().deleteData(mContext, companyId)
        EventBusUtils.sendEvent(EventBusEvent("Event_refresh_group_list", "-1"))
        EventBusUtils.sendEvent(
            EventBusEvent("Event_refresh_message_list_group_msg_dismiss",companyId)
        )
        EventBus.getDefault().post(EventRefreshGroupInfo())
    }

    private fun exitGroupTip() {
        // The dialog ends up not cancelable, by touch or by back, so its right button, which
        // closes the chat, is the only way out.
        val dialog = MyDialog(mContext!!, 278, 144, "您已在其他端退出了该群组", true, false, 0)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                finish()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    /** The people chosen in the Flutter picker get what this chat cached, as in the 1:1 chat; a record bears the group's name. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateData(data: TranslateData) = IMLongClickUtil.forwardToSelected(this, data.list, targetName)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGroupName(data: EventBusEvent<String>) {
        when (data.code) {
            "group_info_update" -> {
                if (targetId == data.data!!) {
                    setPageTitle(GroupCacheHolder.getGroupInfo(data.data!!)!!.userName)
                }
            }
            "Event_refresh_group_call" -> {
                if(targetId == data.data){
                    checkGroupCall()
                }
            }
            "tcp_exit_refresh_group_list" -> {
                if (data.data == targetId) {
                    exitGroupDataDeal(data.data!!)
                    exitGroupTip()
                }
            }
            "tcp_group_clear_msglist" -> {
                msgList.clear()
                refreshAdapter()
            }
            "Event_refresh_message_list_group_single_info_change" -> {
                getGroupInfo()
            }
        }

    }

    /**
     * Every title change also asks the view model for the member count, which comes back through
     * showMembersLiveData.
     */
    override fun setPageTitle(title: String) {
        super.setPageTitle(title)
        vm.queryGroupMembers(this,targetId)
    }

    /**
     * A complaint warning for this group shows the tip and stores it, so initView shows it again
     * on the next open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveComplainTipMsg(data: EventBusEvent<MsgBean.WarnMessage>) {
        if (data != null) {
            if (data.data != null) {
                when (data.code) {
                    "tcp_complain_tip_receive" -> {
                        val complainMsg = data.data
                        complainMsg?.let {
                            if(it.sessionId!=targetId){
                                return@let
                            }
                            if(it.sessionType == MsgBean.WarnMessage.SessionType.GROUP){
                        findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_complain_tip_text).text = complainMsg.msg
                        UserHolder.saveComplainTipMsgBySessionId(complainMsg.msg,targetId)}
                        }
                    }

                }
            }
        }
    }

    /**
     * 根据groupId获取群账号信息
     */
    private fun getGroupInfo(first: Boolean = false, needInitListener: Boolean = false) {
        Logger.i("----执行--流程--", "----获取群组详情执行了----")
        // Uses the first group in the answer: it stores a fresh GroupInfoDbBean and sets status
        // and complaint state. It then fills remark names from the friend table, updates the
        // session row and cache, and re-runs pending member-based actions before setting the
        // title.
        GroupService.getGroupInfo(targetId, getAccessToken() ?: "").compose(bindToLifecycle()).compose(ErrorTransformer.getInstance()).subscribe(object : BaseSubscriber<List<GroupInfoBean>>() {
            override fun onNext(bean: List<GroupInfoBean>?) {
                Logger.i("----执行--群组详情----", "----List<GroupInfoBean>.size----" + bean?.size)
                if (null != bean && bean.isNotEmpty()) {
                    groupInfoNewBean = GroupInfoDbBean().apply {
                        currentUserId = userId
                        createTime = bean[0].createTime
                        createUserId = bean[0].createUserId
                        logo = bean[0].logo
                        name = bean[0].name
                        orgId = bean[0].orgId
                        groupId = bean[0].groupId
                        receiveMode = bean[0].receiveMode
                        type = bean[0].type
                        initial = bean[0].initial
                        status = bean[0].status
                    }
                    groupStatus = bean[0].status
                    complainState = bean[0].banned
                    Logger.i("----执行----", "-----群组状态---groupStatus---" + groupStatus)
                    if (bean[0].users != null && bean[0].users.isNotEmpty()) {
                        // The current user counts as in the group only when their id is in the
                        // returned user list.
                        val inGroup = bean[0].users.map { it.id }.contains(userId)
                        if (needInitListener) {
                            initGroupByStatus(inGroup)
                            initComplainState()
                        }
                        bean[0].users.forEach {
                            var daoBean: FriendBean? = null
                            try {
                                daoBean = FriendDaoOpe.getInstance().queryFriendByUserId(BaseApplication.getNorraRixContext(), it.id)
                            } catch (e: Exception) {
                                showLog("查询好友 失败")
                            }
                            if (null != daoBean && StringUtils.isNotBlankAndEmpty(daoBean.remark)) {
                                it.remarkName = daoBean.remark
                            }
                        }
                        groupInfoNewBean.users = GsonUtil.toJson(bean[0].users)
                    } else {
                        // With no user list, only the dissolved status can disable the input,
                        // because inGroup defaults to true.
                        initGroupByStatus()
                    }
                    GroupDaoOpe.getInstance().insertGroup(BaseApplication.getNorraRixContext(), groupInfoNewBean)
                    checkGroupInfoAndUpdateSessionDB()
                    // Fetches after the first count toward the retry limits of createCall and
                    // atFunctionSelectPerson.
                    if (!first) {
                        reCreatCallTag++
                        reFunctionSelectCountTag++
                    }
                    if (reStartCreatCall) {
                        createCall()
                    }
                    if (reFunctionSelectPerson) {
                        atFunctionSelectPerson()
                    }
                    refreshAdapter()
                    setPageTitle(bean[0].name)
                }
            }

            // Errors are only logged; pending flags stay set until a later fetch answers.
            override fun onError(ex: ApiException) {
                showLog("GroupChatMessageActivity 刷新群组信息失败")
            }

            override fun onComplete() {
            }
        })
    }


    /**
     * 将加载到的更早消息插入列表头部，并滚动到其中最新的一条
     */
    private fun handleMoreMsgs(pageData: MutableList<Message>?) {
        // Unlike onMoreMsgListLoaded, this does not remove duplicate msgIds. It reverses the given
        // list in place, updates names, prepends it and scrolls to its newest message.
        if (!pageData.isNullOrEmpty()) {
            pageData.reverse()
            dealMoreMsgList(pageData)
            msgList.addAll(0, pageData)
            val index = msgList.indexOf(pageData.maxByOrNull { it.sendTime })
            refreshAdapter()
            mscrollTo(index)
            findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh()
            Logger.i("---执行--获取过URL--消息总数----", "--msgList.size--" + msgList.size)
        }
    }

    /**
     * Copies the fetched name and logo into the stored session row and the group cache, but only
     * when a session row exists.
     */
    private fun checkGroupInfoAndUpdateSessionDB() {
        val sessionNew: Session? = SessionDaoOpe.getInstance().querySessionByUid_SessionId(this, userId, targetId)
        if (null != sessionNew) {
            sessionNew.name = groupInfoNewBean.name
            sessionNew.headerUrl = groupInfoNewBean.logo
            SessionDaoOpe.getInstance().updateSession(this, sessionNew);
            GroupCacheHolder.updateGroupInfo(targetId, groupInfoNewBean.logo, groupInfoNewBean.name)
        }
    }

    /**
     * States 1 and 2 show and store the warning; any other state leaves the tip as initView set
     * it.
     */
    private fun initComplainState() {
        when (complainState) {
            1, 2 -> {
                findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_complain_tip_text).text = "当前群组曾被他人投诉，谨防诈骗"
                UserHolder.saveComplainTipMsgBySessionId("当前群组曾被他人投诉，谨防诈骗", targetId)
            }
        }
    }

    /**
     * An active group the user belongs to gets working input buttons and a members icon that opens
     * group info. Otherwise a dialog explains the state, the input is locked with a hint and the
     * buttons lose their listeners. In both locked cases the hint is centered and the keyboard
     * hidden.
     */
    private fun initGroupByStatus(inGroup: Boolean = true) {
        if (groupStatus != 1 && inGroup) {
            haveNotDissolvedListener()
        } else {
            if (groupStatus == 1) {
                showStatusDialog("当前群组已解散!")
                findViewById<EditText>(R.id.input).isClickable = false
                findViewById<EditText>(R.id.input).isFocusable = false
                findViewById<EditText>(R.id.input).hint = "当前群组已解散"
                setRightImage(R.drawable.ic_group_member, View.OnClickListener {
                    ToastUtil.show(this@GroupChatActivity, "当前群组已解散!")
                })
                findViewById<ImageView>(R.id.ivAudio).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivEmoji).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivMore).setOnClickListener(null)
            } else {
                showStatusDialog("您已不是当前群组的成员!")
                findViewById<EditText>(R.id.input).isClickable = false
                findViewById<EditText>(R.id.input).isFocusable = false
                findViewById<EditText>(R.id.input).hint = "您已不是当前群组的成员!"
                setRightImage(R.drawable.ic_group_member, View.OnClickListener {
                    ToastUtil.show(this@GroupChatActivity, "您已不是当前群组的成员!")
                })
                findViewById<ImageView>(R.id.ivAudio).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivEmoji).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivMore).setOnClickListener(null)
            }
            findViewById<EditText>(R.id.input).gravity = Gravity.CENTER
            hideSoftKeyBoard()
        }
    }

    /**
     * 显示群聊相关的提示信息对话框
     */
    private fun showStatusDialog(content: String) {
        // A centered dialog that cannot be cancelled; its only button dismisses it.
        val mview = View.inflate(this, R.layout.dialog_group_dissolved_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(this, mview, Gravity.CENTER)
        mview.findViewById<TextView>(R.id.tv_comfirm_button).setOnClickListener {
            dialog.dismiss()
        }
        mview.findViewById<TextView>(R.id.tv_show_content).text = content
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Routes the input-bar buttons to onNoDoubleClick and the members icon to the group info page.
     */
    private fun haveNotDissolvedListener() {
        setRightImage(R.drawable.ic_group_member, View.OnClickListener {
            watchIMMsgDetail()
        })
        findViewById<ImageView>(R.id.ivAudio).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivEmoji).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMore).setOnClickListener(this)
    }


    /**
     * 创建群组通话
     */
    private fun createGroupCall(inviteUsers: ArrayList<String>) {
        if (inviteUsers.isNotEmpty()) {
            // After the network-type check, opens the create-call screen with the group, company,
            // callType and invitees. The denial callback does nothing, and an empty invite list
            // opens nothing.
            PermissionUtils.checkNetTypePermission(this, {
                ARouter.getInstance().build("/vc/create_call")
                        .withString("groupId", this.targetId)
                        .withString("groupLogo", this.targetLogo)
                        .withString("groupName", this.targetName)
                        .withString("companyId", this.companyId)
                        .withInt("callType", this.callType)
                        .withStringArrayList("inviteUserIds", inviteUsers)
                        .navigation()
            }, {
            })
        }
    }
    /**
     * 更新消息，显示新消息
     */
    private fun onUpdateMsgs(newAddedMsgs: ArrayList<Message>, needLoadMoreData: Boolean = false) {
        // The batch form of onUpdateMsg: [m1, m2, P] plus [a, b] becomes [m1, m2, a, b, P], with
        // one full rebind and a scroll to the end.
        showLog("更新聊天数据，新增消息 ${needLoadMoreData}")
        Logger.i("----验证音视频---单聊页接收到-------", "--onUpdateMsg--执行一次")
        if (msgList.contains(placeHolder)) {
            msgList.removeAt(msgList.indexOf(placeHolder))
        }
        msgList.addAll(newAddedMsgs)
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg()
    }

    /***
     * 获取结果页面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataResult: Intent?) {
        // Only RESULT_OK with data is handled here; any other result goes to the base class.
        if (resultCode == Activity.RESULT_OK && dataResult != null) {
            when (requestCode) {
                2 -> {
                    // A location pick is sent as a group message. userId throws if no user
                    // id is available.
                    GroupLocationImMsgUtils.dealLocationResult(
                        targetName, targetLogo, dataResult, userId,
                        targetId, this@GroupChatActivity, isOpenTop
                    )
                }
                GROUP_CHAT_BACK -> {
                    // Any OK result from the group info page closes the chat.
                    if (resultCode == Activity.RESULT_OK) {
                        val isExit = dataResult.getStringExtra("isExit")
                        StringUtils.isEmpty(isExit)
                        finish()
                    }
                }
                SELECT_CHAT_USERS -> {
                    // The picker returns the chosen member as a UserInfo under "userId". The "@"
                    // typed to open the picker is removed, so "hello @" becomes "hello " and then
                    // "hello @Alice ".
                    if (dataResult.getSerializableExtra("userId") != null) {
                        val userINfo =
                            dataResult.getSerializableExtra("userId") as UserInfo
                        Logger.i(
                            "----验证@号---",
                            "---GsonUtil.toJson(userINfo)----${GsonUtil.toJson(userINfo)}"
                        )
                        val user = User(userINfo.userId, userINfo.userName)
                        //去掉@字符
                        var editString = findViewById<EditText>(R.id.input).text.toString()
                        if (editString.length == 1) {
                            findViewById<EditText>(R.id.input).setText("")
                        } else {
                            findViewById<EditText>(R.id.input).setText(editString.removeSuffix("@"))
                            findViewById<EditText>(R.id.input).setSelection(findViewById<EditText>(R.id.input).text.length)
                        }
                        //保存@信息
                        if (userINfo.userId == "0") {
                            // The whole-group entry (id "0") sets isAtAll; any other member adds
                            // one to atNormalNum.
                            isAtAll = true
                        } else {
                            atNormalNum += 1
                        }
                        (findViewById<EditText>(R.id.input).text as SpannableStringBuilder)
                            .append(methodContext.newSpannable(user)).append(" ")
                    }

                }
                83 -> {
                    // The chosen people join imVcMemberList, the tip shows, and the call is
                    // created with them as invitees.
                    dataResult.getStringArrayListExtra("selectUserIds")?.let {
                        if (it.isNotEmpty()) {
                            imVcMemberList.addAll(it)
                            showGroupCallTip()
                            closeBottomAndKeyboard()
                            createGroupCall(it)
                        }
                    }
                }
                901 -> {
                    // Each picked file first gets a placeholder row with an empty file id, then is
                    // uploaded. The upload result replaces the row or marks it failed.
                    val fileList = FileSelector.obtainSelectorList(dataResult)
                    pageImgMsgs.clear()
                    var subTime = System.currentTimeMillis().toString()
                    var i = 1
                    fileList.forEach { file ->
                        Logger.i("---验证---", "---file--路径${file.absolutePath}")
                        val uuid = subTime + "@${file.name}@" + (++i)
                        val fileMsg = MsgBean.FileMsg.newBuilder()
                            .setName(file.name)
                            .setFileSize(file.length())
                            .setFileId("")
                            .build()
                        val dbMsgFromFile = SendMsgToDBMsgUtil.getDbMsgFromFile(
                            userId,
                            targetId,
                            targetId,
                            fileMsg,
                            file.absolutePath,
                            uuid,
                            sessionType = 2
                        )
                        pageImgMsgs.add(dbMsgFromFile)
                    }
                    if (pageImgMsgs.isNullOrEmpty().not()) {
                        onUpdateMsgs(pageImgMsgs)
                    }
                    if (fileList.isNotEmpty()) {
                        for (file in fileList) {
                            Logger.i("---验证文件发送---", "---文件路径====${file.absolutePath}")
                            val manage = UpLoadFileUtil.getUpFileUtilInstance()
                            manage?.upLoadSingleFile(this, file, { upResult ->
                                Logger.i("---验证文件发送---", "---文件上传成功-----")
                                //上传成功后  1 发送消息  2 插入数据库
                                Observable.create<Message> {
                                    // The sent message gets a new UUID, so its row is found by
                                    // localUrl instead. That works when the upload result reports
                                    // the same path the placeholder used.
                                    val uuid = SendMsgHelper.getUUID()
                                    val fileMsg =
                                        MsgBean.FileMsg.newBuilder().setName(upResult.fileName)
                                            .setFileSize(upResult.fileSize)
                                            .setFileId(upResult.fileId).build()
                                    //发送消息
                                    val sendMsg: ByteArray? =
                                        SendMsgHelper.getGroupMsgRequestMsg(
                                            targetId,
                                            targetName,
                                            targetLogo,
                                            fileMsg,
                                            uuid
                                        )
                                    val dbMsgFromFile = SendMsgToDBMsgUtil.getDbMsgFromFile(
                                        userId,
                                        targetId,
                                        targetId,
                                        fileMsg,
                                        upResult.localUrl,
                                        uuid,
                                        sessionType = 2
                                    )
                                    val sendMsgImResult = ImService.sendMsg(sendMsg)
                                    if (!sendMsgImResult) {
                                        dbMsgFromFile.isSuccess = 0
                                    }
                                    // longitude holds the row's progress in percent; 100 marks the
                                    // transfer as finished, whether the send worked or not.
                                    dbMsgFromFile.longitude = 100.toDouble()
                                    //插入数据库
                                    MessageDaoOpe.getInstance().insertMessage(
                                        this@GroupChatActivity, dbMsgFromFile
                                    )
                                    val sessionDB = SessionToDBUtil.getSessionDB(
                                        userId,
                                        targetName, targetLogo,
                                        0,
                                        dbMsgFromFile,
                                        2, isOpenTop = isOpenTop
                                    )
                                    SessionDaoOpe.getInstance().insertSession(
                                        this@GroupChatActivity, sessionDB
                                    )
                                    Logger.i("---验证文件发送---", "---文件发送结果---isSucceed--${sendMsgImResult}")
                                    it.onNext(dbMsgFromFile)
                                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        val findMsg = pageImgMsgs.find { msg ->
                                            msg.localUrl == it.localUrl
                                        }
                                        if (findMsg != null) {
                                            val msgIndex = msgList.indexOf(findMsg)
                                            if (it != null) {
                                                msgList.set(msgIndex, it)
                                                adapter.notifyItemChanged(msgIndex)
                                            }
                                        }
                                    }, {
                                        ToastUtil.show(this, it.message.toString())
                                    })
                            }, { failFile ->
                                Logger.i("---验证文件发送---", "---文件上传失败-----")
                                Observable.create<Message> {
                                    val findMsg = pageImgMsgs.find { msg ->
                                        msg.localUrl == failFile.absolutePath
                                    }
                                    if (findMsg != null) {
                                        // A failed upload sets the row to progress 100 and
                                        // isSuccess 0 and saves it, so the row shows as failed.
                                        findMsg.longitude = 100.toDouble()
                                        findMsg.isSuccess = 0

                                        MessageDaoOpe.getInstance()
                                            .updateMessage(this@GroupChatActivity, findMsg)

                                        it.onNext(findMsg)
                                    }
                                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        val msgIndex = msgList.indexOf(it)
                                        if (it != null) {
                                            adapter.notifyItemChanged(msgIndex)
                                        }

                                    }, {

                                    })

                            }, { _, _ ->
                            })
                        }
                    }

                }
                //选择完照片结果
                3 -> {
                    val list = PictureSelector.obtainMultipleResult(dataResult)
                    val selectList = ArrayList<File>()
                    val videoList = ArrayList<VideoChooseBean>()
                    val failList = ArrayList<File>()   //太长的视频

                    var path: String
                    var fileName: String
                    if (list.isNotEmpty()) {
                        for (media in list) {
                            // A compressed pick uses the compressed path; otherwise the picker
                            // path, with a content URI resolved to a file path.
                            path = if (media.isCompressed) {
                                Logger.i("----验证选择图片---", "----压缩了----")
                                media.compressPath
                            } else {
                                Logger.i("----验证选择图片---", "----没有压缩----")
                                media.path
                            }

                            Logger.i("----验证选择图片---", "----选择出的路径--path--$path")
                            Logger.i("----验证选择图片---", "----media.fileName--${media.fileName}")
                            val localPath = if (path.startsWith("content")) {
                                UriPathUtil2.getFilePathFromContentUri(
                                    this@GroupChatActivity, Uri.parse(path)
                                ) ?: ""
                            } else {
                                path
                            }
                            fileName = if (media.fileName == null) {
                                if (path.startsWith("content")) {
                                    UriPathUtil2.getFilePathFromContentUri(
                                        this@GroupChatActivity, Uri.parse(path)
                                    )?.run {
                                        val tempFile = File(this)
                                        tempFile.name
                                    } ?: ""
                                } else {
                                    val tempFile = File(path)
                                    tempFile.name
                                }
                            } else {
                                media.fileName
                            }
                            val fileUseType = DealFileUtil.getFileUseType(fileName)
                            if (fileUseType == "video_type") {
                                // 121000 ms is two minutes and one second: a 120000 ms video is
                                // sent, a 121000 ms one is only counted for the toast.
                                if (media.duration >= 121000) {
                                    failList.add(
                                        File(
                                            path
                                        )
                                    )
                                } else {
                                    val choose = VideoChooseBean(media.fileName ?: "")
                                    choose.duration = media.duration
                                    choose.uriPath = path
                                    choose.absolutePath = if (path.startsWith("content")) {
                                        UriPathUtil2.getFilePathFromContentUri(
                                            this@GroupChatActivity,
                                            Uri.parse(path)
                                        ) ?: ""
                                    } else {
                                        path
                                    }
                                    videoList.add(choose)
                                }

                            } else if (fileUseType == "picture_type") {
                                // Uncompressed pictures use the resolved file path, while
                                // compressed ones use the compressed file.
                                if (!media.isCompressed) {
                                    selectList.add(File(localPath))
                                } else {
                                    selectList.add(File(path))
                                }
                            }
                        }
                    }
                    // 图片选择结果回调
                    if (failList.isNotEmpty()) {
                        ToastUtil.show(this@GroupChatActivity, "视频时长最大为2分钟")
                    }
                    if (videoList.isNotEmpty()) {
                        dealVideoFiles(videoList)
                    }
                    if (selectList.isNotEmpty()) {
                        Logger.i("----验证选择图片---", "----开始展示图片--")
                        pageImgMsgs.clear()
                        var subTime = System.currentTimeMillis().toString()
                        var index = 10
                        //组装部分消息
                        selectList.forEach {
                            index += 10
                            val localPath = it.absolutePath
                            val options = BitmapFactory.Options()
                            // Decoding bounds only reads the picture's width and height without
                            // loading its pixels.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(localPath, options)
                            val bitmapWidth = options.outWidth
                            val bitmapHeight = options.outHeight
                            val uuid = subTime + "@${it.name}@$index"
                            val imageMsg = MsgBean.ImgMsg.newBuilder()
                                .setImageId("")
                                .setWidth(bitmapWidth.toFloat())
                                .setHeight(bitmapHeight.toFloat())
                                .build()
                            val dbMsgFromImage = SendMsgToDBMsgUtil.getDbMsgFromImage(
                                userId,
                                targetId,
                                targetId,
                                imageMsg,
                                localPath, uuid,
                                sessionType = 2
                            )
                            pageImgMsgs.add(dbMsgFromImage)
                        }

                        if (pageImgMsgs.isNullOrEmpty().not()) {
                            onUpdateMsgs(pageImgMsgs)
                        }

                        // size and errorSize count files and failures in this batch; the failure
                        // callback compares them.
                        val size = selectList.size
                        var errorSize = 0
                        Logger.i("----验证上传---", "----上传的总数---size--$size")
                        selectList.forEach { sendFile ->
                            val manage = UpLoadFileUtil.getUpFileUtilInstance()
                            manage?.upLoadSingleFile(
                                this@GroupChatActivity,
                                sendFile,
                                { resultBean ->
                                    //上传成功后  1 发送消息  2 插入数据库
                                    Observable.create<Message> {
                                        val uuid = SendMsgHelper.getUUID()
                                        //发送消息
                                        val fileMsg = MsgBean.ImgMsg.newBuilder()
                                            .setImageId(resultBean.fileId)
                                            .setWidth(resultBean.imgWidth.toFloat()).setHeight(
                                                resultBean.imgHeight.toFloat()
                                            ).build()

                                        val sendMsg: ByteArray? =
                                            SendMsgHelper.getGroupMsgRequestMsg(
                                                targetId, targetName, targetLogo, fileMsg, uuid
                                            )
                                        val dbMsgFromFile = SendMsgToDBMsgUtil.getDbMsgFromImage(
                                            userId,
                                            targetId,
                                            targetId,
                                            fileMsg,
                                            resultBean.localUrl,
                                            uuid,
                                            sessionType = 2
                                        )
                                        val sendMsgImResult = ImService.sendMsg(sendMsg)
                                        if (!sendMsgImResult) {
                                            dbMsgFromFile.isSuccess = 0
                                        }
                                        dbMsgFromFile.longitude = 100.toDouble()
                                        //插入数据库
                                        MessageDaoOpe.getInstance()
                                            .insertMessage(
                                                this@GroupChatActivity,
                                                dbMsgFromFile
                                            )
                                        val sessionDB = SessionToDBUtil.getSessionDB(
                                            userId,
                                            targetName, targetLogo,
                                            0,
                                            dbMsgFromFile,
                                            2, isOpenTop = isOpenTop
                                        )
                                        SessionDaoOpe.getInstance().insertSession(
                                            this@GroupChatActivity,
                                            sessionDB
                                        )
                                        Logger.i(
                                            "---验证文件发送---",
                                            "---文件发送结果---isSucceed--$sendMsgImResult"
                                        )
                                        it.onNext(dbMsgFromFile)
                                    }.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                            val findMsg = pageImgMsgs.find { msg ->
                                                msg.localUrl == it.localUrl
                                            }
                                            if (findMsg != null) {
                                                val msgIndex = msgList.indexOf(findMsg)
                                                // A row that was removed in the meantime is skipped
                                                // rather than replaced.
                                                if (it != null && msgIndex >= 0) {
                                                    msgList.set(msgIndex, it)
                                                    adapter.notifyItemChanged(msgIndex)
                                                }
                                            }
                                        }, { err ->
                                            ToastUtil.show(
                                                this@GroupChatActivity,
                                                err.message.toString()
                                            )
                                        })
                                },
                                { failFile ->
                                    Logger.i("---验证文件发送---", "---失败======${failFile.absolutePath}")
                                    errorSize += 1
                                    var items = pageImgMsgs.find { msg ->
                                        msg.localUrl == failFile.absolutePath
                                    }
                                    if (items != null) {
                                        items.longitude = 100.toDouble()
                                        items.isSuccess = 0
                                        MessageDaoOpe.getInstance()
                                            .updateMessage(this@GroupChatActivity, items)
                                        // The failure callback is not known to run on the main
                                        // thread, so the redraw is posted to it.
                                        runOnUiThread {
                                            val row = msgList.indexOf(items)
                                            if (row >= 0) adapter.notifyItemChanged(row)
                                        }
                                    }
                                    // Every failure is written to the database and its row is
                                    // redrawn above. Once every file in the pick has failed, the
                                    // row of the last failed file is written and notified again.
                                    if (errorSize == size) {
                                        Observable.create<Message> {
                                            var findMsg = pageImgMsgs.find { msg ->
                                                msg.localUrl == failFile.absolutePath
                                            }
                                            if (findMsg != null) {
                                                findMsg.longitude = 100.toDouble()
                                                findMsg.isSuccess = 0

                                                MessageDaoOpe.getInstance()
                                                    .updateMessage(this@GroupChatActivity, findMsg)
                                            }
                                            it.onNext(findMsg!!)
                                        }.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                val msgIndex = msgList.indexOf(it)
                                                if (it != null) {
                                                    adapter.notifyItemChanged(msgIndex)
                                                }
                                            }, {

                                            })
                                    }

                                },
                                { _, _ ->
                                }
                            )
                        }
                    }
                }
                20002 -> {
                    // A result under 20002 opens the file chooser again with the same codes
                    // onNoDoubleClick uses.
                    DealFileUtil.chooseFiles(
                        this@GroupChatActivity, 20002,
                        901
                    )
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, dataResult)
        }
    }

    /**
     * Downloads what the page lacks on disk (image thumbnails, video covers, quoted and forwarded
     * thumbnails). Every download answers once, success or failure, and counts down; the page is
     * emitted when the last one has answered. A message whose file cannot be asked for (no file
     * id) is not counted, so a page where nothing can be fetched is emitted at once.
     */
    @SuppressLint("CheckResult")
    private fun downloadMissingFiles(lastMsgList: List<Message>, missingCount: Int, emitter: ObservableEmitter<List<Message>>) {
        Logger.i("---验证图片--需要下载----", "--missingCount--$missingCount")
        val needNetCount = Ref.IntRef()
        val downloads = ArrayList<() -> Unit>()
                    // Any message can fail existAtQuoteUrl. Types other than 3, 5, 16, 17 and 23
                    // then get no file id and are skipped below.
                    lastMsgList.forEach { msg ->
                        // 3 图片、23 文件转发、5 视频
                        if ((msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(
                                msg.localUrl
                            )) ||
                            (msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(
                                this, msg
                            )) ||
                            (!ChatQuoteTypeContentManager.existAtQuoteUrl(this, msg)) ||
                            (msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(
                                msg.videoImagePath
                            ))
                        ) {
                            /*如果本地图片文件不存在需要去下载*/
                            var videoFileId = ""
                            var newFileFolder = ""
                            var newFileName = ""
                            if (msg.msgType == 3) {
                                // Images are saved as msgId plus ".png" in the image cache; video
                                // covers under the same name in the screenshot folder.
                                newFileName = msg.msgId + ".png"
                                videoFileId = msg.fileId
                                newFileFolder = "image_cache_folder"
                            } else if (msg.msgType == 5) {
                                newFileName = msg.msgId + ".png"
                                videoFileId = msg.videoImageId
                                newFileFolder = "video_shot_screen_folder"
                            } else if (msg.msgType == 16 || msg.msgType == 17 || msg.msgType == 23) {
                                // If the quote helper throws, folder, name and file id stay empty
                                // strings, and the message is not downloaded.
                                try {
                                    val fileInfo = if (msg.msgType == 23)
                                        ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(msg)
                                        else  ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(msg)
                                    newFileFolder = fileInfo.fileFolder
                                    newFileName = fileInfo.fileName
                                    videoFileId = fileInfo.fileId
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                            // Without a file id or name nothing can be fetched, so the message is
                            // not counted.
                            if (videoFileId.isEmpty() || newFileName.isEmpty()) return@forEach
                            needNetCount.element++
                            downloads.add {
                            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                                this@GroupChatActivity,
                                videoFileId,
                                newFileFolder,
                                newFileName,
                                ShowMsgListResult(msg, this@GroupChatActivity, needNetCount, emitter, lastMsgList),
                                {
                                    if (msg.msgType == 3) {
                                        // A failed image loses its image paths, and a failed cover
                                        // loses its cover path, file name and size, so the row no
                                        // longer points at a file that is not there.
                                        msg.imgUrl = ""
                                        msg.localUrl = ""
                                    } else {
                                        msg.videoImagePath = ""
                                        msg.fileName = ""
                                        msg.fileSize = 0L
                                    }
                                    Logger.i("---验证图片--有部分获取URL失败----","--失败一次--")
                                    // the downloads answer on their own threads: one count down at a time
                                    val left = synchronized(needNetCount) { --needNetCount.element }
                                    if (left == 0) {
                                        emitter.onNext(lastMsgList.toMutableList())
                                    }
                                },
                                { _, _ -> }
                            )
                            }
                        }
                    }
        // With nothing queued, the page is emitted at once.
        if (needNetCount.element == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        } else {
            downloads.forEach { it() }
        }
    }

    /** The page after its downloads: shown oldest first, the placeholder last. */
    private fun onMissingFilesLoaded(list: List<Message>) {
                        hideTitleLoading()
                        msgList.clear()
                        if (list.isNotEmpty()) {
                            msgList.addAll(list.reversed())
                            dealMsgList()
                            msgList.add(placeHolder)
                            refreshAdapter()
                            showNewMsg()
                        }
    }

    /**
     * The error is only logged and the loading title hidden; msgList is left as it was.
     */
    private fun onMissingFilesLoadError(e: Throwable) {
                        Timber.i("1111: "+e.message)
                        hideTitleLoading()
    }
    /**
     * Copies member names and avatars from the stored group's user JSON onto each row and saves
     * every row. Rows whose sender is not found keep their names. Both callers run this before the
     * placeholder is appended.
     */
    private fun dealMsgList() {
        val userInfo = GroupDaoOpe.instance.queryGroupInfoByGroupId(this, targetId)
        val mems = GsonUtil.fromJson2(userInfo?.users, object : TypeToken<List<GroupMemberBean>>() {}.type) as List<GroupMemberBean>?
        if (!mems.isNullOrEmpty()) {
            msgList.forEach {
                val member = mems.find {
                        mem-> it.sendId == mem.id
                }
                it.sendName = member?.name ?: it.sendName
                it.sendHeader = member?.headimg ?: it.sendHeader
                MessageDaoOpe.instance.updateMessage(this, it)
            }
        }
    }

    /**
     * Marks the group page as open in ImService and sets showTag. It also keeps the keyboard down,
     * points NotifyUtil at this group, attaches the recorder views, and clears the session's
     * unread count with events for the session list and unread badge.
     */
    override fun onResume() {
        super.onResume()
        //群聊状态
        ImService.dealPageIsOpeningTagSet("tcp_group_chat_page", true)
        showTag = true
        //防止键盘弹起
        if (!mIsFirst) {
            if (currentFocus != null) {
                findViewById<EditText>(R.id.input).clearFocus()
            }
        } else {
            mIsFirst = false
        }

        NotifyUtil.getInstance().currentTarget = targetId
        // The recorder is attached to the content view and listener on every resume.
        audioRecordHelper.initView(this, findViewById(R.id.fl_content))
        audioRecordHelper.setListener(this)
        //更新会话状态
        targetId?.let {
            SessionDaoOpe.instance.querySessionByUid_SessionId(this, getUserId_2(), targetId)?.run {
                notReadCount = 0//设置未读数为0
                //更新未读数
                SessionDaoOpe.instance.updateSession(this@GroupChatActivity, this)
                //通知刷新会话列表,未读数量表
                EventBusUtils.sendEvent(EventBusEvent("tcp_session_change"))
                UnReadUtil.sendUnReadCountChanged(this@GroupChatActivity)
            }
        }
    }

    /**
     * Clears the page-open flag and stops any voice message that is playing.
     */
    override fun onPause() {
        super.onPause()
        ImService.dealPageIsOpeningTagSet("tcp_group_chat_page", false)
        /**如果语音播放的时候，突然跳转页面了，就让播放器停止播放*/
        adapter.playingVoiceOnPause()
    }

    /**
     * Appends one message before the placeholder: [a, b, P] plus c becomes [a, b, c, P], then the
     * list is rebound and scrolled to the end.
     */
    internal fun onUpdateMsg(msg: Message, isAge: Boolean = false) {
        if (msgList.contains(placeHolder)) {
            msgList.removeAt(msgList.indexOf(placeHolder))
        }
        msgList.add(msg)
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg()
    }

    /**处理选择的视频文件*/
    private fun dealVideoFiles(videoFiles: ArrayList<VideoChooseBean>) {
        val screenShots = ArrayList<File>()
        if (videoFiles.size <= 0) return
        videoFiles.forEach {
            val screenShot = DealFileUtil.getScreenShot(this, it.absolutePath)
            screenShot.takeIf { it != null }?.run { screenShots.add(this) }
        }
       pageVideoMsgs.clear()
        /**批量消息模式 以@拼接时间戳、截图文件名和序号*/
        val allBatchVideoMsgId: String = System.currentTimeMillis().toString()
        var batchNumber = 100

        screenShots.forEach {shot->
            batchNumber += 100
            val shotDef: ImImageInfo = DealFileUtil.getImgInfo(shot) ?: return@forEach
            val shotImage: MsgBean.ImgMsg = MsgBean.ImgMsg.newBuilder().setImageId("")
                .setWidth(shotDef.width.toFloat())
                .setHeight(shotDef.height.toFloat()).build()
            val batchVideoBean: MsgBean.VideoMsg = MsgBean.VideoMsg.newBuilder().setCover(shotImage)
                .setFileSize(0).setDuration(0)
                .setFileId("").build()
            val batchExtra = "$allBatchVideoMsgId@${shot.name}@$batchNumber"
            // Each screenshot is paired with its video by base name; with no match the row has an
            // empty video path.
            val originOne = videoFiles.find {video->
              File(video.absolutePath).nameWithoutExtension == shot.nameWithoutExtension
            }

            val message: Message =
                SendMsgToDBMsgUtil.getDbMsgFromVideo(
                    this.getUserId_2()!!,
                    targetId,
                    targetId,
                    batchVideoBean,
                    originOne?.absolutePath ?: "",
                    batchExtra,
                    0,
                    0, 2, shot.nameWithoutExtension +
                            ".mp4", videoImagePath = shotDef.path, text = "1"
                )
            pageVideoMsgs.add(message)
        }
        if (pageVideoMsgs.isNotEmpty()){
            onUpdateMsgs(pageVideoMsgs)
        }
        // total and limit only feed the progress values written to the log.
        var total = videoFiles.size
        var limit = 0
        // Counts shared by the upload callbacks of this batch: files still pending, files done.
        val size = Ref.IntRef().apply { element = videoFiles.size }
        val finishedCount = Ref.IntRef()
        //压缩视频
        if (videoFiles.isNotEmpty()) {

            videoFiles.forEach {video ->
                DealFileUtil.compressVideo(this,video.absolutePath,
                    { file: File ->
                        Logger.i(
                            "-------api-压缩-完成-----路径"
                            ,"--"+ video.absolutePath + "--"+file.absolutePath
                        )
                        // The compressed video and its screenshot are uploaded, then sent.
                        VideoCompressedHandler(video, screenShots, this, finishedCount, size)(file)
                        Logger.i(
                            "-------api-百分比-完成-----路径"
                            ,"--"+((limit + 1) / total * 100f).toString())
                        if ((limit + 1) / total * 100f == 100f) {
                            Logger.i(
                                "-------api-所有-完成-----路径"
                                ,"--"+ screenShots.size)
                        }
                    },
                    { failFile: File ->
                        Logger.i(
                            "-------api-压缩----失败",
                            "--")
                        VideoCompressFailHandler(size, finishedCount, this)(failFile)
                    },
                    { progress: Float ->
                        runOnUiThread {
                            val percent = if (total > 1) (limit.toFloat() * 100f + progress) / total.toFloat() else progress
                            Logger.i("-------api-压缩-进度-----", "--$percent")
                        }
                    }
                    )
            }

        }

    }


    /**
     * Fetches one offline page between timeEnd and time, saves it on the io thread and hands it to
     * OffLineMsgSuccessHandler. Without an IM token neither callback runs, so a caller waiting on
     * them gets no answer.
     */
    private fun getOffLineMsgOneTime(timeEnd: Long, time: Long, isShowMore: Boolean, onSuccess: (List<Message>) -> Unit, failedOperation: (String) -> Unit) {
        if (UserHolder.imTokenBean?.token == null) return
        lifecycleScope.launch {
            try {
                val list = vm.fetchOfflineGroupMsgList(targetId, timeEnd, time, offLineMsgPage, vm.PAGESIZE)
                val saved = withContext(Dispatchers.IO) {
                    ImServiceNetUtil.saveOffLineGroupMsgListSuspend(this@GroupChatActivity, userId_2, list)
                }
                // The saved page also moves the offline break point (OffLineMsgSuccessHandler).
                OffLineMsgSuccessHandler(this@GroupChatActivity, list, timeEnd, isShowMore, onSuccess)(saved)
            } catch (e: Exception) {
                // Any failure, from the fetch or the save, reaches failedOperation with the
                // exception's message, or "" when it has none.
                failedOperation(e.message ?: "")
            }
        }
    }

    /**
     * Loads the page before the oldest message shown; size is the clear-record time, below which
     * nothing is loaded (-1 for none). Thumbnails the page lacks are downloaded first; each
     * download answers once and counts down, and the page is merged when the last has answered.
     */
    @SuppressLint("CheckResult")
    fun queryMoreMsg(size: Long) {
        Observable.create<List<Message>> {
            queryMoreMsgFromDb(size, it)
        }.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe { moreMsgList ->
                    if (moreMsgList.isNotEmpty()) {
                        // Names and avatars are refreshed before the downloads, so rows merged
                        // later already carry them.
                        dealMoreMsgList(moreMsgList)
                        val needNetCount = Ref.IntRef()
                        val downloads = ArrayList<() -> Unit>()
                            Observable.create<MutableList<Message>> { emitter ->
                                moreMsgList.forEach { msg ->
                                    // 本地文件或缩略图地址缺失时才需要下载
                                    if (msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(msg.localUrl) || !ChatQuoteTypeContentManager.existAtQuoteUrl(this, msg) || msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(this, msg) || msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(msg.videoImagePath)) {
                                        val fileId: String
                                        val fileFolder: String
                                        val fileName: String
                                        when (msg.msgType) {
                                            //图片的缩略图
                                            3 -> {
                                                fileName = "${msg.msgId}.png"
                                                fileId = msg.fileId
                                                fileFolder = "image_cache_folder"
                                            }
                                            //视频截图
                                            5 -> {
                                                fileName = "${msg.msgId}.png"
                                                fileId = msg.videoImageId
                                                fileFolder = "video_shot_screen_folder"
                                            }
                                            //转发其他消息类型的缩略图地址
                                            23 -> {
                                                Timber.i("循环下载")
                                                var tfileName = ""
                                                var tfileId = ""
                                                var tfileFolder = ""
                                                try {
                                                    // An exception from the quote helper leaves the name
                                                    // and id empty, so the message is skipped below.
                                                    val params = ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(msg)
                                                    tfileFolder = params.fileFolder
                                                    try {
                                                        tfileName = params.fileName
                                                        tfileId = params.fileId
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                fileName = tfileName
                                                fileId = tfileId
                                                fileFolder = tfileFolder
                                            }
                                            16, 17 -> {
                                                var tfileName = ""
                                                var tfileId = ""
                                                var tfileFolder = ""
                                                try {
                                                    val params = ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(msg)
                                                    tfileFolder = params.fileFolder
                                                    try {
                                                        tfileName = params.fileName
                                                        tfileId = params.fileId
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                fileName = tfileName
                                                fileId = tfileId
                                                fileFolder = tfileFolder
                                            }
                                            else -> {
                                                fileId = ""
                                                fileFolder = ""
                                                fileName = ""
                                            }
                                        }

                                        // A message whose file cannot be asked for is not counted.
                                        if (fileId.isEmpty() || fileName.isEmpty()) return@forEach
                                        needNetCount.element++
                                        showLog("cosDownload 下载收到视频文件12")
                                        downloads.add {
                                        UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this, fileId, fileFolder, fileName,
                                            DownloadedFileUpdateHandler(msg, this, needNetCount, emitter, moreMsgList.toMutableList()), {
                                            if (msg.msgType == 3) {
                                                msg.imgUrl = ""
                                                msg.localUrl = ""
                                            } else {
                                                msg.videoImagePath = ""
                                                msg.fileName = ""
                                                msg.fileSize = 0L
                                            }
                                            Logger.i(
                                                "---验证图片--有部分获取URL失败----", "--失败一次--"
                                            )
                                            // Callbacks may answer on different threads, so each
                                            // count-down is done under a lock on the counter.
                                            val left = synchronized(needNetCount) { --needNetCount.element }
                                            if (left == 0) {
                                                emitter.onNext(moreMsgList.toMutableList())
                                            }
                                        }, ReceiveImMsgLongsNoOp3)
                                        }
                                    }
                                }
                                // When nothing needs a download, the page is merged right away;
                                // otherwise the downloads start once all are counted.
                                if (needNetCount.element == 0) {
                                    emitter.onNext(moreMsgList.toMutableList())
                                } else {
                                    downloads.forEach { it() }
                                }
                            }.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                // This merges the page once, after the last download callback has
                                // run.
                                onMoreMsgListLoaded(it)
                            }
                    } else {
                        // An empty page ends the pull-down as failed. queryMoreMsgFromDb also ends
                        // it itself on the paths where it emits nothing.
                        findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
                    }
                }
    }

    /**
     * Like dealMsgList, but reads the in-memory group info from the last fetch. It does nothing
     * until that fetch has answered.
     */
    private fun dealMoreMsgList(list: List<Message>) {

        if (::groupInfoNewBean.isInitialized) {
            val usersList = GsonUtil.fromJson2<List<GroupMemberBean>>(groupInfoNewBean.users, object : TypeToken<List<GroupMemberBean>>() {}.type)
            if (!usersList.isNullOrEmpty()) {
                list.forEach { msg ->
                    val bean = usersList.firstOrNull { it.id == msg.sendId }
                    msg.sendName = bean?.name ?: msg.sendName
                    msg.sendHeader = bean?.headimg ?: msg.sendHeader
                    MessageDaoOpe.instance.updateMessage(this@GroupChatActivity, msg)
                }
            }
        }
    }

    /**
     * Opens group info for a result, so leaving the group there (GROUP_CHAT_BACK) closes this
     * chat.
     */
    private fun watchIMMsgDetail() {
        val intent = Intent(mContext!!, GroupChatInfoActivity::class.java)
        intent.putExtra("targetName", targetName)
        intent.putExtra("targetId", targetId)
        startActivityForResult(intent, GROUP_CHAT_BACK)
    }

    /**
     * The call hint shows and the member row hides; showGroupCallMembers swaps them.
     */
    fun showGroupCallTip() {
        findViewById<LinearLayout>(R.id.imVcHintLayout).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.imVcMemberLayout).visibility = View.GONE
    }

    fun hideGroupCallTip() {
        findViewById<LinearLayout>(R.id.imVcHintLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.imVcMemberLayout).visibility = View.GONE
    }

    /**
     * 依次收起表情、录音、更多面板或软键盘，有收起的返回true
     */
    private fun closeBottomAndKeyboard(): Boolean {
        // Closes one thing per call, in this order: emoji panel, voice panel, more panel,
        // keyboard. It returns false when nothing was open.
        return when {
            isEmojiShow -> {
                toggleEmojiLayout()
                true
            }
            isEmojiShow -> {
                toggleEmojiLayout()
                true
            }
            isVoiceShow -> {
                toggleAudioLayout()
                true
            }
            isMoreShow -> {
                toggleMoreLayout()
                true
            }
            findViewById<EditText>(R.id.input).hasFocus() -> {
                hideSoftKeyBoard()
                true
            }
            else -> false
        }
    }

    /**
     * Each toggle returns the panel's new visibility, which becomes the flag.
     */
    private fun toggleEmojiLayout() {
        isEmojiShow = emojiHelper.toggle()
    }

    private fun toggleAudioLayout() {
        isVoiceShow = audioRecordHelper.toggle()
    }

    /**
     * The more panel is toggled by its own visibility, and the flag follows.
     */
    private fun toggleMoreLayout() {
        if (binding.funcLayout.llMoreFunc.visibility == View.VISIBLE) {
            binding.funcLayout.llMoreFunc.visibility = View.GONE
            isMoreShow = false
        } else {
            binding.funcLayout.llMoreFunc.visibility = View.VISIBLE
            isMoreShow = true
        }
    }

    private fun hideSoftKeyBoard() {
        if (findViewById<EditText>(R.id.input).hasFocus()) findViewById<EditText>(R.id.input).clearFocus()
        try {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager)
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; any error from the input manager
            // is ignored.
            inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.input).windowToken, 2)
        } catch (ignore: Exception) {
        }
    }

    private fun showNewMsg(moveForce: Boolean = false) {
        // Scrolls to the last row, which is the placeholder once a page is shown, unless it is
        // already fully visible. moveForce scrolls in any case. Posting lets pending layout from a
        // rebind finish first.
        if (msgList.isNotEmpty() && (moveForce || msgLayoutManager.findLastCompletelyVisibleItemPosition() != msgList.lastIndex)) {
            findViewById<RecyclerView>(R.id.rv_content_list).postDelayed({ findViewById<RecyclerView>(R.id.rv_content_list).scrollToPosition(msgList.lastIndex) }, 0)
        }
    }


    private fun showSoftKeyBoard() {
        findViewById<EditText>(R.id.input).requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById<EditText>(R.id.input), 0)
    }

    /**
     * The picked location returns under request code 2 and is sent as a group message in
     * onActivityResult.
     */
    fun dealLocationClick() {
        val intent = Intent(this, IMLocationDetailActivity::class.java)
        intent.putExtra("type", "selectMapLocation")
        startActivityForResult(intent, 2)
    }
    override fun onBackPressed() {
        // Back first leaves multi-select.
        if (vm.isMultiMsg()) {
            vm.changeNormalMsg()
            return
        }
        super.onBackPressed()
    }


    override fun onStop() {
        super.onStop()
        showTag = false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // For the record permission (1110), the record controls are reset in every case. The user
        // must press record again after granting, and a denial points them to settings.
        if (requestCode == 1110) {
            if (permissions.isEmpty() || grantResults.isEmpty()) {
                audioRecordHelper.updateCancelUi()
                return
            }
            if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                toastShort("您拒绝了录音权限，请在设置中打开")
            } else {
                toastShort("请重新按下录音键")
            }
            audioRecordHelper.updateCancelUi()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Swaps the call hint for the member row and redraws the avatars.
     */
    private fun showGroupCallMembers() {
        findViewById<LinearLayout>(R.id.imVcHintLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.imVcMemberLayout).visibility = View.VISIBLE
        callMemberAdapter.notifyDataSetChanged()
    }

    /**
     * Asks the call service to join the running call. An answer with errorCode 1 carries appid and
     * sig in success, and the room is entered with the meeting id and roomId stored from the call
     * check. Without a running call the tip is hidden.
     */
    private fun joinGroupCall(){
        if (null != groupCallData){
            val bundle = Bundle()
            bundle.putString("meetingId",groupCallData?.optString("id"))
            bundle.putString("userId",userId)
            vcService?.service("joinGroupCall",bundle){
                showLog("加入群通话返回结果 >>>[$it]<<<")
                if (it.isBlank()){
                    toastShort("进入通话失败")
                }else{
                    val bean = GsonUtil.gson.fromJson(it,CommonResult::class.java)
                    if (bean != null){
                        if (bean.errorCode==1){
                            try {
                                val success = JSONObject(GsonUtil.toJson(bean.success))
                                val appid = success.optInt("appid")
                                val sig = success.optString("sig")
                                enterRoom(
                                    targetId,
                                    groupCallData!!.optString("id"),
                                    groupCallData!!.optInt("roomId"),
                                    appid, sig
                                )
                            } catch (e: Exception) {
                                toastShort("进入通话失败")
                            }
                        }else{
                            toastShort("进入通话异常")
                        }
                    }else{
                        toastShort("进入通话失败")
                    }
                }
            }
        }else{
            hideGroupCallTip()
        }
    }

    /**
     * Hands the call type, meeting, room, credentials and group name and logo to the call
     * service's room page; its result callback does nothing.
     */
    private fun enterRoom(groupId:String?,meetingId:String,roomId:Int,appid:Int,sig:String?){
        val bundle = Bundle()
        // 1 语音 2视频
        bundle.putInt("callType",callType)
        bundle.putString("meetingId",meetingId)
        bundle.putString("groupId",groupId)
        bundle.putInt("roomId",roomId)
        bundle.putInt("appid",appid)
        bundle.putString("sig",sig)
        bundle.putString("groupName",targetName)
        bundle.putString("groupLogo",targetLogo)
        vcService?.openPageWithResult(this,
            "enterRoom",
            bundle) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the session-open flag set in initIntent.
        ImService.dealSessionIsOpeningTagSet(targetId,false)
    }

    /**
     * Puts the row at index at the very top of the list with no offset.
     */
    internal fun mscrollTo(index : Int){
        msgLayoutManager.scrollToPositionWithOffset(index,0)
    }

    /** The history record's messages, newest first, from the record's time on (type 8 left out). */
    private fun getMessageFromDb(): MutableList<Message> {
        return MessageDaoOpe.instance.queryMessageListByUid_SessionIdByHistoryTime(
            this@GroupChatActivity,
            getUserId_2(),
            targetId,
            historyMsg.time
        )?.toMutableList() ?: ArrayList()
    }

    /** Opens the chat at a history record: its messages from the database, then onHistoryMsgListLoaded. */
    internal fun showHistoryMsgList(){
        Observable.create<MutableList<Message>> {
            it.onNext(getMessageFromDb())
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { onHistoryMsgListLoaded(it) }
    }

    /** The history page lacks files: they are downloaded, then the page is shown. */
    private fun showHistoryMsgList(lastMsgList: MutableList<Message>) {
                val needNetCount = Ref.IntRef().apply { element=0 }
                val downloads = ArrayList<() -> Unit>()

                // Only messages that need a thumbnail fetched affect what this emits: each
                // queued download counts needNetCount up, each callback counts it down, and the
                // list goes downstream when the count is back at zero.
                Observable.create<MutableList<Message>> { emitter ->
                    lastMsgList.forEach { msg->
                        // 3: image, 23: quote, 5: video; download the thumbnail when it is missing locally
                        if(msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(msg.localUrl)
                            || msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(this, msg)
                            || msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(msg.videoImagePath)){

                            // For type 23 these fields come from the quote helper; if it throws
                            // they stay empty and the message is not downloaded.
                            var fileName = ""
                            var fileFolder = ""
                            var fileId = ""
                            when(msg.msgType){
                                3 ->{
                                    fileName = "${msg.msgId}.png"
                                    fileFolder = "image_cache_folder"
                                    fileId = msg.fileId
                                }
                                5 ->{
                                    fileName = "${msg.msgId}.png"
                                    fileFolder = "video_shot_screen_folder"
                                    fileId = msg.videoImageId
                                }
                                23 -> {
                                    try {
                                        fileName = ""
                                        Timber.i("循环下载")
                                        val roamPictureMessage=ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(msg)
                                        fileFolder=roamPictureMessage.fileFolder
                                        fileName=roamPictureMessage.fileName
                                        fileId=roamPictureMessage.fileId
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                16,17 -> {
                                    try {
                                        fileName = ""
                                        val roamPictureMessage=ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(msg)
                                        fileFolder=roamPictureMessage.fileFolder
                                        fileName=roamPictureMessage.fileName
                                        fileId=roamPictureMessage.fileId
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            if (fileId.isEmpty() || fileName.isEmpty()) return@forEach
                            needNetCount.element += 1
                            downloads.add {
                            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this@GroupChatActivity,fileId,fileFolder,fileName,
                                ShowHistoryMsgListFileCallback(msg, this, needNetCount, emitter, lastMsgList),{
                                toastShort("下载失败")
                                if (msg.msgType == 3){
                                    msg.imgUrl = ""
                                    msg.localUrl = ""
                                }else{
                                    msg.videoImagePath = ""
                                    msg.fileName = ""
                                    msg.fileSize = 0L
                                }
                                val left = synchronized(needNetCount) { --needNetCount.element }
                                if(left == 0) {
                                    emitter.onNext(lastMsgList.toMutableList())
                                }
                            },ShowHistoryMsgListLongsNoOp)
                            }
                        }
                    }
                    if (needNetCount.element == 0) {
                        emitter.onNext(lastMsgList.toMutableList())
                    } else {
                        downloads.forEach { it() }
                    }
                }.compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe ({
                        // The delivered page is reversed in place to oldest first and replaces
                        // msgList, with the placeholder last.
                        msgList.clear()
                        if (!it.isNullOrEmpty()){
                            //添加历史记录
                            it.reverse()
                            this.msgList.addAll(it)
                            //添加一个占位消息
                            this.msgList.add(placeHolder)
                            refreshAdapter()
                            // The match is by msgId against historyMsg; with no match, indexOf
                            // returns -1.
                            val message = this.msgList.firstOrNull { d-> d.msgId==historyMsg.msgId }
                            mscrollTo(this.msgList.indexOf(message))
                        }
                    }){
                    }
    }

    /**
     * 1 is labelled voice and any other value video, so the call type 2 reads as video in the tip.
     */
    fun getCallTypeName(type: Int): String {
        return if (type == 1) "语音" else "视频"
    }

    override fun onCancel() {
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
