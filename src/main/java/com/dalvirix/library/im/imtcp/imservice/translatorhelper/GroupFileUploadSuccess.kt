/*
 * Forwards an already uploaded file to one group. It builds a protobuf file message from the
 * upload result, sends it through ImService, and stores both the message and the group's session
 * row on an IO thread. The result is handled on the main thread, where a counter shared by every
 * group in the same forward is increased. The callback that brings that counter to
 * groupPersonList.size sets TranslatorHelper.groupSendSuccess and, if the single-chat flag is
 * already true, calls transMsgComplete.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * size is a shared reference, so every group's callback adds to one count for the whole forward
 * rather than to a count per group.
 */
internal class GroupFileUploadSuccess(
    private val transMsg: Message,
    private val groupPerson: OutMsgPersonBean,
    private val userId: String,
    private val mContext: Context,
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: (code: Int, message: Message) -> Unit
) : (UpFileResultBean) -> Unit {

    override fun invoke(upResult: UpFileResultBean) {
        Logger.i("---执行---转发文件到群---", "------文件上传成功----")
        Observable.create<Message> { emitter ->
            val fileMsg =
                MsgBean.FileMsg.newBuilder()
                    .setName(transMsg.fileName)
                    .setFileSize(upResult.fileSize)
                    .setFileId(upResult.fileId)
                    .build()
            // The same UUID goes into both the network request and the stored row.
            val msgUuid = SendMsgHelper.getUUID()
            val groupPersonInfo = SendMsgHelper.getGroupMsgRequestMsg(
                groupPerson.sessionId,
                groupPerson.name, groupPerson.avator,
                fileMsg, msgUuid
            )
            //转发消息到数据库
            val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromFile(
                userId, groupPerson.userId,
                groupPerson.sessionId, fileMsg,
                upResult.localUrl,
                msgUuid, 0, 0, 2
            )
            // The row is built before sending but inserted after, so a failed send can still be
            // recorded on it.
            val isSucceed = ImService.sendMsg(groupPersonInfo)
            // A false result keeps the message but stores it with isSuccess 0 instead of
            // discarding it.
            if (!isSucceed) {
                dbMsg.setIsSuccess(0)
            }
            Logger.i("---执行---转发文件到群---", "------文件发送成功--isSucceed--$isSucceed")
            dbMsg.setLongitude(100.0)
            MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)

            //转发消息到对话到数据库
            val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(groupPerson.userId)
            val sessionDB = SessionToDBUtil.getSessionDB(
                userId,
                groupPerson.name,
                groupPerson.avator,
                0,
                dbMsg,
                2, false, openTop, false
            )
            SessionDaoOpe.getInstance().insertSession(mContext, sessionDB)
            // Only onNext is emitted; an exception thrown above goes to the error handler instead.
            emitter.onNext(dbMsg)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dbMsg ->
                size.element++
                if (size.element == groupPersonList.size) {
                    // Example: with three target groups, counts 1 and 2 do nothing, and the
                    // callback reaching 3 sets the flag. onSuccess runs once, carrying that last
                    // group's message.
                    TranslatorHelper.groupSendSuccess = true
                    onSuccess(2, dbMsg)
                    // transMsgComplete runs here only when the single-chat flag was already set.
                    if (TranslatorHelper.singleSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, dbMsg)
                    }
                }
            }, { e ->
                size.element++
                if (size.element == groupPersonList.size) {
                    // A failure still counts toward the total, so the completion check can be
                    // reached, but onSuccess is not called and null is passed on.
                    TranslatorHelper.groupSendSuccess = true
                    if (TranslatorHelper.singleSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, null)
                    }
                }
                ToastUtil.show(mContext, "发送失败")
            })
    }
}
