package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.google.gson.reflect.TypeToken
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.message.R
import com.norrarix.message.emoji.EmojiHelper
import com.norrarix.message.record.AudioRecordHelper
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.GroupChatInfoActivity
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(),
    TcpGroupMessageAdapter.SendFailed,
    TcpGroupMessageAdapter.OnClickListener,
    TcpGroupMessageAdapter.OnLongClickListenter,
    RecordListener {

    private var showTag = false

    @JvmField
    @Autowired
    var targetName: String? = null
    private var targetId: String? = null
    private var type: String? = null
    private lateinit var msgLayoutManager: LinearLayoutManager
    private lateinit var callMemberAdapter: MyAdapter<String>

    private lateinit var msgList: ArrayList<Message>
    private var isVoiceShow: Boolean = false
    private var isEmojiShow = false
    private var isMoreShow = false
    private lateinit var emojiHelper: EmojiHelper
    private lateinit var audioRecordHelper: AudioRecordHelper

    lateinit var groupInfoNewBean: GroupInfoDbBean

    private var offLineMsgPage = 0

    companion object


    /**
     * Loads one page (offLineMsgPage) of offline group messages between time and timeEnd. It saves
     * the page under userId_2, then passes it on. Without an im token it returns before any
     * request, so neither callback runs.
     */
    private fun getOffLineMsgOneTime(timeEnd: Long, time: Long, isShowMore: Boolean, onSuccess: (List<Message>) -> Unit, failedOperation: (String) -> Unit) {
        if (UserHolder.imTokenBean?.token == null) return
        ImServiceNetUtil.getOffLineGroupMsgListByPage(
                bindToLifecycle(),
                UserHolder.imTokenBean?.token!!,
                targetId, offLineMsgPage, timeEnd, time, { list ->
            ImServiceNetUtil.saveOffLineGroupMsgList(this, userId_2!!, list) {
                onOffLineGroupMsgSaved(list, timeEnd, isShowMore, onSuccess)
            }
        }, {
            failedOperation(it)
        })
    }

    @SuppressLint("CheckResult")
    fun queryMoreMsg(size: Long) {
        Observable.create<List<Message>> {
            // The anchor is the timeStamp of the earliest loaded message; with an empty list it
            // falls back to the current time, so the newest page is loaded. The result is reversed
            // before prepending so msgList keeps its last index as the newest message, which
            // showNewMsg relies on.
            val msgQueryList = (MessageDaoOpe.instance.queryUserSpecialMessageList(this@GroupChatActivity, userId_2!!, targetId!!, (msgList.firstOrNull()?.timeStamp
                    ?: System.currentTimeMillis()), size.toInt())).asReversed()
            // msgList is changed here on the io scheduler; the adapter is notified later, on the
            // main thread.
            msgList.addAll(0, msgQueryList)
            it.onNext(msgQueryList)
            it.onComplete()
        }.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe { moreMsgList ->
                    if (moreMsgList.isNotEmpty()) {
                        dealMoreMsgList(moreMsgList)
                        // This is a var because each download callback decrements it. The second
                        // refresh fires when it reaches zero.
                        var needNetCount = moreMsgList.count { it.msgType == 3 || it.msgType == 5 || it.msgType == 16 || it.msgType == 17 || it.msgType == 23 }
                        // When nothing needs a download, the list is refreshed right away.
                        if (needNetCount == 0) {
                            findViewById<RecyclerView>(R.id.rv_content_list).adapter?.notifyDataSetChanged()
                        } else {
                            Observable.create<List<Message>> { it2 ->
                                moreMsgList.forEach { msg ->
                                    // 本地文件或缩略图地址缺失时才需要下载
                                    if (msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(msg.localUrl) || !ChatQuoteTypeContentManager.existAtQuoteUrl(msg) || msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(msg) || msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(msg.videoImagePath)) {
                                        // These vals are assigned exactly once in every branch of
                                        // the when, so a new type must set all three.
                                        val fileId: String
                                        val fileFolder: String
                                        val fileName: String
                                        when (msg.msgType) {
                                            //图片的缩略图
                                            3 -> {
                                                // The file is named after msgId, so loading the same
                                                // message again targets the same file.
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
                                                // If the helper throws, all three stay empty
                                                // strings. If only reading name or id throws, the
                                                // folder is kept. The download is still requested
                                                // with whatever values remain.
                                                try {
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

                                        showLog("cosDownload 下载收到视频文件12")
                                        UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(this, fileId, fileFolder, fileName, {
                                            // Success rechecks the local file. For type 3, imgUrl
                                            // takes localUrl; for type 5, videoImagePath takes
                                            // fileName. Each change is written back to the
                                            // database.
                                            if (msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(msg.localUrl)) {
                                                Timber.i("objectUrl_more: success:")
                                                msg.imgUrl = msg.localUrl
                                                MessageDaoOpe.instance.updateMessage(this@GroupChatActivity, msg)
                                            } else if (msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(msg.videoImagePath)) {
                                                msg.videoImagePath = msg.fileName
                                                MessageDaoOpe.instance.updateMessage(this@GroupChatActivity, msg)
                                            }
                                            // Success and failure both decrement, so a failed
                                            // download does not hold back the refresh. Only the
                                            // last finisher emits.
                                            needNetCount--
                                            if (needNetCount == 0) {
                                                it2.onNext(moreMsgList.toMutableList())
                                            }
                                        }, {
                                            // On failure, type 3 clears its image paths. Every
                                            // other type clears video path, fileName and fileSize,
                                            // including 16, 17 and 23.
                                            if (msg.msgType == 3) {
                                                msg.imgUrl = ""
                                                msg.localUrl = ""
                                            } else {
                                                msg.videoImagePath = ""
                                                msg.fileName = ""
                                                msg.fileSize = 0L
                                            }
                                            needNetCount--
                                            Logger.i(
                                                "---验证图片--有部分获取URL失败----", "--失败一次--"
                                            )
                                            if (needNetCount == 0) {
                                                it2.onNext(moreMsgList.toMutableList())
                                            }
                                        }, {
                                            // This error callback does not decrement needNetCount,
                                            // so no refresh is emitted for it.
                                            Timber.i("objectUrl_more: onError:")
                                        })
                                    }
                                }

                            }.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                // This refreshes the whole list once, after the last download
                                // callback has run.
                                findViewById<RecyclerView>(R.id.rv_content_list).adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
    }

    /**
     * Does nothing until groupInfoNewBean is initialized or while its users list is empty. A
     * sender not found among the members keeps the existing name and header. Every message is
     * written back, even when unchanged.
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

    private fun watchIMMsgDetail() {
        val intent = Intent(mContext!!, GroupChatInfoActivity::class.java)
        intent.putExtra("targetName", targetName)
        intent.putExtra("targetId", targetId)
        // The result comes back to this activity with request code 8.
        startActivityForResult(intent, 8)
    }

    /**
     * Shows only the hint; the member list is always hidden here.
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
        // Only the first true branch runs, so one call closes at most one thing. The emoji panel
        // goes first, then voice, then more, then the keyboard.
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

    private fun toggleEmojiLayout() {
        // The flag takes the helper's return value, so it follows the helper's actual state rather
        // than a local flip.
        isEmojiShow = emojiHelper.toggle()
    }

    private fun toggleAudioLayout() {
        isVoiceShow = audioRecordHelper.toggle()
    }

    private fun toggleMoreLayout() {
        // The view's visibility decides the toggle; isMoreShow only mirrors it for
        // closeBottomAndKeyboard.
        if (findViewById<LinearLayout>(R.id.ll_more_func)!!.visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ll_more_func)!!.visibility = View.GONE
            isMoreShow = false
        } else {
            findViewById<LinearLayout>(R.id.ll_more_func)!!.visibility = View.VISIBLE
            isMoreShow = true
        }
    }

    private fun hideSoftKeyBoard() {
        // Focus is cleared first, so the next closeBottomAndKeyboard call no longer matches the
        // keyboard branch.
        if (findViewById<EditText>(R.id.input).hasFocus()) findViewById<EditText>(R.id.input).clearFocus()
        // Failures from the input method service are ignored; focus has already been cleared
        // above.
        try {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager)
            inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.input).windowToken, 2)
        } catch (ignore: Exception) {
        }
    }

    private fun showNewMsg(moveForce: Boolean = false) {
        // Scrolls only with a non-empty list, and only when the last item is not fully visible,
        // unless moveForce is set.
        if (msgList.isNotEmpty() && (moveForce || msgLayoutManager.findLastCompletelyVisibleItemPosition() != msgList.lastIndex)) {
            // Posting, even with zero delay, runs the scroll after work already queued on the main
            // thread, such as layout after an adapter change.
            findViewById<RecyclerView>(R.id.rv_content_list).postDelayed({ findViewById<RecyclerView>(R.id.rv_content_list).scrollToPosition(msgList.lastIndex) }, 0)
        }
    }


    private fun showSoftKeyBoard() {
        findViewById<EditText>(R.id.input).requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById<EditText>(R.id.input), 0)
    }

    fun dealLocationClick() {
        val intent = Intent(this, IMLocationDetailActivity::class.java)
        intent.putExtra("type", "selectMapLocation")
        // The picked location comes back with request code 2.
        startActivityForResult(intent, 2)
    }


    override fun onStop() {
        super.onStop()
        showTag = false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Empty result arrays leave the recording UI reset without a toast. In every branch the
        // recording is cancelled, so the user must press the record key again.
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
     * Swaps the hint for the member list and refreshes it from callMemberAdapter's current data.
     */
    private fun showGroupCallMembers() {
        findViewById<LinearLayout>(R.id.imVcHintLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.imVcMemberLayout).visibility = View.VISIBLE
        callMemberAdapter.notifyDataSetChanged()
    }

}
