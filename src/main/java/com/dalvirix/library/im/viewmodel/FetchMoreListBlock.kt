/*
 * Loads the next page of older chat messages for a session and inserts them at the front of the
 * view model's message list. It reads local rows between viewModel.minTime and timeStart, then
 * either uses those rows directly or fills gaps from the server. The server path runs when the
 * page holds type-8 rows with msgFrom 1, or exactly one displayable row; it calls the offline
 * single or group fetch and saves the result through saveDBFromSingle or saveDBFromGroup. Missing
 * file, video and quote thumbnails are downloaded on the IO dispatcher before insertion. pageList,
 * moreMsgList and minTime are shared view-model state that each call clears or advances, and
 * results reach the UI through mscrollTo and smartViewFinishRefresh.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine, because the offline fetches and withContext(Dispatchers.IO)
 * suspend. timeStart bounds both the local query and the server fetch, and targetId is passed only
 * to the save calls.
 */
internal suspend fun fetchMoreListBlock(
    context: Context,
    imSessionId: String,
    viewModel: ChatViewModel,
    timeStart: Long,
    isGroup: Boolean,
    targetId: String
) {
    val uid = UserHolder.userId
    val imToken = UserHolder.getImToken()
    // The query takes uid, session, lower bound minTime, a literal 1 and timeStart. A null result
    // ends the call right after both shared lists are cleared.
    val tempViewList =
        MessageDaoOpe.getInstance().queryMessageListByUid_SessionIdBySendTime(
            context,
            uid,
            imSessionId,
            viewModel.minTime,
            1,
            timeStart
        )
    // pageList keeps every row except msgType 8 and 24. Its size, not that of viewMessagesList,
    // picks the branch when currentList is chosen.
    viewModel.pageList.clear()
    if (tempViewList != null) {
        viewModel.pageList.addAll(tempViewList.filter { !(it.msgType == 8 || it.msgType == 24) })
    }
    viewModel.moreMsgList.clear()
    if (tempViewList == null) {
        return
    }
    // Only type 8 with msgFrom 2 is dropped here, so type-8 rows with msgFrom 1 remain and are
    // split out as serverMessageList. The latest of them supplies the start time of the offline
    // fetch.
    val viewMessagesList = tempViewList.filter { !(it.msgType == 8 && it.msgFrom == 2) }
    val serverMessageList = viewMessagesList.filter { it.msgType == 8 && it.msgFrom == 1 }
    // minTime moves to the earliest sendTime kept, which makes this page's oldest row the next
    // call's query bound. For example, rows at 100, 200 and 300 set minTime to 100. An empty list
    // leaves minTime unchanged.
    val serverMessageNow = viewMessagesList.minByOrNull {
        it.sendTime
    }
    if (serverMessageNow != null) {
        viewModel.minTime = serverMessageNow.sendTime
    }
    // Local-only path, taken when there are no msgFrom-1 type-8 rows and pageList does not hold
    // exactly one row. Rows sharing the latest sendTime are left out, so times 100, 200 and 300
    // put 100 and 200 into moreMsgList. When currentList is moreMsgList it is the same object, not
    // a copy.
    val currentList: List<Message> = if (serverMessageList.isEmpty() && viewModel.pageList.size != 1) {
        if (viewModel.pageList.isEmpty()) {
            // An empty page posts false and yields an empty list, which makes the check after the
            // branch return early.
            viewModel.smartViewFinishRefresh.postValue(false)
            mutableListOf<Message>().toList()
        } else {
            val latestMessage = viewMessagesList.maxByOrNull { it.sendTime }
            if (latestMessage != null) {
                viewModel.moreMsgList.addAll(viewMessagesList.filter { it.sendTime != latestMessage.sendTime })
            } else {
                viewModel.moreMsgList.addAll(viewMessagesList)
            }
            if (viewModel.moreMsgList.size > 0) {
                viewModel.moreMsgList
            } else {
                viewModel.smartViewFinishRefresh.postValue(false)
                mutableListOf<Message>().toList()
            }
        }
    } else {
        if (serverMessageList.isEmpty()) {
            if (viewModel.pageList.size == 1) {
                // The single displayable row is the anchor: its sendTime starts the offline range
                // up to timeStart, paged with offLineMsgPage and PAGESIZE.
                val msg = viewModel.pageList[0]
                if (!isGroup) {
                    val offLineList = viewModel.fetchOfflineSingleMsgList(
                        imSessionId,
                        msg.sendTime,
                        timeStart,
                        viewModel.offLineMsgPage,
                        viewModel.PAGESIZE
                    )
                    val newOffLineMessage = viewModel.saveDBFromSingle(
                        context,
                        uid,
                        targetId,
                        imSessionId,
                        msg.sendTime,
                        offLineList
                    )
                    // As in the local path, saved messages at the latest sendTime are excluded.
                    // The rest are reversed before being appended to moreMsgList.
                    val latestOffLineMessage = newOffLineMessage.maxByOrNull { it.sendTime }
                    val list = mutableListOf<Message>()
                    if (latestOffLineMessage != null) {
                        list.addAll(newOffLineMessage.filter { it.sendTime != latestOffLineMessage.sendTime })
                    }
                    viewModel.moreMsgList.addAll(list.reversed())
                    if (viewModel.moreMsgList.size > 0) {
                        viewModel.moreMsgList
                    } else {
                        viewModel.smartViewFinishRefresh.postValue(false)
                        mutableListOf<Message>().toList()
                    }
                } else {
                    // Same steps as the single-chat case, using the group fetch and save calls.
                    val offLineList = viewModel.fetchOfflineGroupMsgList(
                        imSessionId,
                        msg.sendTime,
                        timeStart,
                        viewModel.offLineMsgPage,
                        viewModel.PAGESIZE
                    )
                    val newOffLineMessage = viewModel.saveDBFromGroup(
                        context,
                        uid,
                        targetId,
                        imSessionId,
                        msg.sendTime,
                        offLineList
                    )
                    val latestOffLineMessage = newOffLineMessage.maxByOrNull { it.sendTime }
                    val list = mutableListOf<Message>()
                    if (latestOffLineMessage != null) {
                        list.addAll(newOffLineMessage.filter { it.sendTime != latestOffLineMessage.sendTime })
                    }
                    viewModel.moreMsgList.addAll(list.reversed())
                    if (viewModel.moreMsgList.size > 0) {
                        viewModel.moreMsgList
                    } else {
                        viewModel.smartViewFinishRefresh.postValue(false)
                        mutableListOf<Message>().toList()
                    }
                }
            } else {
                mutableListOf<Message>().toList()
            }
        } else {
            // Marker path: with the latest marker at 200, local rows after 200 that are not type 8
            // go into moreMsgList first. Messages fetched from 200 up to timeStart are appended
            // after them.
            val latestMessage = serverMessageList.maxByOrNull { it.sendTime }
            if (latestMessage != null) {
                val messageNow = latestMessage.sendTime
                viewModel.moreMsgList.addAll(viewMessagesList.filter { it.sendTime > messageNow && it.msgType != 8 })
                if (!isGroup) {
                    val offLineList = viewModel.fetchOfflineSingleMsgList(
                        imSessionId,
                        messageNow,
                        timeStart,
                        viewModel.offLineMsgPage,
                        viewModel.PAGESIZE
                    )
                    val newOffLineMessage = viewModel.saveDBFromSingle(
                        context,
                        uid,
                        targetId,
                        imSessionId,
                        messageNow,
                        offLineList
                    )
                    val latestOffLineMessage = newOffLineMessage.maxByOrNull { it.sendTime }
                    val list = mutableListOf<Message>()
                    if (latestOffLineMessage != null) {
                        list.addAll(newOffLineMessage.filter { it.sendTime != latestOffLineMessage.sendTime })
                    }
                    viewModel.moreMsgList.addAll(list.reversed())
                    if (viewModel.moreMsgList.size > 0) {
                        viewModel.moreMsgList
                    } else {
                        viewModel.smartViewFinishRefresh.postValue(false)
                        mutableListOf<Message>().toList()
                    }
                } else {
                    val offLineList = viewModel.fetchOfflineGroupMsgList(
                        imSessionId,
                        messageNow,
                        timeStart,
                        viewModel.offLineMsgPage,
                        viewModel.PAGESIZE
                    )
                    val newOffLineMessage = viewModel.saveDBFromGroup(
                        context,
                        uid,
                        targetId,
                        imSessionId,
                        messageNow,
                        offLineList
                    )
                    val latestOffLineMessage = newOffLineMessage.maxByOrNull { it.sendTime }
                    val list = mutableListOf<Message>()
                    if (latestOffLineMessage != null) {
                        list.addAll(newOffLineMessage.filter { it.sendTime != latestOffLineMessage.sendTime })
                    }
                    viewModel.moreMsgList.addAll(list.reversed())
                    if (viewModel.moreMsgList.size > 0) {
                        viewModel.moreMsgList
                    } else {
                        viewModel.smartViewFinishRefresh.postValue(false)
                        mutableListOf<Message>().toList()
                    }
                }
            } else {
                mutableListOf<Message>().toList()
            }
        }
    }
    // Every branch with nothing to show returns here without touching msgList.
    if (currentList.isNullOrEmpty()) {
        return
    }
    // thumbSize counts assets not yet on disk. These are file thumbs for type 3, video covers for
    // type 5, and a type-3 quote inside a type-23 message's extendOne JSON, plus whatever
    // dealAtQuote returns. A count of zero lets the page be shown without downloads.
    var thumbSize = 0
    currentList.forEach { message ->
        if (message.msgType == 3) {
            if (!FileThumbUtil.thumbIsExist(context, message.fileId)) {
                thumbSize++
            }
        } else if (message.msgType == 5) {
            if (!FileThumbUtil.thumbIsExist(context, message.videoImageId)) {
                thumbSize++
            }
        }
        if (message.msgType == 23) {
            // A quote that fails to parse is printed and adds nothing to the count.
            try {
                val entity = message.extendOne ?: ""
                val quoteMsg = GsonUtil.getGson().fromJson(entity, Message::class.java)
                if (quoteMsg.msgType == 3) {
                    if (!FileThumbUtil.thumbIsExist(context, quoteMsg.fileId)) {
                        thumbSize++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thumbSize += viewModel.dealAtQuote(context, message)
    }
    if (thumbSize == 0) {
        // Both branches reverse a copy of currentList and insert it at index 0 of msgList. They
        // then post the index of the latest-sendTime message to mscrollTo and true to
        // smartViewFinishRefresh.
        val temList = currentList.toMutableList()
        val tempList = mutableListOf<Message>()
        val startTime = System.currentTimeMillis()
        if (temList.isNotEmpty()) {
            temList.reverse()
            tempList.addAll(temList)
        }
        if (tempList.isNotEmpty()) {
            viewModel.msgList.addAll(0, tempList)
            val latestMessage = tempList.maxByOrNull {
                it.sendTime
            }
            val position = viewModel.msgList.indexOf(latestMessage)
            viewModel.mscrollTo.postValue(position)
            viewModel.smartViewFinishRefresh.postValue(true)
            Logger.i(
                "---执行--都有URL-消息总数----",
                "--msgList.size--" + viewModel.msgList.size
            )
        }
    } else {
        currentList.forEach { message ->
            // skip messages whose thumbnails and quote urls are already available
            var result = false
            // result is true only when all of these hold: the type 3 thumb exists, at-quote URLs
            // exist, a type 23 message has no null quote URL, and the type 5 cover exists. Such
            // messages need no download.
            if (message.msgType != 3 || FileThumbUtil.thumbIsExist(context, message.fileId)) {
                if (ChatQuoteTypeContentManager.existAtQuoteUrl(context, message) &&
                    (message.msgType != 23 || !ChatQuoteTypeContentManager.hasNullQuoteUrl(context, message))
                ) {
                    if (message.msgType != 5 || FileThumbUtil.thumbIsExist(context, message.videoImageId)) {
                        result = true
                    }
                }
            }
            if (result) {
                return@forEach
            }
            // The key is held in a Ref so downloadThumb receives a holder object. For types other
            // than 3, 5, 23, 16 and 17 it keeps its initial value.
            val imageKey = Ref.ObjectRef<String>()
            imageKey.element = ""
            when (message.msgType) {
                3 -> {
                    message.msgId
                    imageKey.element = message.fileId
                }
                5 -> {
                    message.msgId
                    imageKey.element = message.videoImageId
                }
                23 -> {
                    val rsp =
                        ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(message)
                    rsp.fileFolder
                    rsp.fileName
                    imageKey.element = rsp.fileId
                }
                16, 17 -> {
                    try {
                        // Only the at-quote lookup for types 16 and 17 is wrapped here. An
                        // exception from the type-23 lookup above propagates out of this function.
                        val rsp = ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(message)
                        rsp.fileFolder
                        rsp.fileName
                        imageKey.element = rsp.fileId
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Errors while getting the thumb URL, signing it or downloading are printed, and the
            // message is still inserted below, so a failed download does not hold back the page.
            try {
                val url = viewModel.fetchImageThumbUrl(
                    imToken,
                    imageKey.element
                )
                val signUrl = FileThumbUtil.createSignThumbImageUrl(url)
                val thumbPath = Ref.ObjectRef<String>()
                thumbPath.element = ""
                if (!signUrl.isNullOrEmpty()) {
                    // Each message is handled in turn inside forEach, so downloads run one after
                    // another on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        downloadThumb(context, signUrl, thumbPath, imageKey)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            thumbSize--
        }
        // Insertion happens only after every download attempt has finished.
        val tempList = currentList.toMutableList()
        if (tempList.isNotEmpty()) {
            tempList.reverse()
            val latestMessage = tempList.maxByOrNull { it.sendTime }
            viewModel.msgList.addAll(0, tempList)
            val position = viewModel.msgList.indexOf(latestMessage)
            viewModel.mscrollTo.postValue(position)
            viewModel.smartViewFinishRefresh.postValue(true)
        }
    }
}
