/*
 * Backs a chat screen: LiveData fields carry loading state, the new-message popup, unread and
 * unseen counts, multi-select mode and list refresh or scroll requests to the UI. Offline single
 * and group messages are fetched page by page over Retrofit, saved to the local database, and then
 * checked against pageList to decide whether a breakpoint row (a recorded gap in history) is
 * cleared or added. minTime and pageList are state shared between those save steps and the
 * coroutine helpers that receive this ViewModel, so pageList should hold the shown page before
 * offline batches are saved. It also sends read receipts and uploads images or compressed videos.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.AtQuoteMsg
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.dalvirix.library.im.util.IMLongClickUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ext.countDownCoroutines
import com.scwang.smart.refresh.header.ClassicsHeader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

open class ChatViewModel : ViewModel() {

    companion object {
        /**
         * Runs once when the class is first initialized and overwrites the static ClassicsHeader
         * labels, so every ClassicsHeader in the process shows these texts ("view more history",
         * "loading", "no more history"), not just this screen.
         */
        init {
            Timber.i("执行ChatViewModel。。。 init")
            ClassicsHeader.REFRESH_HEADER_PULLING = "查看更多历史消息"
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载..."
            ClassicsHeader.REFRESH_HEADER_LOADING = ""
            ClassicsHeader.REFRESH_HEADER_RELEASE = ""
            ClassicsHeader.REFRESH_HEADER_FINISH = ""
            ClassicsHeader.REFRESH_HEADER_FAILED = "没有更多历史消息"
            ClassicsHeader.REFRESH_HEADER_SECONDARY = ""
            ClassicsHeader.REFRESH_HEADER_UPDATE = ""
        }

    }

    /**
     * Compared against MSG_SELECTED (1) in msgStatus; the private setter keeps it at 0 unless this
     * class changes it.
     */
    var MSG_NORMAL = 0 //正常消息显示操作模式
        private set

    //拉取离线消息处理：页数
    var offLineMsgPage = 0
        private set

    //离线消息的最小发送时间
    internal var minTime: Long = 0

    //拉取离线消息量
    internal var haveOffLineMsgCount = 0

    val loading = MutableLiveData<Boolean>()

    fun disMissLoading() {
        // postValue lets this be called from background coroutines as well as the main thread.
        loading.postValue(false)
    }

    val unShowMsgCount = MutableLiveData<Int>()//记录不在界面上展示的消息数量
    val showNewMsgPopLive = MutableLiveData<Boolean>()
    val topUnreadShow = MutableLiveData<Int>(0) //顶部未读消息数
    val bottomArrowIcon = MutableLiveData<Boolean>(false)

    /**
     * 检查@或回复消息所引用的图片、视频缩略图是否需要下载，返回需要下载的数量
     */
    fun dealAtQuote(context: Context, msg: Message?): Int {
        // A null message needs no downloads.
        if (msg == null) {
            return 0
        }
        var size = 0
        // Only types 16 and 17 carry AtQuoteMsg JSON in extendThree; every other type returns 0.
        if (msg.msgType == 16 || msg.msgType == 17) {
            try {
                val bean = GsonUtil.gson.fromJson(msg.extendThree, AtQuoteMsg::class.java)
                if (bean?.quoteInfo != null) {
                    val msgQuote = bean?.quoteInfo!!
                    // A quoted image (3) looks up its thumbnail by fileId and a quoted video (5)
                    // by videoImageId; since one quote has one type, the result is 0 or 1, for
                    // example 1 for a type-16 message quoting a video whose cover is not cached.
                    if (msgQuote.msgType == 3) {
                        val didThumbExist = FileThumbUtil.thumbIsExist(context, msgQuote.fileId)
                        if (!didThumbExist) {
                            size++
                        }
                    }
                    if (msgQuote.msgType == 5) {
                        val didThumbExist = FileThumbUtil.thumbIsExist(context, msgQuote.videoImageId)
                        if (!didThumbExist) {
                            size++
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        return size
    }


    //界面上不展示的消息数量
    private fun updateUnShowMsg() {
        // Starts from 0 when the LiveData was never set, so the first unseen message posts 1.
        val count = unShowMsgCount.value ?: 0
        unShowMsgCount.postValue(count + 1)
    }

    //清空未展示的消息数量
    fun clearUnShowMsg() {
        unShowMsgCount.postValue(0)
    }

    //显示新消息弹窗
    private var mCountdownJob: Job? = null

    fun startShowNewMsgPop() {
        // Cancelling the old job first means a new message restarts the 3-step countdown instead
        // of running two at once.
        mCountdownJob?.cancel()
        // Of the callbacks passed to countDownCoroutines, one shows the popup and adds one to
        // unShowMsgCount, and the other hides it and cancels this job.
        mCountdownJob = countDownCoroutines(3, viewModelScope, {
        }, {
            showNewMsgPopLive.postValue(true)
            updateUnShowMsg()
        }, {
            showNewMsgPopLive.postValue(false)
            mCountdownJob?.cancel()
        })
    }


    //for 用户点击多选，显示消息样式
    val MSG_SELECTED = 1
    /**
     * Holds MSG_NORMAL or MSG_SELECTED; UI observers switch the list between plain and
     * multi-select layout.
     */
    val msgStatus = MutableLiveData<Int>()

    //删除之后，刷新整个界面list接口
    val msgListDelResult = MutableLiveData<List<Message>>()

    //刷新整个界面list接口--selected，normal
    val refreshList = MutableLiveData<List<Message>>()

    //结束刷新
    val smartViewFinishRefresh = MutableLiveData<Boolean>()

    //for 滚动到指定的消息位置
    val mscrollTo = MutableLiveData<Int>()

    //初始化时数据库拉取的消息
    internal var firstMsgList: MutableList<Message> = ArrayList()

    //SmartRefreshView 每次加载的分页消息
    internal var pageList: MutableList<Message> = ArrayList()

    //分页尺寸
    val PAGESIZE = 30

    //更多的历史消息列表
    internal var moreMsgList: MutableList<Message> = ArrayList()

    fun sendReadMsg(context: Context, imSessionId: String?) {
        //禁忌：不要改变这里获取最后一个消息的逻辑
        val lastMsg =
            MessageDaoOpe.getInstance().queryLeftLastMessageByUid_SessionId(context, UserHolder.getUserId(), imSessionId)

        // With no stored message for the session, no receipt is sent.
        if (lastMsg != null) {
            // The receipt carries exactly one msgId, the one from lastMsg.
            val readMsg = MsgBean.ReadMsg.newBuilder()
                .addMsgId(lastMsg.msgId)//最后一条消息
                .build()
            val msgEntity =
                SendMsgHelper.getC2CMsgRequestMsg(imSessionId,
                    readMsg,
                    SendMsgHelper.getUUID())
            // A null request from SendMsgHelper is skipped without error.
            if (msgEntity != null) {
                ImService.sendMsg(msgEntity)
            }
        }
    }

    fun notifyTopUnreadShow(count: Int) {
        topUnreadShow.postValue(count)
    }

    fun resetTopArrow(show: Boolean) {
        bottomArrowIcon.postValue(show)
    }

    fun changeMultiMsg() {
        msgStatus.postValue(MSG_SELECTED)
    }


    fun changeNormalMsg() {
        msgStatus.postValue(MSG_NORMAL)
    }

    fun isMultiMsg(): Boolean {
        val status = msgStatus.value
        // Before either mode is first posted the value is null, which counts as not multi-select.
        return status != null && status == MSG_SELECTED
    }

    /**
     * Open so a subclass can supply its own list.
     */
    open val msgList = ArrayList<Message>()

    fun toSelectMembers(msgList: List<Message>, isMerge: Boolean, sessionType: Int) {
        IMLongClickUtil.toSelectMembers(msgList, isMerge, sessionType)
    }

    fun delLocalMsgList(context: Context, msgList: List<Message>?, userId: String?, sessionId: String) {
        // An empty user id or an empty list returns before any coroutine is launched.
        if (userId.isNullOrEmpty()) return
        if (msgList.isNullOrEmpty()) return
        viewModelScope.launch {
            delLocalMsgListCoroutine(msgList, context, userId, this@ChatViewModel, sessionId)
        }
    }

    //拉取单聊、群聊的离线消息列表
    @Synchronized
    fun fetchRemoteMsgList(context: Context, isGroup: Boolean, targetId: String, imSessionId: String?, timeStart: Long) {
        // A null session id returns before launching; @Synchronized only guards this launch call,
        // not the coroutine body that runs afterwards.
        val sessionId = imSessionId ?: return
        viewModelScope.launch {
            fetchRemoteMsgListCoroutine(context, sessionId, this@ChatViewModel, isGroup, timeStart, targetId)
        }
    }

    fun fetMoreList(context: Context, isGroup: Boolean, targetId: String, imSessionId: String?, timeStart: Long) {
        val sessionId = imSessionId ?: return
        viewModelScope.launch {
            fetMoreListCoroutine(context, sessionId, this@ChatViewModel, timeStart, isGroup, targetId)
        }
    }

    /**
     * Fetches one page of offline single-chat messages between timeStart and timeEnd.
     */
    suspend fun fetchOfflineSingleMsgList(
        sessionId: String?,
        timeEnd: Long,
        timeStart: Long,
        page: Int,
        pageSize: Int
    ): List<OffLineSingleMsgBean> {
        val resp = ImRetrofitUtil.getOffLineSingleMsgListByPage(
            UserHolder.getImToken(),
            sessionId,
            page,
            pageSize,
            timeEnd,
            timeStart
        )
        // A failed call and a successful call with null data both yield an empty list, so callers
        // see "no messages" in either case.
        return if (resp.success()) {
            resp.data ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    suspend fun fetchOfflineGroupMsgList(
        sessionId: String?,
        timeEnd: Long,
        timeStart: Long,
        page: Int,
        pageSize: Int,
    ): List<OffLineGroupMsgBean> {
        val resp = ImRetrofitUtil.getOffLineGroupMsgListByPage(
            UserHolder.getImToken(),
            sessionId,
            page,
            pageSize,
            timeEnd,
            timeStart
        )
        // Same rule as the single-chat fetch: failure or null data gives an empty list.
        return if (resp.success()) {
            resp.data ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    suspend fun saveDBFromSingle(
        context: Context,
        userId: String?,
        targetId: String?,
        imSessionId: String?,
        timeEnd: Long,
        list: List<OffLineSingleMsgBean>
    ): List<Message> {
        // userId and imSessionId are asserted non-null and throw if null; a null targetId becomes
        // an empty string. apply runs the breakpoint handling after saving and still returns the
        // saved list.
        return ImServiceNetUtil.saveOfflineSingle2DB(context, userId!!, targetId ?: "", imSessionId!!, list).apply {
            dealNode(context, userId, imSessionId, timeEnd, list)
        }
    }

    suspend fun saveDBFromGroup(
        context: Context,
        userId: String?,
        targetId: String?,
        imSessionId: String?,
        timeEnd: Long,
        list: List<OffLineGroupMsgBean>
    ): List<Message> {
        // The group save takes only the user and the list; the session id is used only for
        // breakpoint handling.
        return ImServiceNetUtil.saveOffLineGroupMsgListSuspend(context, userId!!, list).apply {
            dealGroupNode(context, userId, imSessionId, timeEnd, list)
        }
    }

    /**
     * 保存完拉取的离线消息之后需要处理断点----单聊
     *
     */
    private suspend fun dealNode(
        context: Context,
        userId: String,
        imSessionId: String?,
        timeEnd: Long,
        list: List<OffLineSingleMsgBean>
    ) {
        // The session's offline unread count is reset to 0 on every call, even for an empty batch.
        UserHolder.saveOffLineNotReadCount(imSessionId!!, 0)
        // An empty batch gives a null minimum, so no breakpoint is touched below.
        val minMsg = list.minByOrNull { it.sendTime }
        val maxMsg = list.maxByOrNull { it.sendTime }
        /**
         * 更新断点之前先清空旧断点
         */
        if (minMsg != null) {
            // minTime keeps the earliest send time of the latest saved batch.
            minTime = minMsg.sendTime
            // Connected means some message already in pageList has exactly the batch's oldest send
            // time. Example: pageList times 100 and 200, batch 200, 300 and 400 gives min 200 and
            // connected; batch 250 and 300 gives min 250 and not connected.
            val isConnect = pageList.map { it.sendTime }.contains(minMsg.sendTime)
            Logger.i("----验证离线--", "--pageList.size---" +
                    pageList.size +
                    "---minMsg.sendTime----" +
                    minMsg.sendTime)
            if (isConnect) {
                //根据用户、SessionId、小于结束时间、大于最小时间点去删除断点
                MessageDaoOpe.getInstance()
                    .deleteFaultTimeByUid_SessionIdBetweenTime(context,
                        userId,
                        imSessionId,
                        minMsg.sendTime,
                        timeEnd)
                Logger.i("----验证离线--", "--已经连上---删除断点---")

            } else if (!isConnect) {
                //根据用户、SessionId、小于结束时间、大于最小时间点去删除断点
                MessageDaoOpe.getInstance()
                    .deleteFaultTimeByUid_SessionIdBetweenTime(context,
                        userId,
                        imSessionId,
                        minMsg.sendTime,
                        timeEnd)
                //新增断点
                MessageDaoOpe.getInstance()
                    .saveOffLineFaultMessage(context,
                        userId,
                        imSessionId,
                        timeEnd,
                        minMsg.sendTime)
            }

        }

    }

    /**
     * 保存完拉取的离线消息之后需要处理断点----群聊
     *
     */
    private suspend fun dealGroupNode(
        context: Context,
        userId: String,
        imSessionId: String?,
        timeEnd: Long,
        list: List<OffLineGroupMsgBean>
    ) {
        UserHolder.saveOffLineNotReadCount(imSessionId!!, 0)
        val minMsg = list.minByOrNull { it.sendTime }
        val maxMsg = list.maxByOrNull { it.sendTime }
        /**
         * 更新断点之前先清空旧断点
         */
        if (minMsg != null) {
            minTime = minMsg.sendTime
            // Same connection test as single chat: the batch's oldest send time must appear
            // exactly in pageList.
            val isConnect = pageList.map { it.sendTime }.contains(minMsg.sendTime)
            if (isConnect) {
                //根据用户、SessionId、小于结束时间、大于最小时间点去删除断点
                MessageDaoOpe.getInstance()
                    .deleteFaultTimeByUid_SessionIdBetweenTime(context,
                        userId,
                        imSessionId,
                        minMsg.sendTime,
                        timeEnd)
                Logger.i("----验证离线--", "--已经连上---删除断点---")
            } else if (!isConnect) {
                //根据用户、SessionId、小于结束时间、大于最小时间点去删除断点
                MessageDaoOpe.getInstance()
                    .deleteFaultTimeByUid_SessionIdBetweenTime(context,
                        userId,
                        imSessionId,
                        minMsg.sendTime,
                        timeEnd)
                //新增断点
                MessageDaoOpe.getInstance()
                    .saveOffLineFaultMessage(context, userId, imSessionId, timeEnd, minMsg.sendTime)
            }

        }
    }


    //获取网络上图片的压缩链接地址
    open suspend fun fetchImageThumbUrl(imToken: String?, fileId: String?): String {
        // A null or empty file id returns an empty string without a network call.
        if (fileId.isNullOrEmpty()) {
            Timber.i("图片id为空")
            return ""
        }
        val responseBean = ImRetrofitUtil.getFileDownLoadUrl(imToken ?: "", fileId)
        return if (responseBean.success()) {
            // On success the data is cast to String; any failed response gives an empty string.
            responseBean.data as String
        } else ""
    }

    //拉取单张图片
    open fun fetchSingleImage(context: Context, fileId: String, listener: (String) -> Unit) {
        viewModelScope.launch {
            // The helper runs on the IO dispatcher while the job still belongs to viewModelScope,
            // so it is cancelled with the ViewModel.
            withContext(Dispatchers.IO) {
                fetchSingleImageCoroutine(this@ChatViewModel, fileId, context, listener)
            }
        }
    }


    fun uploadFile(context: Context, message: Message, targetId: String, fileBean: File, complete: (Message) -> Unit) {
        // Only types 3 and 5 are handled, the image and video types also checked in dealAtQuote;
        // any other type does nothing and complete is never called.
        when (message.msgType) {
            3 -> {
                val upFileUtil = UpLoadFileUtil.getUpFileUtilInstance()
                // If no upload util instance is returned, nothing is uploaded and complete is not
                // called.
                upFileUtil?.upLoadSingleFile(context, fileBean, UploadFileSuccessCallback(message, this, complete),
                    UploadFileFailCallback,
                    UploadFileProgressCallback)
            }
            5 -> {
                // Compression needs the screenshot path from the video; if it is null, the method
                // returns before compressing and complete is not called.
                val filePath = DealFileUtil.getScreenShot(context, fileBean.absolutePath) ?: return
                //压缩视频
                DealFileUtil.compressVideo(context, fileBean.absolutePath, CompressedVideoCallback(context, filePath, message, this, complete),
                    LocalVideoFileCallback,
                    CompressProgressCallback)
            }
        }
    }

}
