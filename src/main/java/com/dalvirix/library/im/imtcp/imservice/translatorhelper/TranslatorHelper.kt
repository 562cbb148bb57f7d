/*
 * Forwards a stored message, or sends a generated team-invite, work-share or file-share payload,
 * to a list of picked chats, plus single @ and local-only notice rows. Recipients are split into
 * single chats (sessionType 1) and groups (any other value), and each recipient gets its own
 * RxJava job. That job builds the protobuf request with SendMsgHelper and the local row with
 * SendMsgToDBMsgUtil, sends through ImService, stores the row and upserts its session. Single-chat
 * forwards pass CanSendMsgUtil first; group sends do not. A counter local to each call fires one
 * completion when the last recipient of that side finishes.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.bot.ImBotExtEntity
import com.dalvirix.library.im.ext.loadImRecord
import com.dalvirix.library.im.ext.recordAlias
import com.dalvirix.library.im.ext.recordTextContent
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.AddOrgMsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toast

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.jvm.internal.Ref.IntRef

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Apart from the two flags, every piece of send state, such as the recipient counters, is a local
 * created per call. Overlapping sends from different screens therefore only share the flags.
 */
object TranslatorHelper {

    /**
     * Reset to false at the start of every public forward or share call. In this file they are set
     * to true only when that side has no recipients. Being internal, other code in the module can
     * read them.
     */
    internal var groupSendSuccess = false
    internal var singleSendSuccess = false

    /*转发消息*/
    fun translateMsgToChat(mContext: Context, transMsg: Message, persons: ArrayList<OutMsgPersonBean>,messageList:List<Message> = arrayListOf()) {
        // Read once per forward, so every recipient of this forward is stored with the same sender
        // id.
        val userId = UserHolder.userId ?: ""
        groupSendSuccess = false
        singleSendSuccess = false
        var singlePersonList = arrayListOf<OutMsgPersonBean>()
        var groupPersonList = arrayListOf<OutMsgPersonBean>()
        // Any sessionType other than 1 is treated as a group. For example, entries with types [1,
        // 2, 1, 3] give two single recipients and two group recipients.
        for (person in persons) {
            if (person.sessionType == 1) {
                singlePersonList.add(person)
            } else {
                groupPersonList.add(person)
            }
        }
        // Only an empty side is flagged here. A side with recipients keeps false for the rest of
        // this call.
        if (singlePersonList.isEmpty()) {
            singleSendSuccess = true
        }
        if (groupPersonList.isEmpty()) {
            groupSendSuccess = true
        }
        // The two halves start independently and neither waits for the other. A forward to both
        // chats and groups therefore reaches transMsgComplete once per half, and the success event
        // is posted twice.
        if (singlePersonList.isNotEmpty()) {
            preTransData(singlePersonList) {
                translateMsgToSingleStart(
                    mContext,
                    userId,
                    singlePersonList,
                    transMsg,
                    {  _: Int, msg: Message ->
                        transMsgComplete(mContext, msg)
                    },messageList
                )
            }
        }
        if (groupPersonList.isNotEmpty()) {
            preTransData(groupPersonList) {
                translateMsgToGroupStart(mContext, userId, groupPersonList, transMsg, { _: Int, msg: Message ->
                    transMsgComplete(mContext, msg)
                },messageList)
            }
        }
    }


    /**
     *前期数据预处理任务
     * @param users MutableList<OutMsgPersonBean> 需要预处理数据任务的待转发群、人
     * @param callBack 预处理完成后执行的转发操作
     */
    private fun preTransData(users:List<OutMsgPersonBean>, callBack:()->Unit) {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default. The start functions
        // therefore run off the main thread and this call returns at once. callBack itself only
        // builds and subscribes the per-recipient jobs.
        GlobalScope.launch {
            callBack()
        }
    }

