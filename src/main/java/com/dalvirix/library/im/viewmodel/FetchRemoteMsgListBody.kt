/*
 * Loads the opening batch of a chat session's messages for ChatViewModel, publishes it through
 * refreshList, and then fills in missing image and video thumbnails. It reads the first local page
 * from MessageDaoOpe into the view model's pageList and firstMsgList. Depending on
 * haveOffLineMsgCount and on whether type-8 messages are present, it either shows local messages
 * or fetches offline messages through the single or group fetch and save helpers. Messages whose
 * thumbnails are missing get them downloaded with Glide, are updated, and are written back to the
 * database before refreshList is posted again. Any failure other than cancellation falls back to
 * posting firstMsgList.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Must be called from a coroutine. Each call replaces the view model's shared pageList,
 * firstMsgList and possibly minTime. timeStart is only passed to the remote fetch helpers, and
 * targetId only to the save helpers.
 */
suspend fun ChatViewModel.fetchRemoteMsgListBody(
    context: Context,
    imSessionId: String,
    isGroup: Boolean,
    timeStart: Long,
    targetId: String
) {
    try {
        val userId = UserHolder.getUserId()
        val imToken = UserHolder.getImToken()
        val queryMessageListByUid_sessionIdByPage = MessageDaoOpe.getInstance()
            .queryMessageListByUid_SessionIdByPage(context, userId, imSessionId, 1)
        pageList.clear()
        queryMessageListByUid_sessionIdByPage?.let {
            // pageList drops types 8 and 24 entirely, while firstMsgList below keeps type 8 unless
            // msgFrom is 2. An empty pageList therefore means there is no local message of any
            // other type.
            val messages = it.filter { it.msgType != 8 && it.msgType != 24 }
            pageList.addAll(messages)
        }

        firstMsgList.clear()
        queryMessageListByUid_sessionIdByPage?.filterNot {
            it.msgType == 8 && it.msgFrom == 2
        }
            ?.let {
                val list = it.filter { it.msgType != 24 }
                firstMsgList.addAll(list)
            }
        // Holds every type-8 message in firstMsgList, not just those in the first 31.
        val list = firstMsgList.filter { msg -> msg.msgType == 8 }
        // The type-8 split further down only inspects these first 31 messages. If type-8 messages
        // exist only beyond the 31st, systemMaxTime is null and the local branch is used.
        val firstBatch = firstMsgList.take(31)
        // Three cases pick displayList. The local list is used when nothing is pending offline and
        // no type-8 message exists. A remote fetch happens when offline messages are pending or
        // there is no local page. Otherwise the type-8 check over firstBatch decides.
        val displayList: List<Message>?
        if (haveOffLineMsgCount == 0 && list.isEmpty() && pageList.isNotEmpty()) {
            // minTime records the oldest sendTime shown; for example, sendTimes 300, 120 and 500
            // give minTime 120.
            val min = firstMsgList.minByOrNull { it.sendTime }
            if (min != null) {
                minTime = min.sendTime
            }
            displayList = firstMsgList
        } else if (haveOffLineMsgCount != 0 || pageList.isEmpty()) {
            /*系统消息处理*/
            val currentTimeMillis = System.currentTimeMillis()
            // The fetched list is reversed before saving, and the value returned by the save
            // helper, not the raw network list, becomes displayList.
            displayList = if (!isGroup) {
                val singleMsgList = fetchOfflineSingleMsgList(
                    imSessionId, currentTimeMillis, timeStart, offLineMsgPage, PAGESIZE
                )
                saveDBFromSingle(
                    context,
                    userId,
                    targetId,
                    imSessionId,
                    currentTimeMillis,
                    singleMsgList.reversed()
                )
            } else {
                val groupMsgList = fetchOfflineGroupMsgList(
                    imSessionId, currentTimeMillis, timeStart, offLineMsgPage, PAGESIZE
                )
                saveDBFromGroup(
                    context,
                    userId,
                    targetId,
                    imSessionId,
                    currentTimeMillis,
                    groupMsgList.reversed()
                )
            }
            // The loading indicator is dismissed here only on the remote path; the local paths
            // leave it to the caller or to the catch block.
            disMissLoading()
        } else {
            if (haveOffLineMsgCount == 0 && list.isNotEmpty()) {
                val systemList = firstBatch.filter { it.msgType == 8 }
                val otherTypeList = firstBatch.filter { it.msgType != 8 }
                val systemMaxTime = systemList.maxByOrNull { it.sendTime }
                val otherMinTime = otherTypeList.minByOrNull { it.sendTime }
                // Example: a single type-8 message at 100 with the oldest other message at 150
                // gives noNeedFetch true, so local messages are shown. Two type-8 messages, or one
                // at 200, trigger a remote fetch.
                val noNeedFetch =
                    systemMaxTime != null && otherMinTime != null && systemList.size == 1 && systemMaxTime.sendTime <= otherMinTime.sendTime
                if (systemMaxTime != null && !noNeedFetch) {
                    val currentTimeMillis = System.currentTimeMillis()
                    displayList = if (!isGroup) {
                        val singleMsgList = fetchOfflineSingleMsgList(
                            imSessionId, currentTimeMillis, timeStart, offLineMsgPage, PAGESIZE
                        )
                        saveDBFromSingle(
                            context,
                            userId,
                            targetId,
                            imSessionId,
                            currentTimeMillis,
                            singleMsgList.reversed()
                        )
                    } else {
                        val groupMsgList = fetchOfflineGroupMsgList(
                            imSessionId, currentTimeMillis, timeStart, offLineMsgPage, PAGESIZE
                        )
                        saveDBFromGroup(
                            context,
                            userId,
                            targetId,
                            imSessionId,
                            currentTimeMillis,
                            groupMsgList.reversed()
                        )
                    }
                    disMissLoading()
                } else {
                    // Type-8 messages are left out of the display, which holds at most 31 messages
                    // here.
                    val msg = otherTypeList.minByOrNull { it.sendTime }
                    if (msg != null) {
                        minTime = msg.sendTime
                    }
                    displayList = otherTypeList
                }
            } else {
                displayList = java.util.ArrayList<Message>()
            }
        }

        /*=========下面为本地操作，主要是为了生成缩略图===========*/
        //单文件下载并刷新
        var thumb = 0
        // thumb counts missing thumbnails, including the count returned by dealAtQuote for each
        // message. The loop below uses it as a countdown, so refreshList is posted once it reaches
        // zero.
        displayList.forEach { message ->
            if (message.msgType == 3) {
                if (!FileThumbUtil.thumbIsExist(context, message.fileId)) {
                    thumb++
                }
            } else if (message.msgType == 5) {
                if (!FileThumbUtil.thumbIsExist(context, message.videoImageId)) {
                    thumb++
                }
            }
            //@/引用
            thumb += dealAtQuote(context, message)
            if (message.msgType == 23) {
                // A quoted payload that fails to parse is only logged and adds nothing to the
                // count.
                try {
                    val extendOne = message.extendOne ?: ""
                    val quotedMessage: Message = GsonUtil.getGson().fromJson(extendOne, Message::class.java)
                    if (quotedMessage.msgType == 3) {
                        if (!FileThumbUtil.thumbIsExist(context, quotedMessage.fileId)) {
                            thumb++
                        }
                    } else if (quotedMessage.msgType == 5) {
                        if (!FileThumbUtil.thumbIsExist(context, quotedMessage.fileId)) {
                            thumb++
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // When nothing is missing, the list is posted once and no download happens.
        if (thumb == 0) {
            refreshList.postValue(displayList)
        } else {
            /*判断需要修正图片或视频的消息*/
            displayList.forEach { message ->
                val needDownload = (message.msgType == 3 && !FileThumbUtil.thumbIsExist(context, message.fileId))
                        || (message.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(context, message))
                        || !ChatQuoteTypeContentManager.existAtQuoteUrl(context, message)
                        || (message.msgType == 5 && !FileThumbUtil.thumbIsExist(context, message.videoImageId))
                // A message that needs nothing posts the whole list immediately and moves on, so
                // refreshList can fire several times in one call.
                if (!needDownload) {
                    refreshList.postValue(displayList)
                    return@forEach
                }
                var fileId = ""
                var fileName = ""
                // Types 23, 16 and 17 take their name and id from ChatQuoteTypeContentManager. Any
                // type not listed keeps an empty fileId.
                when (message.msgType) {
                    3 -> {
                        fileName = "${message.msgId}.png"
                        fileId = message.fileId
                    }
                    5 -> {
                        fileName = "${message.msgId}.png"
                        fileId = message.videoImageId
                    }
                    23 -> {
                        Timber.i("循环下载")
                        ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(message).apply {
                            fileName = this.fileName
                            fileId = this.fileId
                        }
                    }
                    16, 17 -> {
                        try {
                            ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(message).apply {
                                fileName = this.fileName
                                fileId = this.fileId
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The thumbnail URL is fetched with the IM token and then signed before download.
                val imgUrl = fetchImageThumbUrl(imToken, fileId)
                val createSignThumbImageUrl = FileThumbUtil.createSignThumbImageUrl(imgUrl)
                var localUrl = ""
                try {
                    // The Glide get() call waits for the download to finish. Any failure is
                    // swallowed, leaving localUrl empty, but the message is still updated and
                    // saved below.
                    localUrl = FileThumbUtil.saveThumb(
                        context,
                        Glide.with(context).load(createSignThumbImageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get(),
                        fileId
                    )
                } catch (e: java.lang.Exception) {
                }
                when {
                    message.msgType == 3 -> {
                        message.imgUrl = createSignThumbImageUrl
                    }
                    message.msgType == 23 -> {
                        val extendOne = message.extendOne
                        // Unlike the counting loop, this parse has no local try, so bad JSON
                        // reaches the outer catch and the fallback list is posted.
                        val quotedMessage: Message? = GsonUtil.getGson().fromJson(
                            extendOne,
                            Message::class.java
                        )
                        if (quotedMessage != null && quotedMessage.msgType == 5) {
                            quotedMessage.videoImagePath = localUrl
                            message.extendOne = GsonUtil.toJson(quotedMessage)
                        } else if (quotedMessage != null && quotedMessage.msgType == 6) {
                            quotedMessage.videoImagePath = localUrl
                            message.extendOne = GsonUtil.toJson(quotedMessage)
                        } else if (quotedMessage != null && quotedMessage.msgType == 3) {
                            quotedMessage.imgUrl = createSignThumbImageUrl
                            quotedMessage.localUrl = localUrl
                            message.extendOne = GsonUtil.toJson(quotedMessage)
                        }
                    }
                    // This branch handles type 5 and any other type that is not 16 or 17. The name
                    // built above is passed through DealFileUtil.getNameWithoutExtension and given
                    // a .mp4 suffix.
                    message.msgType != 16
                            && message.msgType != 17 -> {
                        message.fileName = DealFileUtil.getNameWithoutExtension(fileName) + ".mp4"
                    }
                    else -> {
                        ChatQuoteTypeContentManager.atQuoteResetValueByUrl(message, localUrl)
                    }
                }
                // Each downloaded message is saved with its updated fields before the countdown is
                // decremented.
                MessageDaoOpe.getInstance().insertMessage(context, message)
                thumb--
                if (thumb == 0) {
                    refreshList.postValue(displayList)
                }
            }
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation working. Swallowing it would let a cancelled
        // call go on to post a list.
        if (e is CancellationException) throw e
        e.printStackTrace()
        disMissLoading()
        // A copy is posted so that a later clear of firstMsgList does not change the list
        // observers received.
        refreshList.postValue(java.util.ArrayList<Message>(firstMsgList))
    }
}
