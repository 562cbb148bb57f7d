/*
 * Loads a set of chat messages for a record view and publishes them through messageListResult. The
 * messages come either from a list handed in or from a server fetch of the ids that loadImRecord
 * extracts from a record message. Both entry points run on Dispatchers.IO, set msgFrom to 2 on
 * every message, fill local cache paths with tempLocalQuery, then hand off to loadItemInfo.
 * loadItemInfo counts image, video, quote and AT messages whose media is not on disk, downloads
 * missing thumbnails through a signed URL with Glide, and posts the list when that count reaches
 * zero. The shared msgList buffer is refilled before every post, and each posted list ends with
 * the same placeholder message.
 */
package com.norrarix.message.view.tcpimpages.multi_select

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.dalvirix.library.im.ext.generateTextFromReCall
import com.dalvirix.library.im.ext.isRecallType
import com.dalvirix.library.im.ext.loadImRecord
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.msghelper.OffLineMsgToDbMsgUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.AtQuoteMsg
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.google.gson.Gson
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import timber.log.Timber

// 消息类型: 3 图片, 5 视频, 16/17 AT提醒, 23 引用
class ImChatRecordViewModel : ViewModel() {
    /**
     * Receives a fresh copy of the message list plus the trailing placeholder on each refresh;
     * empty input never posts, so it is never set to an empty list here.
     */
    val messageListResult: MutableLiveData<List<Message>> = MutableLiveData()

    /**
     * Working buffer shared by refreshList and the zero-count path in loadItemInfo; it is always
     * cleared and refilled in place, and only copies of it are posted.
     */
    private var msgList = ArrayList<Message>()
    /**
     * Blank Message appended after the real messages in every posted list; the same instance is
     * reused each time.
     */
    private val placeHolder = Message()