    /**
     * Dispatches on transMsg.msgType once per recipient. Types 1 and 23 go out as text, 3 as an
     * image, 5 as a video, 6 as a file, 999 as a bot extension and 26 as a chat record. Most
     * branches reuse the ids already on transMsg; only type 6 uploads the local file again before
     * sending. Every branch except the file branch sends only after CanSendMsgUtil allows the
     * recipient.
     */
    private fun translateMsgToSingleStart(mContext: Context, userId: String, singlePersonList: MutableList<OutMsgPersonBean>, transMsg: Message,
                                  onSuccess: (Int, Message) -> Unit,messageList:List<Message>) {
        Logger.i("--验证转发-", "--transMsg.msgType====" + transMsg.msgType)
        // One counter is shared by all recipients of this call and counts successes and failures
        // alike. Whichever job finishes last decides the outcome. With 3 recipients where the
        // second finishes last and was refused, the count goes 1, 2, 3. The third step runs the
        // error path, so transMsgComplete gets null and no toast appears, although the other two
        // were stored.
        val sendCountIntRef = IntRef()

        if (singlePersonList.size != 0) {
            for (index in 0 until singlePersonList.size) {
                val personBean: OutMsgPersonBean = singlePersonList[index]
                // Type 1 forwards the message text. Type 23 forwards only the quoted text, which
                // is held inside extendOne.
                if (transMsg.msgType == 1 || transMsg.msgType == 23) {
                    Observable.create(ObservableOnSubscribe<Message> { emitter ->
                        val content = if (transMsg.msgType == 1) {
                            transMsg.text
                        } else {
                            // extendOne is parsed as a whole Message and only its quoteText is
                            // used; a null result becomes an empty string. A parse exception
                            // thrown here is routed by Observable.create to onError, so this
                            // recipient is counted through the failure branch.
                            val message = GsonUtil.gson.fromJson(transMsg.extendOne, Message::class.java)
                            message?.quoteText ?: ""
                        }
                        // The same id is given to the request and to the local row, so both refer
                        // to one message. A new id is drawn for each recipient.
                        val localMsgId = SendMsgHelper.getUUID()
                        //发送消息
                        val msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, content, localMsgId)
                        //构建数据库消息
                        val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromText(userId, personBean.userId, personBean.sessionId, content, localMsgId)
                        // Single-chat sends go through canSendMsg first. Only the first lambda
                        // stores and emits the message. The second, a failed check, passes the
                        // error on, so this recipient still moves the counter once.
                        CanSendMsgUtil.canSendMsg(personBean.userId, {
                            val sendMsg = ImService.sendMsg(msgSend)
                            // A false result from ImService.sendMsg does not stop the flow. The
                            // row is still stored with isSuccess 0 and still emitted, so the
                            // counter treats it as a success.
                            if (!sendMsg) {
                                dbMsg.isSuccess = 0
                            }
                            dbMsg.longitude = 100.0
                            MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                            // In the single-chat branches the row is emitted before the session is
                            // upserted. Because of observeOn, the main-thread callback can run
                            // before insertSession has finished.
                            emitter.onNext(dbMsg)
                            Logger.i("--执行-转发文本消息-", "--isSucceed-$sendMsg")
                            // Looked up by the recipient's user id, so the upserted session row
                            // keeps that recipient's OpenTop state.
                            val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                            // Single-chat sessions leave out the session-type argument that every
                            // group call in this file passes as 2.
                            val insertSession = SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, isOpenTop = isOpenTop)
                            SessionDaoOpe.getInstance().insertSession(mContext, insertSession)
                        }, {
                            emitter.onError(Throwable(it))
                        })
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // Runs on the main thread after observeOn, so increments from the
                        // Observable-based branches never overlap. Only the job whose increment
                        // reaches the list size calls onSuccess, passing its own message.
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            // A failure that happens to be last completes the whole side with
                            // null. The event is still posted, but without the success toast.
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 3) {
                    // No upload here: the image is re-sent by its existing fileId with the same
                    // width and height. localUrl is only copied into the local row.
                    Observable.create(ObservableOnSubscribe<Message> { emitter ->
                        val imgMsg = MsgBean.ImgMsg.newBuilder().setImageId(transMsg.fileId).setWidth(transMsg.imgWidth)
                                .setHeight(transMsg.imgHeight).build()

                        val localMsgId = SendMsgHelper.getUUID()
                        //发送消息
                        val msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, imgMsg, localMsgId)
                        //构建数据库消息
                        val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromImage(userId, personBean.userId, personBean.sessionId, imgMsg, transMsg.localUrl, localMsgId)
                        // Same permission gate as the text branch. A refusal is turned into
                        // onError and counted by the failure callback.
                        CanSendMsgUtil.canSendMsg(personBean.userId, {
                            val sendMsg = ImService.sendMsg(msgSend)
                            if (!sendMsg) {
                                dbMsg.isSuccess = 0
                            }
                            MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                            emitter.onNext(dbMsg)
                            val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                            SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, isOpenTop = isOpenTop))
                        }, {
                            emitter.onError(Throwable(it))
                        })
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 6) {
                    // The file branch does not use an Observable. The local file is uploaded
                    // first, and the counter is updated directly inside the upload and permission
                    // callbacks. If getUpFileUtilInstance() returns null, nothing runs for this
                    // recipient and it is never counted, so this side's completion does not fire.
                    UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(
                            mContext, File(transMsg.localUrl),//要转发的文件
                            {
                                // The upload result is not read. The FileMsg is built from the
                                // name, size and fileId already stored on transMsg.
                                CanSendMsgUtil.canSendMsg(personBean.userId, {
                                    //构建消息
                                    val fileMsg = MsgBean.FileMsg.newBuilder().setName(transMsg.fileName).setFileSize(transMsg.fileSize)
                                            .setFileId(transMsg.fileId).build()
                                    // Message, request and row are built only after the permission
                                    // check passes, unlike the other branches, which build them
                                    // first.
                                    val uuid = SendMsgHelper.getUUID()
                                    //发送消息
                                    val msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, fileMsg, uuid)
                                    //构建数据库消息
                                    val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromFile(userId, personBean.userId, personBean.sessionId, fileMsg, transMsg.localUrl, uuid)
                                    val sendMsg = ImService.sendMsg(msgSend)
                                    if (!sendMsg) {
                                        dbMsg.isSuccess = 0
                                    }
                                    // Unlike the other single-chat branches, this one inserts only
                                    // the message row and does not upsert a session.
                                    MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                                    // On the last recipient, onSuccess gets the original type from
                                    // transMsg together with the new row.
                                    sendCountIntRef.element++
                                    if (sendCountIntRef.element == singlePersonList.size) {
                                        onSuccess(transMsg.msgType, dbMsg)
                                    }
                                }, {
                                    // A refused recipient is counted here. If it is the last one,
                                    // the side completes with null and no toast.
                                    sendCountIntRef.element++
                                    if (sendCountIntRef.element == singlePersonList.size) {
                                        transMsgComplete(mContext, null)
                                    }
                                })
                            },
                            {
                                // An upload failure also counts as a finished recipient, so the
                                // remaining recipients can still complete the side.
                                sendCountIntRef.element++
                                if (sendCountIntRef.element == singlePersonList.size) {
                                    transMsgComplete(mContext, null)
                                }
                            },
                            { _, _ ->

                            })
                } else if (transMsg.msgType == 5) {
                    // The video is re-sent by reference. The cover is an ImgMsg built from
                    // videoImageId, and the duration is taken from voiceTime.
                    Observable.create(ObservableOnSubscribe<Message> { emitter ->
                        //构建消息
                        var videoConvertImgMsg = MsgBean.ImgMsg.newBuilder().setImageId(transMsg.videoImageId).setWidth(transMsg.imgWidth)
                                .setHeight(transMsg.imgHeight).build()
                        var videoMsg = MsgBean.VideoMsg.newBuilder().setCover(videoConvertImgMsg).setFileSize(transMsg.fileSize).setDuration(transMsg.voiceTime)
                                .setFileId(transMsg.fileId).build()

                        var uuid = SendMsgHelper.getUUID()
                        //发送消息
                        var msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, videoMsg, uuid)
                        //构建数据库消息
                        var dbMsg = SendMsgToDBMsgUtil.getDbMsgFromVideo(userId, personBean.userId, personBean.sessionId, videoMsg, transMsg.localUrl, uuid,
                                fileName = transMsg.fileName, videoImagePath = transMsg.localUrl, text = "2")
                        CanSendMsgUtil.canSendMsg(personBean.userId, {
                            val sendMsg = ImService.sendMsg(msgSend)
                            if (!sendMsg) {
                                dbMsg.isSuccess = 0
                            }
                            dbMsg.longitude = 100.0
                            MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                            emitter.onNext(dbMsg)
                            Logger.i("--转发SD1-视频消息-开始创建完成：--", "--转发SD1successful-$sendMsg")
                            val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                            SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, isOpenTop = isOpenTop))
                        }, {
                            emitter.onError(Throwable(it))
                        })
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 999) {
                    // Type 999 is re-sent as an extension message. extendOne and text are wrapped
                    // in ImBotExtEntity and serialized into ext1, and text is also passed on as
                    // the visible content of both the request and the row.
                    Observable.create(ObservableOnSubscribe<Message> { emitter ->
                        val uuid = SendMsgHelper.getUUID()
                        val msgType = transMsg.msgType
                        //构建消息
                        val botExtMessage = ImBotExtEntity(transMsg.extendOne, transMsg.text)
                        var botExtMsg = MsgBean.ExtMsg.newBuilder().setExt1(GsonUtil.toJson(botExtMessage)).build()

                        //发送消息
                        val msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, botExtMsg, msgType, uuid, transMsg.text)
                        //构建数据库消息
                        var botExtToDBMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, personBean.userId, personBean.sessionId, botExtMsg, msgType, uuid, content = transMsg.text)
                        CanSendMsgUtil.canSendMsg(personBean.userId, {
                            val sendMsg = ImService.sendMsg(msgSend)
                            if (!sendMsg) {
                                botExtToDBMsg.isSuccess = 0
                            }
                            botExtToDBMsg.longitude = 100.0
                            MessageDaoOpe.getInstance().insertMessage(mContext, botExtToDBMsg)
                            emitter.onNext(botExtToDBMsg)
                            val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                            SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, botExtToDBMsg, isOpenTop = isOpenTop))
                        }, {
                            emitter.onError(Throwable(it))
                        })
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                }else if (transMsg.msgType == 26){//转发单聊聊天记录类型为26
                    // The record body is rebuilt inside each recipient's job, so messageList is
                    // read once per recipient. The content shown for the row and in the request
                    // comes from recordTextContent.
                    Observable.create(ObservableOnSubscribe<Message> { emitter ->
                        //构建消息
                        val imRecord = createImRecord(transMsg,messageList,transMsg.sessionType)
                        val uuid = SendMsgHelper.getUUID()
                        //构建扩展消息
                        val recordBotExtMsg = MsgBean.ExtMsg.newBuilder().setExt1(GsonUtil.toJson(imRecord)).build()
                        //发送消息
                        val msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, recordBotExtMsg, transMsg.msgType, uuid,transMsg.recordTextContent())
                        //构建数据库消息
                        val recordBotExtToDBMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, personBean.userId, personBean.sessionId, recordBotExtMsg, transMsg.msgType, uuid,
                                content = transMsg.recordTextContent())
                        CanSendMsgUtil.canSendMsg(personBean.userId, {
                            val sendMsg = ImService.sendMsg(msgSend)
                            if (!sendMsg) {
                                recordBotExtToDBMsg.isSuccess = 0
                            }
                            recordBotExtToDBMsg.longitude = 100.0
                            MessageDaoOpe.getInstance().insertMessage(mContext, recordBotExtToDBMsg)
                            emitter.onNext(recordBotExtToDBMsg)
                            val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                            SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, recordBotExtToDBMsg, isOpenTop = isOpenTop))
                        }, {
                            emitter.onError(Throwable(it))
                        })
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == singlePersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else {
                    // Any other type sends nothing and completes once per recipient. Three
                    // recipients of an unsupported type produce three success events and no toast.
                    transMsgComplete(mContext, null)
                }

            }
        }
    }

    /**
     * Group counterpart of translateMsgToSingleStart. It handles the same types with no permission
     * check, calls ImService.sendMsg directly inside each job, stores every row and session with
     * sessionType 2, and emits after both inserts. The file branch does not upload again. A type
     * outside these branches does nothing at all, so no completion is reported for this side.
     */
    private fun translateMsgToGroupStart(mContext: Context, userId: String, groupPersonList: MutableList<OutMsgPersonBean>, transMsg: Message,
                                 onSuccess: (Int, Message) -> Unit,messageList:List<Message>) {
        val sendCountIntRef = IntRef()
        if (groupPersonList.size != 0) {
            for (index in 0 until groupPersonList.size) {
                val personBean: OutMsgPersonBean = groupPersonList[index]
                // Copied once per recipient and read only by the 999 branch below.
                val msgType = transMsg.msgType
                if (transMsg.msgType == 1 || transMsg.msgType == 23) {
                    Observable.create(ObservableOnSubscribe<Message> {
                        val localMsgId = SendMsgHelper.getUUID()
                        val content = if (transMsg.msgType == 1) {
                            transMsg.text
                        } else {
                            val message = GsonUtil.gson.fromJson(transMsg.extendOne, Message::class.java)
                            message?.quoteText ?: ""
                        }
                        //发送消息
                        val msgSend = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator, content, localMsgId)
                        val sendMsg = ImService.sendMsg(msgSend)
                        //构建数据库消息
                        val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromText(userId, personBean.userId, personBean.sessionId, content, localMsgId, sessionType = 2)
                        if (!sendMsg) {
                            dbMsg.isSuccess = 0
                        }
                        MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                        Logger.i("--执行-转发文本消息----到群---", "--isSucceed-$sendMsg")
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        val insertSession = SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, 2, isOpenTop = isOpenTop)
                        SessionDaoOpe.getInstance().insertSession(mContext, insertSession)
                        // Emitted only after both inserts. An exception thrown earlier in this job
                        // reaches the failure callback instead and is still counted.
                        it.onNext(dbMsg)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // Same last-one-decides counting as the single-chat side, with
                        // groupPersonList.size as the target.
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 3) {
                    Observable.create(ObservableOnSubscribe<Message> {
                        //构建消息
                        var imgMsg = MsgBean.ImgMsg.newBuilder().setImageId(transMsg.fileId).setWidth(transMsg.imgWidth)
                                .setHeight(transMsg.imgHeight).build()
                        val uuid = SendMsgHelper.getUUID()
                        //发送消息
                        var msgSend = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator, imgMsg, uuid)
                        val sendMsg = ImService.sendMsg(msgSend)
                        //构建数据库消息
                        var dbMsg = SendMsgToDBMsgUtil.getDbMsgFromImage(userId, personBean.userId, personBean.sessionId, imgMsg, transMsg.localUrl, uuid, sessionType = 2)
                        if (!sendMsg) {
                            dbMsg.isSuccess = 0
                        }
                        dbMsg.longitude = 100.0
                        MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                        Logger.i("--执行-转发图片消息---到群组", "--isSucceed-$sendMsg")
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, 2, isOpenTop = isOpenTop))
                        it.onNext(dbMsg)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 6) {//发送文件
                    // Group files are re-sent by the fileId stored on transMsg with no upload.
                    // localUrl is only copied into the row.
                    Observable.create(ObservableOnSubscribe<Message> {
                        //构建消息
                        val fileMsg = MsgBean.FileMsg.newBuilder().setName(transMsg.fileName).setFileSize(transMsg.fileSize)
                                .setFileId(transMsg.fileId).build()
                        val uuid = SendMsgHelper.getUUID()
                        //发送消息
                        val msgSend = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator,
                                fileMsg, uuid)
                        //构建数据库消息
                        val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromFile(userId, personBean.userId, personBean.sessionId, fileMsg,
                                transMsg.localUrl, uuid, sessionType = 2)
                        val sendMsg = ImService.sendMsg(msgSend)
                        if (!sendMsg) {
                            dbMsg.isSuccess = 0
                        }
                        Logger.i("---执行---转发文件到群---", "------文件发送成功--isSucceed--$sendMsg")
                        dbMsg.longitude = 100.0
                        MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, 2, isOpenTop = isOpenTop))
                        it.onNext(dbMsg)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 5) {
                    Observable.create(ObservableOnSubscribe<Message> {
                        var videoConvertImgMsg = MsgBean.ImgMsg.newBuilder().setImageId(transMsg.videoImageId).setWidth(transMsg.imgWidth)
                                .setHeight(transMsg.imgHeight).build()
                        var videoMsg = MsgBean.VideoMsg.newBuilder().setCover(videoConvertImgMsg).setFileSize(transMsg.fileSize).setDuration(transMsg.voiceTime)
                                .setFileId(transMsg.fileId).build()
                        val uuid = SendMsgHelper.getUUID()
                        // Here sendMsg holds the request; the send result is checked inline below.
                        var sendMsg = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator, videoMsg, uuid)
                        var dbMsg = SendMsgToDBMsgUtil.getDbMsgFromVideo(userId, personBean.userId, personBean.sessionId, videoMsg, transMsg.localUrl, uuid,
                                sessionType = 2, fileName = transMsg.fileName, videoImagePath = transMsg.localUrl, text = "2")
                        if (!ImService.sendMsg(sendMsg)) {
                            dbMsg.isSuccess = 0
                        }
                        dbMsg.longitude = 100.0
                        MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, 2, isOpenTop = isOpenTop))
                        // As in the other group branches, the session row is written before
                        // emitting, so the main-thread callback runs after both inserts.
                        it.onNext(dbMsg)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 26){//群聊转发时聊天记录类型为26
                    // Built per group recipient from the original chat's messages, as in the
                    // single-chat record branch.
                    Observable.create(ObservableOnSubscribe<Message> {
                        val imRecord = createImRecord(transMsg,messageList,transMsg.sessionType)
                        val uuid = SendMsgHelper.getUUID()
                        val recordBotExtMsg = MsgBean.ExtMsg.newBuilder().setExt1(GsonUtil.toJson(imRecord)).build()
                        //发送消息
                        val msgSend = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator, recordBotExtMsg, transMsg.msgType, uuid,transMsg.recordTextContent())
                        // The record keeps the sessionType of the chat it came from; the row, as in
                        // the other group branches, is stored with the group's 2.
                        val recordBotExtToDBMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, personBean.userId, personBean.sessionId, recordBotExtMsg, transMsg.msgType, uuid,
                                sessionType = 2, content = transMsg.recordTextContent())
                        if (!ImService.sendMsg(msgSend)) {
                            recordBotExtToDBMsg.isSuccess = 0
                        }
                        MessageDaoOpe.getInstance().insertMessage(mContext, recordBotExtToDBMsg)
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, recordBotExtToDBMsg, 2, isOpenTop = isOpenTop))
                        it.onNext(recordBotExtToDBMsg)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                } else if (transMsg.msgType == 999) {
                    // Bot extension for groups: extendOne and text are packed into ext1 as in the
                    // single-chat branch. Text also goes out as content, and the row is stored
                    // with sessionType 2.
                    Observable.create(ObservableOnSubscribe<Message> {
                        val uuid = SendMsgHelper.getUUID()
                        val botExtMessage = ImBotExtEntity(transMsg.extendOne, transMsg.text)
                        val botExtMsg = MsgBean.ExtMsg.newBuilder().setExt1(GsonUtil.toJson(botExtMessage)).build()

                        //发送消息
                        val msgSend = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator, botExtMsg, msgType, uuid, transMsg.text)
                        //构建数据库消息
                        val botExtToDBMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, personBean.userId, personBean.sessionId, botExtMsg, msgType, uuid, sessionType = 2, content = transMsg.text)
                        if (!ImService.sendMsg(msgSend)) {
                            botExtToDBMsg.isSuccess = 0
                        }
                        MessageDaoOpe.getInstance().insertMessage(mContext, botExtToDBMsg)
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        SessionDaoOpe.getInstance().insertSession(mContext, SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, botExtToDBMsg, 2, isOpenTop = isOpenTop))
                        it.onNext(botExtToDBMsg)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onSuccess(it.msgType, it)
                        }
                    }) {
                        sendCountIntRef.element++
                        if (sendCountIntRef.element == groupPersonList.size) {
                            transMsgComplete(mContext, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the body of a chat-record message. With no selected messages, the record is read back
     * from msg itself. Otherwise the body is assembled from sessionType, msg's recordAlias, the
     * ids of all selected messages and a preview of at most four of them.
     */
    fun createImRecord(msg: Message,messageList:List<Message>,sessionType:Int):ImRecordBody {
        if (messageList.isEmpty()){
            // msg must then carry a loadable record; a null here throws from the not-null
            // assertion.
            return msg.loadImRecord()!!
        } else {
            // Every selected message contributes its id, so a record of 6 messages carries 6 ids.
            val msgIds = messageList.map {
                it.msgId
            }
            // Only the first four messages are previewed, each as "sendName : " followed by at
            // most 50 characters of its parsed content. With 6 messages of 80 characters each, the
            // preview holds 4 lines of 50 characters.
            val contentList = messageList.take(4).map {
                it.sendName + " : " + ChatQuoteTypeContentManager.parseQuoteType(it).take(50)
            }
            return ImRecordBody(sessionType,msg.recordAlias(),msgIds,contentList)
        }
    }

    /**
     * msg is not read. A custom layout toast is shown, and the same event name as transMsgComplete
     * is posted.
     */
    private fun addOrgSendComplete(mContext: Context, msg: Message) {
        val toastView = View.inflate(mContext, R.layout.immsg_success_toast_layout, null)
        ToastUtil.showCustomToast(toastView, mContext, true, "")
        EventBusUtils.sendEvent(EventBusEvent("transmsg_succeess", ""))
    }

    /**
     * Shared end point of forwards. The toast appears only for a non-null message, but the event
     * is posted on every call, including failure and unsupported-type completions.
     */
    internal fun transMsgComplete(mContext: Context, msg: Message?) {
        if (msg != null) toast("发送成功")
        Logger.i("--验证转发---转发文件到群-", "--发送通知成功====")
        EventBusUtils.sendEvent(EventBusEvent("transmsg_succeess", ""))
    }

    /*转发消息end*/
    internal fun sendWorkShareMsgComplete(msg: Message) {
        // msg is not read and no toast is shown; only the shared event is posted, once per half
        // that completes.
        EventBusUtils.sendEvent(EventBusEvent("transmsg_succeess", ""))
    }


    /*发送添加团队消息*/
    fun sendAddOrgMsgToFriend(mContext: Context, userId: String, addOrgMsgBean: AddOrgMsgBean, persons: ArrayList<OutMsgPersonBean>, companyName:String, clickLeft:()->Unit, clickRight:()->Unit) {
        // The flags are reset as soon as this is called, before the dialog is shown. If the user
        // cancels, they stay false.
        groupSendSuccess = false
        singleSendSuccess = false

        // Builds one type 100 extension payload and sends it to both halves through the extension
        // senders below. No permission check is made.
        fun sendAddOrgMsg(bean: AddOrgMsgBean, list: ArrayList<OutMsgPersonBean>, context: Context, userId: String) {
            var msgType = 100
            // The visible text wraps the company name in brackets. Company id, name and logo
            // travel in the extendTwo, extendThree and imgUrl keys.
            val jsonMap = mapOf(
                    "text" to "团队邀请【" + bean.companyName + "】",
                    "extendTwo" to bean.companyId,
                    "extendThree" to bean.companyName,
                    "imgUrl" to bean.companyLogo
            )
            var extMsgString = GsonUtil.toJson(jsonMap)
            var singlePersonList = arrayListOf<OutMsgPersonBean>()
            var groupPersonList = arrayListOf<OutMsgPersonBean>()
            for (person in list) {
                if (person.sessionType == 1) {
                    singlePersonList.add(person)
                } else {
                    groupPersonList.add(person)
                }
            }
            if (singlePersonList.isEmpty()) {
                singleSendSuccess = true
            }
            if (groupPersonList.isEmpty()) {
                groupSendSuccess = true
            }
            if (singlePersonList.size != 0) {
                // The per-recipient callback is a no-op. addOrgSendComplete runs only when every
                // single-chat recipient has succeeded, and again separately for the groups.
                sendExtMsgToSingleStart(context, userId, singlePersonList, msgType, extMsgString, {}, {
                    addOrgSendComplete(context, it)
                })
            }

            if (groupPersonList.size != 0) {
                sendExtMsgToGroupStart(context, userId, groupPersonList, msgType, extMsgString, {}, {
                    addOrgSendComplete(context, it)
                })
            }
        }

        val dialog = MyDialog(mContext, 309, 171, "", true, true, 0)
        // Only the company name and the trailing text get colored spans; the first line keeps the
        // default color.
        val spannableStringBuilder = Spanny()
                .append("将发送邀请加入团队\n")
                .append(companyName, ForegroundColorSpan(CommonUtils.getColor(mContext, R.color.color107EEB)))
                .append("的消息至\n已选择的好友", ForegroundColorSpan(CommonUtils.getColor(mContext, R.color.colorFF333333)))
        dialog.setContentText(spannableStringBuilder)
        // The only path that sends: clickRight runs first, then the invite goes out to every
        // picked chat.
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                clickRight()
                sendAddOrgMsg(addOrgMsgBean, persons, mContext, userId)
            }
        })
        // Cancel only reports back through clickLeft; nothing is sent or stored.
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                clickLeft()
            }
        })
        dialog.show()
    }

    /*转发工作内容*/
    fun sendWorkShareMsgToFriend(mContext: Context, userId: String, reportContent: String, shareTitle: String, reportIdValue: String, persons: ArrayList<OutMsgPersonBean>, companyId: String) {
        groupSendSuccess = false
        singleSendSuccess = false
        // Work shares use type 101. shareTitle fills both text and extendThree, reportContent goes
        // under imgUrl and reportIdValue under miniImgUrl.
        var msgType = 101
        val jsonMap = mapOf(
                "text" to shareTitle,
                "extendTwo" to companyId,
                "extendThree" to shareTitle,
                "imgUrl" to reportContent,
                "miniImgUrl" to reportIdValue
        )
        var extMsgString = GsonUtil.toJson(jsonMap)
        var singlePersonList = arrayListOf<OutMsgPersonBean>()
        var groupPersonList = arrayListOf<OutMsgPersonBean>()
        for (person in persons) {
            if (person.sessionType == 1) {
                singlePersonList.add(person)
            } else {
                groupPersonList.add(person)
            }
        }
        if (singlePersonList.isEmpty()) {
            singleSendSuccess = true
        }
        if (groupPersonList.isEmpty()) {
            groupSendSuccess = true
        }
        // Each half reports to sendWorkShareMsgComplete on its own, so a share to chats and groups
        // posts the event twice.
        if (singlePersonList.isNotEmpty()) {
            sendExtMsgToSingleStart(mContext, userId, singlePersonList, msgType, extMsgString, {}, {
                sendWorkShareMsgComplete(it)
            })
        }

        if (groupPersonList.isNotEmpty()) {
            sendExtMsgToGroupStart(mContext, userId, groupPersonList, msgType, extMsgString, {}, {
                sendWorkShareMsgComplete(it)
            })
        }
    }

    //分享云盘
    fun sendPanShareMsgToFriend(mContext: Context, userId: String, textarea: String, fileType: String, fileName: String, persons: ArrayList<OutMsgPersonBean>, fileLink: String, filePassWord: String, onSuccess: (Message) -> Unit) {
        groupSendSuccess = false
        singleSendSuccess = false
        // File shares use type 102. textarea fills text and extendThree, with fileType, fileName,
        // fileLink and filePassWord under extendTwo, imgUrl, miniImgUrl and voiceUrl.
        var msgType = 102
        val jsonMap = mapOf(
                "text" to textarea,
                "extendTwo" to fileType,
                "extendThree" to textarea,
                "imgUrl" to fileName,
                "miniImgUrl" to fileLink,
                "voiceUrl" to filePassWord
        )
        var extMsgString = GsonUtil.toJson(jsonMap)
        var singlePersonList = arrayListOf<OutMsgPersonBean>()
        var groupPersonList = arrayListOf<OutMsgPersonBean>()
        for (person in persons) {
            if (person.sessionType == 1) {
                singlePersonList.add(person)
            } else {
                groupPersonList.add(person)
            }
        }
        if (singlePersonList.isEmpty()) {
            singleSendSuccess = true
        }
        if (groupPersonList.isEmpty()) {
            groupSendSuccess = true
        }
        if (singlePersonList.size != 0) {
            // The caller's onSuccess is tied to each half's completion. It can run twice, once per
            // half, each time with that half's last stored row.
            sendExtMsgToSingleStart(mContext, userId, singlePersonList, msgType, extMsgString, {}, {
                onSuccess(it)
            })
        }

        if (groupPersonList.size != 0) {
            sendExtMsgToGroupStart(mContext, userId, groupPersonList, msgType, extMsgString, {}, {
                onSuccess(it)
            })
        }
    }

    /**
     * Sends one prepared extension payload to each single chat; types outside 100, 101 and 102 are
     * skipped without counting. There is no permission check. onSuccess runs for each stored row,
     * and onComplete runs once, with the row that brings the count to the list size.
     */
    private fun sendExtMsgToSingleStart(mContext: Context, userId: String, singlePersonList: MutableList<OutMsgPersonBean>, msgType: Int, extMsgString: String,
                                        onSuccess: (Message) -> Unit, onComplete: (Message) -> Unit) {
        val sendCountIntRef = IntRef()
        if (singlePersonList.size != 0) {
            for (index in 0 until singlePersonList.size) {
                val personBean: OutMsgPersonBean = singlePersonList[index]
                if (msgType == 100 || msgType == 101 || msgType == 102) {
                    Observable.create(ObservableOnSubscribe<Message> {
                        val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(extMsgString).build()
                        val uuid = SendMsgHelper.getUUID()
                        //发送消息
                        val msgSend = SendMsgHelper.getC2CMsgRequestMsg(personBean.sessionId, extMsg, msgType, uuid)
                        //构建数据库消息
                        val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, personBean.userId, personBean.sessionId, extMsg, msgType, uuid)
                        val sendMsg = ImService.sendMsg(msgSend)
                        if (!sendMsg) {
                            dbMsg.isSuccess = 0
                        }
                        MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                        // Emitted before the session upsert, as in the single-chat forward
                        // branches.
                        it.onNext(dbMsg)
                        Logger.i("--执行-转发扩展消息-", "--isSucceed-$sendMsg")
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        val insertSession = SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, isOpenTop = isOpenTop)
                        SessionDaoOpe.getInstance().insertSession(mContext, insertSession)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        onSuccess(it)
                        // The error handler is empty, so failures are never counted. With 3
                        // recipients and one failure, the count stops at 2 and onComplete never
                        // runs. Passing an empty handler still keeps RxJava from raising
                        // OnErrorNotImplementedException for that error.
                        if (sendCountIntRef.element == singlePersonList.size) {
                            onComplete(it)
                        }
                    }) {
                    }
                }
            }
        }
    }

    /**
     * Group counterpart of sendExtMsgToSingleStart. The request carries the group's name and
     * avator, and the row and session are stored with sessionType 2. Counting and the empty error
     * handler behave the same way.
     */
    private fun sendExtMsgToGroupStart(mContext: Context, userId: String, groupPersonList: MutableList<OutMsgPersonBean>, msgType: Int, extMsgString: String,
                                       onSuccess: (Message) -> Unit, onComplete: (Message) -> Unit) {
        val sendCountIntRef = IntRef()
        if (groupPersonList.size != 0) {
            for (index in 0 until groupPersonList.size) {
                val personBean: OutMsgPersonBean = groupPersonList[index]
                if (msgType == 100 || msgType == 101 || msgType == 102) {
                    Observable.create(ObservableOnSubscribe<Message> {
                        val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(extMsgString).build()
                        val uuid = SendMsgHelper.getUUID()
                        //发送消息
                        val msgSend = SendMsgHelper.getGroupMsgRequestMsg(personBean.sessionId, personBean.name, personBean.avator, extMsg, msgType, uuid)
                        //构建数据库消息
                        val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, personBean.userId, personBean.sessionId, extMsg, msgType, uuid, sessionType = 2)
                        val sendMsg = ImService.sendMsg(msgSend)
                        if (!sendMsg) {
                            dbMsg.isSuccess = 0
                        }
                        MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
                        it.onNext(dbMsg)
                        Logger.i("--执行-转发文本消息----到群---", "--isSucceed-$sendMsg")
                        val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(personBean.userId)
                        val insertSession = SessionToDBUtil.getSessionDB(userId, personBean.name, personBean.avator, 0, dbMsg, 2, isOpenTop = isOpenTop)
                        SessionDaoOpe.getInstance().insertSession(mContext, insertSession)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        sendCountIntRef.element++
                        onSuccess(it)
                        if (sendCountIntRef.element == groupPersonList.size) {
                            onComplete(it)
                        }
                    }) {
                    }
                }
            }
        }
    }

    //指定人发送消息
    fun sendAtMsg(context: Context, userId: String, groupId: String, groupName: String?, groupLogo: String?,
                  extMsgString: String, msgType: Int, hasQuote: Boolean = false, quoteString: String = "", result: ((Boolean) -> Unit)? = null) {
        // Sends one extension message to a single group, with no recipient list or counter.
        // groupId serves as both the target id and the session id of the stored row.
        Observable.create(ObservableOnSubscribe<Message> {
            val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(extMsgString).build()
            val uuid = SendMsgHelper.getUUID()
            //发送消息
            val msgSend = SendMsgHelper.getGroupMsgRequestMsg(groupId, groupName, groupLogo, extMsg, msgType, uuid)
            //构建数据库消息
            val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, groupId, groupId, extMsg, msgType, uuid, sessionType = 2)
            val sendMsg = ImService.sendMsg(msgSend)
            if (!sendMsg) {
                dbMsg.isSuccess = 0
            }
            MessageDaoOpe.getInstance().insertMessage(context, dbMsg)
            it.onNext(dbMsg)
            Logger.i("--执行-@成员消息---", "--isSucceed-$sendMsg")
            // The OpenTop state is looked up by the group id, because the session being upserted
            // is the group's.
            val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(groupId)
            val insertSession = SessionToDBUtil.getSessionDB(userId, groupName, groupLogo, 0, dbMsg, 2, isOpenTop = isOpenTop)
            SessionDaoOpe.getInstance().insertSession(context, insertSession)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // result is only called with true, after the row has been stored; the row then shows in the chat
            .subscribe(AtMsgSuccessCallback(result)::invoke, AtMsgErrorToast::invoke)
    }

    /**
     * Writes a local notice row without sending anything. userId must be non-null, or the
     * assertion throws.
     */
    internal fun saveBlackMsg(context: Context, userId: String?, targetId: String, imSessionId: String, uuid: String, sendTime: Long) {
        val blackMsg = SendMsgToDBMsgUtil.getDbMsgFromBlack(userId!!, targetId, imSessionId, "您还不是TA的好友，暂时无法聊天", uuid)
        // The row takes the caller's sendTime.
        blackMsg.apply {
            this.sendTime = sendTime
        }
        // Only the message row is inserted; no session is upserted for this notice.
        MessageDaoOpe.getInstance().insertMessage(context, blackMsg)
    }
}