    /**
     * The items of tempList are changed in place (msgFrom and local paths), so the caller's
     * Message objects are modified too.
     */
    fun loadCacheMessage(context: Context, tempList: List<Message>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Timber.i("tempList = $tempList , ${tempList.size}")
                tempList.forEach {
                    it.msgFrom = 2
                }
                tempLocalQuery(context, tempList)
                loadItemInfo(context,tempList)
            }
        }
    }


    /**
     * If loadImRecord returns null, nothing is requested or posted; on a failed response only its
     * message is shown and the current list stays as it was.
     */
    fun loadRecord(context: Context, bean: Message) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadImRecord(bean)?.let {
                    val bodyStr = this@ImChatRecordViewModel.crateParam(context, it.sessionType, it.msgIds)
                    // A missing token is sent as an empty string rather than skipping the request.
                    val response = ImRetrofitUtil.fetchMsgListByMsgId(imToken = (UserHolder.getImTokenBean()?.token ?: ""), requestBody = bodyStr)
                    if (response.success()) {
                        // Data that is not a List becomes an empty list, which gives a zero count
                        // in loadItemInfo and no post at all.
                        val list = response.data as? List<OffLineGroupMsgBean> ?: ArrayList()
                        val dbList: MutableList<Message> = ArrayList()
                        list.forEach { groupMessage ->
                            dbList.add(
                                OffLineMsgToDbMsgUtil.offLineGroupMsgToDbMsg(UserHolder.getUserId() ?: "", groupMessage, bean.sessionId)
                            )
                        }
                        dbList.forEach {
                            it.msgFrom = 2
                        }

                        // Recalled messages have their text built by generateTextFromReCall before
                        // the list enters the same pipeline as loadCacheMessage.
                        val dbListReCall = dbList.filter { it.isRecallType() }
                        dbListReCall.forEach {
                            it.generateTextFromReCall()
                        }
                        tempLocalQuery(context, dbList)
                        loadItemInfo(context,dbList)
                    } else {
                        toast(response.msg)
                    }
                }
            }
        }
    }

    /**
     * Returns 0 or 1, since the quoted message has a single type and only one branch can match. A
     * null message, a type other than 16 or 17, or a parse failure caught below all yield 0.
     */
    private fun dealAtQuote(msg: Message?): Int {
        var needDownIconCount = 0
        if (msg == null) {
            return needDownIconCount
        }
        if (msg.msgType == 16 || msg.msgType == 17) {
            try {
                val atQuoteMsg: AtQuoteMsg? = GsonUtil.getGson().fromJson(
                    msg.extendThree, AtQuoteMsg::class.java
                )
                atQuoteMsg?.let {
                    val quotedMessage = it.quoteInfo
                    if (quotedMessage != null) {
                        if (quotedMessage.msgType == 3) {
                            if (!DealFileUtil.checkLocalFileIsExist(quotedMessage.localUrl)) {
                                needDownIconCount += 1
                            }
                        }

                        if (quotedMessage.msgType == 5) {
                            if (!DealFileUtil.checkLocalFileIsExist(quotedMessage.videoImagePath)) {
                                needDownIconCount += 1
                            }
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return needDownIconCount
    }

    suspend fun loadItemInfo(context: Context, lastMsgList: List<Message>) {
        // Counts image (3) and video (5) messages whose local file is missing, plus the quoted
        // media added below. Zero means nothing needs downloading and the list is posted at once.
        // The messages counted, each once; Message keeps Object's equals, so the set goes by identity.
        val counted = HashSet<Message>()
        var needDownIconCount = lastMsgList.count {
            ((it.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(it.localUrl)) ||
                    (it.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(it.videoImagePath)))
                .also { need -> if (need) counted.add(it) }
        }
        // Each message adds at most 1 here: types 16/17 and 23 exclude each other and types 3/5
        // match neither, so needDownIconCount stays equal to counted.size. Example: an image
        // lacking its localUrl file plus a quote whose quoted video lacks its videoImagePath file
        // give a count of 2 and two entries in counted.
        lastMsgList.forEach {
            val countBefore = needDownIconCount
            needDownIconCount += dealAtQuote(it)
            if (it.msgType == 23) {
                try {
                    // A null extendOne is parsed as an empty string; any parse failure is caught
                    // below and adds nothing for that message.
                    val message: Message = GsonUtil.getGson().fromJson(
                        it.extendOne ?: "", Message::class.java
                    )
                    if (message.msgType == 3) {
                        if (!DealFileUtil.checkLocalFileIsExist(message.localUrl)) {
                            needDownIconCount += 1
                        }
                    }
                    if (message.msgType == 5) {
                        if (!DealFileUtil.checkLocalFileIsExist(message.videoImagePath)) {
                            needDownIconCount += 1
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            if (needDownIconCount > countBefore) counted.add(it)
        }
        if (needDownIconCount == 0) {
            // msgList is cleared even when the input is empty, but nothing is posted in that case.
            msgList.clear()
            if (lastMsgList.isNotEmpty()) {
                msgList.addAll(lastMsgList)
                msgList.add(placeHolder)
                refreshAdapter()
                Logger.i("---验证图片--都有URL-消息总数----", "--msgList.size--${msgList.size}")
            }
            return
        }
        // Second pass, reached only when something is missing. Every message whose thumbnails are
        // all cached calls refreshList, so the list can be posted several times; the other
        // messages fall through to a download.
        lastMsgList.forEach {
            if (
                //图片自己的缩略图已缓存
                (it.msgType != 3 || FileThumbUtil.thumbIsExist(context, it.fileId)) &&
                //引用里面图片的缩略图已缓存
                (it.msgType != 23 || ChatQuoteTypeContentManager.existThumbUrl(context, it)) &&
                //AT提醒消息里包含的引用缩略图已缓存
                ChatQuoteTypeContentManager.existAtQuoteUrl(context, it) &&
                //视频自己的缩略图已缓存
                (it.msgType != 5 || FileThumbUtil.thumbIsExist(context, it.videoImageId))
            ) {
                // counted.remove returns false for messages that were never counted, so the count
                // drops at most once per counted message.
                if (counted.remove(it)) needDownIconCount -= 1
                refreshList(lastMsgList)
                return@forEach
            }
            //本地判断失败,到服务器请求url并下载图片
            val fileId: String = when {
                it.msgType == 3 -> {
                    it.fileId
                }
                it.msgType == 5 -> {
                    it.videoImageId
                }
                it.msgType == 23 -> {
                    try {
                        val msgMap =
                            ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(
                                it
                            )
                        msgMap.fileId
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                        ""
                    }
                }
                //AT提醒消息里包含到引用
                it.msgType == 16 || it.msgType == 17 -> {
                    try {
                        val msgMap = ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(it)
                        msgMap.fileId
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                        ""
                    }
                }
                else -> ""
            }
            // No context switch happens here, so the request runs on the caller's dispatcher,
            // which is IO for both entry points.
            val loadUrl = fetchImageThumbUrl(UserHolder.getImToken(), fileId)
            val signThumbUrl: String = FileThumbUtil.createSignThumbImageUrl(loadUrl)
            try {
                // get() blocks until Glide finishes the download, which works here because the
                // callers run on Dispatchers.IO. A failed download or save is caught, and the
                // message still counts as handled.
                val imageFile =
                    Glide.with(context).load(signThumbUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                FileThumbUtil.saveThumb(
                    context, imageFile, fileId
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The full list is posted when the last counted message is handled, whether or not its
            // download succeeded. Example: with a count of 2, a cached image drops it to 1 and
            // posts; the downloaded quote then drops it to 0 and posts again.
            if (counted.remove(it)) needDownIconCount -= 1
            if (needDownIconCount == 0) {
                refreshList(lastMsgList)
            }

        }
    }

    /**
     * Points messages at media already cached under msgId.png, with images in image_cache_folder
     * and video frames in video_shot_screen_folder. Messages with no cached file are left
     * untouched.
     */
    fun tempLocalQuery(context: Context, messageList: List<Message>) {
        messageList.forEach {
            if (it.msgType == 3) { //自己缓存过本地图片
                val local = "${DealFileUtil.getFileCachePath(context, "image_cache_folder")}/${it.msgId}.png"
                if (DealFileUtil.checkLocalFileIsExist(local)) {
                    it.localUrl = local
                    it.imgUrl = local
                }
            } else if (it.msgType == 5) {  //自己缓存过本地视频
                val path = "${DealFileUtil.getFileCachePath(context, "video_shot_screen_folder")}/${it.msgId}.png"
                if (DealFileUtil.checkLocalFileIsExist(path)) {
                    it.videoImagePath = path
                    // The name keeps the base returned by getNameWithoutExtension and takes an mp4
                    // extension; a base of clip gives clip.mp4.
                    it.fileName = "${DealFileUtil.getNameWithoutExtension(it.fileName)}.mp4"
                }
            }
        }
    }

    /**
     * Returns an empty string without a request when the id is null or empty, and also when the
     * response fails; a null token is sent as an empty string.
     */
    suspend fun fetchImageThumbUrl(imToken: String?, fileId: String?): String? {
        return if (fileId.isNullOrEmpty()) {
            Timber.i("图片id为空")
            ""
        } else {

            val getThumbFileUrlResponse = ImRetrofitUtil.getFileDownLoadUrl(imToken ?: "", fileId)
            if (getThumbFileUrlResponse.success()) {
                getThumbFileUrlResponse.data
            } else {
                ""
            }
        }
    }


    /**
     * msgList is cleared even for an empty list, but only a non-empty list is posted.
     */
    private fun refreshList(lastMsgList: List<Message>) {
        msgList.clear()
        if (lastMsgList.isNotEmpty()) {
            msgList.addAll(lastMsgList)
            msgList.add(placeHolder)
            refreshAdapter()
        }
    }

    /**
     * Builds the JSON body for fetchMsgListByMsgId. linkedMapOf keeps insertion order, so type 2
     * with ids a and b serializes as {"type":2,"ids":["a","b"]}.
     */
    fun crateParam(context: Context, type: Int, msgIds: List<String>): RequestBody {
        val jsonMap: HashMap<String, Any> = linkedMapOf()
        jsonMap["type"] = type
        jsonMap["ids"] = msgIds
        val jsonStr = Gson().toJson(jsonMap)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
    }


    private fun refreshAdapter() {
        // Posts a copy of msgList, so later clearing and refilling in place does not affect
        // it. postValue lets this run from the IO thread.
        messageListResult.postValue(ArrayList(msgList))
    }
}
